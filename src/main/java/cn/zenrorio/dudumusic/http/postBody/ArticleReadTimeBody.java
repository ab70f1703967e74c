/*
 * Reports an article read span: the article id, the user token, and start and end times with
 * getters and setters.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class ArticleReadTimeBody {

    /**
     * id	string	文章id
     * usertoken	string	用户id
     * read_start_time	long	阅读开始时间
     * read_end_time	long	阅读结束时间
     */

    private String id;
    private String usertoken;
    /**
     * Primitive longs default to 0, so an unset time stays 0 rather than null. Nothing here checks
     * that the end time follows the start time.
     */
    private long read_start_time;
    private long read_end_time;

    public String getId() {
        return id;
    }

    public long getRead_end_time() {
        return read_end_time;
    }

    public long getRead_start_time() {
        return read_start_time;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRead_end_time(long read_end_time) {
        this.read_end_time = read_end_time;
    }

    public void setRead_start_time(long read_start_time) {
        this.read_start_time = read_start_time;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
