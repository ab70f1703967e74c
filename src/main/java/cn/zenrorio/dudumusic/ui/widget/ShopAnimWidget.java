package cn.zenrorio.dudumusic.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.entity.shopEntity.shopFood.ShopFoodProductEntity;
import cn.zenrorio.dudumusic.interfaces.FoodIncreaseOrReduceInterface;

/**
 * 商品加减按钮：“－ 数量 ＋”。数量为 0 时只显示“＋”；加到 1 时“－”和数量带动画滑出，
 * 减到 0 时滑回。数量写回商品（setSelectCount）后再通知 FoodIncreaseOrReduceInterface
 */
public class ShopAnimWidget extends LinearLayout implements View.OnClickListener {

    private static final int THEME_COLOR = Color.parseColor("#33C3C2");

    private final TextView subTv;
    private final TextView countTv;
    private final TextView addTv;
    private FoodIncreaseOrReduceInterface increaseOrReduceInterface;
    private ShopFoodProductEntity entity;
    private int position;
    private int count;

    public ShopAnimWidget(Context context) {
        this(context, null);
    }

    public ShopAnimWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        subTv = createButton(context, "－", size);
        countTv = new TextView(context);
        countTv.setGravity(Gravity.CENTER);
        countTv.setMinWidth(size);
        countTv.setTextColor(Color.parseColor("#CC000000"));
        countTv.setTextSize(14);
        addTv = createButton(context, "＋", size);
        addView(subTv);
        addView(countTv);
        addView(addTv);
        subTv.setOnClickListener(this);
        addTv.setOnClickListener(this);
        showCount(false);
    }

    private TextView createButton(Context context, String text, int size) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(THEME_COLOR);
        button.setTextSize(18);
        button.setLayoutParams(new LayoutParams(size, size));
        return button;
    }

    /**
     * 绑定商品和回调；position 是所在列表条目的位置
     */
    public void setData(FoodIncreaseOrReduceInterface increaseOrReduceInterface, ShopFoodProductEntity entity, int position) {
        this.increaseOrReduceInterface = increaseOrReduceInterface;
        this.entity = entity;
        this.position = position;
        this.count = entity == null ? 0 : entity.getSelectCount();
        showCount(false);
    }

    public int getCount() {
        return count;
    }

    private void showCount(boolean animate) {
        countTv.setText(String.valueOf(count));
        int visibility = count > 0 ? VISIBLE : INVISIBLE;
        if (animate && subTv.getVisibility() != visibility) {
            subTv.startAnimation(count > 0 ? showAnimation() : hideAnimation());
            countTv.startAnimation(count > 0 ? showAnimation() : hideAnimation());
        }
        subTv.setVisibility(visibility);
        countTv.setVisibility(visibility);
    }

    private Animation showAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 2f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(0, 1));
        set.setDuration(300);
        return set;
    }

    private Animation hideAnimation() {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 2f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
        set.addAnimation(new AlphaAnimation(1, 0));
        set.setDuration(300);
        return set;
    }

    @Override
    public void onClick(View v) {
        if (entity == null) {
            return;
        }
        if (v == addTv) {
            // The menu's increase handler counts the addition itself (a new cart line starts at 1,
            // a line already in the cart goes up by one), so the count is read back afterwards.
            if (increaseOrReduceInterface != null) {
                increaseOrReduceInterface.increase(entity, true, position);
            }
            count = entity.getSelectCount();
            showCount(count == 1);
        } else if (v == subTv && count > 0) {
            count--;
            entity.setSelectCount(count);
            showCount(count == 0);
            if (increaseOrReduceInterface != null) {
                increaseOrReduceInterface.reduce(entity, count);
            }
        }
    }
}
