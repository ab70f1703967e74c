/*
 * Shows each search-history string as the text of the search_history view, in a row layout
 * supplied by the caller.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.searchFindAdapter;

import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {

        // Items are plain strings, so the row text is the item itself.
        holder.setText(R.id.search_history, item);
    }
}
