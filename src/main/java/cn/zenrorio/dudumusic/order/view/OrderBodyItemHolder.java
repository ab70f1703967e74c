/*
 * Shows one "body" row of the order list (an OrderListBodyEntity) in a RecyclerView item. The
 * constructor looks up the five views once. setData resets the image to a placeholder and then
 * fills the row according to the entity's type. Type 1 shows the shop image and "artist-name",
 * type 2 shows the activity image and name, and type 3 shows the item's name and image plus a gift
 * line. Price and count are set for every type.
 */
package cn.zenrorio.dudumusic.order.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.order.entity.OrderListBodyEntity;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

/**
 *  订单列表页
 */
public class OrderBodyItemHolder extends RecyclerView.ViewHolder {

    public ImageView item_order_child_iv;
    public TextView item_order_title_child_tv;
    public TextView item_order_desc_child_tv;
    public TextView item_order_price_child_tv;
    public TextView item_order_num_child_tv;

    public OrderBodyItemHolder(View itemView) {
        super(itemView);
        item_order_child_iv = (ImageView) itemView.findViewById(R.id.item_order_child_iv);
        item_order_title_child_tv = (TextView) itemView.findViewById(R.id.item_order_title_child_tv);
        item_order_desc_child_tv = (TextView) itemView.findViewById(R.id.item_order_desc_child_tv);
        item_order_price_child_tv = (TextView) itemView.findViewById(R.id.item_order_price_child_tv);
        item_order_num_child_tv = (TextView) itemView.findViewById(R.id.item_order_num_child_tv);
    }
    public void setData(Context mContext,OrderListBodyEntity entity){
        // RecyclerView reuses holders, so the image is reset first. A row whose type is not 1, 2
        // or 3 keeps this placeholder instead of the previous row's image.
        item_order_child_iv.setImageResource(R.drawable.test);

        // Only type 1 makes the count view visible; the other types leave its visibility as the
        // reused view had it.
        if(entity.getType() == 1){
            //加载店铺图片
            SyncCommonLocalLoadImage.getInstance().loadNetImage(entity.getShopimage(), item_order_child_iv, 150, 150, 2, 0);
            item_order_num_child_tv.setVisibility(View.VISIBLE);
            item_order_title_child_tv.setText(entity.getProduct().getArtistname()+"-"+entity.getProduct().getName());
            item_order_desc_child_tv.setVisibility(View.INVISIBLE);
        }else if(entity.getType() ==2){
            //加载活动图片
            SyncCommonLocalLoadImage.getInstance().loadNetImage(entity.getProduct().getActivityimage(), item_order_child_iv, 150, 150, 2, 0);
            item_order_title_child_tv.setText(entity.getProduct().getActivityname());
            item_order_desc_child_tv.setVisibility(View.INVISIBLE);
        }


        // This is a separate if, not an else-if, but it only matches type 3. The description is
        // shown only when the gift list is non-null and non-empty, and it is hidden otherwise.
        if(entity.getType() == 3){
            item_order_title_child_tv.setText(entity.getProduct().getItems().getName());
            SyncCommonLocalLoadImage.getInstance().loadNetImage(entity.getProduct().getItems().getImage(), item_order_child_iv, 150, 150, 2, 0);

            if(entity.getProduct().getCategoryGiftList()!=null&&entity.getProduct().getCategoryGiftList().size()>0) {
                item_order_desc_child_tv.setVisibility(View.VISIBLE);
                item_order_desc_child_tv.setText(GoodsManager.getAllGiftsStr(entity.getProduct().getCategoryGiftList()));
            }
            else{
                item_order_desc_child_tv.setVisibility(View.INVISIBLE);
            }
        }
        // The price is read through getItems() for every type, so getItems() must not be null even
        // for types 1 and 2. Example: price "12" and count 3 show "¥12" and "X3".
        item_order_price_child_tv.setText("¥"+entity.getProduct().getItems().getPrice());
        item_order_num_child_tv.setText("X"+entity.getProduct().getCount());

    }
}
