/*
 * Hosts two tabs, a hot ranking and the users of the current show, in a `ViewPager` paired with a
 * `MagicIndicator` tab strip. `titleList` sets both the tab count and the page count, so both stay
 * in step. Pages are created on demand as child fragments and receive this fragment's own
 * arguments. Whenever this fragment is shown again after being hidden, every child it still holds
 * is told to refresh.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigator;
import cn.zenrorio.dudumusic.ui.widget.indicator.CommonNavigatorAdapter;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.IPagerTitleView;
import cn.zenrorio.dudumusic.ui.widget.indicator.LinePagerIndicator;
import cn.zenrorio.dudumusic.ui.widget.indicator.MagicIndicator;
import cn.zenrorio.dudumusic.util.ViewPagerHelper;
import cn.zenrorio.dudumusic.ui.widget.indicator.titles.SimplePagerTitleView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class LiveHotRankAndUserFragment extends BaseFragment {

    /**
     * Caches child fragments by position, so each tab is created only once. After a restore the
     * pager may reuse children without filling this cache.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    private MagicIndicator liveHotRankIndicator;
    private ViewPager liveHotRankVp;
    /**
     * Order matters: index 0 must be the hot-ranking title and index 1 the users title, to match
     * the positions handled in `getItemFragment`.
     */
    private List<String> titleList;

    @Override
    protected void findViewById() {
        liveHotRankIndicator = mContentView.findViewById(R.id.live_hot_rank_indicator);
        liveHotRankVp = mContentView.findViewById(R.id.live_hot_rank_vp);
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
        // `initIndicator` reads `titleList`, so the titles must be added before it runs.
        initIndicator();
        // Passing the child fragment manager makes each page a child of this fragment, which is
        // what lets `onHiddenChanged` find the pages through `getChildFragmentManager`.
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

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setLineWidth(BaseUtils.dp2px(mContext, 40));
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.color_FFFFBF00));
                linePagerIndicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setFontWeight(Typeface.BOLD);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_FFFFBF00));
                simplePagerTitleView.setNormalColor(Color.parseColor("#7AFFFFFF"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on a title moves the pager to the same index, so tab order and
                        // page order must match.
                        liveHotRankVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        liveHotRankIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(liveHotRankIndicator, liveHotRankVp);
    }


    private Fragment getItemFragment(int position) {
        // The first request for a position creates the page and stores it, and later requests
        // return the stored one. A position other than 0 or 1 stores and returns null.
        Fragment fragment = mFragmentMap.get(position);
        if (null == fragment) {
            switch (position) {
                case 0:
                    fragment = new LiveHotRankFragment();
                    // The child receives this fragment's arguments, which is how
                    // `LiveHotRankFragment` gets the `shopId` and `artistId` it reads.
                    fragment.setArguments(getArguments());
                    break;
                case 1:
                    fragment = new LiveOnlineUserFragment();
                    fragment.setArguments(getArguments());
                    break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the children held by the child fragment manager, which also holds the
        // instances the pager restored without calling getItem.
        if (!hidden) {
            // Only children of the two known page types are refreshed; any other child is ignored.
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof LiveHotRankFragment) {
                    ((LiveHotRankFragment) child).refresh();
                } else if (child instanceof LiveOnlineUserFragment) {
                    ((LiveOnlineUserFragment) child).refresh();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // The flag is set before `super.onResume()`, so it is already true while the base class
        // resumes.
        isUpPageTitle = true;
        super.onResume();
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_live_hot_user;
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void processLogic() {
    }
}
