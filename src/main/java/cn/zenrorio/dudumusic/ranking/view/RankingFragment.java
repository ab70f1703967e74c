/*
 * One ranking page: a horizontally scrolling strip of sub-tab views above a child pager, both
 * built from the RankingEntity in the fragment arguments. initData fills the pager through
 * RankingManager, creates one RankingSubTabView per item and preselects the sub-tab whose name
 * matches the rankingSubTab argument. Strip and pager stay in step both ways: a tab click moves
 * the pager, a page change highlights the tab at the same index, and onSubSelect scrolls the strip
 * so a tab is fully visible. Tabs and pages are paired only by their index in the container.
 */
package cn.zenrorio.dudumusic.ranking.view;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.adapter.ViewPageFragmentWithOutTabAdapter;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.ranking.RankingManager;
import cn.zenrorio.dudumusic.ranking.entity.RankingEntity;
import cn.zenrorio.dudumusic.ranking.entity.RankingItemEntity;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.view.MyViewPager;
import cn.zenrorio.dudumusic.ui.BaseFragment;

public class RankingFragment extends BaseFragment implements ViewInit {
    private ViewGroup subTabContainer;
    private HorizontalScrollView scrollView;
    private MyViewPager viewPager;
    private View rootView;

    private ViewPageFragmentWithOutTabAdapter pageAdapter;
    private RankingEntity rankingEntity;
    private String subType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. init runs here because every later step looks up views from
        // rootView.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_ranking, null);
        init();
        return rootView;
    }

    @Override
    public void init() {
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        subTabContainer = (ViewGroup) rootView.findViewById(R.id.ranking_sub_tab_container);
        scrollView = (HorizontalScrollView) rootView.findViewById(R.id.ranking_sub_tab_scrollview);
        viewPager = (MyViewPager) rootView.findViewById(R.id.ranking_sub_viewpager);
    }

    @Override
    public void initData() {
        subType = getArguments().getString("rankingSubTab");
        rankingEntity = (RankingEntity) getArguments().getSerializable("rankingEntity");

        pageAdapter = new ViewPageFragmentWithOutTabAdapter(getChildFragmentManager(), viewPager);
        RankingManager.setRankingTabAdapter(getContext(), pageAdapter, rankingEntity.getItem());
        initContainer();
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby sub-tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
        initSubType();
    }

    private void initSubType() {
        if (rankingEntity == null || rankingEntity.getItem() == null || rankingEntity.getItem().size() == 0) {
            return;
        }
        int index = 0;
        for (RankingItemEntity item : rankingEntity.getItem()) {
            // The first item whose name equals subType wins; with no match, no tab is clicked.
            if (item.getName().equals(subType)) {
                final int positionTemp = index;
                // The click is posted through PostManager rather than performed inline during
                // initData.
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        subTabContainer.getChildAt(positionTemp).performClick();
                    }
                }, 0);
                break;
            }
            index++;
        }
    }

    @Override
    public void initListener() {
        viewPager.setOnPageChangeListener(onPageChangeListener);
    }

    private void initContainer() {
        // Cleared first so repeated calls do not stack duplicate tabs; a missing or empty item
        // list leaves the strip empty.
        subTabContainer.removeAllViews();
        if (rankingEntity == null || rankingEntity.getItem() == null || rankingEntity.getItem().size() == 0) {
            return;
        }
        for (RankingItemEntity item : rankingEntity.getItem()) {
            RankingSubTabView subTabView = new RankingSubTabView(getContext());
            subTabView.setData(item, rankSubTabListener);
            subTabContainer.addView(subTabView);
        }
    }

    /**
     * Unselects every tab, then selects the tab at position, so a tab must exist at that index.
     */
    private void selectItem(int position) {
        int count = subTabContainer.getChildCount();
        RankingSubTabView subSelectView;
        for (int i = 0; i < count; i++) {
            ((RankingSubTabView) subTabContainer.getChildAt(i)).setSubSelect(false);
        }
        subSelectView = (RankingSubTabView) subTabContainer.getChildAt(position);
        subSelectView.setSubSelect(true);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reads the pager's current item rather than the callback argument; both refer to the
            // newly selected page.
            selectItem(viewPager.getCurrentItem());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Callbacks from a sub-tab view back to this fragment; onSubSelect asks the strip to reveal
     * the given tab.
     */
    public interface RankSubTabListener {
        void onClickSubTab(RankingSubTabView rankingSubTabView);

        void onSubSelect(RankingSubTabView rankingSubTabView);
    }

    private RankSubTabListener rankSubTabListener = new RankSubTabListener() {
        @Override
        public void onClickSubTab(RankingSubTabView rankingSubTabView) {
            // Finds the clicked tab's index by identity while clearing every selection. If the
            // view is not in the container, the index stays 0 and page 0 is shown.
            int count = subTabContainer.getChildCount();
            int indexPosition = 0;
            for (int i = 0; i < count; i++) {
                ((RankingSubTabView) subTabContainer.getChildAt(i)).setSubSelect(false);
                if (rankingSubTabView == subTabContainer.getChildAt(i)) {
                    indexPosition = i;
                }
            }
            viewPager.setCurrentItem(indexPosition);
            rankingSubTabView.setSubSelect(true);
        }

        @Override
        public void onSubSelect(RankingSubTabView rankingSubTabView) {
            // The tab's right edge is past the visible window, so scroll until it meets the
            // window's right edge. Example: x 300, width 100, strip width 320 and scrollX 0 give
            // 400 > 320, so the strip scrolls to 80.
            if (rankingSubTabView.getX() + rankingSubTabView.getWidth() > scrollView.getWidth() + scrollView.getScrollX()) {
                scrollView.smoothScrollTo((int) (rankingSubTabView.getX() + rankingSubTabView.getWidth() - scrollView.getWidth()), 0);
            } else if (rankingSubTabView.getX() < scrollView.getScrollX()) {
                scrollView.smoothScrollBy(-((int) (scrollView.getScrollX() - rankingSubTabView.getX())), 0);
            }
        }
    };
}
