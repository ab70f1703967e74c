/*
 * Section view that lists shop cards under a title, with a "more" row. setData sets the title and
 * rebuilds the cards from shopAllData.getIds(), reusing HomePageShopScreenItemView instances
 * cached by index in shopScreenItemViewList. A click on the "more" row calls the listener from
 * setListener with FIND and shop.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.homepage.entity.HomePageShopEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageSubBaseEntity;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.iface.MineCollectionClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.ArrayList;

public class HomePageShopScreenView extends LinearLayout {
    private HomePageSubBaseEntity<HomePageShopEntity> shopAllData;
    private ViewGroup itemContainer;
    private ArrayList<HomePageShopScreenItemView> shopScreenItemViewList = new ArrayList<>();
    private ItemClickListener<View> itemClickListener;
    private TextView tvTitle;
    private RelativeLayout rlMore;
    private MineCollectionClickListener myMineCollectionClickListener;

    public HomePageShopScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setListener(MineCollectionClickListener myMineCollectionClickListener) {
        this.myMineCollectionClickListener = myMineCollectionClickListener;
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_homepage_shopscreen, this);
        tvTitle = (TextView) findViewById(R.id.homepage_shopscreen_top_title);
        itemContainer = (ViewGroup) findViewById(R.id.homepage_shop_screen_container);
        rlMore = (RelativeLayout) findViewById(R.id.homepage_shopscreen_more);
    }

    private void initData() {
    }

    private void initListener() {
        //更多店铺
        rlMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call has no null check, so setListener must be called before the "more" row
                // can be clicked.
                myMineCollectionClickListener.onClickListener("FIND", "shop");
            }
        });
    }

    public void setData(HomePageSubBaseEntity<HomePageShopEntity> shopAllData, ItemClickListener<View> itemClickListener) {
        this.shopAllData = shopAllData;
        this.itemClickListener = itemClickListener;
        // shopAllData must not be null, because its name is read here before initItemListView
        // checks it.
        tvTitle.setText(shopAllData.getName());
        initItemListView();
    }

    //-------------------------------为店铺列表做铺垫-----------------------------------
    private void initItemListView() {
        // Null or empty ids return before the container is cleared, so the previous cards stay on
        // screen.
        if (shopAllData == null || shopAllData.getIds() == null || shopAllData.getIds().size() == 0)
            return;
        clearScreenView();
        int pos = 0;
        for (HomePageShopEntity entity : shopAllData.getIds()) {
            HomePageShopScreenItemView view = getShopScreenItemView(pos);
            // Each card gets its index in ids as the position it reports on click.
            view.setData(entity, itemClickListener, pos);
            itemContainer.addView(view);
            pos++;
        }
        // pos now holds the last used index, for example 2 for three shops.
        pos--;
        BaseUtil.clearNoUseCache(pos, shopScreenItemViewList);
    }

    private HomePageShopScreenItemView getShopScreenItemView(int pos) {
        HomePageShopScreenItemView view;
        if (shopScreenItemViewList.size() <= pos) {
            view = new HomePageShopScreenItemView(getContext());
            // New cards fill the width and are 150dp tall.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dipToPix(getContext(), 150)));
            shopScreenItemViewList.add(pos, view);
        } else {
            view = shopScreenItemViewList.get(pos);
        }
        return view;
    }

    //移除容器中所有的店铺item
    private void clearScreenView() {
        int childCount = itemContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = itemContainer.getChildAt(i);
            // Only shop cards are removed; the container's other children stay.
            if (child instanceof HomePageShopScreenItemView) {
                itemContainer.removeView(child);
                childCount--;
                // After a removal the next child shifts into slot i, so i and childCount both step
                // back; for the children card, other, card, the loop removes the first card, keeps
                // the other child, then removes the last card.
                i--;
            }
        }
    }
}
