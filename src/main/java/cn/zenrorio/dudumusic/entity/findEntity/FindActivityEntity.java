/*
 * Carries one activity card for the discovery page: its ids and titles, background, counts, start
 * time, favorite flag, ticket price and a nested CrowdFundingEntity. When a FindEntity has type
 * "activity", it casts its value to this class and reads only home_background_style to pick the
 * row layout. Every field has a plain getter and setter with no validation.
 */
package cn.zenrorio.dudumusic.entity.findEntity;

import cn.zenrorio.dudumusic.entity.activity.CrowdFundingEntity;

/*
 * @描述：发现页面的活动实体
 */

public class FindActivityEntity {

    private String _id;// 活动id
    private String name;// 活动标题
    private String special_column_name;//活动副标题
    private String background;
    /**
     * Both counts are ints that stay 0 until set, so an entry missing from the data shows as zero.
     */
    private int commentcount;
    private int nicecount;
    /**
     * Start time is kept as the raw string; nothing here parses it or checks its format.
     */
    private String starttime;
    /**
     * FindEntity.getItemType reads this: exactly 1 gives item type 4, and any other value,
     * including the default 0, gives item type 3.
     */
    private int home_background_style;
    private boolean is_favorite;
    /**
     * The amount is stored as a double, and no rounding or currency handling is applied in this
     * class.
     */
    private double ticketPrice;//金额
    /**
     * The nested crowd funding object is stored by reference; getCrowd_funding returns the same
     * instance that was set.
     */
    private CrowdFundingEntity crowd_funding;

    public double getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public CrowdFundingEntity getCrowd_funding() {
        return crowd_funding;
    }

    public void setCrowd_funding(CrowdFundingEntity crowd_funding) {
        this.crowd_funding = crowd_funding;
    }

    public String getBackground() {
        return background;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public int getHome_background_style() {
        return home_background_style;
    }

    public String getName() {
        return name;
    }

    public int getNicecount() {
        return nicecount;
    }

    public String getSpecial_column_name() {
        return special_column_name;
    }

    public String getStarttime() {
        return starttime;
    }

    public String get_id() {
        return _id;
    }

    public boolean isIs_favorite() {
        return is_favorite;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setHome_background_style(int home_background_style) {
        this.home_background_style = home_background_style;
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

    public void setSpecial_column_name(String special_column_name) {
        this.special_column_name = special_column_name;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
