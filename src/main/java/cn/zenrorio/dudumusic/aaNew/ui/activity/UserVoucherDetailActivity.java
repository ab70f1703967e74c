/*
 * Shows the vouchers returned for one voucher id and status as swipeable pages, with buttons to
 * phone or find the shop of the voucher on screen. initData reads the id and status from the
 * intent extras, and processLogic sends them with the user token. A successful response becomes
 * dataList and the ViewPager's adapter, which builds page fragments on demand through
 * getItemFragment and caches them by index. onPageSelected keeps position on the visible page, and
 * the contact and location actions, along with their dialog listeners, read dataList at that
 * index. Until a response succeeds, dataList is null and both actions return without doing
 * anything.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.ticket.VoucherDetailsEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ticket.VoucherShopEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.UserVoucherDetailFragment;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewPageAdapter;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.common.iface.DialogListener;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.ticket.manager.TicketVoucherManager;

import java.util.List;

import rx.c.c;

public class UserVoucherDetailActivity extends BaseNewActivity implements View.OnClickListener {

    private ViewPager userTicketVp;
    private LinearLayout contactUsLayout;
    private LinearLayout positionLayout;

    private String voucherId;
    private int status;
    /**
     * Null until the details request succeeds; after that it is read by the pager adapter, the
     * fragments and both actions.
     */
    private List<VoucherDetailsEntity> dataList;
    /**
     * Index of the visible page, updated by onPageSelected; it is 0 before any swipe, which
     * matches the pager's first page.
     */
    private int position = 0;

    /**
     * Fragments keyed by page index, so a page that is shown again reuses its fragment instead of
     * building a new one.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    /**
     * Both layouts register this activity as their click listener, so the view id picks the
     * action.
     */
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

    @Override
    protected int getLayout() {
        return R.layout.activity_user_ticket_detail;
    }

    @Override
    protected void findViewById() {
        userTicketVp = findViewById(R.id.user_ticket_vp);
        contactUsLayout = findViewById(R.id.contact_us_layout);
        positionLayout = findViewById(R.id.position_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("兑换券");
        // voucherId and status are the two request parameters that processLogic sends with the
        // token.
        voucherId = getIntent().getExtras().getString("voucherId");
        status = getIntent().getExtras().getInt("status");
        // Leaves 8dp between neighbouring voucher pages.
        userTicketVp.setPageMargin(BaseUtils.dp2px(mContext, 8));
    }

    @Override
    protected void setListener() {
        contactUsLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);

        userTicketVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The outer class name is needed because the parameter hides the field with the
                // same name.
                UserVoucherDetailActivity.this.position = position;
            }
        });
    }

    /**
     * Returns the cached fragment for pos, or creates one whose arguments carry dataList entry pos
     * as the parcelable ticketData. dataList must be loaded and pos must be within its size.
     */
    private Fragment getItemFragment(int pos) {
        Fragment fragment = mFragmentMap.get(pos);
        if (fragment == null) {
            fragment = new UserVoucherDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ticketData", dataList.get(pos));
            fragment.setArguments(bundle);
            mFragmentMap.put(pos, fragment);
        }
        return fragment;
    }

    @Override
    protected void processLogic() {
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getVouchersDetailInfo(UserInfoUtils.getUserToken(mContext), status, voucherId)
                .compose(RxSchedulers.<BaseEntity<List<VoucherDetailsEntity>>>io_main())
                .subscribe(
                        new c<BaseEntity<List<VoucherDetailsEntity>>>() {
                            @Override
                            public void call(BaseEntity<List<VoucherDetailsEntity>> entity) {
                                if(entity.getResult() == 1) {
                                    // dataList must be assigned before setAdapter, because
                                    // getItemCount and getItemFragment read it.
                                    dataList = entity.getData();
                                    userTicketVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
                                        @Override
                                        public Fragment getFragment(int position) {
                                            return getItemFragment(position);
                                        }

                                        @Override
                                        public int getItemCount() {
                                            // The page count equals the number of vouchers
                                            // returned, so an empty list gives a pager with no
                                            // pages.
                                            return dataList.size();
                                        }
                                    }));
                                } else {
                                    BaseUtils.toastErrorShow(mContext, entity.getError());
                                }
                            }},
                        new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Any transport failure shows a fixed retry message and leaves
                                // dataList null.
                                BaseUtils.toastErrorShow(mContext, "加载失败，请稍后重试");
                            }
                        }));
    }

    /**
     * Handles a pick from the multi-number dialog. Here position is the chosen row, while the
     * outer class's position picks the voucher, so the phone list is rebuilt from the same voucher
     * the dialog was built from.
     */
    private DialogListener phoneDialogListener = new DialogListener() {
        @Override
        public void onCall(int position, String name) {
            final String phone = TicketVoucherManager.getPhoneList((UserVoucherDetailActivity.this.position >= 0) ? dataList.get(UserVoucherDetailActivity.this.position) : dataList.get(0)).get(position);
            BaseUtils.callPhone(mContext, phone);
        }

        @Override
        public void onCancel() {
        }
    };
    /**
     * How the call is made depends on how many numbers the visible voucher has: none shows a
     * toast, one dials directly, and more opens a picker.
     */
    private void doContactUsAction() {
        if (dataList == null) {
            return;
        }
        // Uses the first voucher if position is negative.
        final List<String> phoneList = TicketVoucherManager.getPhoneList((position >= 0) ? dataList.get(position) : dataList.get(0));

        if(phoneList.size() <= 0) {
            BaseUtils.toastErrorShow(mContext, "没有电话哦！");
        } else if(phoneList.size() == 1) {
            BaseUtils.callPhone(mContext, phoneList.get(0));
        } else {
            ActivityManager.showCallPhoneDialog(phoneList, (Activity) mContext, phoneDialogListener);
        }
    }

    /**
     * Works like phoneDialogListener, but the chosen row indexes the visible voucher's shop list
     * and opens that shop's address page.
     */
    private DialogListener locationDialogListener = new DialogListener() {
        @Override
        public void onCall(int position, String name) {
            final VoucherShopEntity entity = TicketVoucherManager.getShopList((UserVoucherDetailActivity.this.position >= 0) ? dataList.get(UserVoucherDetailActivity.this.position) : dataList.get(0)).get(position);
            ShopHomeManager.openAddressPage((Activity) mContext, entity.getLocation_x(), entity.getLocation_y(), entity.getShop_name(), entity.getAddress());
        }

        @Override
        public void onCancel() {
        }
    };
    private void doShopAddressAction() {
        if (dataList == null) {
            return;
        }
        // Names supply the dialog rows and shopList supplies coordinates, so the two lists must
        // share order and length for a chosen row to open the matching shop.
        List<String> shopNameList = TicketVoucherManager.getShopNameList((position >= 0) ? dataList.get(position): dataList.get(0));
        List<VoucherShopEntity> shopList = TicketVoucherManager.getShopList((position >= 0) ? dataList.get(position): dataList.get(0));

        if(shopNameList.size() <= 0) {
            BaseUtils.toastErrorShow(mContext, getResources().getString(R.string.no_shop_location));
        } else if(shopNameList.size() == 1) {
            // A single shop opens its address page directly with its coordinates, name and
            // address.
            ShopHomeManager.openAddressPage((Activity) mContext, shopList.get(0).getLocation_x(), shopList.get(0).getLocation_y(), shopList.get(0).getShop_name(), shopList.get(0).getAddress());
        } else {
            // Several shops reuse the phone-picker dialog with shop names as rows, and
            // locationDialogListener maps the chosen row back to a shop.
            ActivityManager.showCallPhoneDialog(shopNameList, (Activity) mContext, locationDialogListener);
        }
    }
}
