/*
 * Mutable summary of one conversation entry: the other party's name, image, role, badge icon and
 * id, the latest message text and time, and an unread count. The accessors only store and return
 * fields, so nothing here keeps the count in step with any message list.
 */
package cn.zenrorio.dudumusic.entity.messageCenter;

//个人通信
public class PersonalCommunicationEntity {
    private String userrole;
    private String userimage;
    private String usertoken;
    private String content;//消息内容
    private long created;//消息日期
    private String username;//消息人姓名
    private String auth_icon;//认证信息
    private String artistid;//消息人信息id
    /**
     * unread is set only through setUnread. The class neither increments nor bounds it, so a zero
     * or negative value passes through as given.
     */
    private int unread;//消息未读数量
    /**
     * _id is a separate string from artistid and usertoken, and none of the three is derived from
     * another here.
     */
    private String _id;

    public String getArtistid() {
        return artistid;
    }

    public String getAuth_icon() {
        return auth_icon;
    }

    public String getContent() {
        return content;
    }

    public long getCreated() {
        return created;
    }

    public int getUnread() {
        return unread;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getUsername() {
        return username;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public String get_id() {
        return _id;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }

    public void setAuth_icon(String auth_icon) {
        this.auth_icon = auth_icon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setUsertoken(String usertoken) {
        this.usertoken = usertoken;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
