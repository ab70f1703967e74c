/*
 * Binds collected shops to rows that show the first image when one exists, the name, and the
 * address in the description view.
 */
package cn.zenrorio.dudumusic.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserCollectShopAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {


    public UserCollectShopAdapter(@Nullable List<ShopEntity> data) {
        super(R.layout.item_collect_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopEntity item) {
        // With no image, no default picture is set here.
        if (item.getImage() != null && item.getImage().size() > 0) {
            ViewUtil.loadImg(mContext, item.getImage().get(0), (ImageView) helper.getView(R.id.shop_img));
        }
        helper.setText(R.id.name, item.getName())
                .setText(R.id.description, item.getAddress());
    }
}
