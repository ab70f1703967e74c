package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 页面回调
 */

public class ActitivityRequestCode {

    /**
     * 跳转艺人
     */
    public final static int ARTIST_FILTER = 0;





}
