/*
 * Shows two tabbed pages, one built from SpecialAttentionArtistFragment and one from
 * SpecialAttentionShopFragment, under a MagicIndicator title strip linked to a ViewPager. initData
 * fills titleList and builds the strip, and setListener gives the pager an adapter whose page
 * count also comes from titleList, so both sides agree on the number of tabs. Each page's fragment
 * is created on first request and cached in mFragmentMap. Tapping a title moves the pager to that
 * page, and the toolbar back image closes the screen.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.fragment.SpecialAttentionArtistFragment;
import cn.zenrorio.dudumusic.ui.fragment.SpecialAttentionShopFragment;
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

/**
 * Description 添加特别关注
 */
public class SpecialAttentionActivity extends BaseActivity {

    private MagicIndicator specialAttentionIndicator;
    private ViewPager specialAttentionVp;
    /**
     * Tab labels. Their count is the page count for both the pager adapter and the navigator
     * adapter, and their order must match the positions handled in getItemFragment.
     */
    private List<String> titleList;
    /**
     * Caches each page's fragment by position, so repeated requests from the pager adapter get the
     * same instance instead of a new one.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    private CommonNavigator commonNavigator;
    private ImageView toolbarBackImage;

    @Override
    protected String getTCAgentName() {
        return "添加特别关注";
    }

    @Override
    protected void findViewById() {
        toolbarBackImage = (ImageView) findViewById(R.id.toolbar_back_image);
        specialAttentionIndicator = (MagicIndicator) findViewById(R.id.special_attention_indicator);
        specialAttentionVp = (ViewPager) findViewById(R.id.special_attention_vp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list is filled before initIndicator, because the navigator adapter reads its size
        // and entries.
        titleList = new ArrayList<>();
        titleList.add("艺人");
        titleList.add("店铺");
        initIndicator();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_special_attention;
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setListener() {
        // The page count comes from titleList, so adding a tab needs both a label there and a
        // matching case in getItemFragment.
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

    /**
     * Returns the cached fragment for a position. On the first request it creates the artist page
     * for 0 or the shop page for 1 and stores it, so asking for position 1 twice returns the same
     * SpecialAttentionShopFragment.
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
                default:
                    break;
            }
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Builds the title strip: the adapter supplies one title view per label plus a single line
     * indicator, and the strip is then attached to its view and tied to the pager.
     */
    private void initIndicator() {
        commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The bar is 18dp wide and 2dp tall, converted to pixels for the screen density.
                // It is drawn in the same color as the selected title.
                indicator.setLineWidth(BaseUtils.dp2px(mContext, 18f));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                indicator.setLineHeight(BaseUtils.dp2px(mContext, 2f));
                indicator.setMode(2);
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context);
                titleView.setText(titleList.get(index));
                titleView.setFontWeight(1);
                titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_33C3C2));
                // Unselected titles use a translucent black given as ARGB hex. The selected title
                // takes the theme color set above.
                titleView.setNormalColor(Color.parseColor("#51000000"));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                // index is final so the listener can capture it. A tap switches the pager to that
                // tab.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        specialAttentionVp.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        });
        specialAttentionIndicator.setNavigator(commonNavigator);
        // Ties the strip to the pager after the navigator is set, so the strip has its titles
        // before it is bound.
        ViewPagerHelper.bind(specialAttentionIndicator, specialAttentionVp);
    }
}
