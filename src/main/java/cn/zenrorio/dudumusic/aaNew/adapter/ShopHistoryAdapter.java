/*
 * Binds each shop in the history list to a row with its first image, name and address. The
 * introduction line is shown only when the text is non-empty and hidden otherwise, so a reused row
 * never keeps an earlier shop's text.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.ShopEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopHistoryAdapter extends BaseQuickAdapter<ShopEntity, BaseViewHolder> {
    public ShopHistoryAdapter(@Nullable List<ShopEntity> data) {
        super(R.layout.item_shop_history, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopEntity item) {
        // Only the first image is loaded, so each shop must have at least one image entry.
        ViewUtil.loadImg(mContext, item.getImage().get(0), helper.getView(R.id.shop_img), R.drawable.find_banner_default);
        helper.setText(R.id.shop_name, item.getName())
                .setText(R.id.shop_address, item.getAddress());
        // TextUtils.isEmpty treats both null and "" as empty, so either one hides the
        // introduction.
        if (!TextUtils.isEmpty(item.getIntroduce())) {
            helper.setGone(R.id.shop_introduce,true)
                    .setText(R.id.shop_introduce,item.getIntroduce());
        }else {
            helper.setGone(R.id.shop_introduce,false);
        }
    }
}
