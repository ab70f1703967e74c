/*
 * Binds visited shops to history rows. Each row shows the first image, with the default banner as
 * placeholder, plus the name and address, and an introduction row that appears only when there is
 * text.
 */
package cn.zenrorio.dudumusic.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopHistoryAdapter extends BaseQuickAdapter<ShopEntity,BaseViewHolder> {

    public ShopHistoryAdapter(@Nullable List<ShopEntity> data) {
        super(R.layout.item_shop_history,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopEntity item) {
        // The first image is read without a size check, so each shop must carry at least one image
        // entry.
        ViewUtil.loadImg(mContext,item.getImage().get(0),(ImageView) helper.getView(R.id.shop_img),R.drawable.find_banner_default);
        helper.setText(R.id.shop_name,item.getName())
                .setText(R.id.shop_address,item.getAddress());
        if (!TextUtils.isEmpty(item.getIntroduce())){
            helper.setGone(R.id.shop_introduce,true)
                    .setText(R.id.shop_introduce,item.getIntroduce());
        }else{
            helper.setGone(R.id.shop_introduce,false);
        }
    }
}
