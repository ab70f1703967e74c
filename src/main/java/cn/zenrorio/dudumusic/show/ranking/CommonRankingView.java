/*
 * Shows one hot-point ranking as a vertical RecyclerView list. setData builds a new
 * HotPointsAdapter over an empty list and then passes the bean's points to refreshData, which
 * replaces the adapter's list and redraws it. refreshData can be called again later to update the
 * rows, and it does nothing until setData has created an adapter.
 */
package cn.zenrorio.dudumusic.show.ranking;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.show.adapter.HotPointsAdapter;
import cn.zenrorio.dudumusic.show.entity.HotPointListBean;
import cn.zenrorio.dudumusic.show.entity.HotPointsBean;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共的热力榜
 */
public class CommonRankingView extends LinearLayout {
    // view
    private RecyclerView recyclerView;

    // data
    private HotPointListBean hotPointData;
    /**
     * Starts empty and is the list each new adapter is created with, before refreshData swaps in
     * the real points.
     */
    private List<HotPointsBean> hotPointsList;
    private HotPointsAdapter mAdapter;
    private DialogAtUserListener dialogAtUserListener;

    public CommonRankingView(Context context) {
        super(context);
        init();
    }

    public CommonRankingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonRankingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CommonRankingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_common_ranking, this);

        recyclerView = (RecyclerView) findViewById(R.id.common_ranking_recyclerview);

    }

    private void initData() {
        // An alpha of 180 out of 255 leaves the list background partly see-through.
        recyclerView.getBackground().setAlpha(180);
        hotPointsList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Each call replaces the adapter, so rows left from an earlier ranking are not kept.
     */
    public void setData(final HotPointListBean hotPointData, final DialogAtUserListener dialogAtUserListener) {
        this.hotPointData = hotPointData;
        this.dialogAtUserListener = dialogAtUserListener;
        mAdapter = new HotPointsAdapter(getContext(), hotPointsList, dialogAtUserListener);
        recyclerView.setAdapter(mAdapter);
        // Only the first argument decides the rows: a null points list leaves the adapter on its
        // empty starting list.
        refreshData(this.hotPointData.getPoints(), this.hotPointData.getTotal(), hotPointData.getPoints());
    }

    public void refreshData(final List<HotPointsBean> points, final int total, final List<HotPointsBean> pointsBeanList) {
        // Null points leave the current rows unchanged rather than clearing them.
        if (points == null) return;
        if (mAdapter != null) {
            mAdapter.setList(points);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initListener() {
    }
}
