/*
 * Binds recommended shops to a single-row layout: the recommend image, with the default banner as
 * placeholder, plus the shop's name and address.
 */
package cn.zenrorio.dudumusic.adapter.findAdapter;

import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.findEntity.FindRecommendShopEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindRecommendShopAdapter extends BaseQuickAdapter<FindRecommendShopEntity, BaseViewHolder> {
    public FindRecommendShopAdapter(List<FindRecommendShopEntity> data) {
        super(R.layout.item_recommend_shop,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindRecommendShopEntity item) {
        // ViewUtil.loadImg uses the default banner whenever no recommend image can be shown.
        ViewUtil.loadImg(mContext,item.getRecommendImage(),(ImageView) helper.getView(R.id.shop_img),R.drawable.find_banner_default);
        helper.setText(R.id.shop_name, item.getName())
                .setText(R.id.shop_adds,item.getAddress());

    }
}
