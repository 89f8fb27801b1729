/*
 * Holds a status and a list of entries, each carrying a user name, a user image string, some
 * content and a time, exposed through plain getters and setters.
 */
package app.ixrevan.com.ixrevan.detail.bean;

import java.util.List;

public class DetailSayBean {

    /**
     * Held as a String, unlike the int status of the other beans, so compare it with equals rather
     * than ==.
     */
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String username;
        private String userimgurl;
        private String content;
        /**
         * Kept as whatever text was set; nothing here parses it as a date.
         */
        private String times;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserimgurl() {
            return userimgurl;
        }

        public void setUserimgurl(String userimgurl) {
            this.userimgurl = userimgurl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
