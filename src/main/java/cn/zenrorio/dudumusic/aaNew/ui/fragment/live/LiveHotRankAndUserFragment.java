/*
 * Shows a two-page ViewPager with a tab indicator above it. The first page is a heat ranking list
 * and the second is the users of the current session. initData fills titleList, builds the
 * indicator through initIndicator, then gives the pager an adapter that takes its pages from
 * getItemFragment. getItemFragment creates each child once, hands it this fragment's own
 * arguments, and caches it by position. The size of titleList sets both the tab count and the page
 * count, so tabs and pages stay in step. When this fragment is shown again after being hidden,
 * both cached children are told to reload.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.ViewPagerHelper;
import cn.zenrorio.dudumusic.aaNew.ui.widget.indicator.titles.SimplePagerTitleView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveHotRankAndUserFragment extends BaseNewFragment {

    private MagicIndicator liveHotRankIndicator;
    private ViewPager liveHotRankVp;

    /**
     * Read by both the navigator adapter and the pager adapter. Adding a title adds a tab and a
     * page, so it also needs a matching case in getItemFragment.
     */
    private List<String> titleList;

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_hot_user;
    }

    @Override
    protected String getTCAgentName() {
        return "热度排行";
    }

    @Override
    protected void initData() {
        titleList = new ArrayList<>();
        titleList.add("热度排行");
        titleList.add("本场用户");

        // Must come after titleList is filled, because the navigator adapter reads its size and
        // entries to build the tabs.
        initIndicator();
        // The child fragment manager nests the pages under this fragment. Because pages come from
        // the mFragmentMap cache, the adapter gets the same instance for a position each time it
        // asks.
        liveHotRankVp.setAdapter(new ViewPageAdapter(getChildFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                return titleList.size();
            }
        }));
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void processLogic() {

    }

    @Override
    protected void findViewById() {
        liveHotRankIndicator = mContentView.findViewById(R.id.live_hot_rank_indicator);
        liveHotRankVp = mContentView.findViewById(R.id.live_hot_rank_vp);
    }


    private void initIndicator() {
        //导航栏
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // One title view per tab, with bold 14sp text. The selected colour matches the
                // indicator line, so the active tab and its underline share a colour.
                SimplePagerTitleView commonActionPagerTitleView = new SimplePagerTitleView(context);
                commonActionPagerTitleView.setText(titleList.get(index));
                commonActionPagerTitleView.setFontWeight(Typeface.BOLD);
                commonActionPagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_FFFFBF00));
                commonActionPagerTitleView.setNormalColor(Color.parseColor("#7AFFFFFF"));
                commonActionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // Tapping a title moves the pager to that tab's page. index is final so the
                // anonymous listener can capture it.
                commonActionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        liveHotRankVp.setCurrentItem(index);
                    }
                });
                return commonActionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is 40dp wide and 2dp tall; dp2px converts both to pixels for the
                // current screen density.
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 40));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_FFFFBF00));
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                return indicator;
            }
        });

        liveHotRankIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(liveHotRankIndicator, liveHotRankVp);
    }


    /**
     * 缓存的扩展页面
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

    /**
     * Creates pages lazily: position 0 gives LiveHotRankFragment and position 1 gives
     * LiveOnlineUserFragment. Both get this fragment's arguments, from which they read shopId and
     * artistId. Any other position yields null.
     */
    private Fragment getItemFragment(int position) {
        Fragment baseFragment = mFragmentMap.get(position);
        if (baseFragment == null) {
            switch (position) {
                case 0:
                    baseFragment = new LiveHotRankFragment();
                    baseFragment.setArguments(getArguments());
                    break;
                case 1:
                    baseFragment = new LiveOnlineUserFragment();
                    baseFragment.setArguments(getArguments());
                    break;
            }
            // Later calls for the same position return this instance, and onHiddenChanged relies
            // on that to reach the live children.
            mFragmentMap.put(position, baseFragment);
        }
        return baseFragment;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, both pages reload. The casts read cache entries 0 and 1, so both
        // pages must already have been created through getItemFragment.
        if (!hidden) {
            LiveHotRankFragment ft1 = (LiveHotRankFragment) mFragmentMap.get(0);
            ft1.refresh();

            LiveOnlineUserFragment ft2 = (LiveOnlineUserFragment) mFragmentMap.get(1);
            ft2.refresh();
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume, so the flag is already true when the base class runs its
        // resume handling.
        isUpPageTitle = true;
        super.onResume();
    }
}
