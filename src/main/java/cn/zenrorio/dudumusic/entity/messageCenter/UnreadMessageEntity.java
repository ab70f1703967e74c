/*
 * Mutable holder for unread counts by message kind: four ints plus a nested
 * UnreadMessageSystemEntity, all filled and read through plain accessors.
 */
package cn.zenrorio.dudumusic.entity.messageCenter;

public class UnreadMessageEntity {

  /**
   * letter : 2
   * follow : 2
   * at : 1
   * system : {"total":2,"song":1,"authentication":1,"birthday":0}
   * notice : 3
   */

  private int letter;
  private int follow;
  private int at;
  /**
   * system is a nested object, not a count. It stays null until setSystem runs, so callers of
   * getSystem need to handle null.
   */
  private UnreadMessageSystemEntity system;
  private int notice;

  public int getAt() {
    return at;
  }

  public int getFollow() {
    return follow;
  }

  public int getLetter() {
    return letter;
  }

  public int getNotice() {
    return notice;
  }

  public UnreadMessageSystemEntity getSystem() {
    return system;
  }

  public void setAt(int at) {
    this.at = at;
  }

  public void setFollow(int follow) {
    this.follow = follow;
  }

  public void setLetter(int letter) {
    this.letter = letter;
  }

  public void setNotice(int notice) {
    this.notice = notice;
  }

  public void setSystem(UnreadMessageSystemEntity system) {
    this.system = system;
  }
}
