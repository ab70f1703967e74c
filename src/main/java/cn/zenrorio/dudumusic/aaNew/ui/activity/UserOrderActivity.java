/*
 * Shows the user's orders as two tabs, each a page in a ViewPager, with a MagicIndicator strip of
 * titles linked to that pager. initData fills titleList and builds the strip, and setListener
 * installs the pager adapter. Both adapters take their page count from titleList, so it must be
 * filled before either is used. initIndicator binds userOrderIndicator to userOrderVp, so both
 * must already be found by findViewById. Pages are created lazily by getItemFragment and reused
 * from mFragmentMap after that.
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
import cn.zenrorio.dudumusic.aaNew.ui.fragment.AwardOrderFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.UserOrderFragment;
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

public class UserOrderActivity  extends BaseNewActivity {

    private MagicIndicator userOrderIndicator;
    private ViewPager userOrderVp;

    /**
     * Fragments keyed by tab position, filled by getItemFragment on first request so each position
     * returns the same instance afterwards.
     */
    private SparseArray<Fragment> mFragmentMap=new SparseArray<>() ;
    /**
     * Tab titles, whose count sizes both the indicator and the pager; a new title also needs a
     * matching case in getItemFragment.
     */
    private List<String> titleList;
    private CommonNavigator commonNavigator;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_order;
    }

    @Override
    protected void findViewById() {
        userOrderIndicator=(MagicIndicator) findViewById(R.id.user_order_indicator);
        userOrderVp=(ViewPager) findViewById(R.id.user_order_vp  );
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The titles go in before initIndicator runs, because its adapter reads titleList for both
        // its count and its labels.
        titleList=new ArrayList<>();
        titleList.add("下单");
        titleList.add("赞赏");
        initIndicator();
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        // Fragment creation is delegated to getItemFragment and the size to titleList, so pager
        // and tab strip both report two items.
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
    }


    /**
     * Builds one bold 15sp title per entry in titleList, using the color_33C3C2 resource when
     * selected and grey otherwise, plus a line indicator 18dp wide and 2dp tall in the same color.
     * ViewPagerHelper.bind then links the strip to userOrderVp.
     */
    private  void initIndicator(){
        commonNavigator = new CommonNavigator(mContext);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index) );
                simplePagerTitleView.setFontWeight(Typeface.BOLD);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                simplePagerTitleView.setNormalColor(Color.parseColor("#adadad"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // Tapping a title moves the pager to that tab; index is final so this anonymous
                // listener can capture it.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userOrderVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(BaseUtils.dp2px(mContext,18));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2 ));
                indicator.setLineHeight(BaseUtils.dp2px(mContext,2));
                indicator.setMode(2);
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        userOrderIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(userOrderIndicator, userOrderVp);
    }


    /**
     * Returns the cached fragment for a position or creates it on first use: 0 gives
     * UserOrderFragment and 1 gives AwardOrderFragment. Any other position matches no case, so
     * null is stored and returned.
     */
    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position) ;
        if(fragment==null){
            switch (position){
                case 0:
                    fragment=new UserOrderFragment();
                    break;
                case 1:
                    fragment=new AwardOrderFragment();
                    break;
            }
            mFragmentMap.put(position,fragment);
        }
        return fragment;
    }

}
