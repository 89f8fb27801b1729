package com.allenliu.versionchecklib.core;

import java.io.Serializable;

/**
 * Stand-in for versionchecklib's VersionParams (com.allenliu.versionchecklib.core), which no
 * registry serves: written for this app's calls only. What a version check needs: the URL to ask,
 * the service that asks it and reads the answer, whether a file downloaded before is fetched again,
 * and the activity that shows the update dialog. Travels in Intents.
 */
public class VersionParams implements Serializable {
    private String requestUrl;
    private Class<? extends AVersionService> service;
    private boolean forceRedownload;
    private Class<? extends VersionDialogActivity> customDownloadActivityClass;

    public String getRequestUrl() {
        return requestUrl;
    }

    public Class<? extends AVersionService> getService() {
        return service;
    }

    public boolean isForceRedownload() {
        return forceRedownload;
    }

    public Class<? extends VersionDialogActivity> getCustomDownloadActivityClass() {
        return customDownloadActivityClass;
    }

    public static class Builder {
        private final VersionParams params = new VersionParams();

        public Builder setRequestUrl(String requestUrl) {
            params.requestUrl = requestUrl;
            return this;
        }

        public Builder setService(Class<? extends AVersionService> service) {
            params.service = service;
            return this;
        }

        public Builder setForceRedownload(boolean forceRedownload) {
            params.forceRedownload = forceRedownload;
            return this;
        }

        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> activityClass) {
            params.customDownloadActivityClass = activityClass;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
