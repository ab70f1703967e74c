/*
 * Integer type codes for entries in an artist or fan activity feed, numbered 0 to 6 with no gaps.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 艺人/粉丝动态的类型数据
 */

public class DynamicItemType {

    public static final int CONTENT = 0;                    //内容类型
    public static final int IMG = 1;                        //图片类型
    public static final int SONG = 2;                       //歌曲类型
    public static final int VIDEO = 3;                      //视频类型
    public static final int ACTIVITY = 4;                   //活动类型
    public static final int SHOW = 5;                       //预告演出
    /**
     * Unlike the other fields, this name is lowercase, but its value still continues the sequence
     * at 6.
     */
    public static final int articles=6;
}
