/*
 * Shows a seat booking order form for one shop and seat, collects arrival time, party size,
 * contact details and a payment method, then creates the order on the server and hands payment to
 * PayOrderManager. Arguments built by getSeatInfoInfo supply the shop, the seat, a display time
 * and a date. initData fills the arrival slots and adapters, and requestInitData then loads the
 * user's phone, name, sex, balance and the offered payment types. Picking an arrival time reruns
 * changeRefundTime, which rebuilds the notice text and target_date and, through changePrices,
 * payAmount; picking a party size reruns only changePrices. Submission reads
 * selectPayMethodPosition, payAmount, goodsPrice, target_date, sex and mobile, and the fragment
 * itself receives payComplete or payError from the payment flow.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.PayMethodAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.SeatOrderPayArrivalShopTimeAdapter;
import cn.zenrorio.dudumusic.aaNew.adapter.SeatOrderPayNumberAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.aaNew.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.aaNew.entity.seat.CreateOrderOkEntity;
import cn.zenrorio.dudumusic.aaNew.entity.seat.DesksInfoListEntity;
import cn.zenrorio.dudumusic.aaNew.entity.seat.SeatPayEntity;
import cn.zenrorio.dudumusic.aaNew.entity.seat.SeatPrices;
import cn.zenrorio.dudumusic.aaNew.entity.seat.SeatShopInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CreateSeatOrderBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.SeatOrderPayCompleteDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.PayOrderManager;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/**
 * 订位支付
 */
public class BookSeatPayFragment extends BaseNewFragment implements View.OnClickListener, PayOrderCompleteCallBack {
    /**
     * Index into payMethodList of the chosen method; -1 means none chosen, which blocks submission
     * and lets initPayMethod pick a default.
     */
    private int selectPayMethodPosition = -1;//选择的支付方式
    private String mobile = "";//手机号
    /**
     * 1 marks the male option and any other value marks the female option, as changeSex applies
     * it; this value is sent unchanged on submission.
     */
    private int sex = 1;//性别
    private CustomTextView orderTimeTv;

    /**
     * Arrival moment in epoch seconds, set by changeRefundTime from orderDate plus the chosen
     * slot; it stays 0 while there are no arrival slots.
     */
    private long target_date;//到店时间
    /**
     * Per-unit price sent as goods_price, while payAmount is the total after multiplying by party
     * size when pricing is per person.
     */
    private double goodsPrice;//商品价格
    private String orderTime;//订位时间
    private String orderDate;//订位日期
    private String userToken;
    private String content = "";
    private String username = "";
    /**
     * Null until changePrices finds a price, and submission is refused while it is null.
     */
    private BigDecimal payAmount;//支付金额
    private List<PayMethodEntity> payMethodList;
    /**
     * While true, tapping the "minimum" pay method does not select it.
     */
    private boolean isMixedPay;
    /**
     * Set by initPayMethod: true only when the account balance is strictly greater than the amount
     * due; it gates tapping the account method.
     */
    private boolean isRemainingMoneyEnough;//判断用户余额是否足够
    private SeatShopInfoEntity shopInfo;
    private DesksInfoListEntity seatInfo;
    private CustomTextView orderShopNameTv;//店铺名称
    private CustomTextView orderSeatNameTv;//座位名称
    private CustomTextView seatRemarkTv;//座位备注
    private CustomTextView keepTimeTv;//保留时间
    private RecyclerView arrivalShopTimeRv;//到店时间
    private RecyclerView orderNumberRv;//预订人数
    private CustomTextView maxPeopleTv;//最多人数
    private CustomTextView maxPeopleTagTv;
    private CustomTextView maxPeopleEndTv;
    private CustomTextView phoneNumberTv;//手机号
    private RTextView bindPhone;//绑定手机号
    private REditText userNameEt;//称呼
    private CustomTextView bookUserMale;//先生
    private CustomTextView bookUserFemale;//女士
    private REditText orderRemarksEt;//订单备注
    private RecyclerView payMethodRv;//支付方式
    private CustomTextView payAmountTv;//支付总额
    private BabushkaText welfareTv;//优惠金额
    private BabushkaText orderDescriptionTv;//下单提示
    private AppCompatImageView backImage;
    private PayMethodAdapter payMethodAdapter;
    private SeatOrderPayArrivalShopTimeAdapter arrivalShopTimeAdapter;
    private SeatOrderPayNumberAdapter seatOrderPayNumberAdapter;
    /**
     * Arrival slots actually offered; the time adapter's selected position indexes this list in
     * changeRefundTime and changePrices.
     */
    private List<String> intoShopTime;
    private LoadingDialog loadingDialog;

    /**
     * The keys written here are the ones initData reads back, so a key renamed on one side must be
     * renamed on the other.
     */
    public static Bundle getSeatInfoInfo(SeatShopInfoEntity shopInfo, String time, String date, DesksInfoListEntity seatInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopInfo", shopInfo);
        bundle.putParcelable("seatInfo", seatInfo);
        bundle.putString("orderTime", time);
        bundle.putString("orderDate", date);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.book_user_male://男性
                changeSex(1);
                break;
            case R.id.book_user_female://女性
                changeSex(0);
                break;
            case R.id.back_image://返回
                // Sends false on the removeBookSeatPay event, while the completion dialog sends
                // true on the same event through RxEventBus.
                rxManager.send("removeBookSeatPay", false);
                break;
            case R.id.shop_map://地图交通信息
                // Opens the map with the shop's coordinates, name and address taken from the
                // arguments.
                JumpPageManager.openMap(mContext, shopInfo.getLocationx(), shopInfo.getLocationy(), shopInfo.getName(), shopInfo.getAddress());
                break;
            case R.id.order_submit://创建订单
                postPayOrderCreation();
                break;
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            shopInfo = arguments.getParcelable("shopInfo");
            seatInfo = arguments.getParcelable("seatInfo");
            orderTime = arguments.getString("orderTime");
            orderDate = arguments.getString("orderDate");
        }

        payMethodList = new ArrayList<>();
        intoShopTime = new ArrayList<>();
        // The token is read once here and reused as usertoken when the order is created.
        userToken = SPUtils.getUserToken(mContext);
        orderShopNameTv.setText(shopInfo.getName());
        orderSeatNameTv.setText(seatInfo.getName());
        keepTimeTv.setText(shopInfo.getMax_wait_time() + "");
        // An empty seat remark hides the view instead of showing a blank line.
        if (!TextUtils.isEmpty(seatInfo.getContent())) {
            seatRemarkTv.setText(seatInfo.getContent());
        } else {
            seatRemarkTv.setVisibility(View.GONE);
        }
        arrivalShopTimeRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        orderNumberRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Slots come from the seat when it has its own list, otherwise from the shop. When the
        // display time contains 今日 ("today"), slots for which TimeUtils.isExceedTime returns true
        // are left out; any other day takes the whole list.
        if (seatInfo.getInto_shop_time() == null) {
            if (orderTime.contains("今日")) {
                for (String time : shopInfo.getInto_shop_time()) {
                    if (!TimeUtils.isExceedTime(time)) {
                        intoShopTime.add(time);
                    }
                }
            } else {
                intoShopTime.addAll(shopInfo.getInto_shop_time());
            }
        } else {
            if (orderTime.contains("今日")) {
                for (String time : seatInfo.getInto_shop_time()) {
                    if (!TimeUtils.isExceedTime(time)) {
                        intoShopTime.add(time);
                    }
                }
            } else {
                intoShopTime.addAll(seatInfo.getInto_shop_time());
            }
        }

        // Both adapters are created before changeRefundTime runs, because it and changePrices read
        // the selected time and party-size positions from them; setListener also needs them to
        // exist.
        arrivalShopTimeAdapter = new SeatOrderPayArrivalShopTimeAdapter(intoShopTime);
        arrivalShopTimeAdapter.bindToRecyclerView(arrivalShopTimeRv);
        // Party-size choices are the seat's consumer_num values, and the selected position later
        // indexes that same list for pricing and people_num.
        seatOrderPayNumberAdapter = new SeatOrderPayNumberAdapter(seatInfo.getConsumer_num());
        seatOrderPayNumberAdapter.bindToRecyclerView(orderNumberRv);
        // Good type 0 shows the maximum party size with its label and trailing text; other types
        // hide all three views.
        if (seatInfo.getGood_type() == 0) {
            maxPeopleTagTv.setVisibility(View.VISIBLE);
            maxPeopleEndTv.setVisibility(View.VISIBLE);
            maxPeopleTv.setVisibility(View.VISIBLE);
            maxPeopleTv.setText(seatInfo.getPeopleNum_max() + "");
        } else {
            maxPeopleTagTv.setVisibility(View.GONE);
            maxPeopleEndTv.setVisibility(View.GONE);
            maxPeopleTv.setVisibility(View.GONE);
        }
        // Starts with the locally stored phone so the notice built just below has a number;
        // requestInitData may later replace it with the server's.
        mobile = UserInfoUtils.getUserPhone(mContext);
        // First build of the notice text and price, using the adapters' initial selections.
        changeRefundTime();
        payMethodRv.setLayoutManager(new LinearLayoutManager(mContext));
        payMethodAdapter = new PayMethodAdapter(payMethodList);
        payMethodAdapter.bindToRecyclerView(payMethodRv);
        orderTimeTv.setText(orderTime);
        // Created once and reused for every submission; payComplete, payError and failed create
        // results dismiss it.
        loadingDialog = new LoadingDialog(mContext);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_book_seat_order;
    }

    @Override
    protected void findViewById() {
        // initData and setListener use the view fields bound here, so this binding has to happen
        // before them.
        initView();
    }

    @Override
    protected void setListener() {
        bookUserMale.setOnClickListener(this);
        bookUserFemale.setOnClickListener(this);
        // A new arrival slot rebuilds the notice and deadline, which also recomputes the price;
        // tapping the slot already selected does nothing.
        arrivalShopTimeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (arrivalShopTimeAdapter.getSelectTimePosition() != position) {
                    arrivalShopTimeAdapter.changeSelectTime(position);
                    changeRefundTime();
                }
            }
        });
        // A new party size only changes the price, since the notice text does not depend on it.
        seatOrderPayNumberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (seatOrderPayNumberAdapter.getSelectNumberPosition() != position) {
                    seatOrderPayNumberAdapter.changeSelectNumber(position);
                    changePrices();
                }
            }
        });
        payMethodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the current choice is ignored. The "minimum" method is pickable only
                // while isMixedPay is false and "account" only when initPayMethod found the
                // balance enough; alipay, weixin and any other key are always pickable.
                if (selectPayMethodPosition != position) {
                    String key = payMethodList.get(position).getKey();
                    switch (key) {
                        case "minimum":
                            if (!isMixedPay) {
                                setSelectPayMethod(position);
                            }
                            break;
                        case "account":
                            if (isRemainingMoneyEnough) {
                                setSelectPayMethod(position);
                            }
                            break;
                        default:
                            setSelectPayMethod(position);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void processLogic() {
        requestInitData();
    }

    protected void requestInitData() {
        // Loads the user profile and offered pay types for this shop; no loading dialog is shown,
        // and a failure only raises a toast with the error message.
        rxManager.add(HttpRetrofit.getPrefixServer().getSeatDetail(shopInfo.get_id(), SPUtils.getUserToken(mContext))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<SeatPayEntity>>() {
                    @Override
                    public void call(BaseEntity<SeatPayEntity> baseEntity) {
                        // A locally stored phone wins; only when it is empty does the server phone
                        // replace it, and the notice is then rebuilt because it prints the phone.
                        if (!TextUtils.isEmpty(UserInfoUtils.getUserPhone(mContext))) {
                            mobile = UserInfoUtils.getUserPhone(mContext);
                        } else {
                            mobile = baseEntity.getData().getUser().getPhonenumber();
                            changeRefundTime();
                        }
                        changeSex(baseEntity.getData().getUser().getSex());
                        if (!TextUtils.isEmpty(baseEntity.getData().getUser().getCall_name())) {
                            userNameEt.setText(baseEntity.getData().getUser().getCall_name());
                        }
                        // The balance entry is added before any other, so when the user has money
                        // it sits at index 0, which initPayMethod relies on when it forces
                        // position 0.
                        if (baseEntity.getData().getUser().getMoney() > 0) {
                            PayMethodEntity payMethodEntity = new PayMethodEntity();
                            payMethodEntity.setKey("account");
                            payMethodEntity.setMoney(baseEntity.getData().getUser().getMoney());
                            payMethodEntity.setName("余额支付");
                            payMethodEntity.setPaytype(3);
                            payMethodList.add(payMethodEntity);
                        }
                        // Only pay types 1 and 2 are kept, tagged alipay and weixin; these keys
                        // drive the tap rules and are passed to PayOrderManager.startPay. Any
                        // other type number is dropped.
                        for (PayMethodEntity payTypeEntity : baseEntity.getData().getPaytype()) {
                            if (payTypeEntity.getPaytype() == 1) {
                                payTypeEntity.setKey("alipay");
                                payMethodList.add(payTypeEntity);
                            }
                            if (payTypeEntity.getPaytype() == 2) {
                                payTypeEntity.setKey("weixin");
                                payMethodList.add(payTypeEntity);
                            }
                        }
                        // Runs once the list is filled; its balance check uses payAmount as
                        // computed so far and is not repeated when the price later changes.
                        initPayMethod();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                    }
                }));
    }

    /**
     * Builds the default selection after the pay list is filled. The "account" entry counts as
     * usable only when its balance is strictly greater than the amount to pay, so an equal balance
     * counts as not enough. Any other entry becomes the default only if nothing is selected yet,
     * so an earlier pick is kept.
     */
    private void initPayMethod() {
        isRemainingMoneyEnough = false;
        if (payMethodList.size() > 0) {
            for (int i = 0; i < payMethodList.size(); ++i) {
                PayMethodEntity payMethodEntity = payMethodList.get(i);
                payMethodEntity.setSelect(false);
                switch (payMethodEntity.getKey()) {
                    case "account":
                        // Example: balance 120 against payAmount 100 is enough; balance 100
                        // against 100 is not. Before any price exists, the seat deposit is
                        // compared instead.
                        if (payMethodEntity.getMoney() > (payAmount != null ? payAmount.doubleValue() : seatInfo.getDeposit())) {
                            if (selectPayMethodPosition == -1) {
                                selectPayMethodPosition = i;
                            }
                            isRemainingMoneyEnough = true;
                        } else {
                            isRemainingMoneyEnough = false;
                        }
                        break;
                    default:
                        if (selectPayMethodPosition == -1) {
                            selectPayMethodPosition = i;
                        }
                        break;
                }
            }
            if (selectPayMethodPosition != -1) {
                payMethodList.get(selectPayMethodPosition).setSelect(true);
            }
        }
        // With enough balance the choice moves to index 0, the account entry, even if another
        // method was picked first; the account branch has already set selectPayMethodPosition in
        // that case, so the index read here is valid.
        if (isRemainingMoneyEnough) {
            payMethodList.get(selectPayMethodPosition).setSelect(false);
            selectPayMethodPosition = 0;
            payMethodList.get(selectPayMethodPosition).setSelect(true);
        }
        // Every entry's select flag may have changed, so the whole list is redrawn rather than
        // single rows.
        payMethodAdapter.setRemainingMoneyEnough(isRemainingMoneyEnough);
        payMethodAdapter.notifyDataSetChanged();
    }

    private void initView() {
        orderTimeTv = mContentView.findViewById(R.id.order_time_tv);
        orderShopNameTv = mContentView.findViewById(R.id.order_shop_name_tv);
        orderSeatNameTv = mContentView.findViewById(R.id.order_seat_name_tv);
        seatRemarkTv = mContentView.findViewById(R.id.seat_remark_tv);
        mContentView.findViewById(R.id.shop_map).setOnClickListener(this);
        keepTimeTv = mContentView.findViewById(R.id.keep_time_tv);
        arrivalShopTimeRv = mContentView.findViewById(R.id.arrival_shop_time_rv);
        orderNumberRv = mContentView.findViewById(R.id.order_number_rv);
        maxPeopleTv = mContentView.findViewById(R.id.max_people_tv);
        maxPeopleTagTv = mContentView.findViewById(R.id.max_people_tag_tv);
        maxPeopleEndTv = mContentView.findViewById(R.id.max_people_end_tv);
        phoneNumberTv = mContentView.findViewById(R.id.phone_number_tv);
        bindPhone = mContentView.findViewById(R.id.bind_phone);
        userNameEt = mContentView.findViewById(R.id.user_name_et);
        bookUserMale = mContentView.findViewById(R.id.book_user_male);
        bookUserFemale = mContentView.findViewById(R.id.book_user_female);
        orderRemarksEt = mContentView.findViewById(R.id.order_remarks_et);
        payMethodRv = mContentView.findViewById(R.id.pay_method_rv);
        payAmountTv = mContentView.findViewById(R.id.pay_amount_tv);
        welfareTv = mContentView.findViewById(R.id.welfare_tv);
        mContentView.findViewById(R.id.order_submit).setOnClickListener(this);
        mContentView.findViewById(R.id.back_image).setOnClickListener(this);
        orderDescriptionTv = mContentView.findViewById(R.id.order_description_tv);

    }

    /***
     * 选择支付方式
     */
    private void setSelectPayMethod(int position) {
        // Clears the old row and marks the new one, refreshing only those two rows.
        if (selectPayMethodPosition != -1) {
            payMethodList.get(selectPayMethodPosition).setSelect(false);
            payMethodAdapter.notifyItemChanged(selectPayMethodPosition);
        }
        selectPayMethodPosition = position;
        payMethodList.get(selectPayMethodPosition).setSelect(true);
        payMethodAdapter.notifyItemChanged(selectPayMethodPosition);
    }

    /***
     * 改变订单文案描述
     */
    private void changeRefundTime() {
        // With a slot of 19:30 the string is orderDate, a space and 19:30, parsed with the pattern
        // yyyy-MM-dd HH:mm; the millisecond result is divided by 1000, so target_date holds
        // seconds. With no slots, target_date keeps its previous value.
        if (intoShopTime != null && intoShopTime.size() > 0) {
            String s = orderDate + " " + intoShopTime.get(arrivalShopTimeAdapter.getSelectTimePosition());
            target_date = TimeUtils.stringToLong(s, "yyyy-MM-dd HH:mm") / 1000;
        }
        // Clears earlier pieces first; without it each slot change would append another copy of
        // the notice.
        orderDescriptionTv.reset();
        orderDescriptionTv.addPiece(BaseUtils.builderPiece("您正在以听果ID ",
                Color.parseColor("#52000000"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        // Every piece uses the same 12sp size; the token and phone get their own colors inside the
        // surrounding sentence.
        orderDescriptionTv.addPiece(BaseUtils.builderPiece(UserInfoUtils.getUserToken(mContext),
                Color.parseColor("#FF33C3C2"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        orderDescriptionTv.addPiece(BaseUtils.builderPiece(" (手机号 ",
                Color.parseColor("#52000000"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        orderDescriptionTv.addPiece(BaseUtils.builderPiece(mobile,
                Color.parseColor("#FFFF4747"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        orderDescriptionTv.addPiece(BaseUtils.builderPiece(") 身份订位。\n预订支付后需等待商家确认，如不成功将立即退款。",
                Color.parseColor("#52000000"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        orderDescriptionTv.addPiece(BaseUtils.builderPiece("请打开听果App推送通知或订位小程序通知以及时收到确认消息。",
                Color.parseColor("#FFFF4747"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        // Below this, intoShopTime is indexed at the selected position only when it is not empty.
        if (!intoShopTime.isEmpty() && TimeUtils.IsToday(orderTime, "MM-dd")) {
            // The cancel deadline is the chosen slot minus getCannel_time hours in milliseconds:
            // with 2 hours and a 20:00 slot, canussTime is 18:00. This local orderTime holds the
            // slot and shadows the field, so the messages use this.orderTime for the display time.
            String orderTime = intoShopTime.get(arrivalShopTimeAdapter.getSelectTimePosition());
            String canussTime = TimeUtils.timeAdd(TimeUtils.stringToLong(intoShopTime.get(arrivalShopTimeAdapter.getSelectTimePosition()), "HH:mm"),
                    "HH:mm", -(shopInfo.getCannel_time() * 60 * 60 * 1000));
            // When TimeUtils.isBelongPeriodTime returns true for the window from the deadline to
            // the slot, the notice says the booking can no longer be cancelled or transferred;
            // otherwise it states the cancel deadline.
            if (TimeUtils.isBelongPeriodTime(canussTime, orderTime, "HH:mm")) {
                orderDescriptionTv.addPiece(BaseUtils.builderPiece("\n距您选择的最晚到店时间已不足" + shopInfo.getCannel_time() + "小时，下单后将不可退订，不可转让。",
                        Color.parseColor("#52000000"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
            } else {
                orderDescriptionTv.addPiece(BaseUtils.builderPiece("\n您在" + this.orderTime + canussTime + " 前可随时取消您的预订，取消后预付金将立即退款，超过此时间不可取消。",
                        Color.parseColor("#52000000"),
                        (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
            }
        } else if (!intoShopTime.isEmpty()) {
            // On other days the deadline sentence is always added, without the window check.
            String canussTime = TimeUtils.timeAdd(TimeUtils.stringToLong(intoShopTime.get(arrivalShopTimeAdapter.getSelectTimePosition()), "HH:mm"),
                    "HH:mm", -(shopInfo.getCannel_time() * 60 * 60 * 1000));
            orderDescriptionTv.addPiece(BaseUtils.builderPiece("\n您在" + this.orderTime + canussTime + " 前可随时取消您的预订，取消后预付金将立即退款，超过此时间不可取消。",
                    Color.parseColor("#52000000"),
                    (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        }
        orderDescriptionTv.addPiece(BaseUtils.builderPiece("\n预付金可全额用于到店消费。如您在当日不到店将视为逾期，因座位已为您保留，逾期后预付金不可退款，次日将自动全额转入您的听果余额，可用于您下次到店消费。",
                Color.parseColor("#52000000"),
                (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        // Renders the pieces added since reset.
        orderDescriptionTv.display();
        // The price follows the notice, so every arrival slot change also refreshes payAmount.
        changePrices();
    }

    /***
     * 改变金额
     */
    private void changePrices() {
        // Type 0 always prices from the seat deposit. Other types look for the price row whose
        // time equals the chosen slot; with no match, payAmount and goodsPrice keep their previous
        // values, so a first lookup with no match leaves payAmount null and blocks submission. A
        // seat without price rows falls back to the deposit.
        if (seatInfo.getType() == 0) {
            // Good type 1 multiplies by the chosen party size: a deposit of 50 with sizes 2, 4, 6
            // and the second selected gives 50 × 4 = 200.
            if (seatInfo.getGood_type() == 1) {//按人数计价
                goodsPrice = seatInfo.getDeposit();
                payAmount = new BigDecimal(seatInfo.getDeposit())
                        .multiply(new BigDecimal(seatInfo.getConsumer_num().get(seatOrderPayNumberAdapter
                                .getSelectNumberPosition())));
            } else {
                goodsPrice = seatInfo.getDeposit();
                payAmount = new BigDecimal(seatInfo.getDeposit());
            }
        } else {
            if (seatInfo.getPrices() != null && seatInfo.getPrices().size() > 0) {
                for (SeatPrices seatPrices : seatInfo.getPrices()) {
                    if (!intoShopTime.isEmpty() && seatPrices.getTime().equals(intoShopTime.get(arrivalShopTimeAdapter.getSelectTimePosition()))) {
                        if (seatInfo.getGood_type() == 1) {//按人数计价
                            goodsPrice = seatPrices.getPrice();
                            payAmount = new BigDecimal(seatPrices.getPrice())
                                    .multiply(new BigDecimal(seatInfo.getConsumer_num().get(seatOrderPayNumberAdapter
                                            .getSelectNumberPosition())));
                        } else {
                            goodsPrice = seatPrices.getPrice();
                            payAmount = new BigDecimal(seatPrices.getPrice());
                        }
                        break;
                    }
                }
            } else {
                if (seatInfo.getGood_type() == 1) {//按人数计价
                    goodsPrice = seatInfo.getDeposit();
                    payAmount = new BigDecimal(seatInfo.getDeposit())
                            .multiply(new BigDecimal(seatInfo.getConsumer_num()
                                    .get(seatOrderPayNumberAdapter.getSelectNumberPosition())));
                } else {
                    goodsPrice = seatInfo.getDeposit();
                    payAmount = new BigDecimal(seatInfo.getDeposit());
                }
            }
        }
        // Shows the double value, so a total of 200 appears as ¥200.0.
        if (payAmount != null) {
            payAmountTv.setText("¥" + payAmount.doubleValue());
        }
    }

    /***
     * 改变性别
     *
     * @param sex 性别
     */
    private void changeSex(int sex) {
        // Only the text colors change to mark the chosen option; the server's sex value from
        // requestInitData passes through here unchanged.
        this.sex = sex;
        if (sex == 1) {
            bookUserMale.setTextColor(Color.parseColor("#FF33C3C2"));
            bookUserFemale.setTextColor(Color.parseColor("#52000000"));
        } else {
            bookUserMale.setTextColor(Color.parseColor("#52000000"));
            bookUserFemale.setTextColor(Color.parseColor("#FF33C3C2"));
        }
    }

    /***
     * 创建订位订单
     */
    private void postPayOrderCreation() {
        // Checks run in a fixed order and each failure shows a toast and stops: pay method, price,
        // phone format, then name; remarks are optional and sent only when not blank.
        CreateSeatOrderBody seatOrderBody = new CreateSeatOrderBody();
        // The pay method position is used as an index, so a method must already be selected.
        if (selectPayMethodPosition == -1) {
            BaseUtils.toastErrorShow(mContext, "请选择支付方式");
            return;
        }
        if (payAmount == null) {
            BaseUtils.toastErrorShow(mContext, "当前到店时间暂无价格");
            return;
        }
        seatOrderBody.setPaytype(payMethodList.get(selectPayMethodPosition).getPaytype() + "");
        seatOrderBody.setShopid(shopInfo.get_id());
        if (BaseUtils.verifyPhoneNumber(mobile)) {
            seatOrderBody.setMobile(mobile);
        } else {
            BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
            return;
        }
        if (TextUtils.isEmpty(userNameEt.getText().toString().trim())) {
            BaseUtils.toastErrorShow(mContext, "请填写您的称呼");
            return;
        }
        seatOrderBody.setUsername(userNameEt.getText().toString().trim());
        if (!TextUtils.isEmpty(orderRemarksEt.getText().toString().trim())) {
            seatOrderBody.setContent(orderRemarksEt.getText().toString().trim());
        }
        seatOrderBody.setGoods_id(seatInfo.get_id());
        seatOrderBody.setUsertoken(userToken);
        // deposit carries the total payAmount, while goods_price carries the per-unit goodsPrice.
        seatOrderBody.setDeposit(payAmount.doubleValue());
        seatOrderBody.setOffset(seatInfo.getOffset());
        seatOrderBody.setTarget_date(target_date);
        seatOrderBody.setSex(sex);
        seatOrderBody.setGoods_price(goodsPrice);
        seatOrderBody.setGood_type(seatInfo.getGood_type());
        // The people count is sent only when the seat lists party sizes, because the selected
        // position indexes that list.
        if (seatInfo.getConsumer_num().size() > 0) {
            seatOrderBody.setPeople_num(seatInfo.getConsumer_num().get(seatOrderPayNumberAdapter
                    .getSelectNumberPosition()));
        }
        // The dialog stays up on success and is closed later by payComplete or payError, or below
        // on a failed result.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        rxManager.add(HttpRetrofit.getPrefixServer().postCreateSeatOrder(seatOrderBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<CreateOrderOkEntity>>() {
                    @Override
                    public void call(BaseEntity<CreateOrderOkEntity> createOrderOkEntityBaseEntity) {
                        // Result 1 starts payment; -1 shows the server error; -2 shows that the
                        // item is not sold in this shop; any other result just closes the dialog.
                        if (createOrderOkEntityBaseEntity.getResult() == 1) {
                            CreateOrderOkEntity data = createOrderOkEntityBaseEntity.getData();
                            List<String> bodyList = new ArrayList<>();
                            bodyList.add(data.getGoods_name());
                            // The order number is passed twice along with the total and shop name,
                            // and this fragment is registered as the callback for payComplete or
                            // payError; startPay then receives the selected method's key.
                            PayOrderManager.getInstance().initSeatPayData(rxManager, (BaseNewActivity) mContext,
                                    8, data.getOrder_no(), data.getOrder_no(),
                                    payAmount.doubleValue(), shopInfo.getName(), bodyList, BookSeatPayFragment
                                            .this);
                            PayOrderManager.getInstance().startPay(payMethodList.get(selectPayMethodPosition).getKey());
                        } else if (createOrderOkEntityBaseEntity.getResult() == -1) {
                            BaseUtils.toastErrorShow(mContext, createOrderOkEntityBaseEntity.getError());
                            loadingDialog.dismiss();
                        } else if (createOrderOkEntityBaseEntity.getResult() == -2) {
                            BaseUtils.toastErrorShow(mContext, "当前店铺不存在该商品！");
                            loadingDialog.dismiss();
                        } else {
                            loadingDialog.dismiss();
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadingDialog.dismiss();
                        BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        if ("选中的票已不可购买".equals(throwable.getMessage())) {
                        }
                    }
                }));
    }

    @Override
    public void payComplete(OrderPayCompleteEntity orderPayCompleteEntity) {
        // Closes the dialog kept open during payment before showing the completion dialog.
        loadingDialog.dismiss();
        SeatOrderPayCompleteDialog dialog = new SeatOrderPayCompleteDialog(mContext);
        dialog.setHideTab(new SeatOrderPayCompleteDialog.HideTab() {
            @Override
            public void hideTab() {
                // Closing the completion dialog sends true on removeBookSeatPay, unlike the back
                // button, which sends false.
                RxEventBus.getDefault().send("removeBookSeatPay", true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void payError(String error) {
        loadingDialog.dismiss();
        // An empty error message closes the dialog without a toast.
        if (!TextUtils.isEmpty(error)) {
            BaseUtils.toastErrorShow(mContext, error);
        }
    }

    @Override
    public void onResume() {
        // Set before calling super.onResume, so the flag is already true when the base class's
        // onResume runs.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    protected String getTCAgentName() {
        return "订位支付";
    }
}
