/*
 * Binds recommended shop rows through BaseQuickAdapter. For each FindRecommendShopEntity the
 * library calls convert, which loads the recommendation image and fills in the shop's name and
 * address.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.findAdapter;

import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.findEntity.FindRecommendShopEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FindRecommendShopAdapter extends BaseQuickAdapter<FindRecommendShopEntity, BaseViewHolder> {


    public FindRecommendShopAdapter(int layoutResId, List<FindRecommendShopEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindRecommendShopEntity item) {
        // The find_banner_default drawable is passed to ViewUtil.loadImg along with the URL, the
        // same drawable the top recommend rows pass.
        ViewUtil.loadImg(mContext, item.getRecommendImage(), (ImageView) helper.getView(R.id.shop_img), R.drawable.find_banner_default);
        helper.setText(R.id.shop_name, item.getName())
                .setText(R.id.shop_adds, item.getAddress());
    }
}
