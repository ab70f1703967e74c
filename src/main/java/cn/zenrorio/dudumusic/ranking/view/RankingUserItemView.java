/*
 * Defines a ranking row view for individual users, built on LinearLayout and taking entity,
 * position and adapter through RankingItemCommonAction.setData. Each of the four constructors ends
 * by calling init, which runs initView, initData and initListener in that order. The three hooks
 * and setData all have empty bodies, so an instance is a bare LinearLayout that ignores the data
 * passed to it.
 */
package cn.zenrorio.dudumusic.ranking.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.ranking.adapter.RankingItemAdapter;
import cn.zenrorio.dudumusic.ranking.entity.RankingItemBaseEntity;
import cn.zenrorio.dudumusic.ranking.iface.RankingItemCommonAction;

/**
 * 个人排行项布局
 */

public class RankingUserItemView extends LinearLayout implements ViewInit, RankingItemCommonAction {

    /************************************* 构造方法 ****************************************/
    public RankingUserItemView(Context context) {
        super(context);
        init();
    }

    public RankingUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankingUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * This overload needs API 21 (LOLLIPOP) because the four-argument LinearLayout constructor it
     * calls exists only from that level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankingUserItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void setData(RankingItemBaseEntity entity, int position, RankingItemAdapter adapter) {

    }

    /************************************* 基础方法 ****************************************/
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void init() {
        // The order view, data, then listener lets later hooks rely on views the earlier one
        // finds.
        initView();
        initData();
        initListener();
    }
}
