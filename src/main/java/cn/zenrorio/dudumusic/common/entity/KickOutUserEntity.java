package cn.zenrorio.dudumusic.common.entity;

/**
 * 服务器一定是String转JSON的
 * <p/>
 * 这里针对私信有如下情况
 * <p>
 * (1) 服务器判断token信息有误，谁过期了，谁被踢了
 * (2) 用户在某个聊天窗口点击命令动作回复“您已被禁言”
 * UDES={"code":"7",
 * "msg":"禁言通知不可以禁言通知的啊~",
 * "action":"personal",
 * "kickout":false}
 * <p>
 * (3) 服务器ping 10个心跳，单点登录被动出局
 * udes={"code":"8","reason":"对不起，由于长时间没有数据交互，已断开您的IM连接。","kickout":true}
 */

public class KickOutUserEntity {

    /**
     * Only "kickout" is read. It is false when the key is missing; the code 8 sample sends true.
     */
    private boolean kickout;

    public boolean isKickout() {
        return kickout;
    }

    public void setKickout(boolean kickout) {
        this.kickout = kickout;
    }
}
