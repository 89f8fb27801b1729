package app.ixrevan.com.ixrevan.detail.bean;

import java.io.Serializable;

/**
 * One entry handed to the detail screens under the "detailKey" extra: id is the prefixed article id
 * used for comments, passid the raw record id and type the list it came from.
 */
public class DetailBean implements Serializable {

    private String titles;
    private String context;
    private String id;
    private int passid;
    private int type;

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPassid() {
        return passid;
    }

    public void setPassid(int passid) {
        this.passid = passid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
