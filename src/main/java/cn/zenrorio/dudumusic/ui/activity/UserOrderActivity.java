/*
 * Shows a two-page pager of order lists, a user order fragment and an award order fragment, under
 * a tab strip. initData builds the tab titles, wires the tab strip to the pager and reads which
 * page to open from the intent extras. setListener then attaches the pager adapter and jumps to
 * that page, so it relies on initData having run first. Fragments are created on first request per
 * position and cached, so later requests for a position return the same instance.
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
import cn.zenrorio.dudumusic.ui.fragment.AwardOrderFragment;
import cn.zenrorio.dudumusic.ui.fragment.UserOrderFragment;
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

public class UserOrderActivity extends BaseActivity{
    private MagicIndicator userOrderIndicator;
    private ViewPager userOrderVp;

    private List<String> titleList;
    private CommonNavigator commonNavigator;
    /**
     * Page to show first; it stays 0 unless the launching intent carries an openFragmentPosition
     * extra.
     */
    private int openFragmentPosition = 0;

    /**
     * Fragments keyed by page index, filled on demand by getItemFragment.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    /**
     * Returns the cached fragment or creates it: 0 gives UserOrderFragment and 1 gives
     * AwardOrderFragment, matching the order of titleList. Any other position leaves fragment
     * null, and that null is stored and returned.
     */
    private Fragment getItemFragment(int position){
        Fragment fragment = mFragmentMap.get(position);
        if(fragment == null){
            switch (position){
                case 0:
                    fragment = new UserOrderFragment();
                    break;
                case 1:
                    fragment = new AwardOrderFragment();
                    break;
            }
            mFragmentMap.put(position,fragment);
        }
        return fragment;
    }

    private void initIndicator(){
        commonNavigator = new CommonNavigator(mContext);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows titleList, so titleList must be filled before the
                // navigator asks for it.
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 35));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                indicator.setMode(2);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setFontWeight(1);
                simplePagerTitleView.setSelectedColor(Color.parseColor("#363636"));
                simplePagerTitleView.setNormalColor(Color.parseColor("#80707070"));
                simplePagerTitleView.setmSelectedTextSize(22);
                simplePagerTitleView.setmNormalTextSize(18);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tab index and page index line up because both are positions in
                        // titleList.
                        userOrderVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        userOrderIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(userOrderIndicator,userOrderVp);
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_user_order;
    }

    @Override
    protected void findViewById() {
        userOrderIndicator = findViewById(R.id.user_order_indicator);
        userOrderVp = findViewById(R.id.user_order_vp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleList = new ArrayList<>();
        // Title order must match getItemFragment: index 0 is the user order page, index 1 the
        // award order page.
        titleList.add("下单");
        titleList.add("赞赏");
        // Runs after titleList is filled because the navigator adapter reads its size and entries.
        initIndicator();

        if(getIntent()!=null && getIntent().getExtras()!=null){
            // Bundle.getInt returns 0 when the key is absent, so an intent without this extra
            // opens the first page.
            openFragmentPosition = getIntent().getExtras().getInt("openFragmentPosition");
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        // Pages come from getItemFragment and the page count from titleList, so tabs and pages
        // stay the same length.
        userOrderVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                return titleList.size();
            }
        }));
        // A value of 0 needs no jump because the pager already starts on its first page after the
        // adapter is set.
        if(openFragmentPosition!=0)userOrderVp.setCurrentItem(openFragmentPosition);
    }

}
