/*
 * Lowercase string tags that name which IM operation a success callback reports: first
 * initialisation, login, logout, and joining or leaving a group.
 */
package cn.zenrorio.dudumusic.aaNew.constant;

/**
 * im回调的成功 类型
 */

public class IMCallbackSuccessType {

    public static final String IM_INIT="init";                            //第一次初始化类型
    public static final String IM_LOGIN="login";                          //登录轮转类型
    public static final String IM_LOGOUT="logout";                        //退出登录类型
    public static final String IM_JOIN_GROUP="joinGroup";                 //加入群轮转类型
    public static final String IM_LEAVE_GROUP="leaveGroup";               //退出群轮转类型
}
