/*
 * Two unrelated sets: integer codes for the kind of media on the launch screen, and strings
 * returned by the shared login, register and reset-password entry.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * 其它常量
 */

public class OtherConstant {

    /**
     * 启动页资源类型
     */
    public final static int LAUNCHER_RESOURCE_TYPE_IMAGE = 1;                   // 图片
    /**
     * Resource types start at 1, so 0 matches none of them.
     */
    public final static int LAUNCHER_RESOURCE_TYPE_GIF = 2;                     // gif
    public final static int LAUNCHER_RESOURCE_TYPE_MOVIE = 3;                   // 视频

    /**
     * 注册/登录/重置密码 统一入口返回值
     */
    public final static String LOGIN_ACTION_LOGIN="login";                      // 登录
    public final static String LOGIN_ACTIONE_REGISTER="register";               // 注册
    public final static String LOGIN_ACTION_RESET_PWD="reset_pwd";              // 重置密码

}
