/*
 * Renders one goods category row from a GoodsCategoryEntity. Construction inflates the layout and
 * looks up the child views. setData then binds the name, paints selected or unselected colours,
 * and picks a badge icon from the entity's style. The entity is kept so callers can read it back
 * and call initStatus again after its selected flag changes, without rebinding the text. setData
 * has to run before initStatus, because both the status and the icon read the stored entity.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.goods.entity.GoodsCategoryEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;

public class GoodsCategoryView extends LinearLayout implements ViewInit {

    private View blockCategory;
    private ImageView ivLine;
    private TextView tvName;
    private ImageView ivIcon;
    private View viewCategoryRim;
    private GoodsCategoryEntity goodsCategoryEntity;
    /**
     * Style codes compared against getStyle() in initIcon; any value outside 1 to 3 is treated
     * like NORMAL and hides the icon.
     */
    private final int NORMAL = 0;
    private final int SELL_WELL = 1;
    private final int RECOMMEND = 2;
    private final int DISCOUNT = 3;

    public GoodsCategoryView(Context context) {
        super(context);
        init();
    }

    public GoodsCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GoodsCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public GoodsCategoryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Inflating with this as the root attaches the layout directly, so the findViewById
        // lookups below search this view's own children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_shophome_goods_category_item, this);
        blockCategory = findViewById(R.id.shophome_goods_category_block);
        ivLine = (ImageView) findViewById(R.id.shophome_godds_category_line);
        tvName = (TextView) findViewById(R.id.shophome_goods_category_name);
        ivIcon = (ImageView) findViewById(R.id.shophome_goods_category_icon);
        viewCategoryRim = findViewById(R.id.shophome_goods_category_block_rim);
    }

    @Override
    public void initData() {

    }

    public void setData(GoodsCategoryEntity goodsCategoryEntity) {
        this.goodsCategoryEntity = goodsCategoryEntity;
        tvName.setText(goodsCategoryEntity.getName());
        // A new name can change the text width, so layout is requested and the view is redrawn.
        tvName.requestLayout();
        tvName.invalidate();
        initStatus();
        initIcon();
    }

    public GoodsCategoryEntity getGoodsCategoryEntity() {
        return goodsCategoryEntity;
    }

    public void initStatus() {
        // Selected gives a white rim, text in colour lan and a visible underline. Otherwise the
        // rim is mine_line, the text is black and the line is INVISIBLE, which keeps its space so
        // the row does not shift.
        if (goodsCategoryEntity.isSelected()) {
            viewCategoryRim.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            tvName.setTextColor(getContext().getResources().getColor(R.color.lan));
            ivLine.setVisibility(View.VISIBLE);
        } else {
            viewCategoryRim.setBackgroundColor(getContext().getResources().getColor(R.color.mine_line));
            tvName.setTextColor(getContext().getResources().getColor(R.color.black));
            ivLine.setVisibility(View.INVISIBLE);
        }
    }

    private void initIcon() {
        // Made visible first because the view may have hidden it for an earlier NORMAL entity. For
        // example, style 2 shows the recommend icon, while style 0 or 7 reaches the default branch
        // and sets it GONE.
        ivIcon.setVisibility(View.VISIBLE);
        switch (goodsCategoryEntity.getStyle()) {
            case SELL_WELL:
                ivIcon.setImageResource(R.drawable.icon_good_sellwell);
                break;
            case RECOMMEND:
                ivIcon.setImageResource(R.drawable.icon_good_recommend);
                break;
            case DISCOUNT:
                ivIcon.setImageResource(R.drawable.icon_good_discount);
                break;
            case NORMAL:
            default:
                ivIcon.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void initListener() {

    }

}
