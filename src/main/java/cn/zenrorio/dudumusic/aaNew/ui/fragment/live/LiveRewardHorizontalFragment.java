/*
 * Shows a landscape reward form for a live show, where the user picks an artist, a preset or typed
 * amount and a pay method; it then creates a reward order and hands it to PayOrderManager for
 * payment. initData reads the shop, show, shop name and preselected artist from the bundle built
 * by getLiveRewardHorizontalBundle. processLogic fetches the artist list, reward presets and pay
 * methods, and only when that load succeeds builds both dialogs and calls initView. The selected
 * artist, the amount adapter's position and selectPayMethodPosition are shared state that
 * postPayOrderCreation reads when the pay button is tapped. payComplete deducts rewardPrice from a
 * balance method and asks the host LiveActivity to hide the fragment.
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
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.live.LiveRewardEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CreateRewardOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveRewardArtistHorizontalDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LiveRewardPayMethodHorizontalDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.RightEnterAnim;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.RightExit;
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

public class LiveRewardHorizontalFragment extends BaseNewFragment implements View.OnClickListener, PayOrderCompleteCallBack {

    private RecyclerView rewardAmountRv;

    /**
     * Read from the arguments in initData; showId is sent as the order's activity id and shopName
     * is passed on to the payment manager.
     */
    private String shopId, shopName, showId;
    /**
     * Artist to preselect, matched by _id against the fetched list in initView; it may be null.
     */
    private LiveArtistInfoEntity artistInfo;

    private RoundImageView artistPhotoIv;
    private CustomTextView artistNameTv;
    private RTextView changeRewardArtistTv;
    /**
     * Created empty in initData and filled by processLogic; the artist dialog is built over this
     * same list instance.
     */
    private List<LiveRewardArtistInfoEntity> artistList;
    private LiveRewardArtistHorizontalDialog artistDialog;
    /**
     * Current reward target; postPayOrderCreation returns without doing anything while this is
     * null.
     */
    private LiveRewardArtistInfoEntity selectArtistInfo;
    /**
     * Holds the preset amounts; its list backs amountAdapter and supplies the price when a preset
     * is selected.
     */
    private LiveRewardEntity liveRewardData;
    /**
     * Stays null when there are no presets; a select position of -1 means the typed amount is used
     * instead of a preset.
     */
    private LiveRewardAmountAdapter amountAdapter;
    private REditText rewardAmountEt, rewardRemarkEt;
    private List<PayMethodEntity> payMethodData;
    private CustomTextView payAmountTv, rechargeTv;
    /**
     * Index into payMethodData, set only through initPayMethod so the pay label always matches it.
     */
    private int selectPayMethodPosition;
    private LiveRewardPayMethodHorizontalDialog payMethodDialog;

    private RTextView payRewardTv;

    /**
     * Amount of the order being paid, kept so payComplete can deduct it from a balance; reset to 0
     * once deducted.
     */
    private double rewardPrice;

    /**
     * Builds the arguments that initData reads back, so the key strings here must match the ones
     * read there.
     */
    public static Bundle getLiveRewardHorizontalBundle(String shopId, String showId, String shopName, LiveArtistInfoEntity artistInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putString("showId", showId);
        bundle.putString("shopName", shopName);
        bundle.putParcelable("artistInfo", artistInfo);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_reward_artist_tv:

                // Both dialogs exist only after the load in processLogic succeeds; until then,
                // taps on the artist and pay-method rows do nothing.
                if (artistDialog != null) {
                    artistDialog.showAnim(new RightEnterAnim()).dismissAnim(new RightExit()).show();
                }

                break;
            case R.id.pay_method_layout:

                if (payMethodDialog != null){
                    payMethodDialog.show();
                }

                break;
            case R.id.pay_reward_tv:

                postPayOrderCreation();

                break;
            case R.id.recharge_tv:

                startActivity(RechargeActivity.class);

                break;
        }
    }

    @Override
    protected void initData() {
        // getArguments must hold the bundle from getLiveRewardHorizontalBundle; without it these
        // reads throw.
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

        // The pay-method row gets its listener here, since no field keeps a reference to it.
        mContentView.findViewById(R.id.pay_method_layout).setOnClickListener(this);
        payAmountTv = mContentView.findViewById(R.id.pay_amount_tv);
        rechargeTv = mContentView.findViewById(R.id.recharge_tv);

        payRewardTv = mContentView.findViewById(R.id.pay_reward_tv);
    }

    @Override
    protected void setListener() {
        changeRewardArtistTv.setOnClickListener(this);
        payRewardTv.setOnClickListener(this);
        rechargeTv.setOnClickListener(this);

        rewardAmountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Typing any character clears the preset selection (position -1), so the typed
                // amount takes over; an edit that leaves the field empty does not touch the
                // selection.
                if (s.length() > 0 && amountAdapter != null) {
                    amountAdapter.setSelectPosition(-1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // Presets are laid out three per row, and each cell gets 4dp of left spacing and 8dp of
        // top spacing.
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

        // The artist, reward-info and pay-method requests feed one combiner that receives all
        // three responses together. The version code and the trailing "4" are sent with the
        // pay-method request as given.
        rxManager.add(g_2.zip(HttpRetrofit.getPrefixServer().getLiveRewardArtist(shopId, UserInfoUtils.getUserToken(mContext)),
                HttpRetrofit.getPrefixServer().getRewardInfo(),
                HttpRetrofit.getPrefixServer().getPayMethod(UserInfoUtils.getUserToken(mContext), shopId,
                        BaseUtil.getVersionCode(mContext) + "", "4"), new r<BaseEntity<List<LiveRewardArtistInfoEntity>>,
                        BaseEntity<LiveRewardEntity>,
                        BaseEntity<List<PayMethodEntity>>,
                        List<LiveRewardArtistInfoEntity>>() {
                    @Override
                    public List<LiveRewardArtistInfoEntity> call(BaseEntity<List<LiveRewardArtistInfoEntity>> listBaseEntity,
                                                                 BaseEntity<LiveRewardEntity> pagerBaseEntity,
                                                                 BaseEntity<List<PayMethodEntity>> baseEntityBaseEntity) {

                        // These fields are set inside the combiner, before the subscriber runs, so
                        // initView can read them.
                        payMethodData = baseEntityBaseEntity.getData();
                        liveRewardData = pagerBaseEntity.getData();

                        return listBaseEntity.getData();
                    }
                }).compose(RxSchedulers.io_main())
                .subscribe(new c<List<LiveRewardArtistInfoEntity>>() {
                    @Override
                    public void call(List<LiveRewardArtistInfoEntity> data) {

                        // Appends to the list created in initData; the artist dialog built next is
                        // given this same list.
                        artistList.addAll(data);

                        artistDialog = new LiveRewardArtistHorizontalDialog(mContext, artistList);
                        payMethodDialog = new LiveRewardPayMethodHorizontalDialog(mContext, payMethodData);

                        initView();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // A failure in any of the three requests ends here with a load-failure
                        // toast, and no dialogs or form setup follow.
                        BaseUtils.toastErrorShow(mContext, "加载失败");
                    }
                }));

    }

    private void initView() {

        // The artist passed in is preselected by matching _id. Without one, or without a match,
        // the first artist is used.
        if (artistInfo != null) {
            for (LiveRewardArtistInfoEntity data : artistList) {
                if (artistInfo.get_id().equals(data.get_id())){
                    selectArtistInfo = data;
                    data.setSelect(true);
                }
            }
        }
        // Reached when there was no artist to preselect or no match; an empty list leaves
        // selectArtistInfo null, which blocks ordering.
        if (selectArtistInfo == null && !artistList.isEmpty()) {
            selectArtistInfo = artistList.get(0);
            artistList.get(0).setSelect(true);
        }

        if (selectArtistInfo != null) {
            // The header shows the first image in the artist's image list.
            ViewUtil.loadImg(mContext, selectArtistInfo.getImage().get(0), artistPhotoIv, R.drawable.userpic);
            artistNameTv.setText(selectArtistInfo.getName());
        }

        initRewardAmountView();

        // Picking another artist in the dialog changes the order target and the header image and
        // name.
        artistDialog.setSelectArtistPosition(new LiveRewardArtistHorizontalDialog.SelectArtistPosition() {
            @Override
            public void selectArtist(LiveRewardArtistInfoEntity data) {

                selectArtistInfo = data;

                ViewUtil.loadImg(mContext, data.getImage().get(0), artistPhotoIv, R.drawable.userpic);
                artistNameTv.setText(data.getName());
            }
        });

        // The first pay method starts selected, both as a flag on the entity and as
        // selectPayMethodPosition through initPayMethod.
        payMethodData.get(0).setSelect(true);
        initPayMethod(0);

        payMethodDialog.setSelectPayMethodPosition(new LiveRewardPayMethodHorizontalDialog.SelectPayMethodPosition() {
            @Override
            public void selectPayMethod(int position) {
                initPayMethod(position);
            }
        });

    }

    private void initRewardAmountView() {

        // With no presets the grid is hidden and amountAdapter stays null, so postPayOrderCreation
        // always reads the typed amount.
        if (liveRewardData.getAmount().size() > 0) {

            rewardAmountRv.setVisibility(View.VISIBLE);

            amountAdapter = new LiveRewardAmountAdapter(liveRewardData.getAmount());
            amountAdapter.bindToRecyclerView(rewardAmountRv);
            // The first preset starts selected, so a user who never types pays that amount.
            amountAdapter.setSelectPosition(0);

            amountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    amountAdapter.setSelectPosition(position);

                    // Clearing the text fires onTextChanged with length 0, which leaves the newly
                    // tapped preset selected.
                    rewardAmountEt.setText("");
                    rewardAmountEt.clearFocus();
                }
            });
        } else {
            rewardAmountRv.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the position and updates the pay label. The balance key shows its money after a fixed
     * prefix with the balance icon, and the Alipay and WeChat keys show the method name with their
     * icons. Any other key leaves the label as it was.
     */
    private void initPayMethod(int position){
        selectPayMethodPosition = position;
        PayMethodEntity payMethodEntity = payMethodData.get(selectPayMethodPosition);

        switch (payMethodEntity.getKey()) {

            case "account":

                payAmountTv.setText("余额支付  ¥" + payMethodEntity.getMoney());
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_balance, 0, 0, 0);

                break;
            case "alipay":

                payAmountTv.setText(payMethodEntity.getName());
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_alipay, 0, 0, 0);

                break;
            case "weixin":

                payAmountTv.setText(payMethodEntity.getName());
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_wechat, 0, 0, 0);

                break;
        }
    }

    private void postPayOrderCreation() {

        // With no target artist the tap is ignored and no message is shown.
        if (selectArtistInfo == null) {
            return;
        }

        double amount;

        // The typed amount is used when there are no presets or none is selected. Empty,
        // non-numeric and below-10 input all get the same minimum-amount toast. For example, "9.5"
        // parses but is under 10 and is rejected, while "12" passes and sets rewardPrice to 12.
        if (amountAdapter == null || amountAdapter.getSelectPosition() == -1) {

            String amountText = rewardAmountEt.getText().toString().trim();
            if (TextUtils.isEmpty(amountText)) {
                BaseUtils.toastErrorShow(mContext, "赞赏不能低于10元");
                return;
            }

            try {
                amount = Double.parseDouble(amountText);
            } catch (NumberFormatException e) {
                BaseUtils.toastErrorShow(mContext, "赞赏不能低于10元");
                return;
            }

            if (amount < 10){
                BaseUtils.toastErrorShow(mContext, "赞赏不能低于10元");
                return;
            }else {
                rewardPrice = amount;
            }

        } else {
            // On the preset path the price comes from the preset at the selected position, with no
            // minimum check.
            amount = liveRewardData.getAmount().get(amountAdapter.getSelectPosition()).getValue();
            rewardPrice = amount;
        }

        // For balance payment the cached balance must cover the amount; a balance of 8 against a
        // preset of 10 stops here. Other methods are not checked locally.
        if (payMethodData.get(selectPayMethodPosition).getKey().equals("account")){

            if (payMethodData.get(selectPayMethodPosition).getMoney() < amount){
                BaseUtils.toastErrorShow(mContext, "余额不足");
                return;
            }

        }

        CreateRewardOrderBody createRewardOrderBody = new CreateRewardOrderBody();

        createRewardOrderBody.setPrice(amount);
        createRewardOrderBody.setUsertoken(UserInfoUtils.getUserToken(mContext));
        createRewardOrderBody.setActivity_id(showId);
        // The remark is added to the order only when the field has text, and it is sent trimmed.
        if (!TextUtils.isEmpty(rewardRemarkEt.getText().toString())) {
            createRewardOrderBody.setComment(rewardRemarkEt.getText().toString().trim());
        }
        createRewardOrderBody.setShop_id(shopId);
        createRewardOrderBody.setArtist_id(selectArtistInfo.get_id());

        rxManager.add(HttpRetrofit.getPrefixServer().postCreateRewardOrder(createRewardOrderBody).compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<CreateRewardOrderEntity>>() {
                    @Override
                    public void call(BaseEntity<CreateRewardOrderEntity> createRewardOrderEntityBaseEntity) {

                        // A result of 1 means the order was created. Its order number (passed
                        // twice) and its final amount go to the payment manager, with this
                        // fragment as the completion callback, and payment then starts with the
                        // chosen method's key. The casts require the host to be a BaseNewActivity.
                        // Any other result shows the server's error text.
                        if (createRewardOrderEntityBaseEntity.getResult() == 1) {

                            PayOrderManager.getInstance().initRewardPayData(rxManager, (BaseNewActivity) mContext, 4,
                                    createRewardOrderEntityBaseEntity.getData().getOrder_no(),
                                    createRewardOrderEntityBaseEntity.getData().getOrder_no(),
                                    createRewardOrderEntityBaseEntity.getData().getFinal_amount(),
                                    shopName, showId, selectArtistInfo.get_id(), rewardRemarkEt.getText().toString().trim(),
                                    LiveRewardHorizontalFragment.this);

                            InputManager.hideALlSoftInput((BaseNewActivity) mContext);
                            PayOrderManager.getInstance().startPay(payMethodData.get(selectPayMethodPosition).getKey());

                        } else {

                            BaseUtils.toastErrorShow(mContext, createRewardOrderEntityBaseEntity.getError());
                        }

                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Request failures are logged with their message and shown as a generic
                        // failure toast.
                        Log.i("throwable", "call: " + throwable.getMessage());
                        BaseUtils.toastErrorShow(mContext, "赞赏失败");
                    }
                }));
    }

    @Override
    public void payComplete(OrderPayCompleteEntity data) {

        // On success the remark is cleared, a balance payment is deducted locally, and the host,
        // which must be a LiveActivity, hides this fragment; the amount inputs are left as they
        // are.
        BaseUtils.toastSuccessShow(mContext, "赞赏成功");

        rewardRemarkEt.setText("");

        reduceBalance();

        ((LiveActivity) mContext).hideFragment();
    }

    /**
     * Only for the balance method, this deducts rewardPrice from the cached balance, passes the
     * result through BaseUtil.getDublueByStr from its string form and refreshes the label; a
     * balance of 50 and a reward of 12 gives 38. For other methods rewardPrice is kept.
     */
    private void reduceBalance() {
        PayMethodEntity data = payMethodData.get(selectPayMethodPosition);
        if (data.getKey().equals("account")){
            data.setMoney(BaseUtil.getDublueByStr((data.getMoney() - rewardPrice) + ""));
            rewardPrice = 0;
            initPayMethod(selectPayMethodPosition);
        }
    }

    @Override
    public void payError(String errMsg) {
        // The payment manager's message is appended to the failure text, and the fragment is not
        // hidden.
        BaseUtils.toastErrorShow(mContext, "赞赏失败" + errMsg);
    }

    @Override
    public void onResume() {
        isUpPageTitle = true;

        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_reward;
    }

    @Override
    protected String getTCAgentName() {
        return "赞赏弹窗";
    }
}
