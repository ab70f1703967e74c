/*
 * Binds activity search results with image and name, reusing item_search_shop and the same binding
 * as the shop result list.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.search.SearchActivityEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchResultActivityAdapter extends BaseQuickAdapter<SearchActivityEntity, BaseViewHolder> {
    public SearchResultActivityAdapter(@Nullable List<SearchActivityEntity> data) {
        super(R.layout.item_search_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchActivityEntity item) {
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.head_portrait), R.drawable.find_banner_default);
        helper.setText(R.id.name, item.getName())
                .setGone(R.id.line, helper.getLayoutPosition() == 0 ? false : true);

    }
}
