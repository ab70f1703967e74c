/*
 * Shows the coupons that apply to an order, lets the user choose at most one, and hands that
 * choice back to the calling screen as the activity result. initData reads the request body and
 * any earlier choice from the launching intent. processLogic and pull-to-refresh post that body to
 * the server, and processData flattens the three returned groups into one list of header and
 * coupon rows for the adapter. The click handlers, the bottom bar and the result all share
 * selectCouponPosition, the dataList index of the chosen row or -1. The reused intent carries the
 * chosen coupon under "couponData" with code 1, or no coupon with code -1.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.CouponAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.OrderCouponListEntity;
import cn.zenrorio.dudumusic.entity.OrderCouponRequestDataEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.OrderCouponBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.CouponDetailDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */

public class OrderCouponListActivity extends BaseActivity {

    private OrderCouponBody orderCouponBody;
    private SmartRefreshLayout orderCouponSr;
    private RecyclerView orderCouponRv;
    private List<OrderCouponListEntity> dataList;
    private CouponAdapter adapter;
    private CustomTextView couponNameTv;
    private RTextView selectCouponRt;
    private Intent intent;
    private String selectCouponId;
    private CustomTextView couponsAmountTv;
    private CustomTextView couponsAmountTg;
    /**
     * Becomes true once any VIP or usable coupon has been loaded, and then picks "不使用优惠券" over
     * "无可用优惠券" in the bottom bar when nothing is chosen.
     */
    private boolean isUsed;
    private LinearLayout amountLayout;
    /**
     * Result code handed to setResult: 1 when a coupon is chosen, -1 when none is.
     */
    private int resultCode = -1;
    /**
     * The index counts header rows too, so with two VIP coupons the first usable coupon sits at
     * index 4 (header 0, VIP rows 1–2, header 3).
     */
    private int selectCouponPosition = -1;

    @Override
    protected void findViewById() {
        orderCouponSr = findViewById(R.id.order_coupon_sr);
        orderCouponRv = findViewById(R.id.order_coupon_rv);
        couponNameTv = findViewById(R.id.coupon_name_tv);
        selectCouponRt = findViewById(R.id.select_coupon_rt);
        amountLayout = findViewById(R.id.amount_layout);
        couponsAmountTv = findViewById(R.id.coupons_amount_tv);
        couponsAmountTg = findViewById(R.id.coupons_amount_tg);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("优惠券");
        // The launcher must supply extras containing "orderCouponBody"; this same body is posted
        // on every load and refresh.
        orderCouponBody = getIntent().getExtras().getParcelable("orderCouponBody");
        // Id of a coupon chosen earlier; processData pre-selects the row whose id equals it.
        selectCouponId = getIntent().getExtras().getString("selectCouponId", "");
        dataList = new ArrayList<>();
        // The adapter is built on dataList itself, so processData edits that list in place and
        // then only notifies the adapter.
        adapter = new CouponAdapter(dataList);
        orderCouponRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(orderCouponRv);
        // One intent is kept for the whole screen, so the result set after loading and the one set
        // on confirm both write to the same object.
        intent = new Intent();
    }

    @Override
    protected void processLogic() {
        getCouponData();
    }

    @Override
    protected void setListener() {
        orderCouponSr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getCouponData();
            }
        });

        selectCouponRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm returns the chosen coupon with code 1, or removes any earlier
                // "couponData" extra and returns -1, then closes the screen.
                if (selectCouponPosition != -1) {
                    resultCode = 1;
                    intent.putExtra("couponData", dataList.get(selectCouponPosition).t);
                } else {
                    if (intent.getExtras() != null) {
                        intent.removeExtra("couponData");
                    }
                    resultCode = -1;
                }
                setResult(resultCode, intent);
                onBackPressed();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows and rows from the unusable group (type 2) ignore taps; every other
                // row toggles selection.
                if (!(dataList.get(position).getType() == 2 || dataList.get(position).isHeader)) {
                    setSelectPayMethod(position);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child view tap on a coupon row opens a dialog with that coupon's name and
                // content; header rows carry no coupon and are skipped.
                if (!dataList.get(position).isHeader) {
                    new CouponDetailDialog(mContext, dataList.get(position).t.getCname(), dataList.get(position).t.getContent()).show();
                }
            }
        });
    }

    private void getCouponData() {
        rxManager.add(HttpRetrofit.getPrefixServer().postOrderCouponData(orderCouponBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<OrderCouponRequestDataEntity>>() {
            @Override
            public void accept(BaseEntity<OrderCouponRequestDataEntity> orderCouponRequestDataEntityBaseEntity) throws Throwable {
                // Both success and failure stop the refresh spinner; on failure the list keeps its
                // previous rows.
                orderCouponSr.finishRefresh();
                processData(orderCouponRequestDataEntityBaseEntity.getData());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                orderCouponSr.finishRefresh();
            }
        }));
    }

    private void processData(OrderCouponRequestDataEntity data) {
        // Rebuilds the list from scratch, and each non-empty group gets a header row (title, item
        // count, group type 0/1/2) before its coupons. For example, one VIP, two usable and one
        // unusable coupon give seven rows at indices 0 to 6.
        dataList.clear();
        if (data.getVip_coupons() != null && data.getVip_coupons().size() > 0) {
            for (int i = 0; i < data.getVip_coupons().size(); i++) {
                if (i == 0) {
                    dataList.add(new OrderCouponListEntity(true, "银河会员专享", data.getVip_coupons().size(), 0));
                }
                OrderCouponListEntity entity = new OrderCouponListEntity(data.getVip_coupons().get(i), 0);
                // The matching row's index is dataList.size() read before the add, which is
                // exactly the slot the entity then takes.
                if (entity.t.get_id().equals(selectCouponId)) {
                    entity.t.setSelect(true);
                    selectCouponPosition = dataList.size();
                }
                isUsed = true;
                dataList.add(entity);
            }
        }

        if (data.getAvailable_coupons() != null && data.getAvailable_coupons().size() > 0) {
            for (int i = 0; i < data.getAvailable_coupons().size(); i++) {
                if (i == 0) {
                    dataList.add(new OrderCouponListEntity(true, "可使用优惠券", data.getAvailable_coupons().size(), 1));
                }
                OrderCouponListEntity entity = new OrderCouponListEntity(data.getAvailable_coupons().get(i), 1);
                if (entity.t.get_id().equals(selectCouponId)) {
                    entity.t.setSelect(true);
                    selectCouponPosition = dataList.size();
                }
                isUsed = true;
                dataList.add(entity);
            }
        }

        if (data.getDisable_coupons() != null && data.getDisable_coupons().size() > 0) {
            for (int i = 0; i < data.getDisable_coupons().size(); i++) {
                if (i == 0) {
                    dataList.add(new OrderCouponListEntity(true, "不可使用优惠券", data.getDisable_coupons().size(), 2));
                }
                // Unusable coupons are never checked against selectCouponId, so they are never
                // pre-selected.
                OrderCouponListEntity entity = new OrderCouponListEntity(data.getDisable_coupons().get(i), 2);
                dataList.add(entity);
            }
        }
        adapter.notifyDataSetChanged();
        changeBottomText();

        // The result is set as soon as data loads, so leaving without pressing confirm still
        // returns the coupon pre-selected in this load.
        if (selectCouponPosition != -1) {
            resultCode = 1;
            intent.putExtra("couponData", dataList.get(selectCouponPosition).t);
        } else {
            if (intent.getExtras() != null) {
                intent.removeExtra("couponData");
            }
            resultCode = -1;
        }
        setResult(resultCode, intent);
    }

    /**
     * 修改底部文字
     */
    private void changeBottomText() {
        // Nothing chosen shows one of the two "none" texts and hides the amount views; a chosen
        // coupon missing its price or fit type shows only its name.
        if (selectCouponPosition == -1) {
            if (isUsed) {
                couponNameTv.setText("不使用优惠券");
            } else {
                couponNameTv.setText("无可用优惠券");
            }
            amountLayout.setVisibility(View.GONE);
            couponsAmountTg.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(dataList.get(selectCouponPosition).t.getPrice())
                || TextUtils.isEmpty(dataList.get(selectCouponPosition).t.getFit_type())) {
            couponNameTv.setText(dataList.get(selectCouponPosition).t.getCname());
            amountLayout.setVisibility(View.GONE);
            couponsAmountTg.setVisibility(View.GONE);
        } else {
            // A "product" coupon also shows only its name; any other fit type shows "优惠金额" with
            // the price and reveals the amount views.
            if (dataList.get(selectCouponPosition).t.getFit_type().equals("product")) {
                couponNameTv.setText(dataList.get(selectCouponPosition).t.getCname());
                amountLayout.setVisibility(View.GONE);
                couponsAmountTg.setVisibility(View.GONE);
            } else {
                couponNameTv.setText("优惠金额");
                couponsAmountTv.setText(dataList.get(selectCouponPosition).t.getPrice());
                amountLayout.setVisibility(View.VISIBLE);
                couponsAmountTg.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setSelectPayMethod(int position) {
        if (selectCouponPosition != -1) {
            // The old row is cleared first, so at most one coupon carries the selected flag.
            adapter.getData().get(selectCouponPosition).t.setSelect(false);
            adapter.notifyItemChanged(selectCouponPosition);
        }
        // Tapping the chosen row again deselects it and any other row becomes the new choice. Only
        // resultCode changes here, and the intent extra is written when confirm is pressed.
        if (selectCouponPosition == position) {
            selectCouponPosition = -1;
            resultCode = -1;
            changeBottomText();
        } else {
            selectCouponPosition = position;
            dataList.get(selectCouponPosition).t.setSelect(true);
            adapter.notifyItemChanged(selectCouponPosition);
            resultCode = 1;
            changeBottomText();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_order_coupon_list;
    }
}
