/*
 * Holds a status code, a message and a list of entries, each with an id, title, content, image and
 * publish time, all read and written through plain getters and setters that do no checks.
 */
package app.ixrevan.com.ixrevan.cos.bean;

import java.util.List;

public class CosBean {

    private int status;
    private String message;
    /**
     * Stays null until setData is called, so callers must check for null before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has the same fields as InforBean.DataBean and SlowBean.DataBean but is a separate type, so a
     * list of one can't be passed where another is expected.
     */
    public static class DataBean {

        private int id;
        private String title;
        private String content;
        private String image;
        /**
         * Kept as plain text and returned exactly as set.
         */
        private String publishtime;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }
    }
}
