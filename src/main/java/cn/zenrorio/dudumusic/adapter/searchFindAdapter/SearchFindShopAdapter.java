/*
 * Binds shop search results into item_search_shop rows with an image, which falls back to a
 * default placeholder, and a name.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.search.SearchFindShopEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchFindShopAdapter extends BaseQuickAdapter<SearchFindShopEntity, BaseViewHolder> {
    public SearchFindShopAdapter(@Nullable List<SearchFindShopEntity> data) {
        super(R.layout.item_search_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchFindShopEntity item) {
        ViewUtil.loadImg(mContext,item.getImage(),(ImageView) helper.getView(R.id.head_portrait),R.drawable.find_banner_default);
        // The line view's setGone flag is false only for layout position 0 and true for every
        // later row, so the first row is treated apart from the rest.
        helper.setText(R.id.name,item.getName()).setGone(R.id.line,helper.getLayoutPosition()==0?false:true);
    }
}
