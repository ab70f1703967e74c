package cn.zenrorio.dudumusic.common.iface;

/**
 * There is one method per share target, so adding a target changes every implementer.
 */
public interface ShareListener {

    public void onShareQQ();

    public void onShareWechat();

    public void onShareWechatMoments();

    public void onShareSina();
}
