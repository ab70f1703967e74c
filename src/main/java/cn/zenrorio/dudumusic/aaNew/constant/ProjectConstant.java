package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 项目的常量
 */

public class ProjectConstant {

    /**
     * intent传递专用 gps常量
     */
    public static final int GPS_REQUEST_CODE=10;
}
