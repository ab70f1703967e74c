/*
 * Holds a third-party app id as a compile-time constant inlined into callers.
 */
package cn.zenrorio.dudumusic.common.constants;

/********************************************
 * 存放项目中3方的appid和appkey等敏感字段
 ********************************************/
public interface KeyConfig {

    String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

}
