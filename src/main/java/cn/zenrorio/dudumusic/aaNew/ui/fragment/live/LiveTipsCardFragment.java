/*
 * Shows the user's tips cards in a paged grid of six per page, and lets them open one selected
 * card or a whole page of six through an animation dialog. processLogic fetches the list each time
 * it runs, including every time the fragment is unhidden. It switches between the empty and data
 * layouts and hands non-empty data to initTipsCardAdapter. initTipsCardAdapter pads the list,
 * builds one three-column RecyclerView per page, and wires up the dot indicator from
 * setOvalLayout. Selection lives in oldSelectPosition (index into the whole list) and
 * adapterPosition (cell within a page), and onClick reads both together with curIndex to launch
 * the dialog.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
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
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveTipsCardAnimationDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

public class LiveTipsCardFragment extends BaseNewFragment implements View.OnClickListener {

    private ViewPager tipsCardVp;
    private LinearLayout llDot;
    private RTextView sixOpenTv, openCardTv;

    private List<LiveTipsCardEntity> tipsCardDataList;
    private List<LiveTipsCardAdapter> tipsCardAdapterList;

    /**
     * Cards per ViewPager page; with a three-column grid a full page is two rows.
     */
    private int pageSize = 6;
    private int pageCount;
    /**
     * Index of the page currently shown, kept in step with the highlighted dot by onPageSelected.
     */
    private int curIndex = 0;
    private List<View> mPagerList;
    /**
     * Index into tipsCardDataList of the selected card, or -1 when none; used to clear the old
     * selection and to pass the card to the dialog.
     */
    private int oldSelectPosition = -1;
    /**
     * Cell index of the selected card within its page's adapter, or -1; onClick uses it to find
     * the card's view on screen.
     */
    private int adapterPosition = -1;
    private LinearLayout dataEmptyLayout, dataLayout;
    private String showId;
    private CustomTextView tipsCardTv;
    /**
     * Screen positions of the six card images on a page, filled on the first six-open click and
     * reused afterwards.
     */
    private List<int[]> startLocList;

    //创建Bundle
    public static Bundle getLiveTipsCardBundle(String showId) {
        //创建bundle对象
        Bundle bundle = new Bundle();
        // initData reads this same key back, so the two strings must match.
        bundle.putString("showId", showId);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tips_card;
    }

    @Override
    protected void initData() {
        // Arguments must have been set, for example from getLiveTipsCardBundle; otherwise
        // getArguments() returns null here.
        showId = getArguments().getString("showId");
        tipsCardDataList = new ArrayList<>();
        tipsCardAdapterList = new ArrayList<>();
    }

    @Override
    protected void findViewById() {
        tipsCardVp = mContentView.findViewById(R.id.tips_card_vp);
        llDot = mContentView.findViewById(R.id.ll_dot);
        sixOpenTv = mContentView.findViewById(R.id.six_open_tv);
        openCardTv = mContentView.findViewById(R.id.open_card_tv);
        dataEmptyLayout = mContentView.findViewById(R.id.data_empty_layout);
        dataLayout = mContentView.findViewById(R.id.data_layout);
        tipsCardTv = mContentView.findViewById(R.id.tips_card_tv);
    }

    @Override
    protected void setListener() {
        sixOpenTv.setOnClickListener(this);
        openCardTv.setOnClickListener(this);
        tipsCardTv.setOnClickListener(this);
    }

    @Override
    public void processLogic() {
        rxManager.add(HttpRetrofit.getPrefixServer().getTipsCardList(UserInfoUtils.getUserToken(mContext))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<List<LiveTipsCardEntity>>>() {
                               @Override
                               public void call(BaseEntity<List<LiveTipsCardEntity>> entity) {
                                   // The server list replaces the local one, so padding entries
                                   // and selection flags from a previous load are dropped.
                                   tipsCardDataList = entity.getData();
                                   if (tipsCardDataList.size() > 0) {
                                       dataEmptyLayout.setVisibility(View.GONE);
                                       dataLayout.setVisibility(View.VISIBLE);
                                       initTipsCardAdapter();
                                   } else {
                                       dataEmptyLayout.setVisibility(View.VISIBLE);
                                       dataLayout.setVisibility(View.GONE);
                                   }
                               }
                           },
                        new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure only a toast is shown; the layouts keep whatever they
                                // showed before.
                                BaseUtils.toastErrorShow(mContext, "加载失败");
                            }
                        }));

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the cards each time the fragment becomes visible again.
        if (!hidden) processLogic();
    }

    private void initTipsCardAdapter() {
        // Page and selection state are reset because this runs again after every successful
        // reload.
        tipsCardAdapterList.clear();
        curIndex = 0;
        oldSelectPosition = -1;
        adapterPosition = -1;
        // The open button stays disabled until a real card is tapped.
        openCardTv.setEnabled(false);
        openCardTv.setSelected(false);
        // the bound is re-evaluated as the list grows, padding it up to full pages
        for (int i = 0; i < tipsCardDataList.size() % pageSize; i++) {
            LiveTipsCardEntity noGift = new LiveTipsCardEntity();
            noGift.setNoData(true);
            tipsCardDataList.add(noGift);
        }
        // Ceil gives one page per six entries, e.g. 12 entries give 2 pages and 18 give 3.
        pageCount = (int) Math.ceil(tipsCardDataList.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // A 4dp offset on the left, right and top of every cell spaces the grid; with
                    // no bottom offset, the next row's top offset forms the gap between rows.
                    int padding = BaseUtils.dp2px(mContext, 4);
                    outRect.right = padding;
                    outRect.left = padding;
                    outRect.top = padding;
                }
            });
            // Each page's adapter gets the whole list plus its page index i; the click handler
            // below turns a page cell back into a list index with getCurIndex and getPageSize.
            LiveTipsCardAdapter tipsCardAdapter = new LiveTipsCardAdapter(tipsCardDataList, i);
            tipsCardAdapter.bindToRecyclerView(recyclerView);
            tipsCardAdapterList.add(tipsCardAdapter);
            //锦囊卡点击回调
            tipsCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    adapterPosition = position;
                    LiveTipsCardAdapter giftAdapter = (LiveTipsCardAdapter) baseQuickAdapter;
                    // Converts the cell position to a list index: with a page size of 6, tapping
                    // cell 2 on page 1 gives 2 + 1 * 6 = 8.
                    position = position + giftAdapter.getCurIndex() * giftAdapter.getPageSize();
                    // The previous selection is cleared first, so at most one card in the list is
                    // marked.
                    if (oldSelectPosition != -1) {
                        tipsCardDataList.get(oldSelectPosition).setSelect(false);
                    }
                    // Padding cells can't be selected: tapping one clears the selection and
                    // disables the open button.
                    if (tipsCardDataList.get(position).isNoData()) {
                        oldSelectPosition = -1;
                        adapterPosition = -1;
                        openCardTv.setEnabled(false);
                        openCardTv.setSelected(false);

                    } else {
                        oldSelectPosition = position;
                        tipsCardDataList.get(position).setSelect(true);
                        openCardTv.setEnabled(true);
                        openCardTv.setSelected(true);
                    }
                    // Only the tapped page's adapter is refreshed; another page picks up the
                    // change when onPageSelected refreshes it.
                    baseQuickAdapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(recyclerView);
        }
        // A new page adapter replaces the pages from any previous load.
        tipsCardVp.setAdapter(new LiveGiftPageAdapter(mPagerList, mContext));
        setOvalLayout();
        // Enables the six-open button only if page 0 holds six real cards.
        isSixOpen(0);
    }

    public void setOvalLayout() {
        // Old dots are removed because this runs on every reload.
        llDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            RLinearLayout rLinearLayout = new RLinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 6), BaseUtils.dp2px(mContext, 6));
            params.setMargins(BaseUtils.dp2px(mContext, 4), 0, BaseUtils.dp2px(mContext, 4), 0);
            rLinearLayout.setLayoutParams(params);
            rLinearLayout.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            rLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
            llDot.addView(rLinearLayout);
        }
        // Page 0 starts highlighted; when called from initTipsCardAdapter the list is non-empty,
        // so at least one dot exists.
        RLinearLayout ovalView = (RLinearLayout) llDot.getChildAt(0);
        ovalView.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
        // Dropping earlier listeners stops one extra listener per reload from firing on each
        // swipe.
        tipsCardVp.clearOnPageChangeListeners();
        tipsCardVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the newly shown page so it reflects selection changes made on other
                // pages.
                tipsCardAdapterList.get(position).notifyDataSetChanged();
                // curIndex still holds the previous page here, so its dot is reset before curIndex
                // moves.
                RLinearLayout oldOvalView = (RLinearLayout) llDot.getChildAt(curIndex);
                oldOvalView.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));

                RLinearLayout newOvalView = (RLinearLayout) llDot.getChildAt(position);
                newOvalView.getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
                curIndex = position;
                isSixOpen(curIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //判断是不是一套   默认curIndex为0
    private void isSixOpen(int index) {
        // A page qualifies only if all six cells are real cards; a single padding cell (isNoData)
        // disables the button.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.six_open_tv:
                // Locations are measured only on the first click and kept for later ones.
                if (startLocList == null) {
                    startLocList = new ArrayList<>();
                    for (int i = 0; i < 6; i++) {
                        int[] startLoc = new int[2];
                        tipsCardAdapterList.get(curIndex).getViewByPosition(i, R.id.tips_card_iv).getLocationOnScreen(startLoc);
                        startLocList.add(startLoc);
                    }
                }
                // true selects the six-card mode; the dialog receives every page adapter and the
                // current page index.
                new LiveTipsCardAnimationDialog(mContext, true
                        , startLocList, tipsCardAdapterList, curIndex, showId).show();
                ((LiveActivity) mContext).hideFragment();
                break;
            case R.id.open_card_tv:
                // adapterPosition is -1 when nothing or a padding cell was picked, so a toast asks
                // the user to choose a card.
                if (adapterPosition == -1) {
                    BaseUtils.toastErrorShow(mContext, "请选择锦囊卡");
                } else {
                    int[] startLoc = new int[2];//开始位置坐标
                    int[] endLoc = new int[2];//结束位置坐标
                    tipsCardAdapterList.get(curIndex).getViewByPosition(adapterPosition
                            , R.id.tips_card_iv).getLocationOnScreen(startLoc);

                    // The animation ends at the page's first cell; when the selected card is that
                    // cell, start and end share one array.
                    if (adapterPosition == 0){
                        endLoc = startLoc;
                    }else {
                        tipsCardAdapterList.get(curIndex).getViewByPosition(0
                                , R.id.tips_card_iv).getLocationOnScreen(endLoc);
                    }
                    // oldSelectPosition is the list index of the same card that adapterPosition
                    // points at on the page.
                    new LiveTipsCardAnimationDialog(mContext, false, startLoc, endLoc, adapterPosition
                            , tipsCardDataList.get(oldSelectPosition), tipsCardDataList, showId).show();
                    ((LiveActivity) mContext).hideFragment();
                }
                break;
            case R.id.tips_card_tv:
                JumpPageManager.jumpUrlPage(mContext, "https://app.example/appweb/static/cardInfos.html");
                break;
        }
    }

}
