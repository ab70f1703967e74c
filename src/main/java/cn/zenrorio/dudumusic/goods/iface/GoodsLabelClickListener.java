/*
 * Reports a label view and its Gift on selection or unselection.
 */
package cn.zenrorio.dudumusic.goods.iface;

import android.view.View;

import cn.zenrorio.dudumusic.domain.Gift;

public interface GoodsLabelClickListener {
    void onSelected(View tvLabel, Gift gift);
    void onUnSelected(View tvLabel, Gift gift);
}
