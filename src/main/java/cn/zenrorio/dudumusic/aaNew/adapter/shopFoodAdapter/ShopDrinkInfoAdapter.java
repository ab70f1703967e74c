/*
 * Binds ShopFoodProductEntity rows into item_new_food_info: a sales/recommendation summary, price,
 * image, a struck-through original price and inflated tag chips. The product status decides which
 * of the spec selector, the add widget or the sold-out label is visible. The add widget receives
 * the FoodIncreaseOrReduceInterface, the item and the adapter position, so quantity changes flow
 * back to the host through that interface. setClearShoppingCart sets a flag that zeroes the
 * selected count of each on-sale, gift-less item while it is being bound.
 */
package cn.zenrorio.dudumusic.aaNew.adapter.shopFoodAdapter;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.aaNew.entity.shopEntity.shopFood.ShopProductTagEntity;
import cn.zenrorio.dudumusic.aaNew.interfaces.FoodIncreaseOrReduceInterface;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.ShopAnimWidget;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.utils.glide.GlideConfig;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RTextViewHelper;

import com.bumptech.glide.load.engine.i;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopDrinkInfoAdapter extends BaseQuickAdapter<ShopFoodProductEntity, BaseViewHolder> {
  // 增加或减少数量接口
  private FoodIncreaseOrReduceInterface increaseOrReduceInterface;
  // 是否清空购物车
  private boolean isClearShoppingCart;

  public ShopDrinkInfoAdapter(@Nullable List<ShopFoodProductEntity> data, FoodIncreaseOrReduceInterface increaseOrReduceInterface) {
    super(R.layout.item_new_food_info, data);
    this.increaseOrReduceInterface = increaseOrReduceInterface;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, ShopFoodProductEntity item) {
    // Examples: month_sale 12 with recommend_num 3 gives "月售 12 单|3 人推荐"; only recommend_num 3
    // gives "3 人推荐". When both are zero the text stays empty, which still overwrites a recycled
    // row's old text.
    String monthAndView="";
    if (item.getMonth_sale() > 0) {
      // 月售
      monthAndView = "月售 " + item.getMonth_sale() + " 单";
      if (item.getRecommend_num() > 0) {
        // 推荐人数
        monthAndView = monthAndView + "|" + item.getRecommend_num() + " 人推荐";
      }
    } else {
      if (item.getRecommend_num() > 0) {
        // 推荐人数
        monthAndView =  item.getRecommend_num() + " 人推荐";
      }
    }
    // Only the row whose position equals the last data index shows bottom_view; every other row
    // hides it.
    if (helper.getAdapterPosition() == getData().size() - 1) {
      helper.setGone(R.id.bottom_view, true);
    } else {
      helper.setGone(R.id.bottom_view, false);
    }
    // getPrice returns a BigDecimal (the cart adapter multiplies it), so toString keeps its scale,
    // for example "12.50".
    helper.setText(R.id.food_name_tv, item.getName())
        .setText(R.id.food_sales_and_recommend_tv, monthAndView)
        .setText(R.id.food_price_tv, item.getPrice().toString())
        .addOnClickListener(R.id.shop_food_add);
    // 商品状态（上架 0，已售罄 1，已下架 2
    switch (item.getStatus()) {
      case 0:
        // 有赠品时显示选规格
        if (item.isHaveGift()) {
          helper.setGone(R.id.select_specification, true)
              .setGone(R.id.food_sold_out_tv, false)
              .setGone(R.id.shop_food_add, false);
        } else {
          helper.setGone(R.id.select_specification, false)
              .setGone(R.id.food_sold_out_tv, false)
              .setGone(R.id.shop_food_add, true);
          // The clear flag is applied before setData so the widget is handed the already-zeroed
          // count.
          ShopAnimWidget shopAnimWidget = helper.getView(R.id.shop_food_add);
          if (isClearShoppingCart) {
            // 清空购物车
            item.setSelectCount(0);
          }
          shopAnimWidget.setData(increaseOrReduceInterface, item, helper.getAdapterPosition());
        }
        break;
      case 1:
        helper.setGone(R.id.select_specification, false)
            .setGone(R.id.shop_food_add, false)
            .setGone(R.id.food_sold_out_tv, true)
            .setText(R.id.food_sold_out_tv, "已售罄");
        break;
      case 2:
        helper.setGone(R.id.select_specification, false)
            .setGone(R.id.shop_food_add, false)
            .setGone(R.id.food_sold_out_tv, true)
            .setText(R.id.food_sold_out_tv, "已下架");
        break;
      default:
        break;
    }
    // 商品图片
    GlideConfig.with(mContext).load(item.getImage()).centerCrop().diskCacheStrategy(i.a).into((ImageView) helper.getView(R.id.food_img));
    // 原价
    CustomTextView foodOriginalPriceTv = helper.getView(R.id.food_original_price_tv);
    // This compares text: getOriginalPrice's string against the BigDecimal's toString. For
    // example, "12.5" against "12.50" counts as different and shows the struck price.
    if (!item.getOriginalPrice().equals(item.getPrice().toString())) {
      // 设置中划线并加清晰
      foodOriginalPriceTv.setVisibility(View.VISIBLE);
      // setFlags replaces every paint flag with strike-through alone, which drops anti-aliasing;
      // that is why it is switched back on in the next step.
      foodOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      foodOriginalPriceTv.getPaint().setAntiAlias(true);
      foodOriginalPriceTv.setText("¥" + item.getOriginalPrice());
    } else {
      foodOriginalPriceTv.setVisibility(View.GONE);
    }
    // 标签图片
    helper.getView(R.id.food_convert).setContentDescription(item.getType());
    // 标签
    LinearLayout tagLayout = helper.getView(R.id.food_tag_layout);
    // Recycled rows still hold the previous item's chips, so they are removed before new ones are
    // added.
    if (tagLayout.getChildCount() > 0) {
      tagLayout.removeAllViews();
    }
    // 标签数据
    List<ShopProductTagEntity> textTags = item.getText_tags();
    if (textTags != null && textTags.size() > 0) {
      tagLayout.setVisibility(View.VISIBLE);
      for (ShopProductTagEntity shopProductTagEntity : textTags) {
        // Tags lacking a style or text are skipped. An unknown style keeps the inflated layout's
        // colours and only gets the 0.5dp border.
        if (shopProductTagEntity.getStyle() != null && shopProductTagEntity.getText() != null) {
          RTextView rTextView = (RTextView) View.inflate(mContext, R.layout.view_product_tag, null);
          rTextView.setText(shopProductTagEntity.getText());
          RTextViewHelper helper1 = rTextView.getHelper();
          helper1.setBorderWidthNormal(BaseUtils.dp2px(mContext, 0.5f));
          // Each of the four known style keys sets a text colour and a matching border colour.
          switch (shopProductTagEntity.getStyle()) {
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
          // The chip is inflated with no parent, so it has no layout params until addView supplies
          // LinearLayout ones. Reading them afterwards makes the cast and the 2dp right margin
          // work.
          tagLayout.addView(rTextView);
          LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rTextView.getLayoutParams();
          linearParams.setMargins(0, 0, BaseUtils.dp2px(mContext, 2f), 0);
          rTextView.setLayoutParams(linearParams);
        }
      }
    } else {
      tagLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 是否清空购物车
   */
  public void setClearShoppingCart(boolean clearShoppingCart) {
    // Takes effect only on rows bound after this call, so the host has to trigger a rebind to
    // apply it.
    isClearShoppingCart = clearShoppingCart;
  }

}
