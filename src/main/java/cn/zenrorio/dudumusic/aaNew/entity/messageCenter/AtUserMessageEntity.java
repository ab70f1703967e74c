/*
 * Carries one message-center entry about a user as plain mutable fields, including a nested
 * AtUserMessageDetailEntity, with no logic beyond getters and setters. It keeps both an _id and an
 * id field. These are separate values, and neither is derived from or checked against the other.
 */
package cn.zenrorio.dudumusic.aaNew.entity.messageCenter;

public class AtUserMessageEntity {
    private String type;

    //后台数据id
    private String _id;
    //信息通知
    private String content;
    //时间戳
    private long created;
    /**
     * Stored as an int rather than a boolean, so any number can be set; an unset value reads as 0.
     */
    private int isread;
    //头像地址
    private String image;
    //用户身份
    private String userrole;
    //名称
    private String name;
    //大咖标记位
    private String auth_icon;

    /**
     * Set and read independently of _id through getId and setId; nothing keeps the two in step.
     */
    private String id;

    //是否为今天
    private boolean is_today;

    //人物id
    private String artistid;

    /**
     * Null until setDetail is called; getDetail hands back the same stored reference.
     */
    private AtUserMessageDetailEntity detail;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public long getCreated() {
        return created;
    }

    /**
     * Accepts any long exactly as given; no unit conversion or range check is applied here.
     */
    public void setCreated(long created) {
        this.created = created;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getUserrole() {
        return userrole;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public String getAuth_icon() {
        return auth_icon;
    }

    public void setAuth_icon(String auth_icon) {
        this.auth_icon = auth_icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AtUserMessageDetailEntity getDetail() {
        return detail;
    }

    public void setDetail(AtUserMessageDetailEntity detail) {
        this.detail = detail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The getter carries the "is" prefix twice because the field is named is_today and the
     * accessor follows that name.
     */
    public boolean isIs_today() {
        return is_today;
    }

    public void setIs_today(boolean is_today) {
        this.is_today = is_today;
    }

    public String getArtistid() {
        return artistid;
    }

    public void setArtistid(String artistid) {
        this.artistid = artistid;
    }
}
