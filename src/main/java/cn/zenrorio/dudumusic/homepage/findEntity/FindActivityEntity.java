/*
 * Holds one activity item as a mutable bean: each private field has a plain getter and setter that
 * read or overwrite it with no checks, conversion or copying. Until a setter runs, the counts and
 * style read 0, the price 0.0, the flag false and every String null, so callers reading unset
 * fields must allow for those defaults.
 */
package cn.zenrorio.dudumusic.homepage.findEntity;

public class FindActivityEntity {
    private String _id;         //	活动ID
    private String name;		//活动名称
    private int commentcount;	//评论数
    private int nicecount;		//点赞数
    /**
     * The start time is kept as raw text; nothing here parses or validates its format.
     */
    private String starttime; 	//开始时间
    /**
     * A double, so fractional prices are held as binary floating-point values rather than exact
     * decimals.
     */
    private double ticketPrice;		//票价
    private String background;			//封面图
    private int home_background_style;			//封面模式
    private String special_column_name;			//所属专栏名称
    private boolean is_favorite;			//是否已经被收藏

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getNicecount() {
        return nicecount;
    }

    public void setNicecount(int nicecount) {
        this.nicecount = nicecount;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public int getHome_background_style() {
        return home_background_style;
    }

    public void setHome_background_style(int home_background_style) {
        this.home_background_style = home_background_style;
    }

    public String getSpecial_column_name() {
        return special_column_name;
    }

    public void setSpecial_column_name(String special_column_name) {
        this.special_column_name = special_column_name;
    }

    /**
     * Accessor names repeat the field name as it stands, which is why the boolean getter reads
     * isIs_favorite.
     */
    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setIs_favorite(boolean is_favorite) {
        this.is_favorite = is_favorite;
    }
}
