/*
 * Holds a status code and a list of entries, each with an id, title, content and an int readnum,
 * through plain getters and setters.
 */
package app.ixrevan.com.ixrevan.luntan.bean;

import java.util.List;

public class LunTanBean {

    private int status;
    /**
     * Null until setData is called.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String content;
        /**
         * An int, so it reads 0 when never set; nothing here bounds or changes it.
         */
        private int readnum;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getReadnum() {
            return readnum;
        }

        public void setReadnum(int readnum) {
            this.readnum = readnum;
        }
    }
}
