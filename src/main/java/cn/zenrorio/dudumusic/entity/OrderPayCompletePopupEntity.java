/*
 * Describes a popup with an id, name, type, count, redirect target and time window. A nested
 * DataBean holds an md5 string and a url. All values are stored and returned unchanged, and
 * nothing here validates, parses or compares them.
 */
package cn.zenrorio.dudumusic.entity;

public class OrderPayCompletePopupEntity {

    private DataBean data;
    private String data_type;
    /**
     * pop_count is an int that defaults to 0 when never set, and no limit is enforced on it here.
     */
    private int pop_count;
    private String pop_id;
    private String pop_name;
    private String pop_type;
    private String redirect_url;
    /**
     * Start and end times are kept as Strings, so no date parsing or range check happens here.
     */
    private String time_end;
    private String time_start;


    public DataBean getData() {
        return data;
    }

    public String getData_type() {
        return data_type;
    }

    public int getPop_count() {
        return pop_count;
    }

    public String getPop_id() {
        return pop_id;
    }

    public String getPop_name() {
        return pop_name;
    }

    public String getPop_type() {
        return pop_type;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getTime_end() {
        return time_end;
    }

    public String getTime_start() {
        return time_start;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setPop_count(int pop_count) {
        this.pop_count = pop_count;
    }

    public void setPop_id(String pop_id) {
        this.pop_id = pop_id;
    }

    public void setPop_name(String pop_name) {
        this.pop_name = pop_name;
    }

    public void setPop_type(String pop_type) {
        this.pop_type = pop_type;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }


    /**
     * Being static, it can be created without an enclosing popup instance. It only pairs the md5
     * string with the url and does not compute or check any hash.
     */
    public static class DataBean {

        private String md5;
        private String url;

        public String getMd5() {
            return md5;
        }

        public String getUrl() {
            return url;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
