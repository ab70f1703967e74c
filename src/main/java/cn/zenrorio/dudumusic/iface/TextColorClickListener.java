/*
 * Click callback handing over a FindCityAdapter, its popup item list and an index.
 */
package cn.zenrorio.dudumusic.iface;

import cn.zenrorio.dudumusic.adapter.FindCityAdapter;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;

import java.util.ArrayList;

public interface TextColorClickListener {
    void onClickListener(FindCityAdapter adapter, ArrayList<PopupItemInfo> reMenuItems, int i);
}
