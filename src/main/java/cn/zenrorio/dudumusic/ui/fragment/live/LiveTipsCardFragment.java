/*
 * Loads the user's tips cards from the server and shows them as pages of six in a ViewPager, with
 * one dot per page. processLogic fetches the list and hands it to initTipsCardAdapter, which pads
 * the list, builds one three-column RecyclerView per page and wires the dots and page listener
 * through setOvalLayout. All page adapters share one flat list, and each entry's select flag marks
 * the chosen card. The index fields curIndex, oldSelectPosition and adapterPosition track the
 * current page and the selection, which onClick turns into a LiveTipsCardAnimationDialog before
 * hiding this fragment.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveGiftPageAdapter;
import cn.zenrorio.dudumusic.adapter.live.LiveTipsCardAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.dialog.LiveTipsCardAnimationDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LiveTipsCardFragment extends BaseFragment implements View.OnClickListener {


    private RTextView sixOpenTv;
    private RTextView openCardTv;
    private ViewPager tipsCardVp;
    private LinearLayout llDot;
    /**
     * Number of ViewPager pages and of indicator dots, computed after the list is padded.
     */
    private int pageCount;
    private List<View> mPagerList;
    /**
     * Entries per page; with the three-column grid this is two full rows. The literal 6 in
     * isSixOpen and in the six-open click handler has to agree with it.
     */
    private int pageSize = 6;
    /**
     * Flat list shared by every page adapter. It is replaced on each fetch and padded with
     * placeholder entries, and the select flags live on its entries.
     */
    private List<LiveTipsCardEntity> tipsCardDataList;
    private List<LiveTipsCardAdapter> tipsCardAdapterList;
    /**
     * Page currently shown, which is also the index of the highlighted dot.
     */
    private int curIndex = 0;
    /**
     * Index of the selected card in the flat list, or -1 when nothing is selected.
     */
    private int oldSelectPosition = -1;
    /**
     * Position of the selected card within the current page, or -1. It is set and cleared together
     * with oldSelectPosition, so one is -1 exactly when the other is.
     */
    private int adapterPosition = -1;
    /**
     * Screen coordinates of the first six card icons, filled on the first six-open tap and reused
     * after that.
     */
    private List<int[]> startLocList;
    private LinearLayout dataEmptyLayout;
    private LinearLayout dataLayout;
    private CustomTextView tipsCardTv;

    private String showId;

    public static Bundle getLiveTipsCardBundle(String showId) {
       // The key must match the one initData reads back from the arguments.
       Bundle bundle = new Bundle();
        bundle.putString("showId", showId);
        return bundle;
   }


    private void initTipsCardAdapter() {
        // Every reload starts with no selection and the open button disabled, because the old
        // indices pointed into the previous list.
        tipsCardAdapterList.clear();
        curIndex = 0;
        oldSelectPosition = -1;
        adapterPosition = -1;
        openCardTv.setEnabled(false);
        openCardTv.setSelected(false);
        // The bound is re-read each pass while the list grows
        for (int i = 0; i < tipsCardDataList.size() % pageSize; i++) {
            // Each placeholder raises the remainder by one while i also rises by one, so padding
            // stops exactly at a multiple of pageSize. For example, 8 entries give a remainder of
            // 2, then sizes 9, 10, 11 and 12, and the loop ends after four placeholders.
            LiveTipsCardEntity entity = new LiveTipsCardEntity();
            entity.setNoData(true);
            tipsCardDataList.add(entity);
        }

        // After padding, the division is exact: 12 entries give 2 pages.
        pageCount = (int) Math.ceil(tipsCardDataList.size() * 1.0 / pageSize);
        mPagerList = new ArrayList<View>();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Adds 4dp on the left, right and top of each cell, with no bottom offset.
                    int spacing = BaseUtils.dp2px(mContext, 4);
                    outRect.right = spacing;
                    outRect.left = spacing;
                    outRect.top = spacing;
                }
            });
            // Every page adapter gets the same full list plus its page index. The click handler
            // relies on getCurIndex and getPageSize to map a page position back into that list.
            LiveTipsCardAdapter tipsCardAdapter = new LiveTipsCardAdapter(tipsCardDataList, i);
            tipsCardAdapter.bindToRecyclerView(recyclerView);
            tipsCardAdapterList.add(tipsCardAdapter);
            tipsCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    adapterPosition = position;
                    LiveTipsCardAdapter tipsCardAdapter = (LiveTipsCardAdapter) adapter;
                    // Converts the page-local position to a flat index. For example, position 2
                    // with getCurIndex 1 and getPageSize 6 gives 8.
                    int selectPosition = position + tipsCardAdapter.getCurIndex() * tipsCardAdapter.getPageSize();
                    // Clearing the previous flag first keeps at most one entry marked as selected.
                    if (oldSelectPosition != -1) {
                        tipsCardDataList.get(oldSelectPosition).setSelect(false);
                    }
                    // Tapping a placeholder cancels any selection instead of selecting an empty
                    // slot.
                    if (tipsCardDataList.get(selectPosition).isNoData()) {
                        oldSelectPosition = -1;
                        adapterPosition = -1;
                        openCardTv.setEnabled(false);
                        openCardTv.setSelected(false);
                    } else {
                        oldSelectPosition = selectPosition;
                        tipsCardDataList.get(selectPosition).setSelect(true);
                        openCardTv.setEnabled(true);
                        openCardTv.setSelected(true);
                    }
                    // Only this page is refreshed. An older selection can only be on this page,
                    // because onPageSelected drops selections made on other pages.
                    adapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(recyclerView);
        }

        tipsCardVp.setAdapter(new LiveGiftPageAdapter(mPagerList, mContext));
        setOvalLayout();
        // Sets the six-open button for the first page, matching curIndex being reset to 0.
        isSixOpen(0);
    }

    private void isSixOpen(int position) {
        // Any placeholder among the page adapter's first six items disables six-open. Placeholders
        // are only appended at the tail of the list.
        for (int i = 0; i < 6; i++) {
            if (tipsCardAdapterList.get(position).getItem(i).isNoData()) {
                sixOpenTv.setSelected(false);
                sixOpenTv.setEnabled(false);
                return;
            }
        }
        sixOpenTv.setSelected(true);
        sixOpenTv.setEnabled(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tips_card;
    }

    @Override
    protected void findViewById() {
        tipsCardVp = mContentView.findViewById(R.id.tips_card_vp);
        llDot = (LinearLayout) mContentView.findViewById(R.id.ll_dot);
        sixOpenTv = mContentView.findViewById(R.id.six_open_tv);
        openCardTv = mContentView.findViewById(R.id.open_card_tv);
        dataEmptyLayout = (LinearLayout) mContentView.findViewById(R.id.data_empty_layout);
        dataLayout = (LinearLayout) mContentView.findViewById(R.id.data_layout);
        tipsCardTv = (CustomTextView) mContentView.findViewById(R.id.tips_card_tv);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // Expects arguments built by getLiveTipsCardBundle; showId is later passed to the
        // animation dialogs.
        showId = bundle.getString("showId");

        // Starts empty; processLogic swaps in the fetched list.
        tipsCardDataList = new ArrayList<>();
        tipsCardAdapterList = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        sixOpenTv.setOnClickListener(this);
        openCardTv.setOnClickListener(this);
        tipsCardTv.setOnClickListener(this);
    }

    public void setOvalLayout() {
        // Dots are rebuilt from scratch on each reload, as 6dp circles with 4dp side margins.
        llDot.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            RLinearLayout rLinearLayout = new RLinearLayout(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 6), BaseUtils.dp2px(mContext, 6));
            lp.setMargins(BaseUtils.dp2px(mContext, 4), 0, BaseUtils.dp2px(mContext, 4), 0);
            rLinearLayout.setLayoutParams(lp);
            rLinearLayout.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            rLinearLayout.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
            llDot.addView(rLinearLayout);
        }
        ((RLinearLayout) llDot.getChildAt(0)).getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
        // Each reload calls this again, so the old listener is removed first to avoid running the
        // handler several times per page change.
        tipsCardVp.clearOnPageChangeListeners();
        tipsCardVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A selection on another page is dropped, since adapterPosition is page-local.
                if (oldSelectPosition != -1 && oldSelectPosition / pageSize != position) {
                    tipsCardDataList.get(oldSelectPosition).setSelect(false);
                    oldSelectPosition = -1;
                    adapterPosition = -1;
                    openCardTv.setEnabled(false);
                    openCardTv.setSelected(false);
                }
                // Redraws the new page so its cells reflect the current select flags.
                tipsCardAdapterList.get(position).notifyDataSetChanged();
                ((RLinearLayout) llDot.getChildAt(curIndex)).
                        getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
                ((RLinearLayout) llDot.getChildAt(position)).
                        getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
                // Updated only after the old dot is reset, because that reset uses the previous
                // curIndex.
                curIndex = position;
                isSixOpen(curIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.six_open_tv:
                // Positions are measured only on the first tap and reused later. They are read
                // from the cells of the page shown at that moment.
                if (startLocList == null) {
                    startLocList = new ArrayList<>();
                    for (int i = 0; i < 6; i++) {
                        int[] startLoc = new int[2];
                        tipsCardAdapterList.get(curIndex).getViewByPosition(i, R.id.tips_card_iv).getLocationOnScreen(startLoc);
                        startLocList.add(startLoc);
                    }
                }
                // The dialog gets every page adapter and the current page index, rather than a
                // single card.
                new LiveTipsCardAnimationDialog(mContext, true, startLocList, tipsCardAdapterList, curIndex, showId).show();
                ((LiveActivity)mContext).hideFragment();
                break;
            case R.id.tips_card_tv:
                JumpPageManager.jumpUrlPage(mContext, ServerTypeConstant.at("https://saas.liveapp.example/appweb/static/cardInfos.html"));
                break;
            case R.id.open_card_tv:
                // A value of -1 means no real card is selected, so the user only gets an error
                // toast.
                if (adapterPosition == -1) {
                    BaseUtils.toastErrorShow(mContext, "请选择锦囊卡");
                    return;
                }
                int[] startLoc = new int[2];
                int[] endLoc = new int[2];
                // The animation starts at the selected card's icon on the current page.
                tipsCardAdapterList.get(curIndex).getViewByPosition(adapterPosition, R.id.tips_card_iv).getLocationOnScreen(startLoc);
                // The animation ends at the page's first cell. When that cell is the selected one,
                // endLoc simply shares the startLoc array.
                if (adapterPosition == 0) {
                    endLoc = startLoc;
                } else {
                    tipsCardAdapterList.get(curIndex).getViewByPosition(0, R.id.tips_card_iv).getLocationOnScreen(endLoc);
                }
                // The entity is looked up by its flat index oldSelectPosition, which is set
                // whenever adapterPosition is.
                new LiveTipsCardAnimationDialog(mContext, false, startLoc, endLoc, adapterPosition,
                        tipsCardDataList.get(oldSelectPosition), tipsCardDataList, showId).show();
                ((LiveActivity)mContext).hideFragment();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // The list is fetched again each time the fragment becomes visible.
        if (!isHidden) {
            processLogic();
        }
    }

    @Override
    public void processLogic() {
        rxManager.add(HttpRetrofit.getPrefixServer().getTipsCardList(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<LiveTipsCardEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<LiveTipsCardEntity>> listBaseEntity) {
                        // Replaces the list reference, so the padding and adapters always work on
                        // the latest response.
                        tipsCardDataList = listBaseEntity.getData();
                        // An empty response shows the empty layout and never builds pages, which
                        // keeps pageCount and the dots consistent.
                        if (tipsCardDataList.size() > 0) {
                            dataEmptyLayout.setVisibility(View.GONE);
                            dataLayout.setVisibility(View.VISIBLE);
                            initTipsCardAdapter();
                        } else {
                            dataEmptyLayout.setVisibility(View.VISIBLE);
                            dataLayout.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure only a toast is shown; any pages built earlier stay as they
                        // were.
                        BaseUtils.toastErrorShow(mContext, "加载失败");
                    }
                }));
    }
}
