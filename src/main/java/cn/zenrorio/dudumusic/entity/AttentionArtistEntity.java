/*
 * Holds one artist entry with an id, a name, an introduction, an image list, a sex value and two
 * more int fields, each with a getter and setter. The ints default to 0 and the object fields to
 * null when their setters are never called.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

public class AttentionArtistEntity {

    private String _id;
    private int unread;
    private int sex;
    private String name;
    /**
     * An int rather than a boolean, so any value can be stored; the class does not limit it to 0
     * or 1.
     */
    private int isAppHomeTopCheck;
    private String introduce;
    private List<String> image;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsAppHomeTopCheck() {
        return isAppHomeTopCheck;
    }

    public void setIsAppHomeTopCheck(int isAppHomeTopCheck) {
        this.isAppHomeTopCheck = isAppHomeTopCheck;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
