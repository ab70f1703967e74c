/*
 * Mutable record for one message entry: message text, a URL, activity and shop ids, sender
 * details, a read flag, a creation time and an is_today flag. Every member is a plain getter or
 * setter, so no field is checked, derived or linked to another.
 */
package cn.zenrorio.dudumusic.entity.messageCenter;

public class SongNoticeMessageEntity {

  private String _id;
  private String activityid;
  private String message;
  private String usertoken;
  private int isread;
  /**
   * created and is_today are set independently. Nothing here computes is_today from created, so
   * the two can disagree if callers set them inconsistently.
   */
  private long created;
  /**
   * url, activityid and shopid are kept as plain strings, and this class does not parse or
   * validate them.
   */
  private String url;
  private String shopid;
  private String auth_icon;
  private String userimage;
  private String username;
  private String userrole;
  private String artistid;
  private boolean is_today;

  public String getActivityid() {
    return activityid;
  }

  public String getArtistid() {
    return artistid;
  }

  public String getAuth_icon() {
    return auth_icon;
  }

  public long getCreated() {
    return created;
  }

  public int getIsread() {
    return isread;
  }

  public String getMessage() {
    return message;
  }

  public String getShopid() {
    return shopid;
  }

  public String getUrl() {
    return url;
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

  /**
   * Named isIs_today after the is_today field, so bean introspection maps it to a property called
   * is_today.
   */
  public boolean isIs_today() {
    return is_today;
  }

  public void setActivityid(String activityid) {
    this.activityid = activityid;
  }

  public void setArtistid(String artistid) {
    this.artistid = artistid;
  }

  public void setAuth_icon(String auth_icon) {
    this.auth_icon = auth_icon;
  }

  public void setCreated(long created) {
    this.created = created;
  }

  public void setIs_today(boolean is_today) {
    this.is_today = is_today;
  }

  public void setIsread(int isread) {
    this.isread = isread;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void setShopid(String shopid) {
    this.shopid = shopid;
  }

  public void setUrl(String url) {
    this.url = url;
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
