/*
 * Callback for a popup with several clickable areas, reporting the container and which area by
 * itemType.
 */
package cn.zenrorio.dudumusic.iface;

import android.view.View;
import android.view.ViewGroup;

/**
 * 在弹窗中具有多个可点击区域的点击事件接口，可以类比
 * {@link android.widget.AdapterView.OnItemClickListener}
 * 
 */
public interface PopupItemClickListener<V extends ViewGroup> {
    public void onPopupItemClick(View parent, V container, int itemType);
}
