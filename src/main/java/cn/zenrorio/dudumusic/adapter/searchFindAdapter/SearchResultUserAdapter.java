/*
 * Binds user search results with an avatar, a nickname and a follow button whose look and label
 * follow is_focus. Taps on the follow button go to the adapter's child click listener and are not
 * handled here.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.search.SearchResultUserEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchResultUserAdapter extends BaseQuickAdapter<SearchResultUserEntity, BaseViewHolder> {
    public SearchResultUserAdapter(@Nullable List<SearchResultUserEntity> data) {
        super(R.layout.item_search_result_user, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchResultUserEntity item) {
        // A null image clears the avatar, so a recycled row does not keep the previous user's
        // picture.
        if (item.getImage() != null) {
            ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.head_portrait));
        } else {
            ((ImageView) helper.getView(R.id.head_portrait)).setImageDrawable(null);
        }
        RTextView attentionBtn = helper.getView(R.id.attention_tv);
        // Only 1 counts as followed, which selects the button and shows the followed label; any
        // other value, including 0, shows the plain follow label unselected.
        if (item.getIs_focus() == 1) {
            attentionBtn.setSelected(true);
            attentionBtn.setText("已关注");
        } else {
            attentionBtn.setSelected(false);
            attentionBtn.setText("关注");
        }
        helper.setText(R.id.name, item.getNickname())
                .addOnClickListener(R.id.attention_tv);
    }
}
