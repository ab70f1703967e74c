/*
 * Shows a two-tab special-attention screen, with one tab for artists and one for shops, each in a
 * ViewPager page. titleList sets the page count for both the pager adapter and the tab indicator,
 * so both always show the same number of tabs. Pages are created on first request and cached by
 * position, and tapping a tab title switches the pager to that page. initData must fill titleList
 * before the indicator or the pager asks for counts.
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
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.SpecialAttentionArtistFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.SpecialAttentionShopFragment;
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
 * description ：特别关注页面
 */
public class SpecialAttentionActivity extends BaseNewActivity {

    private CommonNavigator commonNavigator;
    private MagicIndicator specialAttentionIndicator;
    private ViewPager specialAttentionVp;
    private ImageView toolbarBackImage;


    private List<String> titleList;
    /**
     * Caches each page's fragment by position, so asking again returns the same instance rather
     * than a new one.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();


    @Override
    protected int getLayout() {
        return R.layout.activity_special_attention;
    }

    @Override
    protected String getTCAgentName() {
        return "添加特别关注";
    }

    @Override
    protected void findViewById() {
        toolbarBackImage = findViewById(R.id.toolbar_back_image);
        specialAttentionIndicator = findViewById(R.id.special_attention_indicator);
        specialAttentionVp = findViewById(R.id.special_attention_vp);
    }

    @Override
    protected void initData(Bundle saveIntanceState) {
        // Tab order matters: index 0 is the artist fragment and index 1 is the shop fragment,
        // matching getItemFragment.
        titleList = new ArrayList<>();
        titleList.add("艺人");
        titleList.add("店铺");
        initIndicator();
    }

    @Override
    protected void setListener() {
        // The adapter fetches pages through getItemFragment, so it gets the cached fragments.
        specialAttentionVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                return titleList.size();
            }
        }));

        toolbarBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    /**
     * Only positions 0 and 1 create a fragment, which is enough because titleList holds two
     * entries.
     */
    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            switch (position) {
                case 0:
                    fragment = new SpecialAttentionArtistFragment();
                    break;
                case 1:
                    fragment = new SpecialAttentionShopFragment();
                    break;
            }
            // The new fragment is stored even on first creation, so later calls for the same
            // position skip the switch.
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }


    private void initIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                // Each tab title is bold 16sp text in the theme teal colour when selected and in
                // translucent black otherwise.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setFontWeight(Typeface.BOLD);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                simplePagerTitleView.setNormalColor(Color.parseColor("#51000000"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the click listener can use it, and switching the pager
                        // moves the selected tab with it.
                        specialAttentionVp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line is 18dp wide and 2dp high, converted to pixels with dp2px.
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 18));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2));
                //指示线宽度固定为lineWidth
                indicator.setMode(2);
                return indicator;
            }
        };
        // The navigator gets its adapter before it is attached to the indicator.
        commonNavigator.setAdapter(commonNavigatorAdapter);
        specialAttentionIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(specialAttentionIndicator, specialAttentionVp);
    }
}
