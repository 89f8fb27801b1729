package com.braratra.app.webview;

import java.io.Serializable;

/**
 * The site WebViewActivity shows, passed as the extra "tweb": start page, home page,
 * ';'-separated keywords, the newest version and where its update file is.
 */
public class TWeb implements Serializable {

    private String website;
    private String website2;
    private String website3;
    private String version;
    private String updateurl;

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWebsite2() {
        return website2;
    }

    public void setWebsite2(String website2) {
        this.website2 = website2;
    }

    public String getWebsite3() {
        return website3;
    }

    public void setWebsite3(String website3) {
        this.website3 = website3;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }
}
