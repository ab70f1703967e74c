/*
 * Shows search history strings, one per row of item_saerch_history, capped at twenty rows.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public SearchHistoryAdapter(@Nullable List<String> data) {
        super(R.layout.item_saerch_history, data);
    }

    @Override
    public int getItemCount() {
        // Caps the row count without trimming the list: with 35 stored strings only the first 20
        // are bound, and with fewer every one is shown.
        return getData().size() <= 20 ? getData().size() : 20;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.search_history, item);
    }
}
