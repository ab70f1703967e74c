/*
 * Shows a reward panel for a live show where the user picks an artist, a preset or custom amount
 * and a payment method, then pays. initData reads the arguments, and processLogic loads the artist
 * list, reward presets and payment methods together. When all three arrive, initView fills the
 * panel and wires the two selection dialogs. Tapping pay checks the amount and balance, creates an
 * order on the server and hands it to PayOrderManager, which reports back through payComplete or
 * payError. The local balance is then lowered without a reload.
 */
package cn.zenrorio.dudumusic.ui.fragment.live;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.live.LiveRewardAmountAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CreateRewardOrderEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.entity.live.LiveArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.live.LiveRewardEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CreateRewardOrderBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.activity.UserBalanceActivity;
import cn.zenrorio.dudumusic.ui.dialog.LiveRewardArtistDialog;
import cn.zenrorio.dudumusic.ui.dialog.LiveRewardPayMethodDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.PayOrderManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class LiveRewardFragment extends BaseFragment implements View.OnClickListener, PayOrderCompleteCallBack {
    private RoundImageView artistPhotoIv;
    private CustomTextView artistNameTv;
    private RTextView changeRewardArtistTv;
    private RecyclerView rewardAmountRv;
    private REditText rewardAmountEt;
    private REditText rewardRemarkEt;
    private CustomTextView payAmountTv;
    private CustomTextView rechargeTv;
    private RTextView payRewardTv;

    private LiveRewardAmountAdapter amountAdapter;

    /**
     * shopId comes from the arguments; showId is sent as the order's activity_id.
     */
    private String shopId;
    private String showId;
    private String activityId;
    private String shopName;
    /**
     * Amount of the last order that passed validation, kept so reduceBalance can subtract it after
     * payment succeeds.
     */
    private double rewardPrice;

    private LiveArtistInfoEntity artistInfo;
    /**
     * Artist the reward goes to; null until initView picks one, which blocks postPayOrderCreation.
     */
    private LiveRewardArtistInfoEntity selectArtistInfo;
    /**
     * Filled once in processLogic; the same list instance is given to the artist dialog, which
     * reads it and sets its select flags.
     */
    private List<LiveRewardArtistInfoEntity> artistList;

    private LiveRewardArtistDialog artistDialog;
    private LiveRewardEntity liveRewardData;

    /**
     * Set inside the zip function of processLogic; stays null if loading fails.
     */
    private List<PayMethodEntity> payMethodData;
    private LiveRewardPayMethodDialog payMethodDialog;
    /**
     * Index into payMethodData for the current method; initView starts it at 0 and the pay method
     * dialog callback updates it.
     */
    private int selectPayMethodPosition;

    /**
     * The first argument is stored under the "shopId" key, so initData reads it back as shopId;
     * artistInfo may be null, which lets initView fall back to the first artist.
     */
    public static Bundle getLiveRewardBundle(String activityId, String showId, String shopName, LiveArtistInfoEntity artistInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", activityId);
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
    protected String getTCAgentName() {
        return "赞赏弹窗";
    }

    @Override
    protected void initData() {
        shopId = getArguments().getString("shopId");
        showId = getArguments().getString("showId");
        shopName = getArguments().getString("shopName");
        artistInfo = getArguments().getParcelable("artistInfo");

        artistList = new ArrayList<>();
    }

    @Override
    protected void findViewById() {
        artistPhotoIv = mContentView.findViewById(R.id.artist_photo_iv);
        artistNameTv = mContentView.findViewById(R.id.artist_name_tv);
        changeRewardArtistTv = mContentView.findViewById(R.id.change_reward_artist_tv);
        rewardAmountRv = mContentView.findViewById(R.id.reward_amount_rv);
        rewardAmountEt = mContentView.findViewById(R.id.reward_amount_et);
        rewardRemarkEt = mContentView.findViewById(R.id.reward_remark_et);
        mContentView.findViewById(R.id.pay_method_layout).setOnClickListener(this);
        payAmountTv = mContentView.findViewById(R.id.pay_amount_tv);
        rechargeTv = mContentView.findViewById(R.id.recharge_tv);
        payRewardTv = mContentView.findViewById(R.id.pay_reward_tv);
    }

    @Override
    public void processLogic() {
        // Zip waits for all three requests and fails as a whole if any one fails. The combiner
        // stores the pay methods and reward data as side effects and passes only the artist list
        // downstream, so those fields are set before the success consumer runs on the main thread.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getLiveRewardArtist(shopId, UserInfoUtils.getUserToken()), HttpRetrofit.getPrefixServer().getRewardInfo(), HttpRetrofit.getPrefixServer().getPayMethod(UserInfoUtils.getUserToken(), shopId, BaseUtils.getVersionCode() + "", "4"), new Function3<BaseEntity<List<LiveRewardArtistInfoEntity>>, BaseEntity<LiveRewardEntity>, BaseEntity<List<PayMethodEntity>>, List<LiveRewardArtistInfoEntity>>() {
            @Override
            public List<LiveRewardArtistInfoEntity> apply(BaseEntity<List<LiveRewardArtistInfoEntity>> listBaseEntity, BaseEntity<LiveRewardEntity> liveRewardEntityBaseEntity, BaseEntity<List<PayMethodEntity>> listBaseEntity2) throws Throwable {
                payMethodData = listBaseEntity2.getData();
                liveRewardData = liveRewardEntityBaseEntity.getData();
                return listBaseEntity.getData();
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer<List<LiveRewardArtistInfoEntity>>() {
            @Override
            public void accept(List<LiveRewardArtistInfoEntity> liveRewardArtistInfoEntities) {
                // The dialogs are created only after the data arrives; until then onClick ignores
                // their buttons because the fields are still null.
                artistList.addAll(liveRewardArtistInfoEntities);

                artistDialog = new LiveRewardArtistDialog(mContext, artistList);
                payMethodDialog = new LiveRewardPayMethodDialog(mContext, payMethodData);
                initView();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "加载失败");
            }
        }));
    }

    /**
     * Runs once after loading succeeds. Every artist whose id matches the passed artistInfo is
     * marked selected, and the last match becomes selectArtistInfo. The first artist is the
     * fallback; with an empty list nothing is selected and the header stays unchanged.
     */
    private void initView() {
        //开始传入了主播信息就自己填充，否则(或没有匹配时)默认第一个
        if (artistInfo != null) {
            for (LiveRewardArtistInfoEntity artist : artistList) {
                if (artistInfo.get_id().equals(artist.get_id())) {
                    this.selectArtistInfo = artist;
                    artist.setSelect(true);
                }
            }
        }
        if (selectArtistInfo == null && !artistList.isEmpty()) {
            this.selectArtistInfo = artistList.get(0);
            artistList.get(0).setSelect(true);
        }
        if (selectArtistInfo != null) {
            // Only the first image of the artist is shown, with userpic as the placeholder.
            ViewUtil.loadImg(mContext, selectArtistInfo.getImage().get(0), artistPhotoIv, R.drawable.userpic);
            artistNameTv.setText(selectArtistInfo.getName());
        }

        initRewardAmountView();

        artistDialog.setSelectArtistPosition(new LiveRewardArtistDialog.SelectArtistPosition() {
            @Override
            public void selectArtist(LiveRewardArtistInfoEntity artistInfo) {
                selectArtistInfo = artistInfo;
                ViewUtil.loadImg(mContext, artistInfo.getImage().get(0), artistPhotoIv, R.drawable.userpic);
                artistNameTv.setText(artistInfo.getName());
            }
        });

        // get(0) needs at least one payment method; the first one is marked in the data and
        // becomes the default.
        payMethodData.get(0).setSelect(true);
        initPayMethod(0);
        payMethodDialog.setSelectPayMethodPosition(new LiveRewardPayMethodDialog.SelectPayMethodPosition() {
            @Override
            public void selectPayMethod(int position) {
                initPayMethod(position);
            }
        });
    }

    /**
     * Preset amounts appear as a grid with the first one selected. With no presets the grid is
     * hidden, amountAdapter stays null, and postPayOrderCreation then reads the custom field.
     */
    private void initRewardAmountView() {
        if (liveRewardData.getAmount().size() > 0) {
            rewardAmountRv.setVisibility(View.VISIBLE);
            amountAdapter = new LiveRewardAmountAdapter(liveRewardData.getAmount());
            amountAdapter.bindToRecyclerView(rewardAmountRv);
            amountAdapter.setSelectPosition(0);
            amountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    amountAdapter.setSelectPosition(position);
                    // Clearing the custom field calls onTextChanged with empty text, which does
                    // not reset the selection, so the tapped preset stays selected.
                    rewardAmountEt.setText("");
                    rewardAmountEt.clearFocus();
                }
            });
        } else {
            rewardAmountRv.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the index and updates the label for the method's key. The balance option shows the
     * balance, formatted by BaseUtils.deleteMantissa; the other two show the server name with
     * their icon. A key that is not listed leaves the previous text and icon in place.
     */
    private void initPayMethod(int position) {
        selectPayMethodPosition = position;
        PayMethodEntity payMethod = payMethodData.get(position);
        switch (payMethod.getKey()) {
            case "account": {
                payAmountTv.setText("余额支付  ¥" + BaseUtils.deleteMantissa(payMethod.getMoney()));
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_balance, 0, 0, 0);
                break;
            }
            case "weixin": {
                payAmountTv.setText(payMethod.getName());
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_wechat, 0, 0, 0);
                break;
            }
            case "alipay": {
                payAmountTv.setText(payMethod.getName());
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_alipay, 0, 0, 0);
                break;
            }
        }
    }

    @Override
    protected void setListener() {
        changeRewardArtistTv.setOnClickListener(this);
        payRewardTv.setOnClickListener(this);
        rechargeTv.setOnClickListener(this);
        rewardAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing any custom amount sets the selection to -1, so the entered value wins
                // over the presets. Empty text is skipped, so clearing the field does not reset
                // the selection.
                if (charSequence.length() > 0) {
                    if (amountAdapter != null) {
                        amountAdapter.setSelectPosition(-1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Grid of three columns; each cell gets 4dp left and 8dp top spacing.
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
    public void onResume() {
        // Set before super.onResume so the base class sees it when it runs.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_reward_artist_tv: {
                if (artistDialog != null) {
                    artistDialog.show();
                }
                break;
            }
            case R.id.pay_reward_tv: {
                postPayOrderCreation();
                break;
            }
            case R.id.pay_method_layout: {
                if (payMethodDialog != null) {
                    payMethodDialog.show();
                }
                break;
            }
            case R.id.recharge_tv: {
                startActivity(UserBalanceActivity.class);
                break;
            }
        }
    }

    /**
     * Returns without a message if loading did not finish. A custom amount is used when there is
     * no preset grid or no preset is selected.
     */
    private void postPayOrderCreation() {
        if (payMethodData == null || selectArtistInfo == null) {
            return;
        }
        double rewardPrice = 0;
        if (amountAdapter == null || amountAdapter.getSelectPosition() == -1) {
            try {
                // Empty or non-numeric text becomes 0 and is rejected below; for example "9.5" is
                // rejected, and "12" passes as 12.0.
                rewardPrice = Double.parseDouble(rewardAmountEt.getText().toString().trim());
            } catch (NumberFormatException e) {
                // empty or invalid input counts as below the minimum
                rewardPrice = 0;
            }
            if (rewardPrice < 10) {
                BaseUtils.toastErrorShow(mContext, "赞赏不能低于10元");
                return;
            }
        } else {
            // A selected preset skips the minimum check and uses the server-provided value as it
            // is.
            rewardPrice = liveRewardData.getAmount().get(amountAdapter.getSelectPosition()).getValue();
        }

        // The local variable shadows the field; copying it here gives reduceBalance the amount of
        // this order.
        this.rewardPrice = rewardPrice;

        PayMethodEntity selectPayMethod = payMethodData.get(selectPayMethodPosition);
        // Only the balance method is checked locally. For example, balance 8 with reward 10 stops
        // here, while WeChat or Alipay go on to order creation.
        if (selectPayMethod.getKey().equals("account") && selectPayMethod.getMoney() < rewardPrice) {
            BaseUtils.toastErrorShow(mContext, "余额不足");
            return;
        }

        CreateRewardOrderBody createRewardOrderBody = new CreateRewardOrderBody();
        createRewardOrderBody.setPrice(rewardPrice);
        createRewardOrderBody.setUsertoken(UserInfoUtils.getUserToken());
        createRewardOrderBody.setActivity_id(showId);
        // Emptiness is tested before trimming, so a remark of only spaces is sent as an empty
        // comment, while an empty field leaves the comment unset.
        if (!TextUtils.isEmpty(rewardRemarkEt.getText().toString())) {
            createRewardOrderBody.setComment(rewardRemarkEt.getText().toString().trim());
        }
        createRewardOrderBody.setShop_id(shopId);
        createRewardOrderBody.setArtist_id(this.selectArtistInfo.get_id());


        rxManager.add(HttpRetrofit.getPrefixServer().postCreateRewardOrder(createRewardOrderBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<CreateRewardOrderEntity>>() {
            @Override
            public void accept(BaseEntity<CreateRewardOrderEntity> createRewardOrderEntityBaseEntity) {
                if (createRewardOrderEntityBaseEntity.getResult() == 1) {
                    // On result 1 the order is registered with PayOrderManager, with the order
                    // number passed twice, the server's final amount and this fragment as the
                    // completion callback. startPay must come after this setup, and it uses the
                    // key of the method selected at this moment.
                    PayOrderManager.getInstance().initRewardPayData(rxManager, (BaseActivity) mContext, 4, createRewardOrderEntityBaseEntity.getData().getOrder_no(), createRewardOrderEntityBaseEntity.getData().getOrder_no(), createRewardOrderEntityBaseEntity.getData().getFinal_amount(), shopName, showId, selectArtistInfo.get_id(), rewardRemarkEt.getText().toString().trim(), LiveRewardFragment.this);
                    InputManager.hideALlSoftInput((BaseActivity) mContext);
                    PayOrderManager.getInstance().startPay(payMethodData.get(selectPayMethodPosition).getKey());
                } else {
                    // A non-1 result shows the server's error text; network or parse failures go
                    // to the consumer below instead.
                    BaseUtils.toastErrorShow(mContext, createRewardOrderEntityBaseEntity.getError());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.i("throwable", "call: " + throwable.getMessage());
                BaseUtils.toastErrorShow(mContext, "赞赏失败");
            }
        }));
    }

    @Override
    public void payComplete(OrderPayCompleteEntity orderPayCompleteEntity) {
        BaseUtils.toastSuccessShow(mContext, "赞赏成功");
        rewardRemarkEt.setText("");
        reduceBalance();
        ((LiveActivity) mContext).hideFragment();
    }

    @Override
    public void payError(String msg) {
        BaseUtils.toastErrorShow(mContext, "赞赏失败" + msg);
    }

    /**
     * For the balance method only, subtracts the paid amount locally instead of reloading. For
     * example, balance 50 and reward 20 give "30.0", which BaseUtils.getDublueByStr turns back
     * into a number. rewardPrice is reset so a repeated callback does not subtract it again, and
     * the label is redrawn.
     */
    private void reduceBalance() {
        PayMethodEntity currentPayMethod = payMethodData.get(selectPayMethodPosition);
        if (currentPayMethod.getKey().equals("account")) {
            String moneyStr = (currentPayMethod.getMoney() - rewardPrice) + "";
            currentPayMethod.setMoney(BaseUtils.getDublueByStr(moneyStr));
            rewardPrice = 0;
            initPayMethod(selectPayMethodPosition);
        }
    }

}
