/*
 * Binds search prompt names into rows whose layout the caller chooses, so that layout must contain
 * prompt_content and line views.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.SearchPromptEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchPromptAdapter extends BaseQuickAdapter<SearchPromptEntity, BaseViewHolder> {

    public SearchPromptAdapter(int layoutResId, @Nullable List<SearchPromptEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchPromptEntity item) {
        helper.setText(R.id.prompt_content, item.getName());
        // Both branches are needed because holders are recycled: a holder first bound at position
        // 0 keeps that state unless a later bind sets it back.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
    }
}
