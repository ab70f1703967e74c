/*
 * Index positions 0 to 3 of the four bottom navigation tabs.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

public class IndexActivityConstant {

    //底部状态常量
    public final static int FIND_BOTTOM_POSITION = 0;                    // 发现
    public final static int SITE_BOTTOM_POSITION = 1;                    // 台铃地
    public final static int CIRCLE_BOTTOM_POSITION = 2;                  // 圈
    /**
     * The user tab takes the highest index, 3, so a fifth tab would take 4.
     */
    public final static int USER_BOTTOM_POSITION = 3;                    // 用户

}
