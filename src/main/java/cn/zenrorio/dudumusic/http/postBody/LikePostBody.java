/*
 * Holds a post id, a show label, two int codes (infotype and type) and three user fields:
 * username, usertoken and tousertoken. Each is a plain field with a getter and setter. Callers
 * must set every value they need, since nothing here fills in defaults or checks the values.
 */
package cn.zenrorio.dudumusic.http.postBody;

public class LikePostBody {


    /**
     * id : 1234567
     * infotype : 2
     * show : dynamic
     * tousertoken : TO_USER_TOKEN
     * type : 1
     * username : 用户名
     * usertoken : 提交的时候 1231231230125
     */

    private String id;
    /**
     * infotype and type are ints, so an unset code reads as 0 rather than null.
     */
    private int infotype;
    private String show;
    private String tousertoken;
    private int type;
    private String username;
    private String usertoken;

    public String getId() {
        return id;
    }

    public int getInfotype() {
        return infotype;
    }

    public String getShow() {
        return show;
    }

    public String getTousertoken() {
        return tousertoken;
    }

    public int getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfotype(int infotype) {
        this.infotype = infotype;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public void setTousertoken(String tousertoken) {
        this.tousertoken = tousertoken;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }
}
