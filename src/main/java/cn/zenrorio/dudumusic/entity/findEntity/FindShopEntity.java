/*
 * Holds one shop card for the discovery page: id, name, address, background image, comment and
 * like counts, and a favorite flag. FindEntity maps type "shop" to item type 2 without inspecting
 * this payload, and every accessor here is a plain getter or setter.
 */
package cn.zenrorio.dudumusic.entity.findEntity;

public class FindShopEntity {
    private String _id;
    private String address;// 地址
    private String background;// 背景图片
    /**
     * The counts default to 0 and the favorite flag to false when the data omits them.
     */
    private int commentcount;// 评论数
    private boolean is_favorite;// 是否收藏
    private String name;// 商店名字
    private int nicecount;// 赞

    public String getAddress() {
        return address;
    }

    public String getBackground() {
        return background;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getName() {
        return name;
    }

    public int getNicecount() {
        return nicecount;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
