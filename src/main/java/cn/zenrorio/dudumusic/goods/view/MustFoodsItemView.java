/*
 * Displays one food tile with an image, a name, a price and a struck-through original price, and
 * turns clicks into RxBus events that carry the bound GoodsItemEntity. setData binds an item and
 * may be called many times on the same instance, so it resets visibility on each call and reloads
 * the image only when needed. A click on the tile posts code 38. A click on the add button posts
 * 38 when the item has a gift and 37 otherwise. One listener serves both views and tells them
 * apart by identity.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

public class MustFoodsItemView extends LinearLayout implements ViewInit {

    private ImageView imgFood;
    private TextView tvFoodName;
    private TextView tvFoodPrice;
    private TextView tvFoodOriginalPrice;

    private ImageView imgAddFood;
    private GoodsItemEntity goodsItemEntity;
    private int position;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Rapid repeat clicks are dropped before any event is posted, so a double tap does not
            // post the same item twice.
            if(ButtonClickUtils.isFastDoubleClick()){
                return;
            }

            if (v == MustFoodsItemView.this) {
                RxBus.getInstance().post(goodsItemEntity, 38);
            } else if (v == imgAddFood) {
                if (goodsItemEntity.isHaveGift()) {
                    RxBus.getInstance().post(goodsItemEntity, 38);
                } else {
                    RxBus.getInstance().post(goodsItemEntity, 37);
                }
            }

        }
    };

    public MustFoodsItemView(Context context) {
        super(context);
        init();
    }

    public MustFoodsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MustFoodsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MustFoodsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_must_foods_item, this);
        imgFood = (ImageView) findViewById(R.id.must_foods_image);
        imgAddFood = (ImageView) findViewById(R.id.must_foods_change_add);
        tvFoodName = (TextView) findViewById(R.id.must_foods_name);
        tvFoodOriginalPrice = (TextView) findViewById(R.id.must_foods_original_price);
        tvFoodPrice = (TextView) findViewById(R.id.must_foods_price);
        // OR-ing the strike-through flag into the existing paint flags keeps the other flags. It
        // is done once here because the paint persists across setData calls.
        tvFoodOriginalPrice.getPaint().setFlags(tvFoodOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public void initData() {

    }

    public void setData(GoodsItemEntity goodsItemEntity, int position) {
        this.goodsItemEntity = goodsItemEntity;
        this.position = position;
        // The image is reloaded only when the tag is empty, the tag holds a different URL, or the
        // current bitmap has been recycled. Rebinding the same item with a live bitmap skips the
        // load and keeps the image already shown.
        if (imgFood.getTag() == null || !imgFood.getTag().toString().equals(goodsItemEntity.getImage())
                || (imgFood.getDrawable()!=null&&((BitmapDrawable) imgFood.getDrawable()).getBitmap().isRecycled())) {
            // Tagging with the URL first records what this view should show. The placeholder fills
            // the slot until loadNetImage, asked for a 70 dp square, replaces it.
            imgFood.setTag(goodsItemEntity.getImage());
            imgFood.setImageDrawable(InmemoryCache.getInstance().getDrawable(this.getContext(), R.drawable.zhanweitu));
            SyncCommonLocalLoadImage.getInstance().loadNetImage(goodsItemEntity.getImage(), imgFood,
                    ViewUtil.dipToPix(getContext(), 70.0F),
                    ViewUtil.dipToPix(getContext(), 70.0F), 2, 0);
        }
        tvFoodName.setText(goodsItemEntity.getName());
        tvFoodPrice.setText(BaseUtil.getNormalPrice(getContext(), goodsItemEntity.getPrice()));
        // Hidden by default so a view that showed a discounted item does not keep an old original
        // price.
        tvFoodOriginalPrice.setVisibility(GONE);
        if (goodsItemEntity.isDiscount()) {
            tvFoodOriginalPrice.setVisibility(VISIBLE);
            tvFoodOriginalPrice.setText(BaseUtil.getNormalPrice(getContext(), goodsItemEntity.getOriginalPrice()));
        }
        // Status 1 or 2 hides the add button; any other status shows it.
        if(goodsItemEntity.getStatus()==1||goodsItemEntity.getStatus()==2){
            imgAddFood.setVisibility(GONE);
        }else{
            imgAddFood.setVisibility(VISIBLE);
        }
    }

    @Override
    public void initListener() {
        // Because the add button handles its own clicks, tapping it does not also fire the tile's
        // click.
        this.setOnClickListener(onClickListener);
        imgAddFood.setOnClickListener(onClickListener);
    }
}
