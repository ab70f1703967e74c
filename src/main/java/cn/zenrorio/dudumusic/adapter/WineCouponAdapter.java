/*
 * Binds each WineCouponEntity to an item_wine_coupon row. Each row shows the shop and goods names,
 * the goods image, a bar whose height follows the goods count, and a status badge. Statuses 0 and
 * 2 use dark text, the days left until expiry, a colored bar and a teal badge. Every other status
 * greys the row, hides the count layout and shows the expiry date built from getOverDay.
 */
package cn.zenrorio.dudumusic.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.WineCouponEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WineCouponAdapter extends BaseQuickAdapter<WineCouponEntity, BaseViewHolder> {
    public WineCouponAdapter(@Nullable List<WineCouponEntity> data) {
        super(R.layout.item_wine_coupon, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WineCouponEntity item) {
        helper.setText(R.id.shop_name,item.getShop_name())
        .setText(R.id.coupon_name,item.getGoods_name());
        ViewUtil.loadImg(mContext,item.getGoods_image(),(ImageView) helper.getView(R.id.coupon_img),R.drawable.find_banner_default);
        RTextView statusTv = helper.getView(R.id.coupon_status);
        // Height of the goods count bar scales with the remaining amount
        double itemH = BaseUtils.dp2px(mContext,65.0f);
        // The goods count arrives as a string and scales a 65dp height, so 0.5 gives half of 65dp
        // and 1 gives the full 65dp. parseDouble throws if the string is not a number, and the
        // product is truncated to int when stored in the layout params.
        double h = Double.parseDouble(item.getGoods_count()) * itemH;
        View line = helper.getView(R.id.goods_count);
        // The cast requires the bar's parent to be a LinearLayout. setLayoutParams is what makes
        // the view pick up the new height.
        LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        lineParams.height = (int)h;
        line.setLayoutParams(lineParams);


        if (item.getStatus() == 0 || item.getStatus() == 2) {
            helper.setTextColor(R.id.shop_name, Color.parseColor("#363636"))
                    .setTextColor(R.id.coupon_name, Color.parseColor("#363636"))
                    .setTextColor(R.id.coupon_expiration_time, Color.parseColor("#363636"))
                    .setText(R.id.coupon_expiration_time,"还有"+item.getDeadline()+"天过期")
                    .setVisible(R.id.goods_count_layout,true)
                    .setBackgroundRes(R.id.line_bg, R.drawable.bg_wine_coupon);

            line.setBackgroundColor(Color.parseColor("#FFFFBF00"));

            // Status 0 labels the badge 可取用 and status 2 labels it 已再存, and both share the badge
            // color set just below.
            if (item.getStatus()==0)
                statusTv.setText("可取用");
            else
                statusTv.setText("已再存");

            statusTv.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
        }else {
            helper.setTextColor(R.id.shop_name, Color.parseColor("#FFADADAD"))
                    .setTextColor(R.id.coupon_name, Color.parseColor("#FFADADAD"))
                    .setTextColor(R.id.coupon_expiration_time, Color.parseColor("#FFADADAD"))
                    .setText(R.id.coupon_expiration_time, TimeUtils.longToString(item.getOverDay() * 1000L,"yyyy年MM月dd日") + "过期" )
                    .setVisible(R.id.goods_count_layout,false)
                    .setBackgroundRes(R.id.line_bg, R.drawable.bg_wine_coupon_over);

            line.setBackgroundColor(Color.parseColor("#FFADADAD"));
            // Only statuses 1 and 3 set the badge color and text in this branch; any other value
            // leaves the badge as the view last had it.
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
