/*
 * Mutable record for one message entry: text, a creation time, a nested SystemNoticeDetailEntity,
 * two ids, a name, a type, an image, a read flag and an is_today flag. All of them are handled by
 * plain getters and setters.
 */
package cn.zenrorio.dudumusic.entity.messageCenter;

public class SystemNoticeMessageEntity {

  private String content;
  private long created;
  /**
   * detail stays null until setDetail is called, and it is kept by reference, not copied.
   */
  private SystemNoticeDetailEntity detail;
  /**
   * id and _id are distinct fields with their own accessors.
   */
  private String id;
  private String name;
  private String _id;
  private String type;
  private String image;
  /**
   * is_today and isread are independent of created, and the class never computes either one from
   * the timestamp.
   */
  private boolean is_today;
  private int isread;

  public int getIsread() {
    return isread;
  }

  public void setIsread(int isread) {
    this.isread = isread;
  }

  public boolean isIs_today() {
    return is_today;
  }

  public void setIs_today(boolean is_today) {
    this.is_today = is_today;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getContent() {
    return content;
  }

  public long getCreated() {
    return created;
  }

  public SystemNoticeDetailEntity getDetail() {
    return detail;
  }

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getType() {
    return type;
  }

  public String get_id() {
    return _id;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setCreated(long created) {
    this.created = created;
  }

  public void setDetail(SystemNoticeDetailEntity detail) {
    this.detail = detail;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void set_id(String _id) {
    this._id = _id;
  }
}
