/*
 * Binds shop rows for the site-wide search page with the fixed item_search_shop layout, showing
 * each shop's image in the avatar view and its name as text.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.searchFindAdapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.SearchFindShopEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 全站搜索首页 店铺列表适应器
 */
public class SearchFindShopAdapter extends BaseQuickAdapter<SearchFindShopEntity, BaseViewHolder> {

    public SearchFindShopAdapter(@Nullable List<SearchFindShopEntity> data) {
        // The layout is fixed here, so callers supply only the data list.
        super(R.layout.item_search_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchFindShopEntity item) {
        //头像
        ImageView head_portrait = holder.getView(R.id.head_portrait);
        // The image goes to ViewUtil.loadImg together with the find_banner_default drawable.
        ViewUtil.loadImg(mContext, item.getImage(), head_portrait, R.drawable.find_banner_default);

        holder.setText(R.id.name, item.getName());
    }
}
