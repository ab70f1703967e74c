/*
 * Shows the details of one voucher as swipeable pages, with one fragment for each
 * VoucherDetailsEntity returned for the voucher id and status in the starting intent. processLogic
 * requests that list. On success it stores dataList and installs a pager adapter whose fragments
 * are built on first use and cached by index. A page-change listener records the current index.
 * The contact and location buttons use it to pick that page's entity. For phones or mappable
 * shops, each button acts directly when there is exactly one entry and offers an ActionSheetDialog
 * when there are several. Both buttons do nothing until the data have loaded.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.ticket.VoucherDetailsEntity;
import cn.zenrorio.dudumusic.entity.ticket.VoucherShopEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.OpenMapViewDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.ui.fragment.UserVoucherDetailFragment;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UserVoucherDetailActivity extends BaseActivity implements View.OnClickListener {


    private ViewPager userTicketVp;
    /**
     * Filled by getItemFragment so that each pager position gets one fragment, created once and
     * then reused.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();
    private List<VoucherDetailsEntity> dataList;
    private String voucherId; // 当前兑换券的id
    /**
     * Voucher status from the intent, sent with the detail request alongside voucherId.
     */
    private int status;
    private LinearLayout contactUsLayout;
    private int position = 0; // 当前ViewPager滑到的位置
    private LinearLayout positionLayout;

    /**
     * Returns the cached fragment for this position, or builds one carrying the entity at that
     * index as the "ticketData" argument. The method reads dataList, which is set before the pager
     * adapter that calls it is installed.
     */
    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        if (fragment == null) {
            fragment = new UserVoucherDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ticketData", dataList.get(position));
            fragment.setArguments(bundle);
            mFragmentMap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    protected void findViewById() {
        userTicketVp = (ViewPager) findViewById(R.id.user_ticket_vp);
        contactUsLayout = (LinearLayout) findViewById(R.id.contact_us_layout);
        positionLayout = (LinearLayout) findViewById(R.id.position_layout);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_ticket_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("兑换券");
        // The starting intent must carry extras, including voucherId and status, because getExtras
        // is read without a null check.
        voucherId = getIntent().getExtras().getString("voucherId");
        status = getIntent().getExtras().getInt("status");
        // Leaves an 8dp gap between adjacent voucher pages while swiping.
        userTicketVp.setPageMargin(BaseUtils.dp2px(mContext, 8));

    }

    @Override
    protected void processLogic() {
        rxManager.add(HttpRetrofit.getPrefixServer().getVouchersDetailInfo(UserInfoUtils.getUserToken(), status, voucherId)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<VoucherDetailsEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<VoucherDetailsEntity>> listBaseEntity) {
                        if (listBaseEntity.getResult() == 1) {
                            // dataList is assigned only on success; on any failure it stays null,
                            // which is what makes both action buttons return early.
                            dataList = listBaseEntity.getData();
                            userTicketVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
                                @Override
                                public Fragment getFragment(int position) {
                                    return getItemFragment(position);
                                }

                                @Override
                                public int getItemCount() {
                                    // The page count follows the returned list, so an empty list
                                    // gives a pager with no pages.
                                    return dataList.size();
                                }
                            }));
                        } else {
                            BaseUtils.toastErrorShow(mContext, listBaseEntity.getError());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "加载失败，请稍后重试");
                    }
                }));
    }

    @Override
    protected void setListener() {
        contactUsLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        userTicketVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Qualified with the class name because the parameter shadows the field; before
                // any swipe the field keeps its initial 0, so the first page is used.
                UserVoucherDetailActivity.this.position = position;
            }
        });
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

    private void doShopAddressAction() {
        if (dataList == null) {
            return;
        }

        // Both lists come from the same entity through the same filter, so index i in shopNameList
        // is the shop at index i in shopList; the menu callback depends on this.
        List<String> shopNameList = getShopNameList(position >= 0 ? dataList.get(position) : dataList.get(0));
        List<VoucherShopEntity> shopList = getShopList(position >= 0 ? dataList.get(position) : dataList.get(0));
        if (shopNameList.size() <= 0) {
            BaseUtils.toastErrorShow(mContext, "当前活动无场馆");
        } else if (shopNameList.size() == 1) {
            // With exactly one mappable shop the map opens directly; its location_y and location_x
            // texts are parsed to doubles and passed in that order.
            new OpenMapViewDialog(mContext, Double.parseDouble(shopList.get(0).getLocation_y()), Double.parseDouble(shopList.get(0).getLocation_x())).show();
        } else {
            ActionSheetDialog shopAddressMenuDialog = new ActionSheetDialog(mContext, shopNameList.toArray(new String[0]), null)
                    .isTitleShow(false)
                    .dividerHeight(BaseUtils.getXmlDef(mContext, R.dimen.divider_height))
                    .itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp))
                    .itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
            shopAddressMenuDialog.setOnOpenItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position here is the chosen menu row, which indexes shopList because the
                    // names were listed in the same order.
                    new OpenMapViewDialog(mContext, Double.parseDouble(shopList.get(position).getLocation_y()), Double.parseDouble(shopList.get(position).getLocation_x())).show();
                }
            });
            shopAddressMenuDialog.show();
        }
    }


    private void doContactUsAction() {
        if (dataList == null) {
            return;
        }
        // Phone numbers come from the voucher on the page currently shown.
        List<String> phoneList = getPhoneList(position >= 0 ? dataList.get(position) : dataList.get(0));
        if (phoneList.size() <= 0) {
            BaseUtils.toastErrorShow(mContext, "没有电话哦！");
        } else if (phoneList.size() == 1) {
            BaseUtils.callPhone(mContext, phoneList.get(0));
        } else {
            ActionSheetDialog contactUsMenuDialog = new ActionSheetDialog(mContext, phoneList.toArray(new String[0]), null)
                    .isTitleShow(false)
                    .dividerHeight(BaseUtils.getXmlDef(mContext, R.dimen.divider_height))
                    .itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp))
                    .itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
            contactUsMenuDialog.setOnOpenItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The menu row index maps straight into phoneList, whose entries were passed
                    // to the dialog in the same order.
                    BaseUtils.callPhone(mContext, phoneList.get(position));
                }
            });
            contactUsMenuDialog.show();
        }
    }


    /**
     * Flattens the phones of every usage shop that has a name and at least one phone, in shop
     * order and keeping duplicates. Shops need no coordinates here. For example, shop A with [p1,
     * p2], shop B with no phones and a nameless shop C with [p3] give [p1, p2]. Null or empty
     * usage_shops give an empty list, never null.
     */
    public static List<String> getPhoneList(VoucherDetailsEntity VoucherDetailsEntity) {
        List<String> phoneList = new ArrayList<>();
        if (VoucherDetailsEntity.getUsage_shops() != null && VoucherDetailsEntity.getUsage_shops().size() > 0) {
            for (VoucherShopEntity voucherShopEntity : VoucherDetailsEntity.getUsage_shops()) {
                if (!TextUtils.isEmpty(voucherShopEntity.getShop_name()) && voucherShopEntity.getPhones() != null && voucherShopEntity.getPhones().size() > 0) {
                    phoneList.addAll(voucherShopEntity.getPhones());

                }
            }
        }
        return phoneList;
    }

    /**
     * Keeps shops that have a name and both coordinate texts non-empty, in their original order.
     * The result is never null and is empty when usage_shops is null or empty.
     */
    public static List<VoucherShopEntity> getShopList(VoucherDetailsEntity VoucherDetailsEntity) {
        List<VoucherShopEntity> shopList = new ArrayList<>();
        if (VoucherDetailsEntity.getUsage_shops() != null && VoucherDetailsEntity.getUsage_shops().size() > 0) {
            for (VoucherShopEntity voucherShopEntity : VoucherDetailsEntity.getUsage_shops()) {
                if (!TextUtils.isEmpty(voucherShopEntity.getShop_name())
                        && !TextUtils.isEmpty(voucherShopEntity.getLocation_x()) && !TextUtils.isEmpty(voucherShopEntity.getLocation_y())) {
                    shopList.add(voucherShopEntity);
                }
            }
        }
        return shopList;
    }


    /**
     * Uses the same filter and order as getShopList, so the two lists stay aligned index by index;
     * changing one filter without the other would open the wrong shop's map from the menu.
     */
    public static List<String> getShopNameList(VoucherDetailsEntity VoucherDetailsEntity) {
        List<String> shopNameList = new ArrayList<>();
        if (VoucherDetailsEntity.getUsage_shops() != null && VoucherDetailsEntity.getUsage_shops().size() > 0) {
            for (VoucherShopEntity voucherShopEntity : VoucherDetailsEntity.getUsage_shops()) {
                if (!TextUtils.isEmpty(voucherShopEntity.getShop_name())
                        && !TextUtils.isEmpty(voucherShopEntity.getLocation_x()) && !TextUtils.isEmpty(voucherShopEntity.getLocation_y())) {
                    shopNameList.add(voucherShopEntity.getShop_name());
                }
            }
        }
        return shopNameList;
    }


}
