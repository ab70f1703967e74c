/*
 * Mutable record for one message entry: sender fields, content, a read flag, a creation time and a
 * nested NoticeMessageDetailEntity. Each is exposed by a getter and setter that only pass the
 * value in or out.
 */
package cn.zenrorio.dudumusic.entity.messageCenter;

public class NoticeMessageEntity {
  //通知消息

  private String userrole;
  private String artistid;
  private String content;
  private String auth_icon;
  /**
   * isread is a raw int with no range checked here, and a new instance reports 0.
   */
  private int isread;
  private String image;
  private String id;
  private String name;
  private String _id;
  /**
   * detail is held by reference. setDetail does not copy it, so edits to the passed object show
   * through getDetail, and it stays null until set.
   */
  private NoticeMessageDetailEntity detail;
  private String type;
  /**
   * created stays 0 until setCreated is called.
   */
  private long created;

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

  public NoticeMessageDetailEntity getDetail() {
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

  public void setDetail(NoticeMessageDetailEntity detail) {
    this.detail = detail;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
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
