/*
 * Binds wine coupon entries to list rows, showing the shop, goods name and image, a vertical line
 * whose height follows the goods count, and a status label. Status 0 and 2 get the active style:
 * dark text, a days-left expiry line, a visible count area and a yellow line. Every other status
 * gets the grey style, with an absolute expiry date and the count area hidden. Because rows are
 * recycled, each branch resets every colour, background and visibility it touches.
 */
package cn.zenrorio.dudumusic.aaNew.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.WineCouponEntity;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @Description: 酒券适配器
 */
public class WineCouponAdapter extends BaseQuickAdapter<WineCouponEntity, BaseViewHolder> {

    public WineCouponAdapter(@Nullable List<WineCouponEntity> data) {
        super(R.layout.item_wine_coupon, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WineCouponEntity item) {

        helper.setText(R.id.shop_name, item.getShop_name())
                .setText(R.id.coupon_name, item.getGoods_name());
        ViewUtil.loadImg(mContext, item.getGoods_image(), (ImageView) helper.getView(R.id.coupon_img), R.drawable.find_banner_default);
        RTextView stateTv = helper.getView(R.id.coupon_status);

        //竖线的高度计算
        double lineHeight = Double.parseDouble(item.getGoods_count()) * BaseUtils.dp2px(mContext, 65);
        // The height set here is the goods count times 65dp, computed just above. For example, a
        // count of "3" gives 3 × dp2px(65). A null or non-numeric count makes Double.parseDouble
        // throw before this line runs.
        View verticalLine = helper.getView(R.id.goods_count);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) verticalLine.getLayoutParams();
        // The cast to int drops any fractional pixel.
        layoutParams.height = (int) lineHeight;
        verticalLine.setLayoutParams(layoutParams);

        if (item.getStatus() == 0 || item.getStatus() == 2) { //0可取用 2已再存
            helper.setTextColor(R.id.shop_name, Color.parseColor("#FF333333"))
                    .setTextColor(R.id.coupon_name, Color.parseColor("#CC000000"))
                    .setText(R.id.coupon_expiration_time, "还有" + item.getDeadline() + "天过期")
                    .setVisible(R.id.goods_count_layout, true)
                    .setBackgroundRes(R.id.line_bg, R.drawable.bg_wine_coupon);
            verticalLine.setBackgroundColor(Color.parseColor("#FFFFBF00"));

            // Inside the active branch only 0 and 2 reach this point, so the else covers status 2.
            if (item.getStatus() == 0){
                stateTv.setText("可取用");
            }else {
                stateTv.setText("已再存");
            }

            stateTv.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
        } else { //1已取用 3已过期
            // getOverDay is treated as seconds and multiplied by 1000L into milliseconds. The long
            // literal keeps the product from overflowing int.
            helper.setTextColor(R.id.shop_name, Color.parseColor("#FFADADAD"))
                    .setTextColor(R.id.coupon_name, Color.parseColor("#FFADADAD"))
                    .setText(R.id.coupon_expiration_time, TimeUtils.longToString(item.getOverDay() * 1000L, "yyyy年MM月dd日") + "过期")
                    .setVisible(R.id.goods_count_layout, false)
                    .setBackgroundRes(R.id.line_bg, R.drawable.bg_wine_coupon_over);
            verticalLine.setBackgroundColor(Color.parseColor("#FFADADAD"));
            stateTv.getHelper().setBackgroundColorNormal(Color.parseColor("#FFD6D6D6"));

            // Only status 1 and 3 set a label here; any other status in this branch leaves
            // stateTv's text unchanged by this method.
            if (item.getStatus() == 1){
                stateTv.setText("已取用");
            }else if (item.getStatus() == 3){
                stateTv.setText("已过期");
            }
        }

    }
}
