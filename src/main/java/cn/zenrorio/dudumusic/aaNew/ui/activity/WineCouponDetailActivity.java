/*
 * Shows the wine coupons received from WineCouponActivity as swipeable pages, one
 * WineCouponDetailFragment per coupon. initData reads the list and starting index from the extras
 * that getWineCouponDataBundle builds. The position field follows the visible page and drives the
 * contact and map buttons. Fragments are created lazily and cached per index.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.WineCouponEntity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.WineCouponDetailFragment;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.common.iface.DialogListener;

import java.util.ArrayList;
import java.util.List;

//======================================================================================================================
//存酒详情页
//======================================================================================================================
public class WineCouponDetailActivity extends BaseNewActivity implements View.OnClickListener {
    private ViewPager wineCouponVp;
    private LinearLayout contactUsLayout, positionLayout;

    private List<WineCouponEntity> dataList;

    /**
     * Index of the visible coupon. It is seeded from the extras, updated on each page change, and
     * read by both click actions.
     */
    private int position = 0;
    /**
     * Keeps getItemFragment returning the same fragment for an index instead of building a new one
     * on each adapter call.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_wine_coupon_detail;
    }

    @Override
    protected void findViewById() {
        wineCouponVp = (ViewPager) findViewById(R.id.wine_coupon_vp);
        contactUsLayout = (LinearLayout) findViewById(R.id.contact_us_layout);
        positionLayout = (LinearLayout) findViewById(R.id.position_layout);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("存酒");
        // The keys read here must match those written in getWineCouponDataBundle.
        Bundle bundle = getIntent().getExtras();
        dataList = bundle.getParcelableArrayList("dataList");
        position = bundle.getInt("position");

        // Leaves a 16dp gap between neighbouring pages.
        wineCouponVp.setPageMargin(BaseUtils.dp2px(mContext, 16));

        wineCouponVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int index) {
                return getItemFragment(index);
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }
        }));
        // Opens on the coupon the user tapped in the list.
        wineCouponVp.setCurrentItem(position);
    }

    @Override
    protected void setListener() {
        contactUsLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);

        wineCouponVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Without this, the buttons would act on the starting coupon instead of the one on
                // screen.
                position = pos;
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_us_layout:
                doContactUsAction();
                break;
            case R.id.position_layout:
                doShopAddressAction();
                break;
        }
    }

    /**
     * The parameter shadows the position field. Each new fragment receives its coupon as the
     * "wineCouponData" argument.
     */
    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new WineCouponDetailFragment();
            Bundle args = new Bundle();
            args.putParcelable("wineCouponData", dataList.get(position));
            fragment.setArguments(args);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 联系我们默认所有的商家电话
     */
    private void doContactUsAction() {
        List<String> phoneList;
        // A negative position falls back to the first coupon.
        if (position >= 0) {
            phoneList = dataList.get(position).getShop_phone();
        } else {
            phoneList = dataList.get(0).getShop_phone();
        }
        // With no numbers a toast is shown, with one the number is dialled at once, and with
        // several a chooser dialog opens.
        if (phoneList.size() <= 0) {
            BaseUtils.toastErrorShow(mContext, "没有电话哦！");
        } else if (phoneList.size() == 1) {
            BaseUtils.callPhone(mContext, phoneList.get(0));
        } else {
            ActivityManager.showCallPhoneDialog(phoneList, (Activity) mContext, phoneDialogListener);
        }
    }

    /**
     * The callback's position is the index picked in the chooser, which looks up the same phone
     * list the dialog was built from. The outer field is qualified because the parameter shadows
     * it.
     */
    private DialogListener phoneDialogListener = new DialogListener() {
        @Override
        public void onCall(int position, String str) {
            String phone;
            if (WineCouponDetailActivity.this.position >= 0) {
                phone = dataList.get(WineCouponDetailActivity.this.position).getShop_phone().get(position);
            } else {
                phone = dataList.get(0).getShop_phone().get(position);
            }
            BaseUtils.callPhone(mContext, phone);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * 打开地图的动作
     */
    private void doShopAddressAction() {
        // The shop name and both location entries are checked. Entries 0 and 1 of getShop_loc are
        // then passed to openMap in that order.
        if (TextUtils.isEmpty(dataList.get(position).getShop_name())
                || dataList.get(position).getShop_loc().size() < 2) {
            BaseUtils.toastErrorShow(mContext, getResources().getString(R.string.no_shop_location));
        } else {
            JumpPageManager.openMap(mContext, dataList.get(position).getShop_loc().get(0),
                    dataList.get(position).getShop_loc().get(1),
                    dataList.get(position).getShop_name(),
                    dataList.get(position).getShop_address());
        }
    }

    /**
     * Builds the extras that initData reads. The cast only succeeds if the list passed in really
     * is an ArrayList, as the one from WineCouponActivity is.
     */
    public static Bundle getWineCouponDataBundle(List<WineCouponEntity> dataList, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dataList", (ArrayList<? extends Parcelable>) dataList);
        bundle.putInt("position", position);
        return bundle;
    }

    @Override
    protected String getTCAgentName() {
        return "存酒详情";
    }
}
