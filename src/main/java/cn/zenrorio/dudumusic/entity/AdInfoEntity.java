/*
 * Data holder for one pop-up ad record, with plain getters and setters and a nested DataBean that
 * carries a single url. Every scalar field, including the start and end times, is a String, so a
 * caller that compares times or numbers must parse them first.
 */
package cn.zenrorio.dudumusic.entity;

public class AdInfoEntity {


    /**
     * pop_type : 1
     * redirect_url : 4
     * pop_id : 4
     * pop_name : 测试广告
     * time_start : 1519663146
     * time_end : 1519722224
     * data_type : 1
     */

    private String pop_type;
    private String redirect_url;
    private String pop_id;
    private String pop_name;
    /**
     * The sample block above shows these as ten-digit numbers, but they are stored as text and
     * stay null until their setters run.
     */
    private String time_start;
    private String time_end;
    private String data_type;
    /**
     * Null until setData is called, so getData().getUrl() needs a null check on the outer value
     * first.
     */
    private DataBean data;

    public String getPop_type() {
        return pop_type;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getPop_id() {
        return pop_id;
    }

    public String getPop_name() {
        return pop_name;
    }

    public String getTime_start() {
        return time_start;
    }

    public String getTime_end() {
        return time_end;
    }

    public String getData_type() {
        return data_type;
    }

    public DataBean getData() {
        return data;
    }

    public void setPop_type(String pop_type) {
        this.pop_type = pop_type;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setPop_id(String pop_id) {
        this.pop_id = pop_id;
    }

    public void setPop_name(String pop_name) {
        this.pop_name = pop_name;
    }

    public void setTime_start(String time_start) {
        this.time_start = time_start;
    }

    public void setTime_end(String time_end) {
        this.time_end = time_end;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an AdInfoEntity instance; it holds only
     * the url string.
     */
    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
