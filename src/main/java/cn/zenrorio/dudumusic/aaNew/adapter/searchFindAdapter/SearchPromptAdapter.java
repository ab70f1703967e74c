/*
 * Lists search prompts in a caller-supplied layout: each row shows the prompt name, and the
 * divider is hidden on the first row only.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.searchFindAdapter;

import android.support.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.SearchPromptEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 搜索提示适配器
 */
public class SearchPromptAdapter extends BaseQuickAdapter<SearchPromptEntity, BaseViewHolder> {

    public SearchPromptAdapter(int layoutResId, @Nullable List<SearchPromptEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchPromptEntity item) {
        holder.setText(R.id.prompt_content, item.getName());

        //首个隐藏分割线
        if (holder.getLayoutPosition() == 0) {
            holder.setGone(R.id.line, false);
        } else {
            holder.setGone(R.id.line, true);
        }

    }
}
