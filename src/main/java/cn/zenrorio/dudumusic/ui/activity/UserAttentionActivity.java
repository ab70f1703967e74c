/*
 * Shows a four-tab screen of followed topics, artists and users plus fans. The title list built in
 * initData sets both the top indicator's tab count and the ViewPager's page count, and each page's
 * fragment is created on first request and cached by position. Tapping a title moves the pager,
 * and ViewPagerHelper.bind keeps the indicator in step with swipes. An integer extra can choose
 * the opening tab: it is read in initData and applied in setListener after the adapter is set, so
 * initData must have run before setListener.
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
import cn.zenrorio.dudumusic.ui.fragment.userAttention.UserAttentionArtistFragment;
import cn.zenrorio.dudumusic.ui.fragment.userAttention.UserAttentionTopicFragment;
import cn.zenrorio.dudumusic.ui.fragment.userAttention.UserAttentionUserFragment;
import cn.zenrorio.dudumusic.ui.fragment.userAttention.UserFansFragment;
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

public class UserAttentionActivity extends BaseActivity {

    /**
     * Tab labels. Their count drives both the indicator and the adapter, so a new page needs a
     * title here and a matching case in getItemFragment.
     */
    private List<String> titleList;
    private MagicIndicator userCollectIndicator;

    private ViewPager userCollectVp;

    /**
     * Tab to open first; stays 0, the first tab, when the intent carries no extras.
     */
    private int openFragmentPosition = 0;
    /**
     * Fragments already built, keyed by page index, so the adapter gets the same instance every
     * time it asks for a position.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();


    /**
     * Returns the cached fragment or builds it on first request: 0 topics, 1 artists, 2 followed
     * users, 3 fans. Only positions 0 to 3 map to a fragment class.
     */
    private Fragment getItemFragment(int position){
        Fragment fragment = mFragmentMap.get(position);
        if (null == fragment){
            switch (position){
                case 0:
                    fragment = new UserAttentionTopicFragment();
                    break;
                case 1:
                    fragment = new UserAttentionArtistFragment();
                    break;
                case 2:
                    fragment = new UserAttentionUserFragment();
                    break;
                case 3:
                    fragment = new UserFansFragment();
                    break;
                default:break;
            }
            mFragmentMap.put(position,fragment);
        }
        return fragment;
    }


    private void initIndicator(){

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
                linePagerIndicator.setLineWidth(BaseUtils.dp2px(mContext,40));
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(ContextCompat.getColor(mContext,R.color.color_33C3C2));
                linePagerIndicator.setLineHeight(BaseUtils.dp2px(mContext,4));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setSelectBoldText(true);
                // Selected and normal colours are the same, so the current tab stands out only by
                // bold text and the larger size, 20 against 16.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#363636"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#363636"));
                simplePagerTitleView.setmSelectedTextSize(20);
                simplePagerTitleView.setmNormalTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tapped title moves the pager, and the binding below then updates the
                        // indicator.
                        userCollectVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        userCollectIndicator.setNavigator(commonNavigator);
        // Links the pager's scroll and selection events to the indicator, so a swipe also moves
        // the highlighted title.
        ViewPagerHelper.bind(userCollectIndicator,userCollectVp);
    }


    @Override
    protected String getTCAgentName() {
        return "我的关注";
    }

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
        setToolBarTitle("关注");
        titleList = new ArrayList<>();
        titleList.add("话题");
        titleList.add("艺人");
        titleList.add("用户");
        titleList.add("果粉");

        initIndicator();

        // Guards against a missing intent or extras bundle. Bundle.getInt returns 0 when the key
        // is absent, which also means the first tab.
        if(getIntent()!=null && getIntent().getExtras()!=null){
            openFragmentPosition = getIntent().getExtras().getInt("openFragmentPosition");
        }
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
       // Sets the offscreen limit to the tab count, 4, so all pages stay alive and their fragments
       // are not torn down when the user switches tabs.
       userCollectVp.setOffscreenPageLimit(titleList.size());

       // Jumps only for a non-zero tab, because the pager already starts at index 0.
       if(openFragmentPosition!=0){
           userCollectVp.setCurrentItem(openFragmentPosition);
       }
    }

}
