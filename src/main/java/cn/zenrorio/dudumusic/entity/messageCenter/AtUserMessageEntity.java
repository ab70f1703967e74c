/*
 * Mutable record for one message entry: sender fields, content, a read flag, a creation time, an
 * is_today flag and a nested AtUserMessageDetailEntity. Each getter and setter stores or returns
 * its field unchanged, so fields that were never set stay null, zero or false.
 */
package cn.zenrorio.dudumusic.entity.messageCenter;

public class AtUserMessageEntity {

  private String userrole;
  private String artistid;
  private String content;
  private String auth_icon;
  /**
   * isread is an int, not a boolean, and this class enforces no set of allowed values.
   */
  private int isread;
  private String image;
  private String id;
  private String name;
  private String _id;
  private AtUserMessageDetailEntity detail;
  private String type;
  /**
   * created is a long with no unit fixed here. It is not tied to is_today, which is stored
   * separately and never derived from created.
   */
  private long created;
  private boolean is_today;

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

  public AtUserMessageDetailEntity getDetail() {
    return detail;
  }

  public String getId() {
    return id;
  }

  public String getImage() {
    return image;
  }

  public int getIsread() {
    return isread;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public String getUserrole() {
    return userrole;
  }

  public String get_id() {
    return _id;
  }

  /**
   * The boolean getter is named isIs_today because it adds the is prefix to the field name
   * is_today. Bean introspection therefore maps it to a property called is_today.
   */
  public boolean isIs_today() {
    return is_today;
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

  public void setDetail(AtUserMessageDetailEntity detail) {
    this.detail = detail;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setIs_today(boolean is_today) {
    this.is_today = is_today;
  }

  public void setIsread(int isread) {
    this.isread = isread;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUserrole(String userrole) {
    this.userrole = userrole;
  }

  public void set_id(String _id) {
    this._id = _id;
  }
}
