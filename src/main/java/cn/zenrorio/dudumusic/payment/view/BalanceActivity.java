/*
 * Shows the user's balance and a list of recharge records, and links out to recharge and to
 * informational web pages. initView must run before initData and setClickListener, because both
 * use the views it finds. Each onResume requests the balance again. Replies come back through
 * processNetData, which routes them by URL to the balance handler or the record handler. The
 * record handler changes rechargeRecordList in place, and that is the same list the adapter was
 * built over.
 */
package cn.zenrorio.dudumusic.payment.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.domain.PageBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.order.entity.RechargeAppreciateBean;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.payment.adapter.RechargeRecordAdapter;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @Description:余额中心界面
 */
public class BalanceActivity extends BaseActivity {
    private ImageView btnBack;
    private ImageView btnIntroduce;
    private PullToRefreshListView2 historyRecordView;
    private ListView recordListView;
    private TextView tvBalanceSum;
    private TextView tvBalanceUnit;
    private TextView btnRecharge;
    private TextView btnAgrement;
    private TextView btnRecord;
    /**
     * Last balance parsed in doGetRechargeCallBack. It stays null until the first reply with
     * result code 1.
     */
    private BalanceEntity balanceEntity;
    private RechargeRecordAdapter rechargeRecordAdapter;
    /**
     * Backing list handed to rechargeRecordAdapter. The record handler clears and fills this same
     * object and then calls notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<RechargeAppreciateBean> rechargeRecordList;
    private int pageCount = 1;
    private int pageSize = 4;
    /**
     * Decides whether doGetRechargeRecordCallBack replaces the list or appends to it. It starts
     * true, so a reply replaces the list.
     */
    private boolean isDownRefresh = true;

    @Override
    public void initView() {
        setContentView(R.layout.activity_balance);
        btnBack = findViewById(R.id.balance_back);
        btnIntroduce = findViewById(R.id.balance_introduce);
        historyRecordView = findViewById(R.id.balance_hostory_record_view);
        tvBalanceSum = findViewById(R.id.balance_recharge_sum);
        tvBalanceUnit = findViewById(R.id.balance_recharge_unit);
        btnRecharge = findViewById(R.id.balance_recharge_submit);
        btnAgrement = findViewById(R.id.balance_hostory_recharge_agreement);
        btnRecord = findViewById(R.id.balance_hostory_recharge_record);
        // The inner ListView of the pull-to-refresh wrapper. The adapter, clipping and padding are
        // set on this view, not on the wrapper.
        recordListView = historyRecordView.getRefreshableView();

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only a pull from the end of the list starts a refresh.
        historyRecordView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        rechargeRecordList = new ArrayList<>();
        rechargeRecordAdapter = new RechargeRecordAdapter(this, rechargeRecordList);
        recordListView.setAdapter(rechargeRecordAdapter);
        // With clipping turned off, the 10 dp bottom padding set below leaves space after the last
        // row, while rows still draw through the padded area as they scroll. Left, top and right
        // padding keep their current values.
        recordListView.setClipToPadding(false);
        recordListView.setClipChildren(false);
        recordListView.setPadding(recordListView.getPaddingLeft(), recordListView.getPaddingTop(), recordListView.getPaddingRight(), ViewUtil.dipToPix(this, 10));
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
        btnIntroduce.setOnClickListener(onClickListener);
        btnRecharge.setOnClickListener(onClickListener);
        btnAgrement.setOnClickListener(onClickListener);
        btnRecord.setOnClickListener(onClickListener);
        historyRecordView.setOnRefreshListener(onRefreshListener2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page, so the balance refreshes, for example after coming
        // back from recharge. The first element of SPUtils.getUserInfo(mContext) is passed in, and
        // the reply is handled in processNetData under ApiConstant.BALANCE_GET.
        HttpImpls.getBalance(this, SPUtils.getUserInfo(mContext)[0], this);
    }

    private void doGetRechargeCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);
            // Only result code 1 updates the views. Any other code leaves the previous amount and
            // unit on screen. The amount comes from money and the unit from unitname, not from the
            // du fields.
            if (code == 1) {
                balanceEntity = (BalanceEntity) JSONParser.getData(result, BalanceEntity.class);
                tvBalanceSum.setText(BaseUtils.deleteMantissa(balanceEntity.getMoney()));
                tvBalanceUnit.setText(balanceEntity.getUnitname());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doGetRechargeRecordCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);
            if (code == 1) {
                // The TypeToken keeps the full generic type PageBean<RechargeAppreciateBean>,
                // which a plain class literal would lose to erasure.
                Type type = new TypeToken<PageBean<RechargeAppreciateBean>>() {
                }.getType();
                PageBean<RechargeAppreciateBean> pageBean = JSONParser.getPageBean(result, type);
                // With isDownRefresh set, the new page replaces the list. Otherwise it is
                // appended, so 4 rows shown plus 3 received gives 7 rows.
                if (isDownRefresh) {
                    rechargeRecordList.clear();
                }
                rechargeRecordList.addAll(pageBean.getData());
                rechargeRecordAdapter.notifyDataSetChanged();
            }
            // Called after any parsed result code, including non-1 codes, but skipped when parsing
            // throws.
            historyRecordView.f();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void processNetData(String url, String result) {
        // The request URL goes through BaseUtil.getGetUrl and is then compared with the two
        // constants. A reply that matches neither is ignored.
        String getUrl = BaseUtil.getGetUrl(url);
        if (ApiConstant.BALANCE_GET.equals(getUrl)) {
            doGetRechargeCallBack(result);
        } else if (ApiConstant.RECHARGE_APPRECIATE.equals(getUrl)) {
            doGetRechargeRecordCallBack(result);
        }
    }

    @Override
    public void doFinishAction() {
        finish();
    }

    /**
     * 按键监听集合类
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicked views are matched by identity against the fields bound in initView.
            if (v == btnBack) {
                doFinishAction();
            } else if (v == btnIntroduce) {
                CommonManager.jumpToComWebView(BalanceActivity.this, "http://app.web.musicpay.example/appweb/static/balanceInfo.html", getResources().getString(R.string.balance_introduce), null);
            } else if (v == btnRecharge) {
                // When this page resumes afterwards, onResume fetches the balance again.
                PaymentManager.jumpToRecharge(BalanceActivity.this);
            } else if (v == btnAgrement) {
                CommonManager.jumpToComWebView(BalanceActivity.this, "http://app.web.musicpay.example/appweb/static/payInfo.html", getResources().getString(R.string.recharge_agreement_title), null);
            } else if (v == btnRecord) {
                // The record page receives the current user token as the usertoken query
                // parameter, read fresh at click time.
                CommonManager.jumpToComWebView(BalanceActivity.this, "https://app.web.musicpay.example/appweb/static/payHistory.html?usertoken=" + BaseUtil.getUserToken(mContext), getResources().getString(R.string.recharge_record), null);
            }
        }
    };

    private PullToRefreshBase.f onRefreshListener2 = new PullToRefreshBase.f() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        }
    };
}
