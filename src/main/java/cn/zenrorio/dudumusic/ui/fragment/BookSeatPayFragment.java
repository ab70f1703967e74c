/*
 * Runs the checkout step for reserving a seat in a shop. It fills the screen from the shop, the
 * seat, a display label for the day and a date string passed in arguments. It lists the arrival
 * times and party sizes a user can pick and works out the amount to pay. It then creates the order
 * on the server and hands payment to PayOrderManager. The lifecycle order matters: initView (via
 * findViewById) binds the views, initData builds the adapters and computes the first price,
 * setListener wires those adapters, and processLogic loads the user profile and pay methods. The
 * chosen time, party size, pay-method index, payAmount, goodsPrice, target_date, mobile and sex
 * are fields shared by the repricing, description and submit paths. PayOrderManager reports the
 * outcome back through payComplete or payError.
 */
package cn.zenrorio.dudumusic.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.PayMethodAdapter;
import cn.zenrorio.dudumusic.adapter.SeatOrderPayArrivalShopTimeAdapter;
import cn.zenrorio.dudumusic.adapter.SeatOrderPayNumberAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.OrderPayCompleteEntity;
import cn.zenrorio.dudumusic.entity.PayMethodEntity;
import cn.zenrorio.dudumusic.entity.seat.CreateOrderOkEntity;
import cn.zenrorio.dudumusic.entity.seat.DesksInfoListEntity;
import cn.zenrorio.dudumusic.entity.seat.SeatPayEntity;
import cn.zenrorio.dudumusic.entity.seat.SeatPrices;
import cn.zenrorio.dudumusic.entity.seat.SeatShopInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CreateSeatOrderBody;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.PayOrderCompleteCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.ui.activity.FeedbackActivity;
import cn.zenrorio.dudumusic.ui.dialog.LoadingDialog;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.SeatOrderPayCompleteDialog;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.PayOrderManager;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the map, sex toggles, submit and back views. It also receives
 * the payment result through PayOrderCompleteCallBack, since it passes itself to PayOrderManager.
 */
public class BookSeatPayFragment extends BaseFragment implements View.OnClickListener, PayOrderCompleteCallBack {
    /**
     * Arrival moment in epoch seconds, rebuilt by changeRefundTime from orderDate plus the
     * selected arrival time. It stays 0 when there are no arrival times and is sent as-is in the
     * order body.
     */
    private long target_date;
    private List<PayMethodEntity> payMethodList;
    private PayMethodAdapter payMethodAdapter;
    private AppCompatImageView backImage;
    private RecyclerView payMethodRv;
    private CustomTextView payAmountTv;
    private CustomTextView orderTimeTv;
    /**
     * Index into payMethodList of the chosen method; -1 means none is chosen yet, and submitting
     * is refused in that state.
     */
    private int selectPayMethodPosition = -1;
    /**
     * Total to charge: the unit price, times the selected party size when the seat is priced per
     * person. It stays null until changePrices finds a price.
     */
    private BigDecimal payAmount;
    private BabushkaText welfareTv;
    private boolean isMixedPay;
    private LoadingDialog loadingDialog;
    private RTextView bindPhone;
    private CustomTextView phoneNumberTv;
    private REditText userNameEt;
    private CustomTextView bookUserMale;
    private CustomTextView bookUserFemale;
    private REditText orderRemarksEt;
    private String mobile = "";
    /**
     * 1 selects the male option and 0 the female option, as set by the toggles in onClick; the
     * value goes straight into the order body.
     */
    private int sex = 1;
    /**
     * Unit price (per person or per table) before multiplying by party size; it is sent separately
     * from the total as goods_price.
     */
    private double goodsPrice;
    private String content = "";
    private CustomTextView orderShopNameTv;
    private BabushkaText orderDescriptionTv;
    /**
     * Set by initPayMethod from the balance check; it gates whether the "account" method can be
     * selected.
     */
    private boolean isRemainingMoneyEnough;
    private String username = "";
    private CustomTextView orderSeatNameTv;
    private CustomTextView seatRemarkTv;
    private CustomTextView keepTimeTv;    private DesksInfoListEntity seatInfo;
    private RecyclerView arrivalShopTimeRv;
    private SeatOrderPayArrivalShopTimeAdapter arrivalShopTimeAdapter;
    private List<String> intoShopTime;
    /**
     * Display label for the day; it is shown as is, prefixed to the cancel deadline, and checked
     * for "今日" (today) to filter past arrival times.
     */
    private String orderTime;
    /**
     * Date text that is joined with an arrival time and parsed as "yyyy-MM-dd HH:mm" to get
     * target_date.
     */
    private String orderDate;
    private RecyclerView orderNumberRv;
    private SeatOrderPayNumberAdapter seatOrderPayNumberAdapter;
    private CustomTextView maxPeopleTv;
    private CustomTextView maxPeopleTagTv;
    private CustomTextView maxPeopleEndTv;
    private String userToken;    private SeatShopInfoEntity shopInfo;

    /**
     * Builds the argument bundle this fragment expects; the four keys must match the ones initData
     * reads back.
     */
    public static Bundle getSeatInfoInfo(SeatShopInfoEntity shopInfo, String orderTime, String orderDate, DesksInfoListEntity seatInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("shopInfo", shopInfo);
        bundle.putParcelable("seatInfo", seatInfo);
        bundle.putString("orderTime", orderTime);
        bundle.putString("orderDate", orderDate);
        return bundle;
    }

    @Override
    protected String getTCAgentName() {
        return "订位支付";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_book_seat_order;
    }

    @Override
    protected void findViewById() {
        initView();
    }

    @Override
    protected void initData() {
        // The lines below dereference shopInfo and seatInfo directly, so the fragment relies on
        // arguments built by getSeatInfoInfo.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            shopInfo = bundle.getParcelable("shopInfo");
            seatInfo = bundle.getParcelable("seatInfo");
            orderTime = bundle.getString("orderTime");
            orderDate = bundle.getString("orderDate");
        }
        payMethodList = new ArrayList<>();
        // The token is read once here and reused both in the description text and in the order
        // body.
        intoShopTime = new ArrayList<>();        userToken = UserInfoUtils.getUserToken();
        orderShopNameTv.setText(shopInfo.getName());
        orderSeatNameTv.setText(seatInfo.getName());
        // Shows the shop's maximum wait time as a bare number; the unit comes from the layout.
        keepTimeTv.setText(shopInfo.getMax_wait_time() + "");
        if (!TextUtils.isEmpty(seatInfo.getContent())) {
            seatRemarkTv.setText(seatInfo.getContent());
        } else {
            seatRemarkTv.setVisibility(View.GONE);
        }                arrivalShopTimeRv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The seat's own arrival times take priority and the shop's list is the fallback. For the
        // today label, times that TimeUtils.isExceedTime reports as passed are dropped, while
        // other days keep the full list. The result can be empty, and later code guards on that
        // before indexing it.
        orderNumberRv.setLayoutManager(new GridLayoutManager(mContext, 4));        if (seatInfo.getInto_shop_time() == null) {            if (orderTime.contains("今日")) {
                for (String time : shopInfo.getInto_shop_time()) {
                    if (!TimeUtils.isExceedTime(time)) {
                        intoShopTime.add(time);
                    }
                }
            } else {
                intoShopTime.addAll(shopInfo.getInto_shop_time());
            }
        } else {            if (orderTime.contains("今日")) {
                for (String time : seatInfo.getInto_shop_time()) {
                    if (!TimeUtils.isExceedTime(time)) {
                        intoShopTime.add(time);
                    }
                }
            } else {
                intoShopTime.addAll(seatInfo.getInto_shop_time());
            }
        }        arrivalShopTimeAdapter = new SeatOrderPayArrivalShopTimeAdapter(intoShopTime);
        // Party-size options come straight from the seat's consumer_num list; their positions
        // index that list in changePrices and in the order body.
        arrivalShopTimeAdapter.bindToRecyclerView(arrivalShopTimeRv);        seatOrderPayNumberAdapter = new SeatOrderPayNumberAdapter(seatInfo.getConsumer_num());
        // The maximum-people row is shown only for good_type 0; good_type 1 is the per-person
        // pricing case in changePrices.
        seatOrderPayNumberAdapter.bindToRecyclerView(orderNumberRv);        if (seatInfo.getGood_type() == 0) {
            maxPeopleTagTv.setVisibility(View.VISIBLE);
            maxPeopleEndTv.setVisibility(View.VISIBLE);
            maxPeopleTv.setVisibility(View.VISIBLE);
            maxPeopleTv.setText(seatInfo.getPeopleNum_max() + "");
        } else {
            maxPeopleTagTv.setVisibility(View.GONE);
            maxPeopleEndTv.setVisibility(View.GONE);
            maxPeopleTv.setVisibility(View.GONE);
        }

        // The local phone is a first value so the description can be drawn at once;
        // requestInitData may replace it. The call after it needs both time and number adapters to
        // exist, since it reads them and then reprices.
        mobile = UserInfoUtils.getUserPhone();        changeRefundTime();        payMethodRv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts on an empty list, which requestInitData fills before calling
        // initPayMethod.
        payMethodAdapter = new PayMethodAdapter(payMethodList);
        payMethodAdapter.bindToRecyclerView(payMethodRv);        orderTimeTv.setText(orderTime);
        loadingDialog = new LoadingDialog(mContext);
    }    private void setSelectPayMethod(int position) {
        // Clears the previous choice and redraws only the two affected rows. The position must be
        // a valid index into payMethodList.
        if (selectPayMethodPosition != -1) {
            payMethodList.get(selectPayMethodPosition).setSelect(false);
            payMethodAdapter.notifyItemChanged(selectPayMethodPosition);
        }
        selectPayMethodPosition = position;
        payMethodList.get(position).setSelect(true);
        payMethodAdapter.notifyItemChanged(selectPayMethodPosition);
    }

    /**
     * Binds every view field and the click targets; initData reads these views, so this must run
     * first.
     */
    private void initView() {
        orderTimeTv = mContentView.findViewById(R.id.order_time_tv);        orderShopNameTv = mContentView.findViewById(R.id.order_shop_name_tv);
        orderSeatNameTv = mContentView.findViewById(R.id.order_seat_name_tv);
        seatRemarkTv = mContentView.findViewById(R.id.seat_remark_tv);
        mContentView.findViewById(R.id.shop_map).setOnClickListener(this);        keepTimeTv = mContentView.findViewById(R.id.keep_time_tv);        arrivalShopTimeRv = mContentView.findViewById(R.id.arrival_shop_time_rv);
        orderNumberRv = mContentView.findViewById(R.id.order_number_rv);
        maxPeopleTv = mContentView.findViewById(R.id.max_people_tv);
        maxPeopleTagTv = mContentView.findViewById(R.id.max_people_tag_tv);
        maxPeopleEndTv = mContentView.findViewById(R.id.max_people_end_tv);        phoneNumberTv = mContentView.findViewById(R.id.phone_number_tv);
        bindPhone = mContentView.findViewById(R.id.bind_phone);        userNameEt = mContentView.findViewById(R.id.user_name_et);
        bookUserMale = mContentView.findViewById(R.id.book_user_male);
        bookUserFemale = mContentView.findViewById(R.id.book_user_female);
        orderRemarksEt = mContentView.findViewById(R.id.order_remarks_et);        payMethodRv = mContentView.findViewById(R.id.pay_method_rv);        payAmountTv = mContentView.findViewById(R.id.pay_amount_tv);
        welfareTv = mContentView.findViewById(R.id.welfare_tv);
        mContentView.findViewById(R.id.order_submit).setOnClickListener(this);        mContentView.findViewById(R.id.back_image).setOnClickListener(this);
        orderDescriptionTv = mContentView.findViewById(R.id.order_description_tv);
    }

    /**
     * Attaches listeners to adapters that initData creates, so it must run after initData.
     */
    @Override
    protected void setListener() {
        bookUserMale.setOnClickListener(this);
        bookUserFemale.setOnClickListener(this);        arrivalShopTimeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only a real change of time triggers work; a new time can change target_date, the
            // cancel text and the time-based price, all done through changeRefundTime.
            if (arrivalShopTimeAdapter.getSelectTimePosition() != position) {
                arrivalShopTimeAdapter.changeSelectTime(position);
                changeRefundTime();
            }
        });        seatOrderPayNumberAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A new party size only affects the amount, so only changePrices runs.
            if (seatOrderPayNumberAdapter.getSelectNumberPosition() != position) {
                seatOrderPayNumberAdapter.changeSelectNumber(position);
                changePrices();
            }
        });        payMethodAdapter.setOnItemClickListener((adapter, view, position) -> {            if (selectPayMethodPosition != position) {
                // The keys are the ones requestInitData assigned from paytype codes. "account" can
                // be picked only when the balance check passed, and "minimum" only when isMixedPay
                // is false. Other keys are always selectable, and tapping the current choice does
                // nothing.
                switch (payMethodList.get(position).getKey()) {
                    case "alipay":
                        setSelectPayMethod(position);

                        break;
                    case "weixin":
                        setSelectPayMethod(position);

                        break;
                    case "account":
                        if (isRemainingMoneyEnough) {
                            setSelectPayMethod(position);
                        }
                        break;
                    case "minimum":
                        if (!isMixedPay) {
                            setSelectPayMethod(position);
                        }
                        break;
                    default:
                        setSelectPayMethod(position);
                        break;
                }
            }
        });

    }

    @Override
    public void processLogic() {
        requestInitData();
    }

    protected void requestInitData() {
        // Fetches the seat page detail for this shop and user, which supplies the saved contact
        // data and the available pay methods.
        rxManager.add(HttpRetrofit.getPrefixServer().getSeatDetail(shopInfo.get_id(), UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<SeatPayEntity>>() {
                               @Override
                               public void accept(BaseEntity<SeatPayEntity> baseEntity) throws Throwable {
                                   // The server's phone number wins over the locally stored one
                                   // when it is non-empty.
                                   if (!TextUtils.isEmpty(baseEntity.getData().getUser().getPhonenumber())) {
                                       mobile = baseEntity.getData().getUser().getPhonenumber();
                                   } else {
                                       mobile = UserInfoUtils.getUserPhone();
                                   }
                                   // The description shows the phone, so it is rebuilt with it.
                                   changeRefundTime();
                                   // Applies the saved sex to both the field and the toggle
                                   // colours.
                                   changeSex(baseEntity.getData().getUser().getSex());
                                   if (!TextUtils.isEmpty(baseEntity.getData().getUser().getCall_name())) {
                                       userNameEt.setText(baseEntity.getData().getUser().getCall_name());
                                   }
                                   // Paytype codes map to keys: 1 to "alipay", 2 to "weixin", 3 to
                                   // "account". Entries with any other code are not added, so the
                                   // user never sees them. The key later drives selection rules
                                   // and PayOrderManager.startPay.
                                   List<PayMethodEntity> methodEntityList = baseEntity.getData().getPaytype();
                                   for (PayMethodEntity methodEntity : methodEntityList) {
                                       if (methodEntity.getPaytype() == 1) {
                                           methodEntity.setKey("alipay");
                                           payMethodList.add(methodEntity);
                                       }
                                       if (methodEntity.getPaytype() == 2) {
                                           methodEntity.setKey("weixin");
                                           payMethodList.add(methodEntity);
                                       }
                                       if (methodEntity.getPaytype() == 3) {
                                           methodEntity.setKey("account");
                                           payMethodList.add(methodEntity);
                                       }
                                   }
                                   // Runs after the list is filled, so the default choice and the
                                   // balance check see every method.
                                   initPayMethod();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Throwable {
                                   // A failed request only shows a toast; the pay list stays
                                   // empty, so submitting stops at the pay-method check.
                                   BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                               }
                           }
                ));
    }

    /**
     * Any value other than 1 is treated as female for colouring, and the raw value is stored for
     * the order.
     */
    private void changeSex(int sex) {
        this.sex = sex;
        if (sex == 1) {
            bookUserMale.setTextColor(Color.parseColor("#FF33C3C2"));
            bookUserFemale.setTextColor(Color.parseColor("#52000000"));
        } else {
            bookUserMale.setTextColor(Color.parseColor("#52000000"));
            bookUserFemale.setTextColor(Color.parseColor("#FF33C3C2"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_map:
                // Opens a map at the shop's coordinates, labelled with its name and address.
                JumpPageManager.openMap(mContext, shopInfo.getLocationx(), shopInfo.getLocationy(), shopInfo.getName(), shopInfo.getAddress());
                break;
            case R.id.book_user_male:
                changeSex(1);
                break;
            case R.id.book_user_female:
                changeSex(0);
                break;
            case R.id.order_submit:
                postPayOrderCreation();
                break;
            case R.id.back_image:
                // Sends false on the "removeBookSeatPay" event through this fragment's rxManager;
                // payComplete sends true on the same event name through RxEventBus.
                rxManager.send("removeBookSeatPay", false);
                break;
            default:
                break;
        }
    }

    /**
     * Picks a unit price and total from the seat's pricing. Type 0 always uses the deposit. Other
     * types look up the price whose time equals the selected arrival time, falling back to the
     * deposit when the seat has no price list. For good_type 1 the unit is multiplied by the
     * selected party size: deposit 100 with consumer_num [2, 4, 6] and the second size chosen
     * gives goodsPrice 100 and payAmount 400.
     */
    private void changePrices() {
        if (seatInfo.getType() == 0) {
            if (seatInfo.getGood_type() == 1) {//按人数
                goodsPrice = seatInfo.getDeposit();
                payAmount = new BigDecimal(seatInfo.getDeposit()).multiply(new BigDecimal(seatInfo.getConsumer_num().get(seatOrderPayNumberAdapter.getSelectNumberPosition())));
            } else {
//                单桌
                goodsPrice = seatInfo.getDeposit();
                payAmount = new BigDecimal(seatInfo.getDeposit());
            }
        } else {
            if (seatInfo.getPrices() != null && seatInfo.getPrices().size() > 0) {
                for (SeatPrices seatPrices : seatInfo.getPrices()) {
                    // When the seat has prices but none matches the chosen time, the loop ends
                    // without assigning. payAmount and goodsPrice then keep their last values, or
                    // stay null before any match.
                    if (!intoShopTime.isEmpty() && seatPrices.getTime().equals(intoShopTime.get(arrivalShopTimeAdapter.getSelectTimePosition()))) {
                        if (seatInfo.getGood_type() == 1) {//按人数
                            goodsPrice = seatPrices.getPrice();
                            payAmount = new BigDecimal(seatPrices.getPrice()).multiply(new BigDecimal(seatInfo.getConsumer_num().get(seatOrderPayNumberAdapter.getSelectNumberPosition())));
                        } else {
//                            单桌
                            goodsPrice = seatPrices.getPrice();
                            payAmount = new BigDecimal(seatPrices.getPrice());
                        }
                        break;
                    }
                }
            } else {
                if (seatInfo.getGood_type() == 1) {//按人数
                    goodsPrice = seatInfo.getDeposit();
                    payAmount = new BigDecimal(seatInfo.getDeposit()).multiply(new BigDecimal(seatInfo.getConsumer_num().get(seatOrderPayNumberAdapter.getSelectNumberPosition())));
                } else {
//                    单桌
                    goodsPrice = seatInfo.getDeposit();
                    payAmount = new BigDecimal(seatInfo.getDeposit());
                }
            }
        }
        // Only the displayed text goes through deleteMantissa. The order body and the payment use
        // payAmount as is. No amount is shown while no price matches.
        if (payAmount != null) {
            payAmountTv.setText("¥" + BaseUtils.deleteMantissa(payAmount.doubleValue()));
        }
    }

    /**
     * Rebuilds the whole order description, then reprices. It runs at start, after the profile
     * loads and on every time change. target_date divides by 1000 to turn the parsed milliseconds
     * into seconds.
     */
    private void changeRefundTime() {        if (intoShopTime != null && intoShopTime.size() > 0) {
            target_date = TimeUtils.stringToLong(orderDate + " " + intoShopTime.get(arrivalShopTimeAdapter.getSelectTimePosition()), "yyyy-MM-dd HH:mm") / 1000;
        }        orderDescriptionTv.reset();
        // Clearing before adding pieces keeps repeated calls from stacking copies of the text.
        orderDescriptionTv.addPiece(BaseUtils.builderPiece("您正在以听果ID " + userToken + " (手机号 ", Color.parseColor("#80363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        orderDescriptionTv.addPiece(BaseUtils.builderPiece(mobile, Color.parseColor("#61BEC0"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        orderDescriptionTv.addPiece(BaseUtils.builderPiece(") 身份订位。", Color.parseColor("#80363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        orderDescriptionTv.addPiece(BaseUtils.builderPiece("\n预订支付后需等待商家确认，如不成功将立即退款。", Color.parseColor("#B2363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp), 1));
        orderDescriptionTv.addPiece(BaseUtils.builderPiece("请打开听果App推送通知或订位小程序通知以及时收到确认消息。", Color.parseColor("#80363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));        if (!intoShopTime.isEmpty() && TimeUtils.IsToday(orderDate, "MM-dd")) {            String selectTime = intoShopTime.get(arrivalShopTimeAdapter.getSelectTimePosition());            long times = TimeUtils.stringToLong(intoShopTime.get(arrivalShopTimeAdapter.getSelectTimePosition()), "HH:mm");
            // The cancel deadline is the selected time minus cannel_time hours: 20:00 with
            // cannel_time 2 gives 18:00.
            String orderTimeS = TimeUtils.timeAdd(times, "HH:mm", -shopInfo.getCannel_time() * 60 * 60 * 1000);
            // isShow is the result of TimeUtils.isBelongPeriodTime over the window from that
            // deadline to the selected time. When it holds, the no-refund warning replaces the
            // cancel-deadline wording.
            boolean isShow = TimeUtils.isBelongPeriodTime(orderTimeS, selectTime, "HH:mm");            if (isShow) {
                orderDescriptionTv.addPiece(BaseUtils.builderPiece("\n预订到店时间已不足" + shopInfo.getCannel_time() + "小时", Color.parseColor("#FF4747"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                orderDescriptionTv.addPiece(BaseUtils.builderPiece("，下单后将不可退订，不可转让。", Color.parseColor("#80363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
            } else {
                orderDescriptionTv.addPiece(BaseUtils.builderPiece("\n您在 ", Color.parseColor("#80363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                orderDescriptionTv.addPiece(BaseUtils.builderPiece(orderTime + orderTimeS, Color.parseColor("#61BEC0"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
                orderDescriptionTv.addPiece(BaseUtils.builderPiece(" 前可随时取消您的预订，取消后预付金将立即退款，超过此时间不可取消。", Color.parseColor("#80363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
            }
        } else if (!intoShopTime.isEmpty()) {
            // On other days the deadline wording is always shown. With no arrival times, neither
            // branch adds a deadline line.
            orderDescriptionTv.addPiece(BaseUtils.builderPiece("\n您在 ", Color.parseColor("#80363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));

            long times = TimeUtils.stringToLong(intoShopTime.get(arrivalShopTimeAdapter.getSelectTimePosition()), "HH:mm");
            String orderTime_ = TimeUtils.timeAdd(times, "HH:mm", -shopInfo.getCannel_time() * 60 * 60 * 1000);
            orderDescriptionTv.addPiece(BaseUtils.builderPiece(orderTime + orderTime_, Color.parseColor("#61BEC0"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
            orderDescriptionTv.addPiece(BaseUtils.builderPiece(" 前可随时取消您的预订，取消后预付金将立即退款，超过此时间不可取消。", Color.parseColor("#80363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        }

        orderDescriptionTv.addPiece(BaseUtils.builderPiece("\n预付金可抵用当日全场酒水消费，或打包，或存酒。", Color.parseColor("#80363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        orderDescriptionTv.addPiece(BaseUtils.builderPiece("如您在当日不到店将视为逾期，因座位已为您保留，", Color.parseColor("#B2363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp), 1));
        orderDescriptionTv.addPiece(BaseUtils.builderPiece("逾期后预付金不可退款，次日将自动全额转入您的听果余额", Color.parseColor("#FF4747"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp), 1));
        orderDescriptionTv.addPiece(BaseUtils.builderPiece(",可用于您下次到店消费。", Color.parseColor("#80363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_12sp)));
        // Pieces only take effect on display, so this must come after the last addPiece.
        orderDescriptionTv.display();
        // Repricing sits here so every caller that changes the time also updates the amount.
        changePrices();//更改支付金额
    }

    /**
     * Chooses a default pay method and decides whether the balance can pay. The first "alipay",
     * "weixin" or unknown-key entry, or a sufficient "account" entry, becomes the choice unless
     * one was already set. Every entry's select flag is cleared first so only the chosen one is
     * marked.
     */
    private void initPayMethod() {
        isRemainingMoneyEnough = false;
        if (payMethodList.size() > 0) {
            for (int i = 0; i < payMethodList.size(); i++) {
                PayMethodEntity methodEntity = payMethodList.get(i);
                methodEntity.setSelect(false);
                switch (methodEntity.getKey()) {
                    case "alipay":
                        if (selectPayMethodPosition == -1) {
                            selectPayMethodPosition = i;
                        }
                        break;
                    case "weixin":
                        if (selectPayMethodPosition == -1) {
                            selectPayMethodPosition = i;
                        }
                        break;
                    case "account":
                        // The balance is compared with payAmount, the whole amount to pay, or
                        // with the unit deposit while no price matches. Each "account" entry
                        // overwrites the flag, so the last such entry decides it.
                        if (methodEntity.getMoney() >= (payAmount != null ? payAmount.doubleValue() : seatInfo.getDeposit())) {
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
            }            if (selectPayMethodPosition != -1) {
                payMethodList.get(selectPayMethodPosition).setSelect(true);
            }
        }        if (isRemainingMoneyEnough) {
            // When the balance flag is set, index 0 becomes the choice and is marked, whatever key
            // that entry holds.
            selectPayMethodPosition = 0;
            payMethodList.get(selectPayMethodPosition).setSelect(true);
        }
        // The adapter gets the flag so it can present the account option to match what the click
        // handler allows.
        payMethodAdapter.setRemainingMoneyEnough(isRemainingMoneyEnough);
        payMethodAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // The flag is set before super.onResume so the base class sees it during that call.
        super.isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void payComplete(OrderPayCompleteEntity completeEntity) {
        loadingDialog.dismiss();
        SeatOrderPayCompleteDialog payCompleteDialog = new SeatOrderPayCompleteDialog(mContext);
        payCompleteDialog.setHideTab(new SeatOrderPayCompleteDialog.HideTab() {
            @Override
            public void hideTab() {
                // Closing the dialog sends true on the "removeBookSeatPay" event, unlike the back
                // button, which sends false.
                RxEventBus.getDefault().send("removeBookSeatPay", true);
                payCompleteDialog.dismiss();
            }
        });        payCompleteDialog.show();
    }

    @Override
    public void payError(String tip) {
        loadingDialog.dismiss();
        if (!TextUtils.isEmpty(tip)) {
            BaseUtils.toastErrorShow(mContext, tip);
        }
    }    private void postPayOrderCreation() {
        // Checks the pay method, price, phone and name in that order. Each failure shows a toast
        // and returns before the loading dialog appears, so nothing is sent. The remark is
        // optional and left unset when blank.
        CreateSeatOrderBody createOrderBody = new CreateSeatOrderBody();
        // Reads the selected method, so a pay method must already be selected.
        if (selectPayMethodPosition == -1) {
            BaseUtils.toastErrorShow(mContext, "请选择支付方式");
            return;
        }
        if (payAmount == null) {
            BaseUtils.toastErrorShow(mContext, "当前到店时间暂无价格");
            return;
        }
        createOrderBody.setPaytype(payMethodList.get(selectPayMethodPosition).getPaytype() + "");
        // mobile comes from the profile or local storage, not from an editable field, so a failed
        // check can't be corrected on this screen.
        createOrderBody.setShopid(shopInfo.get_id());        if (!BaseUtils.verifyPhoneNumber(mobile)) {
            BaseUtils.toastErrorShow(mContext, "请输入正确的手机号！");
            return;
        }
        createOrderBody.setMobile(mobile);        if (TextUtils.isEmpty(userNameEt.getText().toString().trim())) {
            BaseUtils.toastErrorShow(mContext, "请填写您的称呼");
            return;
        }
        createOrderBody.setUsername(userNameEt.getText().toString().trim());        if (!TextUtils.isEmpty(orderRemarksEt.getText().toString().trim())) {
            createOrderBody.setContent(orderRemarksEt.getText().toString().trim());
        }        createOrderBody.setGoods_id(seatInfo.get_id());        createOrderBody.setUsertoken(userToken);
        // The deposit sent is the full total, while goods_price carries the unit price: 400 and
        // 100 in the per-person example.
        createOrderBody.setDeposit(payAmount.doubleValue());
        // target_date is 0 when there were no arrival times to build it from.
        createOrderBody.setOffset(seatInfo.getOffset());        createOrderBody.setTarget_date(target_date);
        createOrderBody.setSex(sex);
        createOrderBody.setGoods_price(goodsPrice);
        createOrderBody.setGood_type(seatInfo.getGood_type());
        // Party size is sent only when the seat offers sizes, taken from the same index the price
        // used.
        if (seatInfo.getConsumer_num().size() > 0) {
            createOrderBody.setPeople_num(seatInfo.getConsumer_num().get(seatOrderPayNumberAdapter.getSelectNumberPosition()));
        }
        // The guard avoids showing the dialog twice on repeated taps; the dialog stays up until a
        // result or error path dismisses it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        rxManager.add(HttpRetrofit.getPrefixServer().postCreateSeatOrder(createOrderBody)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<CreateOrderOkEntity>>() {
                               @Override
                               public void accept(BaseEntity<CreateOrderOkEntity> createOrderOkEntity) throws Throwable {
                                   // Result 1 means the order exists; the code passes order_no
                                   // twice together with the same payAmount. The cast requires the
                                   // host context to be a BaseActivity. Loading is not dismissed
                                   // here because payComplete or payError ends it.
                                   if (createOrderOkEntity.getResult() == 1) {
                                       CreateOrderOkEntity createOrderOk = createOrderOkEntity.getData();
                                       List<String> goodNameList = new ArrayList<>();
                                       goodNameList.add(createOrderOk.getGoods_name());
                                       PayOrderManager.getInstance().initSeatPayData(rxManager, (BaseActivity) BookSeatPayFragment.this.mContext, 8, createOrderOk.getOrder_no(), createOrderOk.getOrder_no(), payAmount.doubleValue(), shopInfo.getName(), goodNameList, BookSeatPayFragment.this);
                                       // The selected key ("alipay", "weixin", "account" or
                                       // another) picks the payment channel.
                                       PayOrderManager.getInstance().startPay(payMethodList.get(selectPayMethodPosition).getKey());
                                   } else if (createOrderOkEntity.getResult() == -4) {
                                       // Result -4 shows the server's message in a dialog whose
                                       // positive button opens feedback; -1 shows it as a toast.
                                       // Any other result just ends loading without a message.
                                       PromptDialog promptDialog = new PromptDialog(mContext);
                                       promptDialog.setmTitle("Oops！");
                                       promptDialog.setTitleGravity(Gravity.CENTER);
                                       promptDialog.setMessage(createOrderOkEntity.getError());
                                       promptDialog.setButtonText("我有疑问", "确认");
                                       promptDialog.setPositiveButtonTextColor(Color.parseColor("#E5FF4747"));
                                       promptDialog.setNegativeButtonTextColor(Color.parseColor("#61BEC0"));
                                       promptDialog.setPositiveClick(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               BookSeatPayFragment.this.startActivity(FeedbackActivity.class);
                                               promptDialog.dismiss();
                                           }
                                       });
                                       promptDialog.setNegativeClick(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               promptDialog.dismiss();
                                           }
                                       });
                                       promptDialog.show();
                                       loadingDialog.dismiss();
                                   } else if (createOrderOkEntity.getResult() == -1) {
                                       BaseUtils.toastErrorShow(mContext, createOrderOkEntity.getError());
                                       loadingDialog.dismiss();
                                   } else {
                                       loadingDialog.dismiss();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Throwable {
                                   // Network or parsing failures end loading and toast the
                                   // exception message.
                                   loadingDialog.dismiss();
                                   BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                                   "选中的票已不可购买".equals(throwable.getMessage());
                               }
                           }
                ));
    }}
