/*
 * Holds one followed venue: address, name, id, image list and three int fields, with the getters
 * grouped before the setters. The comment and like counts are ints here, while ArtistEntity keeps
 * its like count as a String, so code that handles both types has to convert one of them.
 */
package cn.zenrorio.dudumusic.entity;

import java.util.List;

/**
 * 类描述  关注的场馆实体
 */
public class AttentionShopEntity {

    private String address;
    private int commentcount;
    private String _id;
    private String name;
    /**
     * Same int field name as in AttentionArtistEntity, and 0 until set.
     */
    private int isAppHomeTopCheck;
    private int nicecount;
    private List<String> image;

    public String getAddress() {
        return address;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public int getIsAppHomeTopCheck() {
        return isAppHomeTopCheck;
    }

    public int getNicecount() {
        return nicecount;
    }

    public List<String> getImage() {
        return image;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsAppHomeTopCheck(int isAppHomeTopCheck) {
        this.isAppHomeTopCheck = isAppHomeTopCheck;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }
}
