/*
 * Shows a live-show reward (tip) form where the user picks an artist, a preset or typed amount and
 * a payment method, then creates a reward order and starts payment. Arguments from
 * getLiveRewardBundle are read in initData, and processLogic loads artists, reward amounts and
 * payment methods together. When all three arrive, initView fills the header, amount grid and
 * payment label and wires the two selection dialogs. A tap on the pay button runs
 * postPayOrderCreation, which checks the amount and balance, posts the order and hands it to
 * PayOrderManager. That manager reports back through payComplete or payError.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.live;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.live.LiveRewardAmountAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.CreateRewardOrderEntity;
import cn.zenrorio.dudumusic.aaNew.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardAmountEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CreateRewardOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveRewardArtistDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveRewardPayMethodDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.aaNew.utils.PayOrderManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.payment.view.RechargeActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;
import rx.c.r;
import rx.g_2;

/**
 * Both the click listener and the payment callback for its own views and orders. Most fields stay
 * null until the combined load in processLogic succeeds, so every path that uses the dialogs or
 * payment data either checks for null or runs only after that load.
 */
public class LiveRewardFragment extends BaseNewFragment implements View.OnClickListener, PayOrderCompleteCallBack {

    private RoundImageView artistPhotoIv;
    private CustomTextView artistNameTv;
    private RTextView changeRewardArtistTv;
    private RecyclerView rewardAmountRv;
    private LiveRewardAmountAdapter amountAdapter;
    private REditText rewardAmountEt;
    private REditText rewardRemarkEt;
    private CustomTextView payAmountTv;
    private CustomTextView rechargeTv;
    private RTextView payRewardTv;

    /**
     * Null until loading succeeds; onClick checks this before showing it.
     */
    private LiveRewardPayMethodDialog payMethodDialog;
    /**
     * Index into payMethodData shared by the payment label, the balance check, startPay and
     * reduceBalance, so all four act on the same method.
     */
    private int selectPayMethodPosition;
    private List<PayMethodEntity> payMethodData;

    private String shopId;
    private String showId;
    private String shopName;
    private LiveArtistInfoEntity artistInfo;
    /**
     * Created empty in initData and filled once from the artist request; the artist dialog is
     * built over this same list.
     */
    private List<LiveRewardArtistInfoEntity> artistList;
    /**
     * The artist the order is sent for; set by initView and then by the artist dialog's callback.
     */
    private LiveRewardArtistInfoEntity selectArtistInfo;
    private LiveRewardArtistDialog artistDialog;
    private LiveRewardEntity liveRewardData;
    /**
     * Amount of the last order built, kept so reduceBalance can subtract it from the account
     * balance after payment succeeds.
     */
    private double rewardPrice;

    private String activityId;

    /**
     * The keys here must match the ones initData reads back; artistInfo may be null, and initView
     * then falls back to the first artist.
     */
    public static Bundle getLiveRewardBundle(String shopId, String showId, String shopName, LiveArtistInfoEntity artistInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("showId", showId);
        bundle.putString("shopName", shopName);
        bundle.putParcelable("artistInfo", artistInfo);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_reward;
    }

    @Override
    public void onClick(View v) {
        // Taps on the artist or payment rows do nothing until the dialogs exist.
        switch (v.getId()) {
            case R.id.change_reward_artist_tv:
                if (artistDialog != null) {
                    artistDialog.show();
                }
                break;
            case R.id.pay_method_layout:
                if (payMethodDialog != null) {
                    payMethodDialog.show();
                }
                break;
            case R.id.recharge_tv:
                startActivity(RechargeActivity.class);
                break;
            case R.id.pay_reward_tv:
                postPayOrderCreation();
                break;
        }
    }

    @Override
    protected void initData() {
        // processLogic needs shopId, so these fields must be set before it runs.
        shopId = getArguments().getString("shopId");
        showId = getArguments().getString("showId");
        shopName = getArguments().getString("shopName");
        artistInfo = getArguments().getParcelable("artistInfo");
        artistList = new ArrayList<>();
    }

    @Override
    protected void findViewById() {
        artistPhotoIv = (RoundImageView) mContentView.findViewById(R.id.artist_photo_iv);
        artistNameTv = (CustomTextView) mContentView.findViewById(R.id.artist_name_tv);
        changeRewardArtistTv = (RTextView) mContentView.findViewById(R.id.change_reward_artist_tv);
        rewardAmountRv = (RecyclerView) mContentView.findViewById(R.id.reward_amount_rv);
        rewardAmountEt = (REditText) mContentView.findViewById(R.id.reward_amount_et);
        rewardRemarkEt = (REditText) mContentView.findViewById(R.id.reward_remark_et);
        mContentView.findViewById(R.id.pay_method_layout).setOnClickListener(this);
        payAmountTv = (CustomTextView) mContentView.findViewById(R.id.pay_amount_tv);
        rechargeTv = (CustomTextView) mContentView.findViewById(R.id.recharge_tv);
        payRewardTv = (RTextView) mContentView.findViewById(R.id.pay_reward_tv);
    }

    @Override
    protected void setListener() {
        changeRewardArtistTv.setOnClickListener(this);
        payRewardTv.setOnClickListener(this);
        rechargeTv.setOnClickListener(this);

        // Typing any character in the custom amount box clears the preset selection (position -1),
        // so postPayOrderCreation then reads the typed value. Clearing the box does not restore a
        // preset.
        rewardAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (amountAdapter != null) {
                        amountAdapter.setSelectPosition(-1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Presets appear in a 3-column grid, and each cell is offset 4dp from the left and 8dp
        // from the top.
        rewardAmountRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        rewardAmountRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = BaseUtils.dp2px(mContext, 4);
                outRect.top = BaseUtils.dp2px(mContext, 8);
            }
        });
    }

    @Override
    public void processLogic() {
        // The three requests are combined. The combining function stores pay methods and reward
        // info in fields and returns only the artist list, so the success handler can build both
        // dialogs and the rest of the view at once.
        rxManager.add(g_2.zip(HttpRetrofit.getPrefixServer().getLiveRewardArtist(shopId, UserInfoUtils.getUserToken(mContext)),
                HttpRetrofit.getPrefixServer().getRewardInfo(),
                HttpRetrofit.getPrefixServer().getPayMethod(UserInfoUtils.getUserToken(mContext), shopId, BaseUtil.getVersionCode(mContext) + "", "4"),
                new r<BaseEntity<List<LiveRewardArtistInfoEntity>>, BaseEntity<LiveRewardEntity>, BaseEntity<List<PayMethodEntity>>, List<LiveRewardArtistInfoEntity>>() {
                    @Override
                    public List<LiveRewardArtistInfoEntity> call(BaseEntity<List<LiveRewardArtistInfoEntity>> artistData, BaseEntity<LiveRewardEntity> liveRewardData,
                                                                 BaseEntity<List<PayMethodEntity>> payData) {
                        payMethodData = payData.getData();
                        LiveRewardFragment.this.liveRewardData = liveRewardData.getData();
                        return artistData.getData();
                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new c<List<LiveRewardArtistInfoEntity>>() {
                    @Override
                    public void call(List<LiveRewardArtistInfoEntity> data) {
                        artistList.addAll(data);
                        // Built only here, after the artist list is filled, so the dialog sees the
                        // loaded entries.
                        artistDialog = new LiveRewardArtistDialog(mContext, artistList);
                        payMethodDialog = new LiveRewardPayMethodDialog(mContext, payMethodData);
                        initView();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.i("throwable", "call: " + throwable.getMessage());
                        BaseUtils.toastErrorShow(mContext, "加载失败");
                    }
                }));
    }

    private void initView() {
        // When an artist was passed in, the entry with the same _id is marked selected. With no
        // artist passed in, or no match, the first entry is the default.
        if (artistInfo != null) {
            for (LiveRewardArtistInfoEntity data : artistList) {
                if (artistInfo.get_id().equals(data.get_id())) {
                    selectArtistInfo = data;
                    data.setSelect(true);
                }
            }
        }
        if (selectArtistInfo == null && !artistList.isEmpty()) {
            selectArtistInfo = artistList.get(0);
            artistList.get(0).setSelect(true);
        }
        // The header shows the selected artist's first image, with R.drawable.userpic as the
        // placeholder.
        if (selectArtistInfo != null) {
            ViewUtil.loadImg(mContext, selectArtistInfo.getImage().get(0), artistPhotoIv, R.drawable.userpic);
            artistNameTv.setText(selectArtistInfo.getName());
        }

        initRewardAmountView();
        // A choice in the artist dialog replaces selectArtistInfo and redraws the header the same
        // way as above.
        artistDialog.setSelectArtistPosition(new LiveRewardArtistDialog.SelectArtistPosition() {
            @Override
            public void selectArtist(LiveRewardArtistInfoEntity data) {
                selectArtistInfo = data;
                ViewUtil.loadImg(mContext, data.getImage().get(0), artistPhotoIv, R.drawable.userpic);
                artistNameTv.setText(data.getName());
            }
        });

        // The first payment method starts out selected, both in the data the dialog shows and in
        // the label.
        payMethodData.get(0).setSelect(true);
        initPayMethod(0);
        payMethodDialog.setSelectPayMethodPosition(new LiveRewardPayMethodDialog.SelectPayMethodPosition() {
            @Override
            public void selectPayMethod(int position) {
                initPayMethod(position);
            }
        });
    }

    private void initRewardAmountView(){
        // If the server gives no amounts, the grid is hidden and amountAdapter stays null, so only
        // a typed amount can be paid.
        if (liveRewardData.getAmount().size() > 0) {
            rewardAmountRv.setVisibility(View.VISIBLE);
            amountAdapter = new LiveRewardAmountAdapter(liveRewardData.getAmount());
            amountAdapter.bindToRecyclerView(rewardAmountRv);
            // The first preset starts out selected, so paying without typing uses it.
            amountAdapter.setSelectPosition(0);
            amountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Picking a preset clears the typed amount. The empty text does not reset the
                    // selection, because the watcher only acts on non-empty text.
                    amountAdapter.setSelectPosition(position);
                    rewardAmountEt.setText("");
                    rewardAmountEt.clearFocus();
                }
            });
        } else {
            rewardAmountRv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the icon and text of the payment label from the method key. The balance method shows
     * its money after "余额支付  ¥", for example "余额支付  ¥50.0". A key other than the three cases
     * leaves the label unchanged but still becomes the selected index.
     */
    private void initPayMethod(int position) {
        selectPayMethodPosition = position;
        PayMethodEntity data = payMethodData.get(selectPayMethodPosition);
        switch (data.getKey()) {
            case "alipay":
                payAmountTv.setText(data.getName());
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_alipay,0,0,0);
                break;
            case "weixin":
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_wechat,0,0,0);
                payAmountTv.setText(data.getName());
                break;
            case "account":
                payAmountTv.setText("余额支付  ¥" + data.getMoney());
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_balance,0,0,0);
                break;
        }
    }

    private void postPayOrderCreation() {
        // Nothing is sent before loading has set the payment list and an artist.
        if (payMethodData == null || selectArtistInfo == null) {
            return;
        }
        double price = 0;
        // A selected preset's value is used as it stands; only a typed amount is held to the
        // minimum below.
        if (amountAdapter != null && amountAdapter.getSelectPosition() != -1) {
            LiveRewardAmountEntity amountData = liveRewardData.getAmount().get(amountAdapter.getSelectPosition());
            price = amountData.getValue();
            rewardPrice = price;
        } else {
            // Empty or malformed input is treated as below the minimum
            try {
                price = Double.parseDouble(rewardAmountEt.getText().toString().trim());
            } catch (NumberFormatException e) {
                price = 0;
            }
            // For example, "9.5" parses to 9.5 and "abc" falls to 0; both are under 10, so the
            // user sees the below-10 message and no order is made.
            if(price < 10){
                BaseUtils.toastErrorShow(mContext,"赞赏不能低于10元");
                return;
            }
            rewardPrice = price;
        }

        // Only the balance method is checked against the money on hand. For example, a balance of
        // 20 and a price of 30 gives the insufficient-balance toast, while the other methods skip
        // this check.
        if (payMethodData.get(selectPayMethodPosition).getKey().equals("account")) {
            double remainder = payMethodData.get(selectPayMethodPosition).getMoney();
            if (remainder < price) {
                BaseUtils.toastErrorShow(mContext, "余额不足");
                return;
            }
        }

        CreateRewardOrderBody body = new CreateRewardOrderBody();
        body.setPrice(price);
        body.setUsertoken(UserInfoUtils.getUserToken(mContext));
        body.setActivity_id(showId);
        // The remark is attached only when the box has text.
        if(!TextUtils.isEmpty(rewardRemarkEt.getText().toString())){
            body.setComment(rewardRemarkEt.getText().toString().trim());
        }
        body.setShop_id(shopId);
        body.setArtist_id(selectArtistInfo.get_id());

        rxManager.add(HttpRetrofit.getPrefixServer().postCreateRewardOrder(body)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<CreateRewardOrderEntity>>() {
                    @Override
                    public void call(BaseEntity<CreateRewardOrderEntity> rewardOrder) {
                        // Only result 1 moves on to payment; any other result shows the server's
                        // error text.
                        if (rewardOrder.getResult() == 1) {
                            // The pay manager gets the order number, the server's final amount,
                            // the shop, the show, the artist, the remark and this fragment as its
                            // callback. startPay then uses the selected method's key, so
                            // payComplete or payError come back here.
                            PayOrderManager.getInstance().initRewardPayData(rxManager, (BaseNewActivity) mContext, 4,
                                    rewardOrder.getData().getOrder_no(), rewardOrder.getData().getOrder_no(), rewardOrder.getData().getFinal_amount(),
                                    shopName, showId, selectArtistInfo.get_id(), rewardRemarkEt.getText().toString().trim(), LiveRewardFragment.this);
                            // The host is cast to BaseNewActivity here and to LiveActivity in
                            // payComplete, so this fragment needs such a host.
                            InputManager.hideALlSoftInput((BaseNewActivity) mContext);
                            PayOrderManager.getInstance().startPay(payMethodData.get(selectPayMethodPosition).getKey());
                        } else {
                            BaseUtils.toastErrorShow(mContext, rewardOrder.getError());
                        }

                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A network failure on order creation is only logged, with no message to
                        // the user.
                        Log.i("throwable", "call: " + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void payComplete(OrderPayCompleteEntity data) {
        BaseUtils.toastSuccessShow(mContext, "赞赏成功");
        // The remark is cleared, but the chosen artist and amount stay as they were.
        rewardRemarkEt.setText("");
        reduceBalance();
        ((LiveActivity) mContext).hideFragment();
    }

    /**
     * Updates the shown balance locally after a balance payment. For example, 50.0 minus a
     * rewardPrice of 30.0 gives 20.0, which goes through BaseUtil.getDublueByStr as "20.0".
     * rewardPrice is then zeroed and the label redrawn; other methods leave the data untouched.
     */
    private void reduceBalance() {
        PayMethodEntity data = payMethodData.get(selectPayMethodPosition);
        if(data.getKey().equals("account")){
            double remainderStr =  data.getMoney() - rewardPrice;
            data.setMoney(BaseUtil.getDublueByStr(remainderStr + ""));
            rewardPrice = 0;
            initPayMethod(selectPayMethodPosition);
        }
    }

    @Override
    public void payError(String errorMessage) {
        BaseUtils.toastErrorShow(mContext, "赞赏失败" + errorMessage);
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the flag is already true when the base class runs its
        // resume code.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected String getTCAgentName() {
        return "赞赏弹窗";
    }
}
