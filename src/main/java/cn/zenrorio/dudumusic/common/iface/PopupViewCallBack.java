package cn.zenrorio.dudumusic.common.iface;

import android.view.View;

/**
 * 此接口用于 对于pop下的一些操作
 */

public interface PopupViewCallBack {
    /**
     * Supplies the view shown inside the popup.
     */
    public View createPopupView();
}
