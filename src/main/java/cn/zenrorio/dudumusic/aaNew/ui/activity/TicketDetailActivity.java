/*
 * Shows a user's ticket vouchers as swipeable detail pages and offers contact and navigation
 * actions for the voucher on screen. The voucher list and the starting index arrive as intent
 * extras in initData. setListener then builds the pager, whose pages are TicketDetailFragment
 * instances that are created on demand and cached per index. A page-change listener keeps position
 * in step with the visible page. The click handlers read that voucher's phone numbers or shops
 * through TicketVoucherManager, act directly when there is one entry and open a chooser dialog
 * when there are several.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.TicketDetailFragment;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.ViewPageAdapter;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.common.iface.DialogListener;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.ticket.entity.TicketVoucherDetailEntity;
import cn.zenrorio.dudumusic.entity.TicketVoucherShopEntity;
import cn.zenrorio.dudumusic.ticket.manager.TicketVoucherManager;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import java.util.List;

public class TicketDetailActivity extends BaseNewActivity implements View.OnClickListener {

    private RImageView detailBg;
    private ViewPager ticketVp;
    private LinearLayout detailContactBlock;
    private CustomTextView detailAddress;
    private LinearLayout detailAddressBlock;
    private RelativeLayout bottomControlLayout;

    /**
     * Index of the voucher on screen. It stays -1 if the intent carried no index and no page
     * change has happened; in that case every action falls back to the first voucher.
     */
    private int position = 0;
    private List<TicketVoucherDetailEntity> dataList;

    /**
     * Fragments keyed by page index, so asking for the same page again returns the instance that
     * already holds its voucher.
     */
    private SparseArray<Fragment> mFragmentMap = new SparseArray<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_ticket_detail;
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the address and contact blocks are registered
        // with this listener.
        int i = v.getId();
        if (i == R.id.detail_address_block) {
            doShopAddressAction();

        } else if (i == R.id.detail_contact_block) {
            doContactUsAction();

        }
    }

    @Override
    protected void findViewById() {
        detailBg = (RImageView) findViewById(R.id.detail_bg);
        ticketVp = (ViewPager) findViewById(R.id.ticket_vp);
        detailContactBlock = (LinearLayout) findViewById(R.id.detail_contact_block);
        detailAddress = (CustomTextView) findViewById(R.id.detail_address);
        detailAddressBlock = (LinearLayout) findViewById(R.id.detail_address_block);
        bottomControlLayout = (RelativeLayout) findViewById(R.id.bottom_control_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我的票券");
        // -1 is the default when the extra is missing, and the actions below treat it as the first
        // voucher.
        position = getIntent().getIntExtra("TICKET_VOUCHER_CLICKE_POSITION", -1);
        dataList = getIntent().getExtras().getParcelableArrayList("TICKET_VOUCHER_DETAIL_KEY");
    }

    @Override
    protected void setListener() {
        detailAddressBlock.setOnClickListener(this);
        detailContactBlock.setOnClickListener(this);

        // Converts 16 dp to pixels for the gap between pages.
        ticketVp.setPageMargin(BaseUtils.dp2px(mContext,16.0F));
        ticketVp.setAdapter(new ViewPageAdapter(getSupportFragmentManager(), new ViewPageAdapter.PagerListener() {
            @Override
            public Fragment getFragment(int position) {
                return getItemFragment(position);
            }

            @Override
            public int getItemCount() {
                return dataList.size();
            }
        }));
        ticketVp.setCurrentItem(position);
        ticketVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                changePosition(position);
            }
        });
        // Records the starting index here because the listener was added after setCurrentItem and
        // so did not fire for the initial page.
        changePosition(position);
    }

    private Fragment getItemFragment(int position) {
        Fragment fragment = mFragmentMap.get(position);
        // The fragment is built lazily: the voucher at this index is passed to it under the
        // "ticketData" argument key before it is cached.
        if(fragment == null){
            fragment = new TicketDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ticketData",dataList.get(position));
            fragment.setArguments(bundle);
            mFragmentMap.put(position,fragment);
        }
        return fragment;
    }

    private void changePosition(int position) {
        this.position = position;
    }

    /**
     * 联系我们
     */
    private void doContactUsAction() {

        // Chooses the action by how many numbers the voucher lists: none shows an error toast, one
        // is dialled straight away, and two or more open a dialog to pick from.
        List<String> phoneList = TicketVoucherManager.getPhoneList(position>=0?dataList.get(position):dataList.get(0));

        if (phoneList.size() <= 0) {
            BaseUtils.toastErrorShow(mContext, "没有电话哦！");

        } else if (phoneList.size() == 1) {
            BaseUtils.callPhone(mContext, phoneList.get(0));

        } else {
            ActivityManager.showCallPhoneDialog(phoneList, (Activity) mContext, phoneDialogListener);
        }
    }

    /**
     * 地址导航
     */
    private void doShopAddressAction() {

        // The names set the count and the dialog entries, while the shop entities supply the
        // coordinates and address. Both the single-shop branch and locationDialogListener index
        // the entity list with positions taken from the name list, so the two lists are expected
        // to line up.
        List<String> shopList = TicketVoucherManager.getShopNameList(position>=0?dataList.get(position):dataList.get(0));
        List<TicketVoucherShopEntity> addressList = TicketVoucherManager.getShopList(position>=0?dataList.get(position):dataList.get(0));

        if (shopList.size() <= 0) {
            BaseUtils.toastErrorShow(mContext, getResources().getString(R.string.no_shop_location));

        } else if (shopList.size() == 1) {
            ShopHomeManager.openAddressPage((Activity) mContext,
                    addressList.get(0).getLocationX(),
                    addressList.get(0).getLocationY(),
                    addressList.get(0).getShopName(),
                    addressList.get(0).getShopAddress()
            );

        } else {
            // The phone chooser dialog is reused here to list shop names.
            ActivityManager.showCallPhoneDialog(shopList, (Activity) mContext, locationDialogListener);
        }
    }

    /**
     * 监听者（联系我们）
     */
    private DialogListener phoneDialogListener = new DialogListener() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onCall(int position, String number) {
            // Rebuilds the phone list for the current voucher and takes the tapped index, instead
            // of using the number argument passed by the dialog.
            String phone = TicketVoucherManager.getPhoneList(TicketDetailActivity.this.position>=0?dataList.get(TicketDetailActivity.this.position):dataList.get(0)).get(position);
            BaseUtils.callPhone(mContext, phone);

        }
    };

    /**
     * 监听者（地址导航）
     */
    private DialogListener locationDialogListener = new DialogListener() {
        @Override
        public void onCall(int position, String number) {
            // The dialog's index selects the shop entity, whose coordinates, name and address open
            // the address page.
            TicketVoucherShopEntity shop = TicketVoucherManager.getShopList(TicketDetailActivity.this.position>=0?dataList.get(TicketDetailActivity.this.position):dataList.get(0)).get(position);

            ShopHomeManager.openAddressPage((Activity) mContext,
                    shop.getLocationX(),
                    shop.getLocationY(),
                    shop.getShopName(),
                    shop.getShopAddress()
            );
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected String getTCAgentName() {
        return "票券详情";
    }
}
