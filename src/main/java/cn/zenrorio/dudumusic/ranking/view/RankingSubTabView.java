/*
 * Shows one second-level ranking tab as a text label and passes its clicks on to a
 * RankingFragment.RankSubTabListener. The view inflates its own layout in every constructor.
 * setData then supplies the name and the listener. A click on the view calls the listener's
 * onClickSubTab with this view. setSubSelect, called from outside, switches the label between
 * selected and plain styling and, only when selecting, reports back through onSubSelect.
 */
package cn.zenrorio.dudumusic.ranking.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.ranking.entity.RankingItemEntity;
import cn.zenrorio.dudumusic.utils.InmemoryCache;

/**
 * 排行榜第二层的标签
 */

public class RankingSubTabView extends LinearLayout implements ViewInit {
    // 需要显示的数据
    private RankingItemEntity rankingItemEntity;
    // 布局参数
    private TextView tvName;
    // 设置需要监听
    private RankingFragment.RankSubTabListener rankSubTabListener;


    /************************************* 构造方法 ****************************************/
    public RankingSubTabView(Context context) {
        super(context);
        init();
    }

    public RankingSubTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankingSubTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RankingSubTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /************************************* 基础方法 ****************************************/
    @Override
    public void initView() {
        // Passing this as the parent attaches the inflated layout as children of this view, so
        // findViewById on the next line finds the label.
        LayoutInflater.from(getContext()).inflate(R.layout.view_ranking_subtab, this);
        tvName = (TextView) findViewById(R.id.ranking_subtab_name);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        setOnClickListener(onClickListener);
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    public void setData(RankingItemEntity entity, RankingFragment.RankSubTabListener rankSubTabListener) {
        // A null entity returns before the listener is stored, so the view keeps any earlier
        // listener and label text.
        if (entity == null) {
            return;
        }
        this.rankSubTabListener = rankSubTabListener;
        tvName.setText(entity.getName());
    }


    /**************************************** 点击选中 *************************************/
    private void doSelectAction() {
         // The listener must already be set through setData, or this call has no target.
         rankSubTabListener.onClickSubTab(this);
    }


    /**************************************** 外来控制点击 ********************************************/
    public void setSubSelect(boolean select) {
        // Selected tabs get the cached background, 14sp text and the black_name color, then notify
        // the listener. Plain tabs get no background, 12sp text and the qian_hui color, with no
        // callback.
        if (select) {
            tvName.setBackgroundDrawable(InmemoryCache.getInstance().getDrawable(getContext(), R.drawable.ranking_sub_tab_bg));
            tvName.setTextSize(14);
            tvName.setTextColor(getResources().getColor(R.color.black_name));
            rankSubTabListener.onSubSelect(this);
        } else {
            tvName.setBackgroundDrawable(null);
            tvName.setTextSize(12);
            tvName.setTextColor(getResources().getColor(R.color.qian_hui));
        }
        // The pivot goes to the label's centre, for example 60 by 20 for a 120 by 40 label. Before
        // layout both sizes are 0, so the pivot is 0,0.
        tvName.setPivotX(tvName.getWidth() / 2);
        tvName.setPivotY(tvName.getHeight() / 2);
    }

    /**************************************** 点击监听 ********************************************/
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is attached only to this view, so the check passes for its own clicks.
            if (v == RankingSubTabView.this) {
                doSelectAction();
            }
        }
    };

}
