package cn.zenrorio.dudumusic.common.entity;

/**
 * 用户发送点赞文本消息在线IM即时聊天
 * （完全同文本消息）
 */

/**
 * 信息数组格式为
 * [{username:'abc',color:'#dedede',atlocation:[1,4]},{username:'张三',color:'#cccddd',atlocation:[9,11]}]
 */

/**
 * 收到的消息类型（在线IM）：
 * <p/>
 * (1) 消息列表和弹幕中的“文本”消息事件
 * listener.onMessage({"code":"1","msg":"文本消息","action":"message",
 * "color":"#fefefe","fontsize":14,
 * "atusers":[{"username":"abc","color":"#dedede","atlocation":[1,4]},
 * {"username":"张三","color":"#cccddd","atlocation":[9,11]}]})
 */

public class QQIMLikeInfo extends QQIMBaseInfo {


}
