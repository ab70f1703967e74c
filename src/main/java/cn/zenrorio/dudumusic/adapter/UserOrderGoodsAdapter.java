/*
 * Binds order product records into plain rows that show only each product's image and name. It
 * uses the same goods layout that UserOrderAdapter inflates by hand.
 */
package cn.zenrorio.dudumusic.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.UserOrderProductsInfoEntity;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserOrderGoodsAdapter extends BaseQuickAdapter<UserOrderProductsInfoEntity, BaseViewHolder> {
    public UserOrderGoodsAdapter(@Nullable List<UserOrderProductsInfoEntity> data) {
        super(R.layout.item_user_order_goods,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserOrderProductsInfoEntity item) {
        // The image loads through ViewUtil with the adapter's context. The price, count and remark
        // views in the layout are never set here, so they keep their inflated state.
        ViewUtil.loadImg(mContext,item.getImage(),(ImageView) helper.getView(R.id.user_order_goods_iv));
    helper.setText(R.id.goods_name_tv,item.getName());
    }
}
