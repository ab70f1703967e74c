/*
 * Shows wine coupon details one page at a time in a ViewPager. initData reads the list and
 * starting position from the bundle that getWineCouponDataBundle builds, then creates a pager
 * whose pages are WineCouponDetailFragment instances. Each fragment receives one coupon as a
 * parcelable argument. The pager then opens on the tapped coupon.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.WineCouponEntity;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.fragment.WineCouponDetailFragment;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class WineCouponDetailActivity extends BaseActivity {

    private ViewPager wineCouponVp;
    private List<WineCouponEntity> dataList;
    private int position = 0;
    /**
     * Caches one fragment per page index, so asking for the same position again returns the same
     * fragment.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

    @Override
    protected void findViewById() {
        wineCouponVp = (ViewPager) findViewById(R.id.wine_coupon_vp);
    }

    @Override
    protected String getTCAgentName() {
        return "存酒详情";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("存酒详情");
        Bundle bundle = getIntent().getExtras();
        // These keys must match the ones written in getWineCouponDataBundle. The extras are
        // assumed to be present.
        dataList = bundle.getParcelableArrayList("dataList");
        position = bundle.getInt("position");

        wineCouponVp.setPageMargin(BaseUtils.dp2px(mContext, 16));
        wineCouponVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }
        }));
        wineCouponVp.setCurrentItem(position);
    }

    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new WineCouponDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("wineCouponData", dataList.get(position));
            fragment.setArguments(bundle);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        wineCouponVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the shown page index up to date as the user swipes.
                WineCouponDetailActivity.this.position = position;
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_wine_coupon_detail;
    }

    public static Bundle getWineCouponDataBundle(List<WineCouponEntity> dataList, int position) {
        Bundle bundle = new Bundle();
        // The cast requires an ArrayList; passing any other List type would throw
        // ClassCastException.
        bundle.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) dataList);
        bundle.putInt("position", position);
        return bundle;
    }
}
