/*
 * Bundles the searched text with a list of result entries. The outer class and DataBean both
 * implement Serializable, so the whole object can travel in an Intent extra in one piece.
 */
package app.ixrevan.com.ixrevan.main;

import java.io.Serializable;
import java.util.List;

/**
 * Search results handed to SearchActivity under the "searchBean" extra: the searched text and the
 * first page of results.
 */
public class SearchBean implements Serializable {

    private String searContext;
    /**
     * Serializing also needs the list object itself to be serializable, such as an ArrayList; the
     * List type alone doesn't ensure that.
     */
    private List<DataBean> dataBeans;

    public String getSearContext() {
        return searContext;
    }

    public void setSearContext(String searContext) {
        this.searContext = searContext;
    }

    public List<DataBean> getDataBeans() {
        return dataBeans;
    }

    public void setDataBeans(List<DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    /**
     * Must stay Serializable, or writing a non-empty outer bean fails with
     * NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private int type;
        /**
         * An int here, while DetailBean.id is a String, so filling one from the other needs a
         * conversion.
         */
        private int id;
        private String context;
        private String img;
        /**
         * A String here, while DetailBean keeps passid as an int, so copying it across needs
         * Integer.parseInt, which throws on non-numeric text.
         */
        private String passid;
        private String times;
        private String titles;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPassid() {
            return passid;
        }

        public void setPassid(String passid) {
            this.passid = passid;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getTitles() {
            return titles;
        }

        public void setTitles(String titles) {
            this.titles = titles;
        }
    }
}
