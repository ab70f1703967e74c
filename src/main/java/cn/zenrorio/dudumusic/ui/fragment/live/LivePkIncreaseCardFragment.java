/*
 * Lets a viewer pick one increase card from a paged grid and send it to one of the two PK teams.
 * The card list arrives through the arguments in initData or later through setData;
 * initTipsCardAdapter pads it to whole pages of six, builds one three-column RecyclerView per page
 * inside a ViewPager, and setOvalLayout adds one dot per page. A tap on any page stores the
 * selection both as a full-list index and as an in-page position. The two send buttons read those
 * to locate the card icon on screen, open the animation dialog with the chosen team's code, and
 * hide this fragment through LiveActivity.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveGiftPageAdapter;
import cn.zenrorio.dudumusic.adapter.live.LiveTipsCardAdapter;
import cn.zenrorio.dudumusic.entity.live.LivePKTeamEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.dialog.LiveIncreaseCardAnimationDialog;
import cn.zenrorio.dudumusic.ui.dialog.LivePkGiftTipsDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class LivePkIncreaseCardFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager tipsCardVp;
    private LinearLayout llDot;
    private CustomTextView teamOneNameTv;
    private RLinearLayout sendTeamOneIncreaseCardLayout;
    private CustomTextView teamTwoNameTv;
    private RLinearLayout sendTeamTwoIncreaseCardLayout;
    /**
     * One adapter per page, in page order, so page index n maps to tipsCardAdapterList.get(n).
     */
    private List<LiveTipsCardAdapter> tipsCardAdapterList;
    private LivePkGiftTipsDialog livePkGiftTipsDialog;
    private LinearLayout dataEmptyLayout, dataLayout;
    /**
     * Teams from the arguments; index 0 backs the first send button and index 1 the second.
     */
    private List<LivePKTeamEntity> team;
    /**
     * Shared by every page adapter; each page shows its own slice of this one list.
     */
    private List<LiveTipsCardEntity> tipsCardDataList;
    private List<View> mPagerList;
    private String showId;
    /**
     * Cards per page; also the divisor that turns a full-list index into a page number.
     */
    private int pageSize = 6;
    private int pageCount;
    private int curIndex = 0;      //记录当前页
    /**
     * Full-list index of the selected card, or -1 when no card is selected.
     */
    private int oldSelectPosition = -1;//旧的位置
    /**
     * Position of the selected card inside its page, or -1; onClick treats -1 as nothing selected.
     */
    private int adapterPosition = -1;
    private List<int[]> startLocList;

    /**
     * Replaces the card list and clears the selection before the pages are rebuilt. It touches
     * views, so it must only be called after findViewById has run.
     */
    public void setData(List<LiveTipsCardEntity> tipsCardDataList) {
        this.tipsCardDataList = tipsCardDataList;
        oldSelectPosition = -1;
        adapterPosition = -1;
        // An empty list shows the empty layout and leaves any earlier pages untouched inside the
        // hidden data layout.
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
    protected int getLayout() {
        return R.layout.fragment_live_pk_increase_card;
    }

    @Override
    protected void findViewById() {
        tipsCardVp = mContentView.findViewById(R.id.tips_card_vp);
        llDot = mContentView.findViewById(R.id.ll_dot);
        teamOneNameTv = mContentView.findViewById(R.id.team_one_name_tv);
        sendTeamOneIncreaseCardLayout = mContentView.findViewById(R.id.send_team_one_increase_card_layout);
        teamTwoNameTv = mContentView.findViewById(R.id.team_two_name_tv);
        sendTeamTwoIncreaseCardLayout = mContentView.findViewById(R.id.send_team_two_increase_card_layout);
        dataEmptyLayout = mContentView.findViewById(R.id.data_empty_layout);
        dataLayout = mContentView.findViewById(R.id.data_layout);
    }

    @Override
    protected void initData() {
        tipsCardAdapterList = new ArrayList<>();
        tipsCardDataList = getArguments().getParcelableArrayList("dataList");
        team = getArguments().getParcelableArrayList("team");
        showId = getArguments().getString("showId");
        // Same visibility switch as in setData, applied to the list from the arguments.
        if (tipsCardDataList.size() > 0) {
            dataEmptyLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            initTipsCardAdapter();
        } else {
            dataEmptyLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }

        // Team names are set only when at least two teams arrived, while the send buttons still
        // read team 0 and team 1.
        if (team.size() > 1) {
            teamOneNameTv.setText(team.get(0).getTeam_name());
            teamTwoNameTv.setText(team.get(1).getTeam_name());
        }
    }

    /**
     * 初始化小费卡
     */
    private void initTipsCardAdapter() {
        tipsCardAdapterList.clear();
        curIndex = 0;
        // The bound is read again after each add, so placeholders keep coming until the size is a
        // multiple of pageSize. For 8 cards: 8%6=2, add (9), 9%6=3, add (10), and so on up to 12,
        // where 12%6=0 ends the loop. The placeholders are appended to the list that was passed
        // in.
        for (int i = 0; i < tipsCardDataList.size() % pageSize; i++) {
            LiveTipsCardEntity data = new LiveTipsCardEntity();
            data.setNoData(true);
            tipsCardDataList.add(data);
        }
        // After padding this is exactly size / pageSize; for example, 12 entries give 2 pages.
        pageCount = (int) Math.ceil(tipsCardDataList.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            // Three columns, so a page of six cards lays out as two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Adds 4dp at the left, right and top of every cell; no bottom offset is set.
                    int space = BaseUtils.dp2px(mContext, 4);
                    outRect.left = space;
                    outRect.right = space;
                    outRect.top = space;
                }
            });
            // Every page adapter gets the whole list together with its page index i.
            LiveTipsCardAdapter adapter = new LiveTipsCardAdapter(tipsCardDataList, i);
            adapter.bindToRecyclerView(recyclerView);
            tipsCardAdapterList.add(adapter);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    adapterPosition = position;
                    LiveTipsCardAdapter tipsCardAdapter = (LiveTipsCardAdapter) adapter;
                    // Turns the in-page position into a full-list index. With page index 1 and
                    // page size 6 reported by the adapter, tapping position 2 gives 1*6+2 = 8.
                    int curPosition = position + tipsCardAdapter.getCurIndex() * tipsCardAdapter.getPageSize();
                    // The previous selection is cleared first, so at most one card has its select
                    // flag set.
                    if (oldSelectPosition != -1)
                        tipsCardDataList.get(oldSelectPosition).setSelect(false);

                    // Tapping a placeholder clears the selection instead of selecting it.
                    if (tipsCardDataList.get(curPosition).isNoData()) {
                        oldSelectPosition = -1;
                        adapterPosition = -1;
                    } else {
                        oldSelectPosition = curPosition;
                        tipsCardDataList.get(curPosition).setSelect(true);
                    }
                    // Only the tapped page is refreshed here; a page holding the old selection is
                    // refreshed when the ViewPager selects it again.
                    adapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(recyclerView);
        }

        // A new pager adapter is built on every rebuild, so the ViewPager shows only the freshly
        // created page views.
        LiveGiftPageAdapter pageAdapter = new LiveGiftPageAdapter(mPagerList, mContext);
        tipsCardVp.setAdapter(pageAdapter);
        setOvalLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发送给啦啦队一方
            case R.id.send_team_one_increase_card_layout:
                // -1 means no card is selected, or a placeholder was the last card tapped.
                if (adapterPosition == -1) {
                    BaseUtils.toastErrorShow(mContext, "请选择热度卡");
                } else {
                    // Sends to team index 0, so team must hold an entry at that index.
                    UseIncreaseCard(team.get(0).getTeam_code());
                }
                break;
            //发送给啦啦队另一方
            case R.id.send_team_two_increase_card_layout:
                if (adapterPosition == -1) {
                    BaseUtils.toastErrorShow(mContext, "请选择热度卡");
                } else {
                    UseIncreaseCard(team.get(1).getTeam_code());
                }
                break;
        }
    }

    /**
     * 使用热度卡
     */
    private void UseIncreaseCard(int team_code) {
        int[] position = new int[2];
        int[] startLoc = new int[2];
        // Both locations come from the page where the card was tapped, found from its full-list
        // index. position gets the selected card's icon on screen, and startLoc gets the first
        // card's icon on the same page.
        int selectPage = oldSelectPosition / pageSize;
        // The page comes from the full-list index, e.g. oldSelectPosition 8 with pageSize 6 gives
        // page 8/6 = 1, and adapterPosition locates the card inside that page.
        tipsCardAdapterList.get(selectPage).getViewByPosition(adapterPosition, R.id.tips_card_iv).getLocationOnScreen(position);
        // For the first card both locations are the same, so startLoc then refers to the same
        // array as position.
        if (adapterPosition == 0) {
            startLoc = position;
        } else {
            tipsCardAdapterList.get(selectPage).getViewByPosition(0, R.id.tips_card_iv).getLocationOnScreen(startLoc);
        }

        // The dialog gets both screen points, the in-page position, the selected card, the full
        // list, showId and the chosen team code. Afterwards the fragment is hidden through the
        // host, which must be a LiveActivity for the cast to work.
        LiveIncreaseCardAnimationDialog dialog = new LiveIncreaseCardAnimationDialog(mContext, position, startLoc, adapterPosition, tipsCardDataList.get(oldSelectPosition), tipsCardDataList, showId, team_code);
        dialog.show();

        ((LiveActivity) mContext).hideFragment();
    }

    @Override
    protected void setListener() {
        sendTeamOneIncreaseCardLayout.setOnClickListener(this);
        sendTeamTwoIncreaseCardLayout.setOnClickListener(this);
    }

    /**
     * Nothing is loaded here; the cards come only from the arguments or from setData.
     */
    @Override
    public void processLogic() {

    }

    public void setOvalLayout() {
        // Removes dots from an earlier build so the dot count matches the current pageCount.
        llDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            RLinearLayout rLinearLayout = new RLinearLayout(mContext);
            // Each dot is a 6dp square with a 3dp corner radius, which makes it a circle, spaced
            // 4dp on each side.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 6), BaseUtils.dp2px(mContext, 6));
            layoutParams.setMargins(BaseUtils.dp2px(mContext, 4), 0, BaseUtils.dp2px(mContext, 4), 0);
            rLinearLayout.setLayoutParams(layoutParams);
            rLinearLayout.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            rLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
            llDot.addView(rLinearLayout);
        }

        // The first dot starts highlighted, matching curIndex being reset to 0 in
        // initTipsCardAdapter. pageCount is at least 1 here because this runs only for a non-empty
        // list.
        RLinearLayout rLinearLayout = (RLinearLayout) llDot.getChildAt(0);
        rLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
        // Drops the listener from a previous build so that page changes are not handled twice
        // after setData.
        tipsCardVp.clearOnPageChangeListeners();
        tipsCardVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int currentIndex) {
                // Refreshes the page now shown, so selection changes made while it was off screen
                // appear on it.
                tipsCardAdapterList.get(currentIndex).notifyDataSetChanged();
                // curIndex still holds the previous page here, so its dot is reset before curIndex
                // is updated.
                RLinearLayout rLinearLayout = (RLinearLayout) llDot.getChildAt(curIndex);
                rLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));

                RLinearLayout nowRLinearLayout = (RLinearLayout) llDot.getChildAt(currentIndex);
                nowRLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
                curIndex = currentIndex;
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
