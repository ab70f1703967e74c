/*
 * Binds each WineCouponEntity to an item_wine_coupon_new row with the same names, image, expiry
 * text and status labels as WineCouponAdapter. Instead of a bar sized to the goods count, it shows
 * one of ten fill-level icons. Statuses 0 and 2 show that icon, the days left and a teal badge.
 * Every other status greys the texts, hides the icon and shows the expiry date formatted from
 * getOverDay seconds.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.WineCouponEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WineCouponNewAdapter extends BaseQuickAdapter<WineCouponEntity, BaseViewHolder> {
    public WineCouponNewAdapter(@Nullable List<WineCouponEntity> data) {
        super(R.layout.item_wine_coupon_new, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WineCouponEntity item) {
        helper.setText(R.id.shop_name,item.getShop_name())
        .setText(R.id.coupon_name,item.getGoods_name());
        ViewUtil.loadImg(mContext,item.getGoods_image(),(ImageView) helper.getView(R.id.coupon_img),R.drawable.find_banner_default);
        RTextView statusTv = helper.getView(R.id.coupon_status);


        // Statuses 0 and 2 take the dark style. The expiry text uses the #B2 alpha, lighter than
        // the two names, and the fill-level icon is made visible before its image is chosen.
        if (item.getStatus() == 0 || item.getStatus() == 2) {
            helper.setTextColor(R.id.shop_name, Color.parseColor("#363636"))
                    .setTextColor(R.id.coupon_name, Color.parseColor("#363636"))
                    .setTextColor(R.id.coupon_expiration_time, Color.parseColor("#B2363636"))
                    .setText(R.id.coupon_expiration_time,"还有"+item.getDeadline()+"天过期")
                    .setVisible(R.id.goods_count_iv,true);


            if (item.getStatus()==0)
                statusTv.setText("可取用");
            else
                statusTv.setText("已再存");

            // Pick the fill-level icon from the goods count in tenths
            switch ((int)(Double.parseDouble(item.getGoods_count()) * 10)) {
                case 2:
                    helper.setImageResource(R.id.goods_count_iv,R.drawable.icon_goods_count_2);
                    break;
                case 3:
                    helper.setImageResource(R.id.goods_count_iv,R.drawable.icon_goods_count_3);
                    break;
                case 4:
                    helper.setImageResource(R.id.goods_count_iv,R.drawable.icon_goods_count_4);
                    break;
                case 5:
                    helper.setImageResource(R.id.goods_count_iv,R.drawable.icon_goods_count_5);
                    break;
                case 6:
                    helper.setImageResource(R.id.goods_count_iv,R.drawable.icon_goods_count_6);
                    break;
                case 7:
                    helper.setImageResource(R.id.goods_count_iv,R.drawable.icon_goods_count_7);
                    break;
                case 8:
                    helper.setImageResource(R.id.goods_count_iv,R.drawable.icon_goods_count_8);
                    break;
                case 9:
                    helper.setImageResource(R.id.goods_count_iv,R.drawable.icon_goods_count_9);
                    break;
                case 10:
                    helper.setImageResource(R.id.goods_count_iv,R.drawable.icon_goods_count_10);
                    break;
                // The default case catches every value not listed, such as 0 and 1 from counts
                // below 0.2, 15 from 1.5, and any negative count. All of these show
                // icon_goods_count_1.
                default:
                    helper.setImageResource(R.id.goods_count_iv,R.drawable.icon_goods_count_1);
                    break;
            }

            statusTv.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
        }else {
            helper.setTextColor(R.id.shop_name, Color.parseColor("#FFADADAD"))
                    .setTextColor(R.id.coupon_name, Color.parseColor("#FFADADAD"))
                    .setTextColor(R.id.coupon_expiration_time, Color.parseColor("#FFADADAD"))
                    .setText(R.id.coupon_expiration_time, TimeUtils.longToString(item.getOverDay() * 1000L,"yyyy年MM月dd日") + "过期" )
                    .setVisible(R.id.goods_count_iv,false);

            // Only statuses 1 and 3 restyle the badge here; for other values the badge keeps its
            // previous color and text.
            if (item.getStatus()==1){
                statusTv.getHelper().setBackgroundColorNormal(Color.parseColor("#FF5520"));
                statusTv.setText("已取用");
            }
            else if (item.getStatus()==3){
                statusTv.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));
                statusTv.setText("已过期");
            }
        }
    }
}
