package cn.zenrorio.dudumusic.widget.iface;

import android.view.View;

/**
 * Creates one item view and fills it with an ITEMENTITY for a given position and view type.
 */
public interface AdapterCallBack<ITEMENTITY> {

    /**
     * 向适配器添加一个样式的 View
     *
     * @return 返回一个 View
     */
    View createItemView();

    /**
     * 设置 View 中对应的数据
     *
     * @param itemView  要设置数据的 View
     * @param itemEntry  需要展示的数据
     * @param position  当前的位置
     * @param viewType  当前的类型
     */
    void setData(View itemView, ITEMENTITY itemEntry, int position, int viewType);

}
