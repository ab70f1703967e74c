/*
 * Runs the live-show reward (tipping) panel: it loads the artists, the preset amounts and the
 * payment methods together, lets the user pick an artist and a payment method, and on the pay
 * button creates a reward order and hands it to PayOrderManager. The success handler in
 * processLogic fills artistList, payMethodData and liveRewardData and builds both dialogs before
 * initView wires them, so clicks that arrive earlier find null dialogs. The amount comes either
 * from the preset grid or from the typed field; typing clears the grid selection and picking a
 * preset clears the text. Payment results come back through payComplete and payError, which this
 * fragment implements.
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
import cn.zenrorio.dudumusic.ui.dialog.LiveRewardArtistHorizontalDialog;
import cn.zenrorio.dudumusic.ui.dialog.LiveRewardPayMethodHorizontalDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.animator.RightEnterAnim;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.animator.RightExit;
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

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function3;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class LiveRewardHorizontalFragment extends BaseFragment implements View.OnClickListener,PayOrderCompleteCallBack {

    private RoundImageView artistPhotoIv;
    private CustomTextView artistNameTv;
    private RTextView changeRewardArtistTv;
    private RecyclerView rewardAmountRv;
    private REditText rewardAmountEt,rewardRemarkEt;
    private CustomTextView payAmountTv,rechargeTv;
    private RTextView payRewardTv;
    private List<LiveRewardArtistInfoEntity> artistList;
    private LiveRewardArtistInfoEntity selectArtistInfo; //选择打赏艺人
    private LiveRewardArtistHorizontalDialog artistDialog;
    private List<PayMethodEntity> payMethodData;
    private LiveRewardPayMethodHorizontalDialog payMethodDialog;  //支付方式弹窗
    private LiveRewardEntity liveRewardData;
    private String shopId;
    private String showId;
    private String shopName;
    private LiveRewardAmountAdapter amountAdapter;
    /**
     * Index into payMethodData of the chosen method; initPayMethod sets it, and the balance check,
     * the payment start and reduceBalance all read it.
     */
    private int selectPayMethodPosition;
    /**
     * Amount of the last order attempt, kept so reduceBalance can subtract it from the local
     * balance after payment; it is reset to 0 once deducted.
     */
    private double rewardPrice;
    private LiveArtistInfoEntity artistInfo;
    private String activityId;

    /**
     * Builds the arguments that initData reads back, so the keys here must match the keys read
     * there.
     */
    public static Bundle getLiveRewardHorizontalBundle(String shopId,String showId,String shopName,LiveArtistInfoEntity artistInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("shopId",shopId);
        bundle.putString("showId",showId);
        bundle.putString("shopName",shopName);
        bundle.putParcelable("artistInfo",artistInfo);
        return bundle;
    }

    @Override
    protected void findViewById() {
        artistPhotoIv = (RoundImageView)mContentView.findViewById(R.id.artist_photo_iv);
        artistNameTv = (CustomTextView)mContentView.findViewById(R.id.artist_name_tv);
        changeRewardArtistTv = (RTextView)mContentView.findViewById(R.id.change_reward_artist_tv);
        rewardAmountRv = (RecyclerView)mContentView.findViewById(R.id.reward_amount_rv);
        rewardAmountEt = (REditText)mContentView.findViewById(R.id.reward_amount_et);
        rewardRemarkEt = (REditText)mContentView.findViewById(R.id.reward_remark_et);
        mContentView.findViewById(R.id.pay_method_layout).setOnClickListener(this);
        payAmountTv = (CustomTextView)mContentView.findViewById(R.id.pay_amount_tv);
        rechargeTv = (CustomTextView)mContentView.findViewById(R.id.recharge_tv);
        payRewardTv = (RTextView)mContentView.findViewById(R.id.pay_reward_tv);
    }

    @Override
    protected String getTCAgentName() {
        return "赞赏弹窗";
    }

    @Override
    protected void initData() {

        // getArguments() is dereferenced directly, so the fragment must be created with the bundle
        // from getLiveRewardHorizontalBundle.
        shopId = getArguments().getString("shopId");
        showId = getArguments().getString("showId");
        shopName = getArguments().getString("shopName");
        artistInfo = getArguments().getParcelable("artistInfo");
        // Created empty here so the success handler in processLogic can append to it, and the
        // artist dialog is given this same list object.
        artistList = new ArrayList<>();

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_reward;
    }

    private void initView(){


        if(artistInfo !=null){
            // Every artist whose id matches is flagged selected; with several matches the last one
            // becomes selectArtistInfo.
            for (LiveRewardArtistInfoEntity artistInfo2 : artistList) {
                if (artistInfo.get_id().equals(artistInfo2.get_id())) {
                    selectArtistInfo = artistInfo2;
                    artistInfo2.setSelect(true);
                }
            }
        }
        // Without an artist passed in, or without a match, the first artist is used.
        if(selectArtistInfo == null && !artistList.isEmpty()){
            selectArtistInfo = artistList.get(0);
            artistList.get(0).setSelect(true);
        }



        if(selectArtistInfo != null){
            // Shows the first image of the artist, with userpic as the placeholder.
            ViewUtil.loadImg(mContext,selectArtistInfo.getImage().get(0),artistPhotoIv,R.drawable.userpic);
            artistNameTv.setText(selectArtistInfo.getName());
        }
        initRewardAmountView();

        // The dialog reports the picked artist; the header is redrawn here, and
        // postPayOrderCreation later sends this artist's id.
        artistDialog.setSelectArtistPosition(new LiveRewardArtistHorizontalDialog.SelectArtistPosition() {
            @Override
            public void selectArtist(LiveRewardArtistInfoEntity artistInfo) {
                selectArtistInfo = artistInfo;
                ViewUtil.loadImg(mContext,artistInfo.getImage().get(0),artistPhotoIv,R.drawable.userpic);
                artistNameTv.setText(artistInfo.getName());
            }
        });


        // The first payment method starts selected, both through its list flag and through
        // selectPayMethodPosition via initPayMethod(0).
        payMethodData.get(0).setSelect(true);
        initPayMethod(0);
        payMethodDialog.setSelectPayMethodPosition(new LiveRewardPayMethodHorizontalDialog.SelectPayMethodPosition() {
            @Override
            public void selectPayMethod(int position) {
                initPayMethod(position);
            }
        });


    }

    /**
     * Records the index and redraws the payment label with the method's icon. For "account" the
     * label shows the cached balance formatted by BaseUtils.deleteMantissa. A key other than the
     * three listed leaves the label as it was.
     */
    private void initPayMethod(int position){
         selectPayMethodPosition = position;
        PayMethodEntity payMethodInfo = payMethodData.get(position);

        switch (payMethodInfo.getKey()){
            case "alipay":
                payAmountTv.setText(payMethodInfo.getName());
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_alipay,0,0,0);
                break;
            case "weixin":
                payAmountTv.setText(payMethodInfo.getName());
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_wechat,0,0,0);
                break;
            case "account":
                payAmountTv.setText("余额支付  ¥"+BaseUtils.deleteMantissa(payMethodInfo.getMoney()));
                payAmountTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_payment_balance,0,0,0);
                break;
        }
    }

    /**
     * With no preset amounts the grid is hidden and amountAdapter stays null, so
     * postPayOrderCreation falls back to the typed amount.
     */
    private void initRewardAmountView(){
        if(liveRewardData.getAmount().size()>0){
            rewardAmountRv.setVisibility(View.VISIBLE);
            amountAdapter = new LiveRewardAmountAdapter(liveRewardData.getAmount());
            amountAdapter.bindToRecyclerView(rewardAmountRv);
            // Preset index 0 starts selected, so paying without touching anything sends the first
            // preset.
            amountAdapter.setSelectPosition(0);
            amountAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    amountAdapter.setSelectPosition(position);
                    // Clearing the text does not undo the selection just made, because the
                    // TextWatcher only acts on non-empty text.
                    rewardAmountEt.setText("");
                    rewardAmountEt.clearFocus();

                }
            });
        }else{
            rewardAmountRv.setVisibility(View.GONE);
        }
    }

    @Override
    public void processLogic() {
        // zip emits only once all three requests succeed. Any failure goes to the error handler,
        // which says so and leaves the dialogs null and the panel unfilled.
        rxManager.add(Observable.zip(HttpRetrofit.getPrefixServer().getLiveRewardArtist(shopId,UserInfoUtils.getUserToken())
                ,HttpRetrofit.getPrefixServer().getRewardInfo() //获取打赏弹窗需要的基本信息
                ,HttpRetrofit.getPrefixServer().getPayMethod(UserInfoUtils.getUserToken(), shopId,""+ BaseUtils.getVersionCode(), "4")
                , new Function3<BaseEntity<List<LiveRewardArtistInfoEntity>>, BaseEntity<LiveRewardEntity>, BaseEntity<List<PayMethodEntity>>, List<LiveRewardArtistInfoEntity>>() {
                    @Override
                    public List<LiveRewardArtistInfoEntity> apply(BaseEntity<List<LiveRewardArtistInfoEntity>> liveRewardArtistInfoEntityBaseEntity, BaseEntity<LiveRewardEntity> liveRewardEntityBaseEntity, BaseEntity<List<PayMethodEntity>> payMethodData) throws Throwable {
                        // The combiner stores the payment methods and the reward info on the
                        // fields as a side effect and passes only the artist list on, so both are
                        // set before the success handler calls initView.
                        LiveRewardHorizontalFragment.this.payMethodData = payMethodData.getData();
                        liveRewardData = liveRewardEntityBaseEntity.getData();
                        return liveRewardArtistInfoEntityBaseEntity.getData();                    }
                })
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<List<LiveRewardArtistInfoEntity>>() {
                    @Override
                    public void accept(List<LiveRewardArtistInfoEntity> liveRewardArtistInfoEntities) {
                        artistList.addAll(liveRewardArtistInfoEntities);
                        // Both dialogs are built before initView because initView installs their
                        // selection callbacks.
                        artistDialog = new LiveRewardArtistHorizontalDialog(mContext,artistList);
                        payMethodDialog = new LiveRewardPayMethodHorizontalDialog(mContext,payMethodData);
                        initView();
                    }
                },new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext,"加载失败");
                    }
                }));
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
               // Any typed character drops the preset selection to -1, which makes
               // postPayOrderCreation use the typed amount instead.
               if(s.length()>0){
                   if(amountAdapter!=null){
                       amountAdapter.setSelectPosition(-1);
                   }
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Preset amounts are laid out in three columns; the decoration adds 4dp on the left and
        // 8dp on top of each cell.
        rewardAmountRv.setLayoutManager(new GridLayoutManager(mContext,3));

        rewardAmountRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = BaseUtils.dp2px(mContext,4);
                outRect.top = BaseUtils.dp2px(mContext,8);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_reward_artist_tv:
                //更换赞赏艺人
                if (artistDialog != null) {
                    artistDialog.showAnim(new RightEnterAnim()).dismissAnim(new RightExit()).show();
                }

                break;

            case R.id.pay_method_layout:
                //修改付款方式
                if(payMethodDialog !=null){
                    payMethodDialog.show();
                }
                break;
            case R.id.pay_reward_tv:
                //赞赏
                postPayOrderCreation();
                break;

            case R.id.recharge_tv:
                //充值
                startActivity(UserBalanceActivity.class);
                break;
        }
    }

    /**
     * Chooses the amount, validates it, creates the order, and starts payment only after the
     * server returns result 1. A selected preset wins; otherwise the typed text is parsed: "25"
     * gives 25, while "abc" fails parsing and becomes 0, and any value below 10, such as 5 or 0,
     * is rejected with a toast. Preset values skip the minimum check.
     */
    private void postPayOrderCreation(){

        if(selectArtistInfo == null){
            return;
        }

        double price=0;
        if(amountAdapter!=null &&amountAdapter.getSelectPosition()!=-1){
            price = liveRewardData.getAmount().get(amountAdapter.getSelectPosition()).getValue();
            rewardPrice = price;
        }else{
            try {
                price = Double.parseDouble(rewardAmountEt.getText().toString().trim());
            } catch (NumberFormatException e) {
                price = 0;
            }
            if(price<10){
                BaseUtils.toastErrorShow(mContext,"赞赏不能低于10元");
                return;
            }
            rewardPrice = price;
        }

        double finalAmount = price;
        // A balance payment is checked locally first: money 20 against a price of 30 stops with a
        // toast before any order is created.
        if(payMethodData.get(selectPayMethodPosition).getKey().equals("account")){
            if( payMethodData.get(selectPayMethodPosition).getMoney()<finalAmount){
                BaseUtils.toastErrorShow(mContext,"余额不足");
                return;
            }
        }


        //1.创建赞赏订单
        CreateRewardOrderBody orderBody = new CreateRewardOrderBody();
        orderBody.setPrice(price);
        orderBody.setUsertoken(UserInfoUtils.getUserToken());
        orderBody.setActivity_id(showId);
        // The remark is sent only if non-empty; a remark made only of spaces passes this check and
        // is sent trimmed, as an empty string.
        if(!TextUtils.isEmpty(rewardRemarkEt.getText().toString())){
            orderBody.setComment(rewardRemarkEt.getText().toString().trim());
        }

        orderBody.setShop_id(shopId);

        orderBody.setArtist_id(selectArtistInfo.get_id());
        rxManager.add(HttpRetrofit.getPrefixServer().postCreateRewardOrder(orderBody).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<CreateRewardOrderEntity>>() {
            @Override
            public void accept(BaseEntity<CreateRewardOrderEntity> baseEntity) {
                // Passing this fragment as the callback routes the payment outcome to payComplete
                // or payError.
                if(baseEntity.getResult() ==1){
                    //2.进行支付

                    PayOrderManager.getInstance().initRewardPayData(rxManager
                            , (BaseActivity) mContext, 4, baseEntity.getData().getOrder_no()
                            , baseEntity.getData().getOrder_no()
                            , baseEntity.getData().getFinal_amount(),shopName,showId,selectArtistInfo.get_id()
                            ,rewardRemarkEt.getText().toString().trim()
                            ,LiveRewardHorizontalFragment.this);
                    // The soft keyboard is hidden before payment starts with the key of the
                    // selected method.
                    InputManager.hideALlSoftInput((BaseActivity) mContext);
                    PayOrderManager.getInstance().startPay(payMethodData.get(selectPayMethodPosition).getKey());
                }else{
                    // Any result other than 1 shows the server's error text, and no payment is
                    // started.
                    BaseUtils.toastErrorShow(mContext,baseEntity.getError());
                }
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.i("throwable", "call: "+throwable.getMessage());
                BaseUtils.toastErrorShow(mContext,"赞赏失败");
            }
        }));

    }

    @Override
    public void onResume() {
        isUpPageTitle=true;
        super.onResume();
    }

    @Override
    public void payComplete(OrderPayCompleteEntity orderPayData) {
        BaseUtils.toastSuccessShow(mContext,"赞赏成功");
        rewardRemarkEt.setText("");
        reduceBalance();
        ((LiveActivity)mContext).hideFragment();
    }

    @Override
    public void payError(String msg) {
        BaseUtils.toastErrorShow(mContext,"赞赏失败"+msg);
    }

    /**
     * Only a balance payment changes the cached money: for example, 50 minus 30 gives 20, which is
     * passed as a string through BaseUtils.getDublueByStr. The label is then redrawn, and
     * rewardPrice is reset so the same amount is not deducted twice.
     */
    private void reduceBalance(){
        PayMethodEntity payMethod = payMethodData.get(selectPayMethodPosition);
        if(payMethod.getKey().equals("account")){
            payMethod.setMoney(BaseUtils.getDublueByStr(payMethod.getMoney()-rewardPrice+""));
            rewardPrice=0;
            initPayMethod(selectPayMethodPosition);
        }
    }
}
