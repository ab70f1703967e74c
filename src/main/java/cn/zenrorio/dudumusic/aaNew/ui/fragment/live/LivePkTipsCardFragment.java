/*
 * Shows the PK tips cards passed in the fragment arguments in a paged grid of six per page, and
 * opens either one selected card or a full page of six. initData or setData pads the list, then
 * builds a RecyclerView per page and a dot indicator. Taps record the selection in
 * oldSelectPosition (whole list) and adapterPosition (within the page) and toggle the open button,
 * while isSixOpen turns the six-card button on only for a page without placeholders. Both actions
 * start LiveTipsCardAnimationDialog from on-screen card positions and then ask LiveActivity to
 * hide this fragment.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveGiftPageAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveTipsCardAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveTipsCardAnimationDialog;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：pk直播锦囊卡操作
 */
public class LivePkTipsCardFragment extends BaseNewFragment implements View.OnClickListener {

    /**
     * Holds one RecyclerView page per six cards; each page change moves the highlighted dot in
     * llDot and re-checks the six-card button.
     */
    private ViewPager tipsCardVp;
    private LinearLayout llDot;

    private RTextView sixOpenTv;
    private RTextView openCardTv;

    private LinearLayout dataEmptyLayout;
    private LinearLayout dataLayout;

    private int pageSize = 6;   //默认每页显示6个
    private int curIndex = 0;   //当前viewPager处于第几页
    private List<View> mPagerList;  //存放每页显示数据的容器view
    private int pageCount;
    private List<LiveTipsCardAdapter> tipsCardAdapterList;
    private List<LiveTipsCardEntity> tipsCardDataList;
    /**
     * oldSelectPosition indexes tipsCardDataList, while adapterPosition is the position inside one
     * page; both are -1 while nothing is selected, which the open branch treats as no card chosen.
     */
    private int oldSelectPosition = -1; //记录选择卡片的位置
    private int adapterPosition = -1;   //记录选择卡片的位置

    private String showId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.open_card_tv:
                if (adapterPosition == -1) {
                    BaseUtils.toastErrorShow(mContext, "请选择锦囊卡");
                } else {
                    // The single-card animation runs from the tapped card's image to the image of
                    // the first card on the same page, both in screen coordinates.
                    int[] startLoc = new int[2];
                    int[] endLoc = new int[2];

                    // The start point is the selected card's image on its page.
                    // adapterPosition is page-relative, so the page is taken from the selected
                    // card's index in the whole list.
                    int selectPage = oldSelectPosition / pageSize;
                    tipsCardAdapterList.get(selectPage).getViewByPosition(adapterPosition, R.id.tips_card_iv).getLocationOnScreen(startLoc);
                    if (adapterPosition == 0) { // 点的是第一个, 起止位置相同
                        // Both variables now point at one array, so start and end are the same
                        // point.
                        endLoc = startLoc;
                    } else {
                        tipsCardAdapterList.get(selectPage).getViewByPosition(0, R.id.tips_card_iv).getLocationOnScreen(endLoc);
                    }

                    // This call passes false and one entity with the whole padded list; the
                    // six-card branch below passes true with a list of positions instead.
                    new LiveTipsCardAnimationDialog(mContext, false, startLoc, endLoc, adapterPosition, tipsCardDataList.get(oldSelectPosition),tipsCardDataList,showId).show();
                    ((LiveActivity)mContext).hideFragment();
                }
                break;

            case R.id.six_open_tv:
                // The six positions are measured on the first click only and reused on later
                // clicks, whichever page is current then.
                if (startLocList == null) {
                    startLocList = new ArrayList<>();
                    for (int i = 0; i < 6; i++) {
                        int[] startLoc = new int[2];
                        // Reads items 0 to 5 of the current page; the button is enabled only when
                        // isSixOpen found six real cards there.
                        tipsCardAdapterList.get(curIndex).getViewByPosition(i, R.id.tips_card_iv).getLocationOnScreen(startLoc);
                        startLocList.add(startLoc);
                    }
                }
                // The dialog gets every page adapter plus the current page index rather than
                // single entities; the fragment is hidden right after.
                new LiveTipsCardAnimationDialog(mContext, true, startLocList, tipsCardAdapterList, curIndex,showId).show();
                ((LiveActivity)mContext).hideFragment();
                break;
        }
    }

    /**
     * Cache of the six screen positions, null until the first six-card open.
     */
    private List<int[]> startLocList;

    @Override
    protected void initData() {
        tipsCardDataList = new ArrayList<>();
        tipsCardAdapterList = new ArrayList<>();
        // A non-empty card list switches to the data layout and builds the pages, an empty one
        // shows the empty layout.
        tipsCardDataList = getArguments().getParcelableArrayList("dataList");
        showId = getArguments().getString("showId");
        if (tipsCardDataList.size() > 0) {
            dataEmptyLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            initTipsCardAdapter();
        } else {
            dataEmptyLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void findViewById() {
        tipsCardVp = (ViewPager) mContentView.findViewById(R.id.tips_card_vp);
        llDot = (LinearLayout) mContentView.findViewById(R.id.ll_dot);

        sixOpenTv = (RTextView) mContentView.findViewById(R.id.six_open_tv);
        openCardTv = (RTextView) mContentView.findViewById(R.id.open_card_tv);

        dataEmptyLayout = (LinearLayout) mContentView.findViewById(R.id.data_empty_layout);
        dataLayout = (LinearLayout) mContentView.findViewById(R.id.data_layout);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_pk_tips_card;
    }

    @Override
    protected void setListener() {
        sixOpenTv.setOnClickListener(this);
        openCardTv.setOnClickListener(this);
    }

    @Override
    public void processLogic() {

    }

    /**
     * Rebuilds pages, adapters and dots from tipsCardDataList and resets curIndex to 0, so the dot
     * logic and the six-card check start from the first page.
     */
    private void initTipsCardAdapter() {
        tipsCardAdapterList.clear();
        curIndex = 0;

        //如果不够6个补齐
        for (int i = 0; i < tipsCardDataList.size() % pageSize; i++) {
            LiveTipsCardEntity liveTipsCardEntity1 = new LiveTipsCardEntity();
            liveTipsCardEntity1.setNoData(true);
            tipsCardDataList.add(liveTipsCardEntity1);
        }
        //计算出页数
        pageCount = (int) Math.ceil(tipsCardDataList.size() * 1.0 / pageSize);

        //mPagerList存放每页显示数据的view容器集合
        mPagerList = new ArrayList<>();

        //循环创建每页要显示的view
        for (int i = 0; i < pageCount; i++) {
            RecyclerView mRecyclerView = new RecyclerView(mContext);
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            // Adds 4dp left, right and top around each cell of the three-column grid.
            mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    int space = BaseUtils.dp2px(mContext, 4);
                    outRect.right = space;
                    outRect.left = space;
                    outRect.top = space;
                }
            });

            // Every page adapter shares the same list and is given its page index i.
            LiveTipsCardAdapter mAdapter = new LiveTipsCardAdapter(tipsCardDataList, i);
            mAdapter.bindToRecyclerView(mRecyclerView);
            tipsCardAdapterList.add(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //在每次获取点击事件后更新集合中已选中卡片的位置
                    adapterPosition = position;

                    LiveTipsCardAdapter mAdapter = (LiveTipsCardAdapter) adapter;

                    //点击的position是当前页的position 数据所在adapter集合的总position思维当前页的偏移
                    int newPos = mAdapter.getCurIndex() * mAdapter.getPageSize() + position;

                    //取消上次选中
                    if (oldSelectPosition != -1) {
                        // Clearing the old flag first keeps at most one card selected, even when
                        // the old one sits on another page.
                        tipsCardDataList.get(oldSelectPosition).setSelect(false);
                    }

                    //判断是否是占位的无效数据
                    if (tipsCardDataList.get(newPos).isNoData()) {
                        oldSelectPosition = -1;
                        adapterPosition = -1;
                        openCardTv.setEnabled(false);
                        openCardTv.setSelected(false);
                    } else {
                        oldSelectPosition = newPos;
                        tipsCardDataList.get(newPos).setSelect(true);
                        openCardTv.setEnabled(true);
                        openCardTv.setSelected(true);
                    }
                    // Redraws only this page; other pages are refreshed when the pager selects
                    // them.
                    adapter.notifyDataSetChanged();

                }
            });

            mPagerList.add(mRecyclerView);
        }
        tipsCardVp.setAdapter(new LiveGiftPageAdapter(mPagerList, mContext));
        setOvalLayout();
        // Sets the six-card button for the first page right after building.
        isSixOpen(0);
    }

    /**
     * 设置圆点
     */
    public void setOvalLayout() {
        // Builds one 6dp dot per page with 4dp side margins and a 3dp corner radius, all white
        // before the first is highlighted; child 0 exists because pages are built only for a
        // non-empty list.
        llDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            RLinearLayout rLinearLayout = new RLinearLayout(mContext);
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 6), BaseUtils.dp2px(mContext, 6));
            linearLayout.setMargins(BaseUtils.dp2px(mContext, 4), 0, BaseUtils.dp2px(mContext, 4), 0);
            rLinearLayout.setLayoutParams(linearLayout);
            rLinearLayout.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            rLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
            llDot.addView(rLinearLayout);
        }
        // 默认选中第一页
        ((RLinearLayout) llDot.getChildAt(0)).getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
        //viewpage添加监听时间
        tipsCardVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the page coming into view so selection changes made on another page
                // show here.
                tipsCardAdapterList.get(position).notifyDataSetChanged();
                // 取消圆点选中
                ((RLinearLayout) llDot.getChildAt(curIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
                // 圆点选中
                ((RLinearLayout) llDot.getChildAt(position)).getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));

                //curIndex始终保存在当前页面
                curIndex = position;
                // The newly shown page decides whether the six-card button is usable.
                isSixOpen(curIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void isSixOpen(int index) {

        // Checks the first six items the page's adapter returns; a single placeholder among them
        // turns the six-card button off.
        boolean isSixOpen = true;
        for (int i = 0; i < 6; i++) {
            if (tipsCardAdapterList.get(index).getItem(i).isNoData()) {
                isSixOpen = false;
                break;
            }
        }
        if (isSixOpen) {
            sixOpenTv.setSelected(true);
            sixOpenTv.setEnabled(true);
        } else {
            sixOpenTv.setSelected(false);
            sixOpenTv.setEnabled(false);
        }
    }

    /**
     * Replaces the list and drops any selection before rebuilding, since old positions do not
     * apply to new data; the new list is then padded in place by initTipsCardAdapter.
     */
    public void setData(List<LiveTipsCardEntity> tipsCardDataList) {
        this.tipsCardDataList = tipsCardDataList;
        oldSelectPosition = -1;
        adapterPosition = -1;
        if (this.tipsCardDataList.size() > 0) {
            dataEmptyLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            initTipsCardAdapter();
        } else {
            dataEmptyLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
    }
}
