package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * Android 6.0以上权限请求码 常量
 */

public class PermissionRequestCodeConstants {

    /**
     * 台林站 board 页面 读写sd卡权限
     */
    public static int READ_AND_WRITE_CODE=1001;
}
