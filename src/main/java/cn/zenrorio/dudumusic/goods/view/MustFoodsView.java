/*
 * Shows a horizontal strip of MustFoodsItemView tiles inside a scroll view, one tile per
 * GoodsItemEntity. Tile views are cached in itemViews by position and reused across setData calls,
 * so new views are built only for new positions. setData also stores the hosting RecyclerView,
 * which is asked to lay out again whenever the strip scrolls.
 */
package cn.zenrorio.dudumusic.goods.view;

import android.content.Context;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.utils.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public class MustFoodsView extends LinearLayout implements ViewInit {

    private LinearLayout container;
    private HorizontalScrollView scrollView;
    /**
     * Index i holds the tile reused for list position i on each setData call.
     */
    private ArrayList<MustFoodsItemView> itemViews = new ArrayList<>();

    private RecyclerView recyclerView;

    public MustFoodsView(Context context) {
        super(context);
        init();
    }

    public MustFoodsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MustFoodsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MustFoodsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        LayoutInflater.from(getContext()).inflate(R.layout.view_must_foods, this);
        container = (LinearLayout) findViewById(R.id.must_foods_container);
        scrollView = (HorizontalScrollView) findViewById(R.id.must_foods_scroll);
    }

    @Override
    public void initData() {

    }

    public void setData(List<GoodsItemEntity> list, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Detaching every tile first lets cached tiles be added again in the new order without
        // still having a parent.
        container.removeAllViews();

        int position = 0;

        for (GoodsItemEntity goodsItemEntity : list) {
            MustFoodsItemView itemView = getItemView(position);
            itemView.setData(goodsItemEntity, position);
            container.addView(itemView);
            position++;
        }

        // position now equals the list size, so this passes the last index used: 2 for three
        // items, and -1 for an empty list.
        BaseUtil.clearNoUseCache(position - 1, itemViews);
    }

    private MustFoodsItemView getItemView(int position) {
        MustFoodsItemView itemView;

        // A position at or beyond the cache size builds and caches a new tile. For example, with
        // two tiles cached, position 2 builds a third while positions 0 and 1 are reused.
        if (itemViews.size() <= position) {
            itemView = new MustFoodsItemView(getContext());
            itemViews.add(itemView);
        } else {
            itemView = itemViews.get(position);
        }

        return itemView;
    }

    @Override
    public void initListener() {
        scrollView.setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Each horizontal scroll of the strip requests a new layout pass from the
                // RecyclerView stored by setData.
                recyclerView.requestLayout();
            }
        });
    }

}
