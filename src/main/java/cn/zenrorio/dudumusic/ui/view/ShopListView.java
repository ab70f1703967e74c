/*
 * Shows nearby shops as a ViewPager of ShopListViewFragment pages, with the current shop's name,
 * quoted introduction, address and distance around it. setNearby copies the list, fills the texts
 * for shop 0 and installs a new adapter whose pages come from getItemFragment. That method builds
 * each fragment once per position and caches it, and a page change listener refreshes the texts
 * for the selected shop. refresh and getCurrentShopId need setNearby to have run first.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.NearbyShopEntity;
import cn.zenrorio.dudumusic.ui.fragment.ShopListViewFragment;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import java.util.ArrayList;
import java.util.List;

public class ShopListView extends LinearLayout {
    private Context mContext;
    private List<NearbyShopEntity> nearby;
    private CustomTextView shopName, shopDescription, shopAdds, shopDistance;
    private ViewPageAdapter adapter;
    private ViewPager shopVp;
    /**
     * Fragment cache keyed by page position. setNearby clears it so that pages for a new list are
     * not served from fragments built with old shop data.
     */
    private SparseArray<ShopListViewFragment> mFragmentMap = new SparseArray<>();
    /**
     * Read only when a fragment is first created, so setJump affects pages built after the call
     * and not cached ones.
     */
    private boolean isJump;

    public ShopListView(Context context) {
        this(context, null);
    }

    public ShopListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.view_shop_list, this);
        shopName = (CustomTextView) findViewById(R.id.shop_name);
        shopDescription = (CustomTextView) findViewById(R.id.shop_description);
        shopVp = (ViewPager) findViewById(R.id.shop_vp);
        shopAdds = (CustomTextView) findViewById(R.id.shop_adds);
        shopDistance = (CustomTextView) findViewById(R.id.shop_distance);
        nearby = new ArrayList<>();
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
        // Without location permission, the distance is hidden with INVISIBLE, which keeps its
        // space in the layout.
        if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_LOCATION)) {
            shopDistance.setVisibility(INVISIBLE);
        } else {
            shopDistance.setVisibility(VISIBLE);
            shopDistance.setText(nearbyShopEntity.getDistance());
        }
    }

    public String getCurrentShopId() {
        // Throws IndexOutOfBoundsException when the list is empty, since the current item is then
        // 0.
        return nearby.get(shopVp.getCurrentItem()).get_id();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void setBottomMargin(int bottom) {
        // The cast requires shopDistance's layout params to be LinearLayout ones. setMargins
        // replaces all four margins, so left, top and right become 0.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) shopDistance.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, bottom);
        shopDistance.setLayoutParams(layoutParams);
    }

    public void setJump(boolean jump) {
        isJump = jump;
    }

    public void setNearby(List<NearbyShopEntity> nearby, FragmentManager fragmentManager) {
        this.nearby.clear();
        this.nearby.addAll(nearby);
        mFragmentMap.clear();
        // setData runs for the first shop only when the list is non-empty, since it indexes into
        // the list.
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
        shopVp.setPageMargin(BaseUtils.dp2px(mContext, 20.0F));
        shopVp.setAdapter(adapter);
        // The listener is added, not replaced, so every setNearby call adds another one, and each
        // calls setData for the newly selected position.
        shopVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setData(position);
            }
        });
    }

    private Fragment getItemFragment(int position) {
        ShopListViewFragment shopListViewFragment = mFragmentMap.get(position);
        if (shopListViewFragment == null) {
            shopListViewFragment = new ShopListViewFragment();
            shopListViewFragment.setJump(isJump);
            // The fragment's arguments are built from the shop at this position only once, when
            // the fragment is first created and cached.
            shopListViewFragment.setArguments(ShopListViewFragment.getDataBundle(nearby.get(position)));
            mFragmentMap.put(position, shopListViewFragment);
        }
        return shopListViewFragment;
    }

    public void setTopMargin(int top) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) shopName.getLayoutParams();
        layoutParams.setMargins(0, top, 0, 0);
        shopName.setLayoutParams(layoutParams);
    }
}
