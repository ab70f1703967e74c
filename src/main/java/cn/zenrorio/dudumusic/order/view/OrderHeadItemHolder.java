/*
 * Binds an order's header row: the status text and color come from the entity with fallbacks, the
 * shop name is filled in, and a tap on the row opens ShopDetailActivity for that shop.
 */
package cn.zenrorio.dudumusic.order.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.order.entity.OrderListHeadEntity;

/**
 * 订单首部布局
 */
public class OrderHeadItemHolder extends RecyclerView.ViewHolder {
    public TextView item_order_name_tv;
    public TextView item_order_pay_tv;
    public RelativeLayout item_order_rl;
    /**
     * Taken from the layout in the constructor, so a recycled holder can go back to its original
     * text color when an order has no status color.
     */
    private final ColorStateList defaultPayTextColors;

    public OrderHeadItemHolder(View itemView) {
        super(itemView);
        item_order_rl = (RelativeLayout) itemView.findViewById(R.id.item_order_rl);
        item_order_name_tv = (TextView) itemView.findViewById(R.id.item_order_name_tv);
        item_order_pay_tv = (TextView) itemView.findViewById(R.id.item_order_pay_tv);
        defaultPayTextColors = item_order_pay_tv.getTextColors();
    }

    public void setData(Context context, OrderListHeadEntity entity) {
        if (!TextUtils.isEmpty(entity.getTrade_status_text())) {
            item_order_pay_tv.setText(entity.getTrade_status_text());
        } else {
            item_order_pay_tv.setText(context.getString(R.string.order_unpaid));
        }
        //增加对字体颜色显示的设置
        if (!TextUtils.isEmpty(entity.getTrade_status_color())) {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // for a string it cannot parse.
            item_order_pay_tv.setTextColor(Color.parseColor(entity.getTrade_status_color()));
        } else {
            item_order_pay_tv.setTextColor(defaultPayTextColors);
        }
        item_order_name_tv.setText(entity.getShopname() != null?entity.getShopname():"");
        // A new listener is set on each bind and captures this call's context and entity, so a tap
        // always opens the shop of the order bound last.
        item_order_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, ShopDetailActivity.class);
                intent.putExtras(ShopDetailActivity.getShopDetailBundle(entity.getShopid(), -1,""));
                context.startActivity(intent);
            }
        });
    }
}
