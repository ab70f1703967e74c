package cn.zenrorio.dudumusic.common.entity;

/**
 * 用户管理操作,禁言、踢人，指定管理员，撤销
 */


/**
 * 收到的消息类型（在线IM）：
 * （1） 管理员踢用户事件
 * listener.onMessage({"code":"9","action":"kickout",
 * "msg":"您已成功的将'13'踢!","receiver":{"userid":"012","token":"qau6kuDg"},
 * "toUser":{"toUserid":"007","toToken":"b45442fa_l23"}})
 * <p/>
 * listener.onMessage({"code":"10","action":"beenkickout",
 * "msg":"您已经被管理员踢出聊天室!","receiver":{"userid":"012","token":"qau6kuDg"},
 * "toUser":{"toUserid":"007","toToken":"b45442fa_l23"}})
 * <p/>
 * 该指令可能对多个用户同时发送
 * （2） 管理员禁言事件
 * listener.onMessage({"code":"11","action":"denyword",
 * "receiver":{"userid":"012","token":"qau6kuDg"},"touser":{"touserid":"007","token":"b45442fa_l23"}})
 * <p/>
 * [{"userid":"012","token":"qau6kuDg"},{"userid":"013","token":"qau6kuDh"}])//禁言的用户队列
 * <p/>
 * 该指令可能对多个用户同时发送
 * （3） 管理员取消禁言事件
 * listener.onMessage({"code":"12","action":"endword",
 * "receiver":{"userid":"012","token":"qau6kuDg"},"touser":{"touserid":"007","token":"b45442fa_l23"}})
 * <p/>
 * [{"userid":"012","token":"qau6kuDg"},{"userid":"013","token":"qau6kuDh"}])//解禁的用户队列
 * <p/>
 * 该指令可能对多个用户同时发送
 * （4） 管理员指定某用户为管理员事件
 * listener.onMessage({"code":"13","action":"manager",
 * "receiver":{"userid":"012","token":"qau6kuDg"},
 * "toUser":{"touserid":"007","token":"b45442fa_l23"}})
 * <p/>
 * （5） 管理员禁言且踢人事件
 * listener.onMessage({"code":"14","action":"denykick",
 * "msg":"您已将13禁言且踢出聊天室!"
 * "receiver":{"userid":"012","token":"qau6kuDg"},
 * "toUser":{"touserid":"007","token":"b45442fa_l23"}})//分别是自己和目标用户
 * <p/>
 * （6） 管理员取消管理员事件
 * listener.onMessage({"code":"15","action":"removemanager",
 * "receiver":{"userid":"012","token":"qau6kuDg"},
 * "toUser":{"toUserid":"007","toToken":"b45442fa_l23"}})
 */

public class QQIMProgressStatusInfo extends QQIMBaseInfo {


}
