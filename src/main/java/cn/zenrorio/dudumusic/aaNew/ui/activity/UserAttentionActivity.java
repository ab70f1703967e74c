/*
 * Shows the user's followed topics, artists and users, plus their fans, as four swipeable pages
 * with a tab strip above them. initData fills titleList and builds the tab strip, and setListener
 * attaches the pager adapter. Both read titleList for the page count, so it must be filled before
 * setListener runs. Pages are created on first request and cached in mFragmentMap. Tab clicks move
 * the pager, and ViewPagerHelper.bind ties the pager back to the indicator.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userAttention.UserAttentionArtistFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userAttention.UserAttentionTopicFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userAttention.UserAttentionUserFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.userAttention.UserFansFragment;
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

/**
 * @Title: UserAttentionActivity
 * @Description: 我的关注主页面
 */
public class UserAttentionActivity extends BaseNewActivity {

    private MagicIndicator userCollectIndicator;
    private ViewPager userCollectVp;
    /**
     * Caches one fragment per page position, so getItemFragment returns the same instance on
     * repeat calls.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    /**
     * The title order must match the switch in getItemFragment: index 0 is topics, 1 artists, 2
     * users and 3 fans.
     */
    private List<String> titleList;

    @Override
    protected void findViewById() {
        userCollectIndicator = (MagicIndicator) findViewById(R.id.user_collect_indicator);
        userCollectVp = (ViewPager) findViewById(R.id.user_collect_vp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("关注");
        titleList = new ArrayList<>();
        titleList.add("话题");
        titleList.add("艺人");
        titleList.add("用户");
        titleList.add("果粉");
        initIndicator();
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
        // The limit equals the page count (4), so the pager keeps every created page alive rather
        // than destroying pages that are off screen.
        userCollectVp.setOffscreenPageLimit(titleList.size());
    }

    /**
     * 获取Fragment实例
     */
    private Fragment getItemFragment(int position) {
        // Example: the first call for position 2 creates the users fragment and stores it, and
        // later calls for 2 return that stored instance. A position outside 0 to 3 matches no
        // case, so null is stored and returned.
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            switch (position) {
                case 0: // 话题列表
                    fragment = new UserAttentionTopicFragment();
                    break;
                case 1: // 艺人列表
                    fragment = new UserAttentionArtistFragment();
                    break;
                case 2: // 用户列表
                    fragment = new UserAttentionUserFragment();
                    break;
                case 3: //果粉
                    fragment = new UserFansFragment();
                    break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 初始化导航条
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
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setFontWeight(1);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                // Unselected titles use black with partial alpha given as ARGB hex; the selected
                // title uses the color_33C3C2 resource, the same color as the line.
                simplePagerTitleView.setNormalColor(Color.parseColor("#52000000"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        userCollectVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The line is 16dp wide and 2dp tall, converted to pixels for the current screen
                // density.
                linePagerIndicator.setLineWidth(BaseUtils.dp2px(mContext, 16));
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                linePagerIndicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                return linePagerIndicator;
            }
        });
        // The navigator is attached first, and then the indicator is bound to the pager whose
        // adapter setListener installs.
        userCollectIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(userCollectIndicator, userCollectVp);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_collect;
    }

    @Override
    protected String getTCAgentName() {
        return "我的关注";
    }
}
