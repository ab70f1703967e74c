/*
 * Shows tips cards in a ViewPager of three-column grid pages with six cards each and one dot per
 * page, and passes the chosen cards to LiveTipsCardAnimationDialog for opening. The card list
 * comes from the "dataList" argument or from setData. It is padded with placeholder entries to a
 * multiple of six and shared by every page adapter. Cell clicks set selection flags in that shared
 * list; page changes move the dot, refresh the page and update the open-all button. Both open
 * buttons record on-screen card positions for the dialog, then ask the hosting LiveActivity to
 * hide this fragment.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveGiftPageAdapter;
import cn.zenrorio.dudumusic.adapter.live.LiveTipsCardAdapter;
import cn.zenrorio.dudumusic.entity.live.LiveTipsCardEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.dialog.LiveTipsCardAnimationDialog;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LivePkTipsCardFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager tipsCardVp;
    private LinearLayout llDot;
    private List<LiveTipsCardAdapter> tipsCardAdapterList;
    private RTextView sixOpenTv;
    private RTextView openCardTv;
    private LinearLayout dataEmptyLayout;
    private LinearLayout dataLayout;

    private List<LiveTipsCardEntity> tipsCardDataList;
    /**
     * Six cards per page make two rows of the three-column grid; isSixOpen and onClick also use a
     * literal 6 for the same count.
     */
    private int pageSize = 6;
    /**
     * Set after padding, so the list size divides evenly: 12 cards give 2 pages.
     */
    private int pageCount;
    private List<View> mPagerList;
    /**
     * Page shown in the ViewPager; reset to 0 on each rebuild and updated in onPageSelected.
     */
    private int curIndex = 0;
    /**
     * Index of the selected card in tipsCardDataList, or -1 when nothing or a placeholder is
     * selected.
     */
    private int oldSelectPosition = -1;
    /**
     * Cell index of the selected card within its page, or -1; open_card_tv refuses to open while
     * it is -1.
     */
    private int adapterPosition = -1;
    /**
     * Screen positions of six card images, built on the first open-all click and reused
     * afterwards.
     */
    private List<int[]> startLocList;
    private String showId;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_pk_tips_card;
    }

    @Override
    protected void findViewById() {
        tipsCardVp = (ViewPager) mContentView.findViewById(R.id.tips_card_vp);
        llDot = (LinearLayout) mContentView.findViewById(R.id.ll_dot);
        sixOpenTv = (RTextView) mContentView.findViewById(R.id.six_open_tv);
        openCardTv = (RTextView) mContentView.findViewById(R.id.open_card_tv);
        dataEmptyLayout = mContentView.findViewById(R.id.data_empty_layout);
        dataLayout = mContentView.findViewById(R.id.data_layout);
    }

    @Override
    protected void initData() {
        tipsCardDataList = new ArrayList<>();
        tipsCardAdapterList = new ArrayList<>();
        // The list read from the arguments is the one that gets padded and shared with the
        // adapters; an empty list shows the empty layout instead of the pager.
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
    public void processLogic() {
    }

    /**
     * Clears both selection indices before rebuilding, so a stale index cannot point into the new
     * list.
     */
    public void setData(List<LiveTipsCardEntity> dataList) {
        tipsCardDataList = dataList;
        oldSelectPosition = -1;
        adapterPosition = -1;
        if (tipsCardDataList.size() > 0) {
            dataEmptyLayout.setVisibility(View.GONE);
            dataLayout.setVisibility(View.VISIBLE);
            initTipsCardAdapter();
        } else {
            dataEmptyLayout.setVisibility(View.VISIBLE);
            dataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called only when the list is non-empty, so at least one page and one dot exist.
     */
    private void initTipsCardAdapter() {
        tipsCardAdapterList.clear();
        curIndex = 0;
        //补齐空位
        for (int i = 0; i < tipsCardDataList.size() % pageSize; i++) {
            // The loop bound re-reads the size after each addition, so it pads up to the next
            // multiple of six: with 8 cards the bound goes 2, 3, 4, 5, then 0, stopping at 12.
            // Padding adds to the list itself, so a list given to setData must accept additions.
            LiveTipsCardEntity entity = new LiveTipsCardEntity();
            entity.setNoData(true);
            tipsCardDataList.add(entity);
        }

        //页数
        pageCount = (int) Math.ceil(tipsCardDataList.size() * 1.0 / pageSize);
        // One RecyclerView per page is collected here and handed to LiveGiftPageAdapter as the
        // pager's pages.
        mPagerList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerViewItem = new RecyclerView(mContext);
            recyclerViewItem.setLayoutManager(new GridLayoutManager(mContext, 3));
            recyclerViewItem.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Each cell gets 4dp on the left, right and top, with no bottom spacing.
                    int space = BaseUtils.dp2px(mContext, 4);
                    outRect.right = space;
                    outRect.left = space;
                    outRect.top = space;
                }
            });
            // Each adapter receives the whole shared list plus its page index i, not a sublist.
            BaseQuickAdapter<LiveTipsCardEntity, BaseViewHolder> adapter = new LiveTipsCardAdapter(tipsCardDataList, i);
            adapter.bindToRecyclerView(recyclerViewItem);
            tipsCardAdapterList.add((LiveTipsCardAdapter) adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    adapterPosition = position;
                    LiveTipsCardAdapter liveTipsCardAdapter = (LiveTipsCardAdapter) adapter;
                    // Maps the in-page cell to a full-list index: with a page index of 1 and a
                    // page size of 6, cell 2 becomes 8.
                    int allPosition = position + liveTipsCardAdapter.getCurIndex() * liveTipsCardAdapter.getPageSize();
                    if (oldSelectPosition != -1) {
                        // The previous card is deselected in the shared list even when it sits on
                        // another page; that page redraws when it is selected again.
                        tipsCardDataList.get(oldSelectPosition).setSelect(false);
                    }
                    // A placeholder click clears the selection and disables open_card_tv.
                    if (tipsCardDataList.get(allPosition).isNoData()) {
                        //空数据
                        oldSelectPosition = -1;
                        adapterPosition = -1;
                        openCardTv.setEnabled(false);
                        openCardTv.setSelected(false);
                    } else {
                        oldSelectPosition = allPosition;
                        tipsCardDataList.get(allPosition).setSelect(true);
                        openCardTv.setEnabled(true);
                        openCardTv.setSelected(true);
                    }
                    // Only the clicked page redraws here; other pages refresh in onPageSelected.
                    adapter.notifyDataSetChanged();
                }
            });
            mPagerList.add(recyclerViewItem);
        }

        //设置适配器
        tipsCardVp.setAdapter(new LiveGiftPageAdapter(mPagerList, mContext));
        setOvalLayout();

        // The pager starts on page 0, so the open-all state is computed for it directly;
        // onPageSelected handles later pages.
        isSixOpen(0);
    }

    /**
     * Enables the open-all button only when none of the first six items from the page's adapter is
     * a placeholder; the first placeholder found disables it and returns early.
     */
    private void isSixOpen(int position) {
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
    protected void setListener() {
        sixOpenTv.setOnClickListener(this);
        openCardTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.six_open_tv:
                //全部开启
                //记录每个锦囊的位置
                if (startLocList == null) {
                    // Filled from the page shown at the first open-all click; later clicks reuse
                    // these positions.
                    startLocList = new ArrayList<>();
                    for (int i = 0; i < 6; i++) {
                        int[] position = new int[2];
                        tipsCardAdapterList.get(curIndex).getViewByPosition(i, R.id.tips_card_iv).getLocationOnScreen(position);
                        startLocList.add(position);
                    }
                }
                // The dialog gets every page adapter and the current page index along with the
                // start positions.
                LiveTipsCardAnimationDialog dialog = new LiveTipsCardAnimationDialog(mContext, true, startLocList, tipsCardAdapterList, curIndex, showId);
                // After showing the dialog, the fragment is hidden through the host, which the
                // cast requires to be a LiveActivity.
                dialog.show();
                ((LiveActivity) mContext).hideFragment();
                break;

            case R.id.open_card_tv:
                // Stays -1 until a real card is clicked, and returns to -1 after a placeholder
                // click or setData.
                if (adapterPosition == -1) {
                    BaseUtils.toastErrorShow(mContext, "请选择锦囊卡");
                    return;
                }

                //选中view cardView坐标
                int[] cardViewPosition = new int[2];
                //起始点坐标
                int[] startPosition = new int[2];
                //得到选中view位置. The card's page comes from its full-list index.
                int selectPage = oldSelectPosition / pageSize;
                // With oldSelectPosition 8 and pageSize 6, selectPage is 1 and adapterPosition is
                // the cell within that page.
                tipsCardAdapterList.get(selectPage).getViewByPosition(adapterPosition, R.id.tips_card_iv).getLocationOnScreen(cardViewPosition);
                // The first cell is its own start point. Any other card starts from the first cell
                // of its page.
                if (adapterPosition == 0) {
                    startPosition = cardViewPosition;
                } else {
                    tipsCardAdapterList.get(selectPage).getViewByPosition(0, R.id.tips_card_iv).getLocationOnScreen(startPosition);
                }

                // The single-card dialog also gets the selected entity and the full list along
                // with both screen positions.
                LiveTipsCardAnimationDialog dialog1 = new LiveTipsCardAnimationDialog(mContext, false, cardViewPosition, startPosition, adapterPosition, tipsCardDataList.get(oldSelectPosition), tipsCardDataList, showId);
                dialog1.show();
                ((LiveActivity) mContext).hideFragment();
                break;
        }
    }

    /**
     * Draws one 6dp round dot per page with 4dp side margins in white, then highlights the first
     * dot to match the initial page.
     */
    public void setOvalLayout() {
        llDot.removeAllViews();
        //添加点
        for (int i = 0; i < pageCount; i++) {
            RLinearLayout dotLl = new RLinearLayout(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BaseUtils.dp2px(mContext, 6), BaseUtils.dp2px(mContext, 6));
            layoutParams.setMargins(BaseUtils.dp2px(mContext, 4), 0, BaseUtils.dp2px(mContext, 4), 0);
            dotLl.setLayoutParams(layoutParams);
            dotLl.getHelper().setCornerRadius(BaseUtils.dp2px(mContext, 3));
            dotLl.getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
            llDot.addView(dotLl);
        }
        ((RLinearLayout) llDot.getChildAt(0)).getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
        //监听翻页事件改变指示点
        tipsCardVp.clearOnPageChangeListeners();
        // Listeners are cleared first so repeated rebuilds from setData do not stack page
        // listeners.
        tipsCardVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the newly shown page so selection changes made on other pages appear.
                tipsCardAdapterList.get(position).notifyDataSetChanged();
                ((RLinearLayout) llDot.getChildAt(curIndex)).getHelper().setBackgroundColorNormal(Color.parseColor("#FFFFFFFF"));
                ((RLinearLayout) llDot.getChildAt(position)).getHelper().setBackgroundColorNormal(Color.parseColor("#FF33C3C2"));
                // curIndex must still hold the old page when its dot is reset above, so it changes
                // only after both dots are recolored.
                curIndex = position;
                isSixOpen(curIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
