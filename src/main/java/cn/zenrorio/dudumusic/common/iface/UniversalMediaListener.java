package cn.zenrorio.dudumusic.common.iface;

/**
 * 此接口用于 : 管理相册、音乐的封面、专辑音乐，的展现与消失
 */

public interface UniversalMediaListener {

    /**
     * onShow and onHidden mark where the media appears and disappears.
     */
    public void onShow();

    public void onHidden();
}
