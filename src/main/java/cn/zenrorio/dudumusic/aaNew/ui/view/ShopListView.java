/*
 * Shows a swipeable pager of nearby shops above a header with the current shop's name, quoted
 * introduction, address and distance. setNearby copies the list and builds a ViewPager adapter
 * that asks getItemFragment for pages. A page-change listener calls setData so the header follows
 * the selected page. Fragments are cached per position in mFragmentMap, and each setNearby resets
 * that cache.
 */
package cn.zenrorio.dudumusic.aaNew.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.NearbyShopEntity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.ShopListViewFragment;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;

import java.util.ArrayList;
import java.util.List;

public class ShopListView extends LinearLayout {
    private CustomTextView shopName;
    private CustomTextView shopDescription;
    private ViewPager shopVp;
    private CustomTextView shopAdds;
    private ViewPageAdapter adapter;
    private CustomTextView shopDistance;
    private List<NearbyShopEntity> nearby;
    private Context mContext;
    private boolean isJump;

    /**
     * Caches one fragment per position, so the adapter gets the same instance for a position until
     * setNearby clears the cache.
     */
    private SparseArray<ShopListViewFragment> mFragmentMap = new SparseArray<>();


    public ShopListView(Context context) {
        this(context, null);
    }

    public ShopListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.view_shop_list, this);
        shopName = findViewById(R.id.shop_name);
        shopDescription = findViewById(R.id.shop_description);
        shopVp = findViewById(R.id.shop_vp);
        shopAdds = findViewById(R.id.shop_adds);
        shopDistance = findViewById(R.id.shop_distance);
        nearby = new ArrayList<>();
    }

    /**
     * The list is copied into this.nearby, so later changes to the argument don't reach the pager,
     * and an empty list leaves the header as it was. Each call creates a new adapter and registers
     * another page-change listener on the same ViewPager.
     */
    public void setNearby(List<NearbyShopEntity> nearby, FragmentManager fragmentManager) {

        this.nearby.clear();
        this.nearby.addAll(nearby);
        mFragmentMap.clear();
        if (this.nearby.size() > 0) {
            setData(0);
        }
        adapter = new ViewPageAdapter(fragmentManager, new ViewPageAdapter.PagerListener() {

            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                return ShopListView.this.nearby.size();
            }
        });
        // Sets a 20 dp gap between pages, converted to pixels.
        shopVp.setPageMargin(BaseUtils.dp2px(mContext, 20));
        shopVp.setAdapter(adapter);
        shopVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setData(position);
            }
        });
    }

    private void setData(int position) {
        NearbyShopEntity nearbyShopEntity = nearby.get(position);
        shopName.setText(nearbyShopEntity.getName());
        if (!TextUtils.isEmpty(nearbyShopEntity.getIntroduce())) {
            shopDescription.setText("“" + nearbyShopEntity.getIntroduce() + "”");
        } else {
            shopDescription.setText("");
        }
        shopAdds.setText(nearbyShopEntity.getAddress());
        // Without location permission, the distance becomes INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_LOCATION)) {
            shopDistance.setVisibility(INVISIBLE);
        } else {
            shopDistance.setVisibility(VISIBLE);
            shopDistance.setText(nearbyShopEntity.getDistance());
        }
    }

    /**
     * Creates the fragment the first time a position is requested, passing that shop's data as
     * arguments along with the isJump value at that moment, so setJump has to come before pages
     * are built.
     */
    private Fragment getItemFragment(int position) {
        ShopListViewFragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new ShopListViewFragment();
            fragment.setJump(isJump);
            fragment.setArguments(ShopListViewFragment.getDataBundle(nearby.get(position)));
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * setNearby must have run first, because the adapter is only created there.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }


    public void setTopMargin(int topMargin) {
        // The cast expects shopName's parent from the inflated layout to be a LinearLayout. All
        // four margins are set, so the side and bottom margins become zero.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) shopName.getLayoutParams();
        layoutParams.setMargins(0, topMargin, 0, 0);
        shopName.setLayoutParams(layoutParams);
    }

    public void setBottomMargin(int bottomMargin) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) shopDistance.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottomMargin);
        shopDistance.setLayoutParams(layoutParams);
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    /**
     * Maps the pager's current page back to the shop list; with an empty list, get throws
     * IndexOutOfBoundsException.
     */
    public String getCurrentShopId() {
        return nearby.get(shopVp.getCurrentItem()).get_id();
    }
}
