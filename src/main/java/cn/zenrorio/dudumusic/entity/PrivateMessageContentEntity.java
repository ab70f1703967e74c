/*
 * Describes one private message: its id, text, creation date, read state and an attached resource.
 * It also holds two parallel sets of name, image, role and token, one for the user side and one
 * for the touser side. Every member is a plain field with a getter and setter, and the class holds
 * no logic.
 */
package cn.zenrorio.dudumusic.entity;

public class PrivateMessageContentEntity {

    private String _id;
    private String content;
    private String createdate;
    /**
     * isPlay is exposed through isPlay() and setPlay(), the usual bean naming for a boolean field
     * with an is prefix.
     */
    private boolean isPlay;
    /**
     * isread is an int rather than a boolean, so it holds whatever number the caller stores, and
     * nothing here limits it.
     */
    private int isread;
    /**
     * resource_type is an int and resource_value is a separate object, and nothing here ties one
     * to the other.
     */
    private int resource_type;
    private ResourceValueEntity resource_value;
    /**
     * The touser fields mirror the user fields below, with one name, image, role and token for
     * each side, all stored as strings.
     */
    private String touserimage;
    private String tousername;
    private String touserrole;
    private String tousertoken;
    private String userimage;
    private String username;
    private String userrole;
    private String usertoken;

    public String getContent() {
        return content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public int getIsread() {
        return isread;
    }

    public int getResource_type() {
        return resource_type;
    }

    public ResourceValueEntity getResource_value() {
        return resource_value;
    }

    public String getTouserimage() {
        return touserimage;
    }

    public String getTousername() {
        return tousername;
    }

    public String getTouserrole() {
        return touserrole;
    }

    public String getTousertoken() {
        return tousertoken;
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

    public boolean isPlay() {
        return isPlay;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    /**
     * Writes isPlay. The parameter name drops the is prefix, so no this qualifier is needed.
     */
    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setResource_type(int resource_type) {
        this.resource_type = resource_type;
    }

    public void setResource_value(ResourceValueEntity resource_value) {
        this.resource_value = resource_value;
    }

    public void setTouserimage(String touserimage) {
        this.touserimage = touserimage;
    }

    public void setTousername(String tousername) {
        this.tousername = tousername;
    }

    public void setTouserrole(String touserrole) {
        this.touserrole = touserrole;
    }

    public void setTousertoken(String tousertoken) {
        this.tousertoken = tousertoken;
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
