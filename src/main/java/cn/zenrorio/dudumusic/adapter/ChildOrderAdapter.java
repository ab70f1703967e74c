/*
 * Binds one order line per goods entity: picture, title, description, price and count. The
 * constructor's type picks where the picture and title come from. Type 1 uses one shared image and
 * an artist-name title, type 2 uses the entity's activity image and name, and type 3 uses its item
 * with an optional gift description. Every type reads the price from getItems(), so each entity
 * needs items set.
 */
package cn.zenrorio.dudumusic.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;

import java.util.List;

public class ChildOrderAdapter<T> extends MyBaseAdapter<GoodsItemEntity> {

    private int totalHeight;

    private String string;

    private int type;

    /**
     * string is the image source loaded for every row when type is 1, and type selects one of the
     * three binding paths.
     */
    public ChildOrderAdapter(Context mContext, List<GoodsItemEntity> list, Activity activity, String string, int type) {
        super(mContext, list, activity);

        this.string = string;
        this.type = type;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_body,null);

            viewHolder = new ViewHolder();

            viewHolder.item_order_child_iv = (ImageView) convertView.findViewById(R.id.item_order_child_iv);
            viewHolder.item_order_title_child_tv = (TextView) convertView.findViewById(R.id.item_order_title_child_tv);
            viewHolder.item_order_desc_child_tv = (TextView) convertView.findViewById(R.id.item_order_desc_child_tv);
            viewHolder.item_order_price_child_tv = (TextView) convertView.findViewById(R.id.item_order_price_child_tv);
            viewHolder.item_order_num_child_tv = (TextView) convertView.findViewById(R.id.item_order_num_child_tv);

            convertView.setTag(viewHolder);

            //get the total height of the view.
            convertView.measure(0, 0);
            // measure(0, 0) passes an UNSPECIFIED spec for both sides, so this is the row's
            // natural height before any data is bound.
            totalHeight = convertView.getMeasuredHeight();

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        if (list.size()!=0) {

            // The placeholder goes in first, so a recycled row does not keep an older picture
            // while the new one loads.
            viewHolder.item_order_child_iv.setImageResource(R.drawable.test);

            // Type 1 shows the count and titles the row "artist-name". For example, artist X and
            // name Y give "X-Y".
            if (type==1) {

                SyncCommonLocalLoadImage.getInstance().loadNetImage(string, viewHolder.item_order_child_iv, 150, 150, 2, 0);
                viewHolder.item_order_num_child_tv.setVisibility(View.VISIBLE);


                viewHolder.item_order_title_child_tv.setText(list.get(position).getArtistname()+"-"+list.get(position).getName());
                viewHolder.item_order_desc_child_tv.setVisibility(View.INVISIBLE);

            }else if (type==2){

                // Type 2 changes neither the description nor the count visibility, so both keep
                // whatever state the view already had.
                SyncCommonLocalLoadImage.getInstance().loadNetImage(list.get(position).getActivityimage(), viewHolder.item_order_child_iv, 150, 150, 2, 0);
                viewHolder.item_order_title_child_tv.setText(list.get(position).getActivityname());
            }

            //get the total height of the view.
            convertView.measure(0, 0);
            // The height is measured again after the type 1 or 2 text is set, but before type 3
            // binding, so a type 3 row is measured with its previous content.
            totalHeight = convertView.getMeasuredHeight();

            // Type 3 shows a gift description only when the gift list is non-null and non-empty;
            // otherwise the description is made invisible.
            if (type==3) {
                //电商
                viewHolder.item_order_title_child_tv.setText(list.get(position).getItems().getName());
                SyncCommonLocalLoadImage.getInstance().loadNetImage(list.get(position).getItems().getImage(), viewHolder.item_order_child_iv, 150, 150, 2, 0);
                if (list.get(position).getCategoryGiftList() != null && list.get(position).getCategoryGiftList().size() > 0) {
                    viewHolder.item_order_desc_child_tv.setVisibility(View.VISIBLE);
                    viewHolder.item_order_desc_child_tv.setText(GoodsManager.getAllGiftsStr(list.get(position).getCategoryGiftList()));
                } else {
                    viewHolder.item_order_desc_child_tv.setVisibility(View.INVISIBLE);
                }

            }



            // For a price of 12 and a count of 2, the row shows "¥12" and "X2".
            viewHolder.item_order_price_child_tv.setText("¥"+list.get(position).getItems().getPrice());

            viewHolder.item_order_num_child_tv.setText("X"+list.get(position).getCount());


        }

        return convertView;
    }

    class ViewHolder {

        public ImageView item_order_child_iv;
        public TextView item_order_title_child_tv,item_order_desc_child_tv,item_order_price_child_tv,item_order_num_child_tv;
    }
}
