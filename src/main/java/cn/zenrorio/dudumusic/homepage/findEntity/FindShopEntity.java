/*
 * Holds one venue item as a mutable bean with a plain getter and setter per field, each storing or
 * returning the value unchanged. Counts default to 0, is_favorite to false and Strings to null
 * until set.
 */
package cn.zenrorio.dudumusic.homepage.findEntity;

public class FindShopEntity {

    private String _id;         //	场馆ID
    private String name;		//场馆名称
    private int commentcount;	//评论数
    private int nicecount;		//点赞数
    /**
     * The address is a single free-text string; nothing here splits or validates it.
     */
    private String address; 	//地址
    private String background;			//封面图
    private boolean is_favorite;			//是否已经被收藏

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Accessors are declared in a different order from the fields, which has no effect on
     * behaviour.
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }
}
