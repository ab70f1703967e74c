/*
 * Binds each menu product row with its name, a sales and recommendation line, the price, a
 * struck-through original price, status-dependent controls and colored text tags. A row with
 * status 0 and no gift gets a ShopAnimWidget wired to the shared FoodIncreaseOrReduceInterface
 * with the item and its adapter position. A gift item shows a specification selector instead. The
 * flag set through setClearShoppingCart acts only during binding. While it is true, every normal
 * item bound has its selected count zeroed, until the flag is set back to false.
 */
package cn.zenrorio.dudumusic.adapter.shopFoodAdapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopProductTagEntity;
import cn.zenrorio.dudumusic.interfaces.FoodIncreaseOrReduceInterface;
import cn.zenrorio.dudumusic.ui.view.AmountTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RTextViewHelper;
import cn.zenrorio.dudumusic.ui.widget.ShopAnimWidget;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.glide.GlideConfig;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class ShopDrinkInfoAdapter extends BaseQuickAdapter<ShopFoodProductEntity, BaseViewHolder> {

    /**
     * Handed to every add widget so that quantity changes flow back to the host.
     */
    private FoodIncreaseOrReduceInterface increaseOrReduceInterface;
    //是否清空购物车的标识
    private boolean isClearShoppingCart;

    public ShopDrinkInfoAdapter(@Nullable List<ShopFoodProductEntity> data, FoodIncreaseOrReduceInterface increaseOrReduceInterface) {
        super(R.layout.item_new_food_info, data);
        this.increaseOrReduceInterface = increaseOrReduceInterface;
    }

    /*
     * 是否清空购物车
     * */
    public void setClearShoppingCart(boolean isClearShoppingCart) {
        this.isClearShoppingCart = isClearShoppingCart;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShopFoodProductEntity item) {
        //销售量
        String sales = "";
        // Builds the second line from monthly sales and the recommendation count. 30 sales and 5
        // recommendations give "月售 30 单|5 人推荐", 0 sales and 5 give "5 人推荐", and both zero leave it
        // empty.
        if (item.getMonth_sale() > 0) {
            sales = "月售 " + item.getMonth_sale() + " 单";
            //推荐人数
            if (item.getRecommend_num() > 0) {
                sales = sales + "|" + item.getRecommend_num() + " 人推荐";
            }
        } else {
            //推荐人数
            if (item.getRecommend_num() > 0) {
                sales = item.getRecommend_num() + " 人推荐";
            }
        }
        // Only the last row shows the bottom spacer view. Every other row hides it explicitly
        // because rows are recycled.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setGone(R.id.bottom_view, true);
        } else {
            helper.setGone(R.id.bottom_view, false);
        }

        helper.setText(R.id.food_name_tv, item.getName())
                .setText(R.id.food_sales_and_recommend_tv, sales)
                .setText(R.id.food_price_tv, BaseUtils.deleteMantissa(item.getPrice().doubleValue()))
                .addOnClickListener(R.id.shop_food_add);
        // Status 0 is normal, 1 is sold out and 2 is delisted. Any other value leaves these three
        // views as the recycled row last had them.
        switch (item.getStatus()) {
            case 0:
                //商品正常
                if (item.isHaveGift()) {//此品项含赠品，需选择规格
                    helper.setGone(R.id.select_specification, true)
                            .setGone(R.id.food_sold_out_tv, false)
                            .setGone(R.id.shop_food_add, false);
                } else {
                    helper.setGone(R.id.select_specification, false) //选择规格
                            .setGone(R.id.food_sold_out_tv, false) //已售罄
                            .setGone(R.id.shop_food_add, true);  //商品添加数量按钮
                    ShopAnimWidget  shopFoodAdd=helper.getView(R.id.shop_food_add);
                    // Resets the item's own count before the widget reads it, so the entity itself
                    // changes, not only the display.
                    if (isClearShoppingCart) item.setSelectCount(0);
                    // The adapter position is passed so the callback can tell which row changed.
                    shopFoodAdd.setData(increaseOrReduceInterface, item, helper.getAdapterPosition());
                }
                break;
            case 1:
                //已售罄
                helper.setGone(R.id.select_specification, false)
                        .setGone(R.id.shop_food_add, false)
                        .setGone(R.id.food_sold_out_tv, true).setText(R.id.food_sold_out_tv, "已售罄");
                break;
            case 2:
                //已下架
                helper.setGone(R.id.select_specification, false)
                        .setGone(R.id.shop_food_add, false)
                        .setGone(R.id.food_sold_out_tv, true).setText(R.id.food_sold_out_tv, "已下架");
                break;
        }

        ImageView ivContent = helper.getView(R.id.food_img);
        // Glide loads into the recycled ImageView. Loading into the same target replaces any
        // request still pending for the row's previous item.
        GlideConfig.with(mContext)
                .load(item.getImage())
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivContent);
        AmountTextView foodOriginalPrice = helper.getView(R.id.food_original_price_tv);
        // This is a numeric comparison that ignores scale. "12" and "12.00" therefore count as
        // equal, and the struck-through price is hidden.
        if (new BigDecimal(item.getOriginalPrice()).compareTo(item.getPrice()) != 0) {
            foodOriginalPrice.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with the strike-through flag, which is why
            // anti-aliasing is switched back on right after.
            foodOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            foodOriginalPrice.getPaint().setAntiAlias(true); //抗锯齿
            // Uses the same BaseUtils.deleteMantissa formatting as the current price, but with a ¥
            // prefix.
            foodOriginalPrice.setText("¥" + BaseUtils.deleteMantissa(item.getOriginalPrice()));
        } else {
            foodOriginalPrice.setVisibility(View.GONE);
        }
        helper.getView(R.id.food_convert).setContentDescription(item.getType());

        //商品标签
        LinearLayout productTagLayout = helper.getView(R.id.food_tag_layout);
        // The previous item's tag views are removed first. The layout is reused by recycled rows,
        // and addView would otherwise stack old tags under new ones.
        if (productTagLayout.getChildCount() > 0) {
            productTagLayout.removeAllViews();
        }
        if (item.getText_tags() != null && item.getText_tags().size() > 0) {
            productTagLayout.setVisibility(View.VISIBLE);
            for (ShopProductTagEntity text_tag : item.getText_tags()) {
                // Tags missing either a style or text are skipped. A tag with an unrecognized
                // style still appears, with the 0.5 dp border and the layout's default colors.
                if (text_tag.getStyle() == null || text_tag.getText() == null){
                    continue;
                }
                RTextView rTextView = (RTextView) View.inflate(mContext, R.layout.view_product_tag, null);
                rTextView.setText(text_tag.getText());
                RTextViewHelper helper1 = rTextView.getHelper();
                helper1.setBorderWidthNormal(BaseUtils.dp2px(mContext, 0.5f));
                // Each style pairs an opaque text color with a border of the same RGB at a lower
                // alpha.
                switch (text_tag.getStyle()) {
                    case "product_style_1":
                        helper1.setTextColorNormal(Color.parseColor("#FF3A81FF"));
                        helper1.setBorderColorNormal(Color.parseColor("#663A81FF"));
                        break;
                    case "product_style_2":
                        helper1.setTextColorNormal(Color.parseColor("#FFFF9723"));
                        helper1.setBorderColorNormal(Color.parseColor("#66FF9723"));
                        break;
                    case "product_style_3":
                        helper1.setTextColorNormal(Color.parseColor("#FFFFBF00"));
                        helper1.setBorderColorNormal(Color.parseColor("#66FFBF00"));

                        break;
                    case "product_style_4":
                        helper1.setTextColorNormal(Color.parseColor("#FFA947FF"));
                        helper1.setBorderColorNormal(Color.parseColor("#66A947FF"));
                        break;
                }
                // The view is inflated with no parent, so it has no LayoutParams until addView
                // assigns default LinearLayout ones. Reading them before this call would return
                // null.
                productTagLayout.addView(rTextView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rTextView.getLayoutParams();
                // A 2 dp right margin spaces adjacent tags.
                layoutParams.setMargins(0,0, BaseUtils.dp2px(mContext,2),0);
                rTextView.setLayoutParams(layoutParams);
            }
        }else {
            productTagLayout.setVisibility(View.GONE);
        }
    }
}
