/*
 * Integer codes for the kinds of block in the discovery feed, numbered 0 to 10 with no gaps, so a
 * new kind would take 11.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 对应模块上方信息流
 */

public class FindItemType {

    public static final int BANNERS=0;               //Banner
    public static final int TOP_RECOMMENDS=1;        //滚动推荐
    public static final int SHOP=2;                  //附近店铺列表
    /**
     * Each full-width variant sits one below its plain form: ACTIVITY_FULL is 3 and ACTIVITY is 4,
     * and ARTICLE_FULL is 5 and ARTICLE is 6.
     */
    public static final int ACTIVITY_FULL=3;         //主题活动(双排满版)
    public static final int ACTIVITY=4;              //主题活动
    public static final int ARTICLE_FULL=5;          //文章（双排满版）
    public static final int ARTICLE=6;               //文章
    public static final int RECOMMEND_SHOPS=7;       //推荐店铺
    public static final int UNOPENED_POSITION=8;     //未开通地区
    public static final int SONG=9;                  //歌曲
    public static final int LIVE=10;                  //live现场
}
