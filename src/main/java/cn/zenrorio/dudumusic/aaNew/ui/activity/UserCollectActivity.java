/*
 * Shows the user's saved items as five swipeable tabs: a ViewPager whose fragments are created on
 * demand and cached, paired with a MagicIndicator title strip that follows the pager. initData
 * fills titleList and builds the indicator, and setListener installs the pager adapter. Both read
 * titleList, so the list must exist before either the indicator or the pager asks for a count or a
 * title. Page changes flow both ways: swiping moves the indicator, and tapping a title moves the
 * pager.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userCollect.UserCollectActivityFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userCollect.UserCollectArticleFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userCollect.UserCollectDynamicFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userCollect.UserCollectShopFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userCollect.UserCollectShowFragment;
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

public class UserCollectActivity extends BaseNewActivity {

    /**
     * The order of these titles is the tab order, and it must match the position cases in
     * getItemFragment. Index 0 is the article list, 1 shows, 2 dynamic posts, 3 shop, and 4
     * activities.
     */
    private List<String> titleList;
    private MagicIndicator userCollectIndicator;
    private ViewPager userCollectVp;

    /**
     * Keyed by pager position, so each tab's fragment is built once and then reused for as long as
     * this activity lives.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray();


    @Override
    protected void findViewById() {
        userCollectIndicator = findViewById(R.id.user_collect_indicator);
        userCollectVp = findViewById(R.id.user_collect_vp);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Unlike the tab titles, this toolbar title is fixed. Only the five entries below drive
        // the tab and page count.
        setToolBarTitle("收藏");
        titleList = new ArrayList<>();
        titleList.add("精选");
        titleList.add("演出");
        titleList.add("动态");
        titleList.add("现场");
        titleList.add("活动");
        initIndicator();
    }

    @Override
    protected String getTCAgentName() {
        return "我的收藏";
    }

    @Override
    protected void setListener() {
        // The adapter forwards both calls to this activity. The page count is always the title
        // count, and each page comes from the position-keyed cache.
        userCollectVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(),
                new ViewPageAdapter.PagerListener() {
                    @Override
                    public Fragment getFragment(int position) {
                        return getItemFragment(position);
                    }

                    @Override
                    public int getItemCount() {
                        return titleList.size();
                    }
                }));
        // The limit equals the tab count (5), which covers every other page from any position.
        // Once created, all pages stay attached and are not torn down when the user swipes away.
        userCollectVp.setOffscreenPageLimit(titleList.size());
    }

    /**
     * Returns the cached fragment for the position, or builds and stores one on the first request.
     * A second call for position 2, for example, gets back the same UserCollectDynamicFragment.
     */
    private Fragment getItemFragment(int position) {
        Fragment mFragment = mFragmentMap.get(position);
        if (mFragment == null) {
            switch (position) {
                case 0:
                    mFragment = new UserCollectArticleFragment();
                    break;
                case 1:
                    mFragment = new UserCollectShowFragment();
                    break;
                case 2:
                    mFragment = new UserCollectDynamicFragment();
                    break;
                case 3:
                    mFragment = new UserCollectShopFragment();
                    break;
                case 4:
                    mFragment = new UserCollectActivityFragment();
                    break;
            }
            mFragmentMap.put(position, mFragment);
        }
        return mFragment;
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
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setFontWeight(Typeface.BOLD);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                // Unselected titles use translucent black, while the selected title takes the same
                // color resource as the indicator line.
                simplePagerTitleView.setNormalColor(Color.parseColor("#52000000"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userCollectVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 16));
                indicator.setMode(2);
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                return indicator;
            }
        });
        userCollectIndicator.setNavigator(commonNavigator);
        // Binding runs after setNavigator, so the indicator already has its titles. Pager scroll
        // and page-selection events then drive the highlighted title and the line position.
        ViewPagerHelper.bind(userCollectIndicator, userCollectVp);
    }

    /**
     * Intentionally empty. All setup happens in findViewById, initData and setListener.
     */
    @Override
    protected void processLogic() {

    }

    @Override
    protected int getLayout() {
        // This layout must contain user_collect_indicator and user_collect_vp, which findViewById
        // looks up.
        return R.layout.activity_user_collect;
    }
}
