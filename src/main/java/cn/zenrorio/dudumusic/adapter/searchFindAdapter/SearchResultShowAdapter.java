/*
 * Binds show search results, one row each with an image, shop name, time and address. A divider
 * line is shown for every row except the first, judged by layout position: position 0 hides it and
 * position 1 shows it.
 */
package cn.zenrorio.dudumusic.adapter.searchFindAdapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.search.SearchShowEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchResultShowAdapter extends BaseQuickAdapter<SearchShowEntity, BaseViewHolder> {

    public SearchResultShowAdapter(@Nullable List<SearchShowEntity> data) {
        super(R.layout.item_search_result_show, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchShowEntity item) {
        ViewUtil.loadImg(mContext, item.getImage(), (ImageView) helper.getView(R.id.shop_img));
        helper.setText(R.id.name_tv, item.getShop_name())
                .setText(R.id.time_tv, item.getShow_time())
                .setText(R.id.adds_tv, item.getAddress())
                .setGone(R.id.line, helper.getLayoutPosition() != 0);
    }
}
