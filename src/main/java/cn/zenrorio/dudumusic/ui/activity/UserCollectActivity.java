/*
 * Shows the user's saved items as five swipeable tabs, each backed by its own fragment, under a
 * title strip that tracks the pager. initData fills titleList, builds the indicator from it and
 * reads an optional starting tab from the intent extras. setListener then attaches the pager
 * adapter and jumps to that tab. Fragments are created lazily by position in getItemFragment and
 * kept in mFragmentMap, so each tab reuses one instance. titleList's order must match the
 * position-to-fragment mapping there.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.fragment.userCollect.UserCollectActivityFragment;
import cn.zenrorio.dudumusic.ui.fragment.userCollect.UserCollectArticleFragment;
import cn.zenrorio.dudumusic.ui.fragment.userCollect.UserCollectDynamicFragment;
import cn.zenrorio.dudumusic.ui.fragment.userCollect.UserCollectShopFragment;
import cn.zenrorio.dudumusic.ui.fragment.userCollect.UserCollectShowFragment;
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

public class UserCollectActivity extends BaseActivity {
    /**
     * Defines both the tab count and the titles. Its index order must match the switch cases in
     * getItemFragment.
     */
    private List<String> titleList;
    /**
     * Stays 0, the first tab, unless the launching intent supplies another index.
     */
    private int openFragmentPosition = 0;

    // 指示器设置
    private MagicIndicator userCollectIndicator;
    private ViewPager userCollectVp;
    /**
     * Caches one fragment per tab position, so the pager gets the same instance each time it asks
     * for a page.
     */
    private SparseArray<Fragment> mFragmentMap=new SparseArray<Fragment>();

    @Override
    protected int getLayout() {
        return R.layout.activity_user_collect;
    }

    @Override
    protected void findViewById() {
        userCollectIndicator = findViewById(R.id.user_collect_indicator);
        userCollectVp = findViewById(R.id.user_collect_vp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("收藏");
        titleList = new ArrayList<>();
        titleList.add("精选");
        titleList.add("演出");
        titleList.add("动态");
        titleList.add("现场");
        titleList.add("活动");
        // Called only after titleList is filled, because the navigator adapter reads its size and
        // entries.
        initIndicator();

        // Bundle.getInt returns 0 when the key is absent, so an intent without this extra also
        // opens the first tab.
        if (getIntent() != null
                && getIntent().getExtras() != null)
            openFragmentPosition = getIntent().getExtras().getInt("openFragmentPosition");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        userCollectVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }
            @Override
            public int getItemCount() {
                return titleList.size();
            }
        }));
        // With the limit equal to the tab count (5), every page is kept alive once created instead
        // of being destroyed when it is swiped far off screen.
        userCollectVp.setOffscreenPageLimit(titleList.size());

        // 0 is skipped because the pager already starts there. For example, passing 2 opens the
        // "动态" tab, backed by UserCollectDynamicFragment.
        if (openFragmentPosition != 0)
            userCollectVp.setCurrentItem(openFragmentPosition);
    }

    @Override
    protected String getTCAgentName() {
        return "我的收藏";
    }

    /**
     * 获取当前界面的Fragment
     */
    private Fragment getItemFragment(int position) {
        // Looks up the cache first; a new fragment is built only on a miss, then stored.
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            // Maps positions to the titles in order: 0 "精选" article, 1 "演出" show, 2 "动态" dynamic,
            // 3 "现场" shop, 4 "活动" activity.
            switch (position) {
                case 0:
                    fragment = new UserCollectArticleFragment();
                    break;
                case 1:
                    fragment = new UserCollectShowFragment();
                    break;
                case 2:
                    fragment = new UserCollectDynamicFragment();
                    break;
                case 3:
                    fragment = new UserCollectShopFragment();
                    break;
                case 4:
                    fragment = new UserCollectActivityFragment();
                    break;
                default:
                    break;
            }
            // Stored so later requests for this position return the same fragment instead of a
            // fresh one.
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 设置指示器
     */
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
                // Sizes are given in dp and converted to pixels, making a 40dp by 4dp underline.
                linePagerIndicator.setLineWidth(BaseUtils.dp2px(mContext, 40));
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                linePagerIndicator.setLineHeight(BaseUtils.dp2px(mContext, 4));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setSelectBoldText(true);
                // Selected and normal colours are the same, so the chosen tab stands out only
                // through bold text and size 18 against 16.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#363636"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#363636"));
                simplePagerTitleView.setmSelectedTextSize(18);
                simplePagerTitleView.setmNormalTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is captured per title view, so each title jumps the pager to its
                        // own page.
                        userCollectVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });

        userCollectIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager, so swipes move the underline and selection, not just
        // title clicks.
        ViewPagerHelper.bind(userCollectIndicator, userCollectVp);
    }
}
