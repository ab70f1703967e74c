/*
 * Shows a gift panel for a live show: it inflates its own layout, asks the server for the gift
 * list and the user's two balances, lists the gifts in a paged grid, and sends the selected one.
 * Call setData after construction, because it stores the activity id, PK mode, teams and listener
 * and fires the gift-list and balance requests. setEntryShowInfo must also be called before
 * sending, or a send click returns early. Every network reply comes back through one listener that
 * routes by URL to the gift-list, balance or send handler. The pay type lives in shared
 * preferences (1 for balance, 2 for the second currency) and is re-read at each check, so the
 * checkboxes, the shown prices and the price checks all follow it.
 */
package cn.zenrorio.dudumusic.show.view.gift;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMVPInfo;
import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.common.manager.PopupWindowManager;
import cn.zenrorio.dudumusic.entity.ArtistEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.IBalanceCallBack;
import cn.zenrorio.dudumusic.iface.ItemClickListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.show.entity.EntryShowEntity;
import cn.zenrorio.dudumusic.show.entity.PayErrorEntity;
import cn.zenrorio.dudumusic.show.entity.ShowTeamEntity;
import cn.zenrorio.dudumusic.show.entity.VirtualGiftEntity;
import cn.zenrorio.dudumusic.show.iface.GiftSendListener;
import cn.zenrorio.dudumusic.show.manager.IMEntityManager;
import cn.zenrorio.dudumusic.show.manager.SilkBagEffectQueueManager;
import cn.zenrorio.dudumusic.show.view.RanksChooseView;
import cn.zenrorio.dudumusic.show.view.appreciate.AppreciateArtistSelectView;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.GridViewSwitcher;
import cn.zenrorio.dudumusic.widget.checkbox.CheckBoxView;
import cn.zenrorio.dudumusic.widget.iface.AdapterCallBack;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GiftSendWindowView extends LinearLayout implements
		IBalanceCallBack, ViewInit{

	private GridViewSwitcher<VirtualGiftEntity> gridViewSwitcher;

	private List<VirtualGiftEntity> giftList;

	private GiftSendListener giftSendListener;

	private RanksChooseView ranksChooseView;

	private TextView tvBalance;

	/**
	 * Called by the balance reply and, through this view's IBalanceCallBack role, by ShowManager
	 * when it deducts or restores funds. The recharge tip shows only when the balance is zero or
	 * below. The int cast truncates, so 12.9 shows as 12.
	 */
	@Override
	public void setBalance(double balance) {
		
		if(balance > 0){
			tvRechargeTip.setVisibility(View.GONE);
		}
		else{
			tvRechargeTip.setVisibility(View.VISIBLE);
		}
		
		tvBalance.setText("" + (int)balance);
	}

	/**
	 * Truncates the same way as setBalance, but this currency has no recharge-tip logic.
	 */
	@Override
	public void setTMoney(double tmoney) {
		
		tvDuCoin.setText("" + (int)tmoney);
	}

	private TextView tvDuCoin;

	private TextView btnSend;

	private AppreciateArtistSelectView giftArtistSelectView;

	private ViewGroup giftTipContainer;

	private ViewGroup root;

	private View btnRecharge;

	private View blockSelectTitle;

	/**
	 * IM entries for gifts already sent in this show. getGiftEntity searches it, raises counts and
	 * appends to it, so it is the same list object given to setEntryShowInfo unless that was null.
	 */
	private List<QQIMBaseInfo> myGiftInfoList;

	private UserEntity userData;

	private List<ShowTeamEntity> teamList;

	private EntryShowEntity entryShowEntity;

	private ArrayList<ArtistEntity> artistList;

	private String activityId;

	/**
	 * 0 is audience, 1 team PK, 2 individual PK, as getTeamCode maps them; it decides which
	 * pickers show and which checks a send must pass.
	 */
	private int pkIntType;

	private String pkType;

	/**
	 * Stays null until the first successful balance reply; price checks and local deductions
	 * receive it as it is.
	 */
	private BalanceEntity balanceEntity;

	private String shopId;

	private CheckBoxView cbBalance;

	private CheckBoxView cbTMoney;

	private View btnClose;

	private TextView tvRechargeTip;
	
	// 点击事件
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// One listener serves every clickable child. Tapping the checkbox or its amount text
			// selects the same pay type, and a click on the root view itself closes the panel.
			if (v == btnRecharge || v == tvRechargeTip) {
				doJumpRechargeAction();
			} else if (v == btnSend) {
				doClickSendAction();
			} else if (v == btnClose) {
				doFinishAction();
			} else if (v == root) {
				doFinishAction();
			}
			else if (v == cbBalance || v == tvBalance) {
				doClickBalanceAction();
			}
			else if (v == cbTMoney  || v == tvDuCoin) {
				doClickTMoneyAction();
			}

		}
	};

	/**
	 * Builds a GiftSelectItemView per cell. When the first cell is bound, a 500 ms delayed task
	 * selects it, but only if the grid still has no selected id, so a choice made before the task
	 * runs is kept.
	 */
	private AdapterCallBack<VirtualGiftEntity> adapterCallBack = new AdapterCallBack<VirtualGiftEntity>() {

		@Override
		public View createItemView() {
			return new GiftSelectItemView(getContext());
		}

		@Override
		public void setData(final View view,final VirtualGiftEntity itemEntity,int row, int column) {

			((GiftSelectItemView) view).setData(itemEntity, pkIntType,row);

				if(row == 0 && column==0){
				gridViewSwitcher.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// 尚未选中任何项时默认选中第一项
						if( StringUtil.isEmpty(gridViewSwitcher.getSelectedId())){
							MyLogUtil.e("DevUser", "默认选中第一项:"+itemEntity.getName());
							gridViewSwitcher.selectItem(view);
						}
					}
				}, 500);
				}

		
		}

	};

	/***
	 * grid点击事件
	 */
	private ItemClickListener itemClickListener = new ItemClickListener() {

		@Override
		public void onItemClick(int row, View itemView, View checkedView,int column) {


		}
	};

	/**
	 * Replies are matched on the URL returned by BaseUtil.getGetUrl. Anything that is neither the
	 * gift list nor the balance is handled as a send-gift reply, so any other request using this
	 * listener needs its own branch before the else.
	 */
	private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {

		@Override
		public void onSuccess(String urlString, String result) {

			String url = BaseUtil.getGetUrl(urlString);

			if (ApiConstant.GET_VIRTUAL_GIFT.equals(url)) { // 获取虚拟礼物
				doGetVirtualGiftCallBack(result);
			}
			else if(ApiConstant.BALANCE_GET.equals(url)){
				
				doGetBalanceCallBack(result);
			}
			else { // 发礼物
				doSendVirtualGiftCallBack(result);
			}

		}

		@Override
		public void onFailure(String urlString, HttpException error, String msg) {

		}

		@Override
		public void onStartRequest() {

		}
	};

	public GiftSendWindowView(Context context) {
		super(context);
		// Each constructor ends in init, which finds the views first, then fills data, then
		// attaches listeners; the later two steps use the fields set by initView.
		init();
	}

	public GiftSendWindowView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		init();
	}

	public GiftSendWindowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GiftSendWindowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void init() {

		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {

		LayoutInflater.from(getContext()).inflate(R.layout.view_show_gift_window, this);

		gridViewSwitcher = (GridViewSwitcher<VirtualGiftEntity>) findViewById(R.id.gift_select_switcher);

		ranksChooseView = (RanksChooseView) findViewById(R.id.gift_select_ranks_choose);

		tvBalance = (TextView) findViewById(R.id.gift_select_balance);

		tvDuCoin = (TextView) findViewById(R.id.gift_select_ducoin);

		btnSend = (TextView) findViewById(R.id.gift_select_send);

		giftArtistSelectView = (AppreciateArtistSelectView) findViewById(R.id.gift_select_artist_select);

		giftTipContainer = (ViewGroup) findViewById(R.id.gift_select_popup_container);

		root = (ViewGroup) findViewById(R.id.gift_select_root);

		btnRecharge = findViewById(R.id.gift_select_go_recharge);

		blockSelectTitle = findViewById(R.id.gift_select_select_title);

		btnClose = findViewById(R.id.gift_select_close);
		
		tvRechargeTip = (TextView) findViewById(R.id.gift_select_recharge_tip);
		
		cbBalance = (CheckBoxView) findViewById(R.id.gift_select_balance_checkbox);
		cbTMoney = (CheckBoxView) findViewById(R.id.gift_select_tmoney_checkbox);
	}

	@Override
	public void initData() {

		// Grid height follows screen width at a ratio of 290/376. For example, a 1080 px wide
		// screen gives 1080 / 376 * 290 ≈ 832.98, truncated to 832 px.
		gridViewSwitcher.getLayoutParams().height = (int) ((float) ViewUtil.getScreenWidth(getContext()) / 376 * 290);

		gridViewSwitcher.requestLayout();

		// Registers the tip container with the PopupWindowManager singleton, so the panel that ran
		// initData last is the one holding it.
		PopupWindowManager.getInstance().setContainerView(giftTipContainer);
		
		initCheckBox();

	}
	

	@Override
	public void initListener() {

		btnSend.setOnClickListener(onClickListener);

		btnRecharge.setOnClickListener(onClickListener);

		btnClose.setOnClickListener(onClickListener);

		root.setOnClickListener(onClickListener);
		
		cbBalance.setOnClickListener(onClickListener);
		cbTMoney.setOnClickListener(onClickListener);
		
		tvDuCoin.setOnClickListener(onClickListener);
		tvBalance.setOnClickListener(onClickListener);
		
		tvRechargeTip.setOnClickListener(onClickListener);
	}

	/***
	 * 设置礼物面板数据并请求礼物列表与余额
	 */
	public void setData(String shopId, ArrayList<ArtistEntity> artistList,
			String activityId, int pkIntType, String pkType,
			GiftSendListener giftSendListener, List<ShowTeamEntity> teamList) {

		this.activityId = activityId;
		this.pkIntType = pkIntType;
		this.artistList = artistList;
		this.teamList = teamList;
		this.pkType = pkType;
		this.giftSendListener = giftSendListener;
		this.shopId = shopId;

		// The context is cast to Activity here and in other requests, so the view must live in an
		// Activity. The gift list is requested even without a token; the balance request is
		// skipped when there is none.
		ShowManager.requestVirtualGift((Activity)getContext(), activityId, BaseUtil.getUserToken(getContext()), netCallBackListener);

		requestBalance();

		// Both pickers read the fields assigned above, so these calls must stay after the
		// assignments.
		initRanksChooseView();

		initArtistSelectView();
	}
	

	private void initCheckBox() {
		
		// Stored values 0 and 1 both tick balance and 2 ticks the second currency; any other value
		// leaves both boxes unchanged.
		switch(SPUtils.getGiftPayType(getContext())){
		
		case 0:
		case 1:
			
			cbBalance.select();
			cbTMoney.unselect();
			break;
			
		case 2:
			
			cbBalance.unselect();
			cbTMoney.select();
			break;
		}
	}

	private void initArtistSelectView() {

		// The artist picker and its title appear only in individual PK mode.
		if (pkIntType != 2)
			return;

		blockSelectTitle.setVisibility(View.VISIBLE);

		giftArtistSelectView.setVisibility(View.VISIBLE);

		giftArtistSelectView.setData(artistList, false);

	}

	/***
	 * 初始化战队选择
	 */
	private void initRanksChooseView() {

		// 非战队直接隐藏
		if (1 != pkIntType || teamList == null || teamList.size()<2) {
			// The team chooser needs team PK mode and at least two teams; only the first two teams
			// in the list are offered.
			ranksChooseView.setVisibility(View.GONE);
			return;
		}

		ranksChooseView.setVisibility(View.VISIBLE);

		ranksChooseView.setData(teamList.get(0), teamList.get(1));
	}

	/***
	 * 设置IM实体
	 */
	public void setEntryShowInfo(List<QQIMBaseInfo> qqimBaseInfoList,
			EntryShowEntity entryShowEntity) {

		// Keeps the caller's list rather than a copy and swaps null for an empty list so
		// getGiftEntity can append. entryShowEntity must not be null, since getUser is called on
		// it.
		this.myGiftInfoList = qqimBaseInfoList;
		this.userData = entryShowEntity.getUser();
		this.entryShowEntity = entryShowEntity;

		if (qqimBaseInfoList == null) {
			myGiftInfoList = new ArrayList<QQIMBaseInfo>();
		}
	}
	
	public void requestBalance() {

		// Without a token no request is made and the shown amounts stay unchanged.
		if (StringUtil.isEmpty(BaseUtil.getUserToken(getContext()))){
			return;}

		HttpImpls.getBalance((Activity) getContext(), BaseUtil.getUserToken(getContext()), netCallBackListener);
	}
	
	
	/**
	 * Re-reads both balances when the host calls this, so amounts changed elsewhere, such as by a
	 * recharge opened from this panel, show up.
	 */
	public void onResume() {
		
		requestBalance();
		
	}



	private void setOtherData(List<VirtualGiftEntity> list) {
		if (list == null || list.size() == 0)
			return;

		// Stamps the current shopId on every gift; a null or empty list is left alone.
		for (VirtualGiftEntity entity : list) {
			entity.setShopId(shopId);
		}


	}

	/***
	 * 获取礼物面板信息回调
	 */
	private void doGetVirtualGiftCallBack(String result) {
		try {
			int code = JSONParser.getResult(result);

			if (code == 1) {

				List<VirtualGiftEntity> list = JSONParser.getDataList(result,
						new TypeToken<List<VirtualGiftEntity>>() {
						}.getType());

				setOtherData(list);

				// 已有礼物列表时只更新价格
				if (giftList != null) {
					// On a refresh the grid keeps the list instance it already holds: prices from
					// the new reply are merged into it, the pay type is reapplied, and the grid is
					// redrawn.
					ShowManager.updateGiftListPrice(giftList, list);
					ShowManager.switchVitualGiftPayType(SPUtils.getGiftPayType(getContext()), giftList);
					gridViewSwitcher.notifyData();
				} else {

					// The first successful reply becomes the grid's list and is bound together
					// with the item callbacks.
					giftList = list;
					ShowManager.switchVitualGiftPayType(SPUtils.getGiftPayType(getContext()), giftList);
					gridViewSwitcher
							.setData(giftList,itemClickListener,adapterCallBack,0,false,false,
									4, 8);
				}

			} else {
				// A result code other than 1 shows a network-error toast. A JSON failure is only
				// logged.
				ViewUtil
						.showToast(getContext(), getResources().getString(
								R.string.network_error));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/***
	 * 获取札币余额回调
	 */
	private void doGetBalanceCallBack(String result) {

		try {
			int code = JSONParser.getResult(result);

			if (code == 1) {

				balanceEntity = JSONParser.getData(result,
						BalanceEntity.class);

				// money feeds the balance display and duMoney the second currency. A code other
				// than 1 leaves the earlier balanceEntity in place.
				setBalance(balanceEntity.getMoney());
				setTMoney(balanceEntity.getDuMoney());
				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	// 发礼物回调
	private void doSendVirtualGiftCallBack(String result) {

		int code;
		try {
			code = JSONParser.getResult(result);

			// 余额不足了
			if (code == -2) {

				// 再请求一次，校验刷新
				requestBalance();

				ViewUtil.showToast(getContext(),getResources().getString(R.string.gift_balance_lack));
				BaseViewUtil.openBalanceLackTip((Activity) getContext());

			} else if (code == -3) { // 校验失败
				
				// On -3 the amounts in the error reply are added back to the local balanceEntity,
				// undoing the deduction made at send time, and the new figures reach setBalance
				// and setTMoney through this view. Any other code, success included, does nothing
				// here.
				PayErrorEntity payErrorEntity = JSONParser.getData(result, PayErrorEntity.class);
				ShowManager.addBalance(payErrorEntity.getMoney(), payErrorEntity.getDuMoney(), balanceEntity, this);
				ViewUtil.showToast(getContext(),getResources().getString(R.string.request_normal_error));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/***
	 * 关闭
	 */
	private void doFinishAction() {

		// giftSendListener comes from setData, which must have run before close is possible.
		if (ButtonClickUtils.isFastDoubleClick())
			return;

		giftSendListener.doFinishAction();
	}

	/***
	 * 跳转至充值
	 */
	private void doJumpRechargeAction() {

		if (ButtonClickUtils.isFastDoubleClick())
			return;

		PaymentManager.jumpToRecharge(getContext());
	}

	/***
	 * 发送礼物
	 */
	private void doClickSendAction() {

		// Sends closer than 200 ms apart are dropped.
		if (ButtonClickUtils.isIntervalFastClick(200))
			return;

		// userData is set by setEntryShowInfo; until that runs, a send click does nothing.
		if(userData == null){
			return;
		}
		
		// The grid's selected id is looked up in giftList; an unknown or empty id gives null.
		VirtualGiftEntity selectedGift = ShowManager.getSelectedGift(gridViewSwitcher.getSelectedId(), giftList);
		
		// 空值判断
		if(selectedGift == null){
			
			ViewUtil.showToast(getContext(), getResources().getString(R.string.gift_selected_none));
			return;
		}
		
		// 判断方案当前选择的支付方案
		if(1 == SPUtils.getGiftPayType(getContext())){
			
			// 当前方案支付请求
			if(!ShowManager.checkPrice(1, balanceEntity, selectedGift, SilkBagEffectQueueManager.discountRatio)){
			
				doJumpRechargeAction();
				return;
			}
		}
		else if(2 == SPUtils.getGiftPayType(getContext())){
			
			// 当前方案支付请求
			if(!ShowManager.checkPrice(2, balanceEntity, selectedGift, SilkBagEffectQueueManager.discountRatio)){
				
				// 检测是否可以赠送rmb余额方案,如果可以则进行提示切换
				if(ShowManager.checkPrice(1, balanceEntity,
						selectedGift, SilkBagEffectQueueManager.discountRatio)){
					
					BaseViewUtil.openSwitchBalancePayDialog((Activity) getContext(), balancePayChooseCallBack);
				}
				else{
					doJumpRechargeAction();
					doClickBalanceAction();
				}
				return;
			}
		}
		
		// Team PK needs a team code above 0 and individual PK needs a chosen artist. Both checks
		// come before any money is deducted.
		if(pkIntType == 1 && ranksChooseView.getSelectTeamCode() <= 0){
			ViewUtil.showToast(getContext(), getResources().getString(R.string.gift_selected_ranks_none));
			return;
		}
		
		if(pkIntType == 2 && giftArtistSelectView.getArtistManager().getSelectedArtist() == null){
			ViewUtil.showToast(getContext(), getResources().getString(R.string.gift_selected_ranks_multipersion_none));
			return;
		}
		
		// 扣款
		ShowManager.reduceBalance(getContext(), selectedGift.getPrice(), selectedGift.getTPrice(), SilkBagEffectQueueManager.discountRatio, balanceEntity, this);
		
		usedDiscount();
		
		// Building the IM entry raises the send counts in myGiftInfoList before the request goes
		// out.
		QQIMBaseInfo qqimBaseInfo = getGiftEntity(selectedGift,getTeamCode());
		ShowManager.requestSendGift((Activity)getContext(), activityId, gridViewSwitcher.getSelectedId(),
				qqimBaseInfo, getTeamCode(), selectedGift, pkIntType, netCallBackListener);
	}
	
	/**
	 * Type 1 returns the chooser's team code and type 2 the chosen artist's team code. Type 0 and
	 * any unlisted type return 0.
	 */
	private int getTeamCode() {
		
		switch(pkIntType){
		
		 case 0: // 观众
			 
			 return 0;
			 

		 case 1:		// 小队PK: 选定队伍
			 
			 return ranksChooseView.getSelectTeamCode();
			 
		 case 2: // 个人PK
			 
			return giftArtistSelectView.getArtistManager().getSelectedArtist().getTeamCode();
			
		}
 
		return 0;
	}

	/***
	 * 如果当前开启折扣，则扣除1次
	 */
	private void usedDiscount() {
		// isDiscount is a static flag. When it is set, one discount use is consumed and the grid
		// is redrawn so the prices change.
		if (SilkBagEffectQueueManager.isDiscount) {
			SilkBagEffectQueueManager.getInstance().usedDiscount();

			gridViewSwitcher.notifyData();
		}
	}

	/**
	 * Redraws the grid and fetches the gift list again. Because giftList is already set, the reply
	 * only merges in prices.
	 */
	public void notifyData() {

		gridViewSwitcher.notifyData();
		
		ShowManager.requestVirtualGift((Activity)getContext(),activityId,
				BaseUtil.getUserToken(getContext()), netCallBackListener);
	}
	
	/**
	 * 获取礼物IM实体，会附带数量
	 * */
	private QQIMBaseInfo getGiftEntity(VirtualGiftEntity selectedGift,int codeTeam) {

		// Looks for a stored QQIMVPInfo with the same gift id and team code. On a match it builds
		// a copy for this user from that entry and raises the stored entry's count by one. With no
		// match it builds a new entry from the gift, user, team and pkType, appends it, copies it
		// and raises its count by one. In both cases the returned copy's count is then raised by
		// one as well.
		QQIMBaseInfo qqimvpInfo = null;

		if (myGiftInfoList != null && myGiftInfoList.size() != 0) {
			for (QQIMBaseInfo qqimBaseInfo : myGiftInfoList) {
				
				if(qqimBaseInfo instanceof QQIMVPInfo){
					
					QQIMVPInfo vpInfo = (QQIMVPInfo)qqimBaseInfo;
					
					// 如果本次礼物ID与当前遍历的已赠送的相同
					if (vpInfo.getVpid().equals(selectedGift.getId()) && vpInfo.getTeamCode() == codeTeam) {
						qqimvpInfo = IMEntityManager.getQQIMVPInfo(
								vpInfo, userData);
						qqimBaseInfo.setCount(qqimBaseInfo.getCount() + 1);
						break;
					}
					
				}
			}
		}

		if (qqimvpInfo == null) {

			// Team code N maps to teamList.get(N - 1), so code 2 uses the second team; code 0
			// passes no team.
			QQIMVPInfo _qqimvpInfo = IMEntityManager.getQQIMVPInfo(
					selectedGift, userData, codeTeam>0?teamList.get(codeTeam-1):null, pkType);

			myGiftInfoList.add(_qqimvpInfo);

			qqimvpInfo = IMEntityManager.getQQIMVPInfo(_qqimvpInfo, userData);
			_qqimvpInfo.setCount(_qqimvpInfo.getCount() + 1);
		}
		
		qqimvpInfo.setCount(qqimvpInfo.getCount()+1);
		
		MyLogUtil.e("DevUser", "count:"+qqimvpInfo.getCount());

		return qqimvpInfo;
	}
	
	/**
	 * Reapplies the stored pay type to every gift and redraws the grid, so the cells show prices
	 * in the chosen currency.
	 */
	private void updateGift() {
		
		ShowManager.switchVitualGiftPayType(SPUtils.getGiftPayType(getContext()), giftList);
		gridViewSwitcher.notifyData();
	}
	
	/**
	 * The choice is saved to preferences, so it holds for later sends and later panels until it is
	 * changed.
	 */
	private void doClickBalanceAction() {
		
		SPUtils.setGiftPayType(getContext(), 1);
		
		initCheckBox();
		updateGift();
	}


	
	private void doClickTMoneyAction() {
		
		SPUtils.setGiftPayType(getContext(), 2);
		
		initCheckBox();
		updateGift();
	}
	

	/***
	 * 余额不足时切换余额支付弹框
	 */
	private DialogYesOrNoCallBack balancePayChooseCallBack = new DialogYesOrNoCallBack() {
		
		// Switches to balance and then runs the whole send again, which now passes through the
		// type-1 price check.
		@Override
		public void onYesClick() {
			
			doClickBalanceAction();
			
			// 切换后立即发送
			doClickSendAction();
		}
		
		@Override
		public void onNoClick() {
			
		}
	};
}
