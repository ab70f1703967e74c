package cn.zenrorio.dudumusic.common.entity;

/**
 * 用户在线状态，包括进场和退场两个事件
 *
 */

/**
 * 进场事件
 * 用户进入直播间后，需要触发这一动作去告诉系统，我进入直播间了，现在我是在线状态。
 * 其中t_action字段是讲这一动作展现给其他用户看，例如“我是一个吉威小酒党也想喝杯小酒”
 */
/**
 * 退场事件
 * 用户退出直播间是一定要主动触碰改动作的(比如返回、返回首页等)，告诉系统，我已下线。
 * 因此其他在线用户就不用在给他发消息了。
 * 即使没有触发这一动作，那么也可从心跳丢失那边实现(心跳丢失自动触发)
 */

/**
 * 收到的消息类型（在线IM）：
 * <p/>
 * (1) 进入直播间事件
 * listener.onMessage({"code":"1","msg":"小王进入聊天室","action":"welcome"});
 * <p/>
 * (2) 退出直播间事件（也有心跳丢失的因素）
 * listener.onMessage({"code":"2","msg":"小王退出聊天室","action":"exit"});
 */

public class QQIMEntryInfo extends QQIMBaseInfo {


}
