/*
 * Binds each order product to an item_user_order_goods row and fills only its image and name,
 * leaving the price, count and remark views as the layout defines them.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.UserOrderProductsInfoEntity;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 用户订单界面商品适配器
 */
public class UserOrderGoodsAdapter extends BaseQuickAdapter<UserOrderProductsInfoEntity, BaseViewHolder> {
    public UserOrderGoodsAdapter(@Nullable List<UserOrderProductsInfoEntity> data) {
        super(R.layout.item_user_order_goods, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserOrderProductsInfoEntity item) {
        // Unlike the ticket and voucher adapters, no placeholder drawable is passed to the image
        // load here.
        ViewUtil.loadImg(mContext,item.getImage(),(ImageView) helper.getView(R.id.user_order_goods_iv));
        helper.setText(R.id.goods_name_tv,item.getName());
    }
}
