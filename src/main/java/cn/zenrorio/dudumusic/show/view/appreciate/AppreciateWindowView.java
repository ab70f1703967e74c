/*
 * Shows a popup form for sending a paid tip to one artist of a show: the user picks an artist, a
 * preset amount or types one, picks a pay type and may leave a message. Building the view requests
 * the price presets, and their arrival triggers the balance request; setData separately requests
 * the pay types, and the balance display is filled once both the balance and the pay-type manager
 * exist. Submitting validates the form, disables further clicks, creates an order over HTTP and
 * hands it to PaymentUtil, whose callbacks re-enable clicks and send an IM award message built
 * from the running per-artist gift list. Every network reply comes back through one listener,
 * routed by request path. setData and setEntryShowInfo must be called before a submit, because the
 * finish listener, gift list and user data come from them.
 */
package cn.zenrorio.dudumusic.show.view.appreciate;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMAwardInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.common.entity.order.OrderAppreciateEntity;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.payment.PayTypeViewManager;
import cn.zenrorio.dudumusic.payment.PaymentUtil;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.payment.entity.PaymentBackEntity;
import cn.zenrorio.dudumusic.payment.entity.PaytypeEntity;
import cn.zenrorio.dudumusic.payment.iface.PayCallBack;
import cn.zenrorio.dudumusic.show.entity.AppreciateInfoEntity;
import cn.zenrorio.dudumusic.show.entity.EntryShowEntity;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;
import cn.zenrorio.dudumusic.show.iface.AppreciateListener;
import cn.zenrorio.dudumusic.show.iface.AppreciatePriceListener;
import cn.zenrorio.dudumusic.show.manager.IMEntityManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AppreciateWindowView extends RelativeLayout implements ViewInit {
	
	private View root;
	private ImageView btnClose;
	private EditText etOtherPrice;
	private EditText etLeaveMessage;
	private AppreciateArtistSelectView artistSelectView;
	private AppreciatePriceSelectView priceSelectView;
	private ViewGroup payTypeContainer;
	private TextView btnSubmit;
	
	private ArrayList<ArtistEntity> artistList;
	private List<ShowTeamEntity> teamList;
	private String activityId;
	private String shopId;
	private AppreciateListener appreciateListener;
	private AppreciateInfoEntity appreciateInfoEntity;
	private BalanceEntity balanceEntity;
	private List<PaytypeEntity> payTypeList;
	private PayTypeViewManager payTypeViewManager;
	private EntryShowEntity entryShowEntity;
	private String pkType;
	private List<QQIMBaseInfo> myGiftInfoList;
	private UserEntity userData;
	
	/**
	 * Guards against a second order while one is in flight; doMakeOrderAction clears it, and
	 * setCanClick(true) restores it after a validation error, an order error or order network
	 * failure, or a payment callback.
	 */
	private boolean canSubmit = true;
	
	public AppreciateWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public AppreciateWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public AppreciateWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AppreciateWindowView(Context context) {
		super(context);
		init();
	}

	/**
	 * Views must be inflated before initData, because the replies it triggers write into
	 * priceSelectView and the balance display.
	 */
	@Override
	public void init() {
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		// With a non-null parent and attach on, inflate returns this view itself, so root is the
		// outer container and its click handler sees taps on the backdrop.
		root = LayoutInflater.from(getContext()).inflate(R.layout.view_show_appreciate, this);
		btnClose = (ImageView) findViewById(R.id.appreciate_close);
		etOtherPrice = (EditText) findViewById(R.id.appreciate_other_price);
		etLeaveMessage = (EditText) findViewById(R.id.appreciate_leave_message);
		artistSelectView = (AppreciateArtistSelectView) findViewById(R.id.appreciate_artist_select);
		priceSelectView = (AppreciatePriceSelectView) findViewById(R.id.appreciate_price_select);
		payTypeContainer = (ViewGroup) findViewById(R.id.appreciate_paytype_container);
		btnSubmit = (TextView) findViewById(R.id.appreciate_submit);
	}

	@Override
	public void initData() {
		etLeaveMessage.setText("");
		// The context is cast to Activity here and in every request, so this view must be created
		// with an Activity context.
		HttpImpls.getAppreciateInfo((Activity)getContext(), netCallBackListener);
	}

	@Override
	public void initListener() {
		btnClose.setOnClickListener(onClickListener);
		btnSubmit.setOnClickListener(onClickListener);
		root.setOnClickListener(onClickListener);
		etOtherPrice.addTextChangedListener(otherPriceWatcher);
		etOtherPrice.setOnFocusChangeListener(onFocusChangeListener);
	}
	
	/**
	 * Until the pay-type reply arrives, payTypeViewManager stays null and doMakeOrderAction
	 * refuses to submit; the code 4 sent here is also passed to PayTypeViewManager and
	 * PaymentUtil.
	 */
	public void setData(ArrayList<ArtistEntity> artistList, String activityId, AppreciateListener appreciateListener, String shopId, List<ShowTeamEntity> teamList, String pkType){
		this.teamList = teamList;
		this.artistList = artistList;
		this.appreciateListener = appreciateListener;
		this.activityId = activityId;
		this.pkType = pkType;
		this.shopId = shopId;
		HttpImpls.getPayType((Activity)getContext(), getContext(), "4", shopId, netCallBackListener);
		
		artistSelectView.setData(artistList, true);
	}
	
	/**
	 * entryShowEntity must be non-null because its user is read at once; a null gift list becomes
	 * an empty list so getAppreciateEntity can append to it.
	 */
	public void setEntryShowInfo(List<QQIMBaseInfo> myGiftInfoList, EntryShowEntity entryShowEntity){
		this.myGiftInfoList = myGiftInfoList;
		userData = entryShowEntity.getUser();
		this.entryShowEntity = entryShowEntity;
		if(myGiftInfoList == null){
			this.myGiftInfoList = new ArrayList<QQIMBaseInfo>();
		}
	}
	
	/**
	 * Called from doGetAppreciatePriceCallBack, so the balance is fetched only after the presets
	 * load.
	 */
	public void requestBalance(){
		HttpImpls.getBalance((Activity)getContext(), BaseUtil.getUserToken(getContext()), netCallBackListener);
	}
	
	/**
	 * 获取当前选中的价格
	 */
	private double getSelectPrice() {
		// A selected preset of 0 means none is selected, so the typed amount is parsed instead: no
		// preset and text "25.5" gives 25.5, while a preset of 50 ignores any text.
		return (priceSelectView.getPriceManager() == null || 0 == priceSelectView.getPriceManager().getSelectedPrice())?
				BaseUtil.getDublueByStr(etOtherPrice.getText().toString()):
					priceSelectView.getPriceManager().getSelectedPrice();
	}
	
	/**
	 * Both amount queries return the same selected price, so the pay-type view sees no separate
	 * final amount; a pay-type click needs no extra action here.
	 */
	private PayTypeViewManager.OnPayTypeClickListener onPayTypeClickListener = new PayTypeViewManager.OnPayTypeClickListener() {
		
		@Override
		public void onPayTypeClick(List<Integer> paytypeList, PaytypeEntity paytypeEntity) {
			
			
		}

		@Override
		public double getNeedPayLastPrice() {
			return getSelectPrice();
		}

		@Override
		public double getEndPrice() {
			return getSelectPrice();
		}
	};
	
	private PayCallBack payCallBack = new PayCallBack() {

		@Override
		public void onStartPayComplete() {
			setCanClick(true);
			DialogUtil.getInstance().dismissLoadingDialog();
			if(payTypeViewManager.getNormalPayType() != 3){
				IMManager.getInstance().doDispatchQQIMInfo(getAppreciateEntity(getSelectPrice()), true);
			}
		}

		@Override
		public void onPayCallBack(int requestCode, String url, String paramStr) {
			setCanClick(true);
			DialogUtil.getInstance().dismissLoadingDialog();
		}

		@Override
		public void onDirectComplete() {
			doFinishAction();
			etLeaveMessage.setText("");
		}
	};
	
	private AppreciatePriceListener priceListener = new AppreciatePriceListener() {
		
		// Clearing the typed amount makes getSelectPrice use the preset; the watcher then sees
		// empty text and returns early, so the new preset is not cancelled.
		@Override
		public void onPriceChange(double price) {
			if(payTypeViewManager != null){
				payTypeViewManager.setBalanceSum(balanceEntity, price, price);
			}
			etOtherPrice.setText("");
		}
	};
	
	private Object lock = new Object();
	
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {			
			if(v == btnClose){
				if(ButtonClickUtils.isFastDoubleClick(500)){
					return;
				}
				doFinishAction();
			} else if(v == btnSubmit){
				if(ButtonClickUtils.isFastDoubleClick(1000)){
					return;
				}
				// Entries into doMakeOrderAction are serialized on lock; the canSubmit flag is
				// what actually blocks a repeat order.
				synchronized (lock) {
					doMakeOrderAction();
				}
			} else if(v == root){
				if(ButtonClickUtils.isFastDoubleClick(500))
					return;
				doFinishAction();
			}
		}
	};
	
	private OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener() {
		
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Focusing the amount field while it already has text drops the preset, so the typed
			// amount is the one used.
			if(hasFocus && !StringUtil.isEmpty(etOtherPrice.getText().toString())){
				priceSelectView.getPriceManager().cancelSelect();
			}
		}
	};
	
	private TextWatcher otherPriceWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Empty text returns at once; this also ends the re-entry caused by the setText("")
			// calls here and in priceListener.
			if (s == null || StringUtil.isEmpty(s.toString())) {
				return;
			}
			
			if (".".equals(s.toString())) {
				etOtherPrice.setText("");
				return;
			}
			
			if(priceSelectView.getPriceManager() != null){
				priceSelectView.getPriceManager().cancelSelect();
			}
			// Typing "12000" parses to 12000, above the cap, so the field becomes "9999.99"; that
			// setText re-enters this method, where 9999.99 passes the cap and recursion stops.
			double doubleValue = BaseUtil.getDublueByStr(etOtherPrice.getText().toString());
			BaseUtil.saveDecimal(etOtherPrice, s.toString(), 2);
			if(doubleValue > 9999.99){
				etOtherPrice.setText(9999.99+"");
				doubleValue = 9999.99;
			}
			if(payTypeViewManager != null) {
				payTypeViewManager.setBalanceSum(balanceEntity, doubleValue, doubleValue);
			}
			// setText puts the cursor at the start, so it is moved back to the end to keep typing
			// natural.
			etOtherPrice.setSelection(etOtherPrice.getText().toString().length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
		
		@Override
		public void onSuccess(String url, String json) {
			// Responses are routed by request path. Unmatched paths are ignored, and onFailure
			// reports the error.
			String getUrl = BaseUtil.getGetUrl(url);
			if(ApiConstant.GET_APPRECIATE_INFO.equals(getUrl)){
				doGetAppreciatePriceCallBack(json);
			} else if(ApiConstant.BALANCE_GET.equals(getUrl)){
				doGetBalanceCallBack(json);
			} else if(ApiConstant.PAY_COMPLETE_URL.equals(getUrl)){
				doPayCompleteCallBack(json);
			}  else if(ApiConstant.BALANCE_PAY.equals(getUrl)){
				doBalancePayCallBack(json);
			} else if(ApiConstant.GET_PAY_TYPE.equals(getUrl)){
				doGetPayTypeCallBack(json);
			}  else if(ApiConstant.MAKE_ORDER_APPRECIATE.equals(getUrl)){
				doCreateOrderCallBack(json);
			}
		}

		@Override
		public void onStartRequest() {
			
		}
		
		@Override
		public void onFailure(String url, HttpException e, String errorMsg) {
			// Every failure shows a toast, but only a failed order creation re-enables submitting,
			// since that request is the one doMakeOrderAction disabled clicks for.
			ViewUtil.showToast(getContext(), getResources().getString(R.string.network_error));
			if(ApiConstant.MAKE_ORDER_APPRECIATE.equals(BaseUtil.getGetUrl(url))){
				setCanClick(true);
			}
		}
	};
	
	/**
	 * Result 1 means success; the presets are loaded and the balance request is chained here, so a
	 * failed presets reply also leaves the balance unrequested.
	 */
	private void doGetAppreciatePriceCallBack(String json){
		try {
			if(JSONParser.getResult(json) == 1){
				appreciateInfoEntity = JSONParser.getData(json, AppreciateInfoEntity.class);
				priceSelectView.setData(appreciateInfoEntity.getAmount(), priceListener);
				requestBalance();
			} else {
				ViewUtil.showToast(getContext(), getResources().getString(R.string.network_error));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Whichever of the balance and the pay-type manager arrives second fills the balance display,
	 * because setBalanceSum does nothing until both are set.
	 */
	private void doGetBalanceCallBack(String json){
		try {
			if(JSONParser.getResult(json) == 1){
				balanceEntity = JSONParser.getData(json, BalanceEntity.class);
				setBalanceSum();
			} else {
				ViewUtil.showToast(getContext(), getResources().getString(R.string.network_error));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On success the window closes; the message is cleared in both cases so the next tip starts
	 * empty.
	 */
	private void doPayCompleteCallBack(String json){
		try {
			if(JSONParser.getResult(json) == 1){
				doFinishAction();
			} else {
				ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
			}
			etLeaveMessage.setText("");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void doFinishAction(){
		appreciateListener.doFinishAction();
	}
	
	/**
	 * Checks run in order: a submit in flight or no pay types, then no amount, then no pay type
	 * chosen (-1), then a typed amount below 10, e.g. "5" with no preset shows
	 * appreciate_money_lack. The first check returns without touching canSubmit; each later one
	 * re-enables clicks before returning.
	 */
	private void doMakeOrderAction(){
		if(!canSubmit || payTypeViewManager == null){
			Log.e("HongLi", "禁止点击");
			return;
		}
		
		setCanClick(false);
		
		if(0 == priceSelectView.getPriceManager().getSelectedPrice() && StringUtil.isEmpty(etOtherPrice.getText().toString())){
			ViewUtil.showToast(getContext(), getResources().getString(R.string.appreciate_money_none));
			setCanClick(true);
			return;
		}
		
		if(payTypeViewManager.getNormalPayType() == -1){
			ViewUtil.showToast(getContext(), getResources().getString(R.string.appreciate_paytype_none));
			setCanClick(true);
			return;
		}
		
		if(!StringUtil.isEmpty(etOtherPrice.getText().toString()) && BaseUtil.getDublueByStr(etOtherPrice.getText().toString()) < 10){
			ViewUtil.showToast(getContext(), getResources().getString(R.string.appreciate_money_lack));
			setCanClick(true);
			return;
		}
		
		// The order reply is handled by doCreateOrderCallBack, which starts payment with the price
		// the server returns.
		double price = getSelectPrice();
		HttpImpls.getAppreciateOrder((Activity)getContext(), BaseUtil.getUserToken(getContext()),
				price, shopId, artistSelectView.getArtistManager().getSelectedArtistId(), activityId,
				getComment(), netCallBackListener);
	}
	
	private String getComment(){
		return etLeaveMessage.getText().toString().trim();
	}
	
	/**
	 * The order number is passed twice and the same code 4 as the pay-type request; startPay
	 * receives the list of selected pay types.
	 */
	private void doPayAction(String orderNo, double realPrice){
		if(payTypeViewManager.getNormalPayType() == 3){
			IMManager.getInstance().doDispatchQQIMInfo(getAppreciateEntity(realPrice), true);
		}
		PaymentUtil.getInstance().initData(
				(Activity) getContext(), orderNo, orderNo,
				4, realPrice, "", "", "",
				activityId, artistSelectView.getArtistManager().getSelectedArtistId(), getComment(),
				netCallBackListener, payCallBack);
		PaymentUtil.getInstance().startPay(payTypeViewManager.getPayType());
	}
	
	/**
	 * Result 1 confirms payment with the selected pay types; for type 3 the local balance is
	 * updated from the reply's money and redisplayed. -2 shows balance_lack, other negatives a
	 * generic error, and 0 or above 1 show nothing. onPayCallBack then re-enables clicks unless
	 * parsing throws first.
	 */
	private void doBalancePayCallBack(String json){
		try {
			int result = JSONParser.getResult(json);
			if(result == 1){
				List<Integer> payTypeList = payTypeViewManager.getPayType();
				PaymentUtil.getInstance().queRenZhifu(payTypeList);
				if(payTypeViewManager.getNormalPayType() == 3){
					PaymentBackEntity paymentBack = JSONParser.getData(json, PaymentBackEntity.class);
					balanceEntity.setMoney(BaseUtil.getDublueByStr(paymentBack.getMoney()+""));
					setBalanceSum();
				}
			} else if(result == -2){
				ViewUtil.showToast(getContext(), getResources().getString(R.string.balance_lack));
			} else if(result < 0){
				ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
			}
			payCallBack.onPayCallBack(payTypeViewManager.getNormalPayType(), "", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only result 1 builds the manager, so any other reply keeps submitting refused; each
	 * successful reply replaces the manager with a new one.
	 */
	private void doGetPayTypeCallBack(String json){
		try {
			if(JSONParser.getResult(json) == 1){
				payTypeList = JSONParser.getDataList(json, new TypeToken<List<PaytypeEntity>>() {}.getType());
				payTypeViewManager = new PayTypeViewManager(getContext(), payTypeContainer, WXAPIFactory.createWXAPI(getContext(), null),
						4, "appreciate", payTypeList, onPayTypeClickListener, false);
				payTypeViewManager.init();
				setBalanceSum();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Both the needed and the final amount are the current selection, re-read on each call.
	 */
	private void setBalanceSum(){
		if(payTypeViewManager == null || balanceEntity == null){
			return;
		}
		payTypeViewManager.setBalanceSum(balanceEntity, getSelectPrice(), getSelectPrice());
	}
	
	private void setCanClick(boolean canClick){
		canSubmit = canClick;
		// payTypeViewManager must exist here; each caller runs only after doMakeOrderAction has
		// passed its null check.
		payTypeViewManager.setCanClick(canClick);
	}
	
	/**
	 * A success reply without an order number starts no payment and leaves canSubmit false until a
	 * callback resets it.
	 */
	private void doCreateOrderCallBack(String json){
		try {
			if(JSONParser.getResult(json) == 1){
				OrderAppreciateEntity orderEntity = JSONParser.getData(json, OrderAppreciateEntity.class);
				if(orderEntity != null && !StringUtil.isEmpty(orderEntity.getOrderNo())){
					doPayAction(orderEntity.getOrderNo(), orderEntity.getPrice());
				}
			} else {
				ViewUtil.showToast(getContext(), getResources().getString(R.string.order_create_error));
				setCanClick(true);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up the stored award entry for the selected artist, derives the message object from it,
	 * then bumps the stored entry: count up by one, price set to this tip, total increased by it.
	 * With no match a new entry is built and appended first. The message object is derived before
	 * the stored entry is bumped and is then bumped itself, so both advance by one tip, and only
	 * the message carries the trimmed note.
	 */
	private QQIMBaseInfo getAppreciateEntity(double realPrice){
		QQIMBaseInfo imAwardInfo = null;
		if(myGiftInfoList != null && myGiftInfoList.size() != 0){
			for(QQIMBaseInfo temp : myGiftInfoList){
				if(temp instanceof QQIMAwardInfo && ((QQIMAwardInfo)temp).getArtistid().equals(artistSelectView.getArtistManager().getSelectedArtistId())){
					imAwardInfo = IMEntityManager.getQQIMAwardInfo((QQIMAwardInfo)temp, userData);
					temp.setCount(temp.getCount() + 1);
					temp.setPrice(realPrice);
					temp.setTotalAmount(temp.getTotalAmount() + realPrice);
					break;
				}
			}
		}

		if(imAwardInfo == null){//没找到,创建一个
			QQIMAwardInfo showVoteInfo = IMEntityManager.getQQIMAwardInfo(activityId, artistSelectView.getArtistManager().getSelectedArtist(),
					entryShowEntity, userData, getShowTeamByArtist(artistSelectView.getArtistManager().getSelectedArtist()), pkType);
			// Requires myGiftInfoList to be non-null, which setEntryShowInfo ensures.
			myGiftInfoList.add(showVoteInfo);
			imAwardInfo = IMEntityManager.getQQIMAwardInfo(showVoteInfo, userData);
			showVoteInfo.setCount(showVoteInfo.getCount() + 1);
			showVoteInfo.setPrice(realPrice);
			showVoteInfo.setTotalAmount(showVoteInfo.getTotalAmount() + realPrice);
		}
		
		imAwardInfo.setCount(imAwardInfo.getCount() + 1);
		imAwardInfo.setPrice(realPrice);
		imAwardInfo.setTotalAmount(imAwardInfo.getTotalAmount() + realPrice);
		imAwardInfo.setContent(etLeaveMessage.getText().toString().trim());
		return imAwardInfo;
	}
	
	public void onAppreciateResume(){
	}
	
	/**
	 * Team codes 1, 2 and 3 map to list positions 0, 1 and 2, e.g. code 2 gives teamList.get(1); a
	 * null artist or list, fewer than two teams, or any other code gives null.
	 */
	public ShowTeamEntity getShowTeamByArtist(ArtistEntity showArtist) {
		ShowTeamEntity returnShowTeamEntity = null;
		if (showArtist == null || teamList == null || teamList.size() < 2) {
			return returnShowTeamEntity;
		}

		if (1 == showArtist.getTeamCode()) {
			returnShowTeamEntity = teamList.get(0);
		} else if (2 == showArtist.getTeamCode()) {
			returnShowTeamEntity = teamList.get(1);
		} else if (3 == showArtist.getTeamCode()) {
			returnShowTeamEntity = teamList.get(2);
		}

		return returnShowTeamEntity;
	}
}
