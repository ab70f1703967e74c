/*
 * Four callbacks: a clicked head-image id, a switch to one list bean, a switch back to the list,
 * and close.
 */
package cn.zenrorio.dudumusic.show.iface;

import cn.zenrorio.dudumusic.domain.SiXinListBean;

/**
 * desc：私信监听
 */
public interface PrivateLetterListener {

    void onClickHeadImage(String id);

    void onSwitchChat(SiXinListBean siXinListBean);

    void onSwitchList();

    void onClose();

}
