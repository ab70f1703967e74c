/*
 * Static helpers for the event screens. They open detail, image, comment, map and shop-list
 * screens through intent extras, share or like an event, show a phone-number picker, and run the
 * ticket-booking dialog. In that dialog, shop rows filter the full ticket list into one shared
 * list behind the grid adapter, and a tap selects a single on-sale ticket. The count field and the
 * +/- buttons hold the quantity within that ticket's remaining count and update the price. Booking
 * checks login, ticket, shop and count, then asks the server to check the ticket. On a success
 * result, doTicketCheckCallBack closes the dialog, fills static Constant fields and starts the
 * payment screen.
 */
package cn.zenrorio.dudumusic.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.huodong.ApplyShopActivity;
import cn.zenrorio.dudumusic.activity.huodong.HuoDongContentActivity;
import cn.zenrorio.dudumusic.activity.huodong.ShopSelectItemView;
import cn.zenrorio.dudumusic.activity.huodong.adapter.TicketAdapter;
import cn.zenrorio.dudumusic.activity.huodong.entity.ApplyShopListEntity;
import cn.zenrorio.dudumusic.activity.huodong.iface.ShopSelectListener;
import cn.zenrorio.dudumusic.activity.other.MapShowActivity;
import cn.zenrorio.dudumusic.activity.shop.CommentListActivity;
import cn.zenrorio.dudumusic.activity.shop.ShopHomePagerActivity;
import cn.zenrorio.dudumusic.common.iface.DialogListener;
import cn.zenrorio.dudumusic.domain.JinQiHuoDong;
import cn.zenrorio.dudumusic.domain.TicketInfoDomain;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.payment.MainPaymentActivity2;
import cn.zenrorio.dudumusic.payment.entity.PaymentProductEntity;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeInfoEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.ShareUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.DialogItemView;

import com.lidroid.xutils.exception.HttpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 活动 相关统一管理跳转页面，功能处理
 */
public class ActivityManager {

	/**
	 * Opens the event detail screen with the id under the "activityid" extra, the same key the
	 * overload below uses.
	 */
	public static void jumpToActivity(Context context, String activityId) {
		Intent intent = new Intent();
		intent.setClass(context, HuoDongContentActivity.class);
		intent.putExtra("activityid", activityId);
		context.startActivity(intent);
	}

	/**
	 * Same as the one-argument form, plus an "openGoTicketDialog" boolean extra that the detail
	 * screen can read.
	 */
	public static void jumpToActivity(Context context, String activityId,
			boolean openGoTicketDialog) {
		Intent intent = new Intent();
		intent.setClass(context, HuoDongContentActivity.class);
		intent.putExtra("activityid", activityId);
		intent.putExtra("openGoTicketDialog", openGoTicketDialog);
		context.startActivity(intent);
	}

	/**
	 * 跳转到处理图片页
	 * 
	 * @param activity
	 */
	public static void jumpToImagePagee(Activity activity, String image) {
		// The zoom_enter animation applies to the screen being opened, and 0 gives the current
		// screen no exit animation.
		Intent intent = new Intent(activity, ShopHomePagerActivity.class);
		intent.putExtra("image", image);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.zoom_enter, 0);
	}

	/**
	 * 跳转到留言列表
	 * 
	 * @param activity
	 * @param id
	 */
	public static void jumpToCommentList(Activity activity, String id) {
		Intent intent = new Intent();
		intent.setClass(activity, CommentListActivity.class);
		intent.putExtra("id", id);
		// The type code "2" here is the same one that like passes to getNice and cancleNice.
		intent.putExtra("type", "2");
		intent.putExtra("isUpKeyboard", true);
		intent.putExtra("isLogin", true);
		activity.startActivity(intent);
	}

	/**
	 * 跳转到地图页
	 * 
	 * @param shopHomeInfoEntity
	 * @param context
	 */
	public static void jumpToMap(Context context,
			ShopHomeInfoEntity shopHomeInfoEntity) {
		Intent intent = new Intent();
		intent.setClass(context, MapShowActivity.class);
		// Coordinates are added only when non-null and non-empty, so a missing location sends no
		// "jingdu" or "weidu" extra at all rather than an empty string.
		if (shopHomeInfoEntity.getLocationx() != null
				&& !shopHomeInfoEntity.getLocationx().equals(""))
			intent.putExtra("jingdu", shopHomeInfoEntity.getLocationx());
		if (shopHomeInfoEntity.getLocationy() != null
				&& !shopHomeInfoEntity.getLocationy().equals(""))
			intent.putExtra("weidu", shopHomeInfoEntity.getLocationy());
		// The shop name is used when the title is empty. For example, title "" and shopname "A"
		// gives name "A".
		intent.putExtra(
				"name",
				StringUtil.isEmpty(shopHomeInfoEntity.getTitle()) ? shopHomeInfoEntity
						.getShopname() : shopHomeInfoEntity.getTitle());
		intent.putExtra("address", shopHomeInfoEntity.getAddress());
		context.startActivity(intent);

	}

	/**
	 * 跳转到更多适用商家 页
	 * 
	 * @param mContext
	 * @param huoDongEntity
	 */
	public static void jumpToMoreApplyShop(Context mContext,
			JinQiHuoDong huoDongEntity) {
		Intent intent = new Intent();
		intent.setClass(mContext, ApplyShopActivity.class);
		intent.putExtra("activityid", huoDongEntity.get_id());
		// The follow-shop list is wrapped in ApplyShopListEntity so it travels as a single extra
		// next to the event id.
		intent.putExtra("shopHomeList", new ApplyShopListEntity(huoDongEntity
				.getFollowShopList()));

		mContext.startActivity(intent);
	}

	/**
	 * 分享
	 * 
	 * @param huoDongEntity
	 * @param mContext
	 */
	public static void share(JinQiHuoDong huoDongEntity, Context mContext) {
		// Sharing stops here when there is no image, because both branches below pass image index
		// 0 to showShare.
		if (huoDongEntity.getImage() == null
				|| huoDongEntity.getImage().size() == 0) {
			return;
		}
		// Longer content is shortened before sharing. With 200 characters, substring(0, 139) keeps
		// 139 characters, then "...", the share URL and the attribution suffix follow. Content of
		// exactly 140 characters takes the else branch unchanged.
		if (huoDongEntity.getContent().toString().length() > 140) {
			String content = huoDongEntity.getContent().substring(0, 139);
			ShareUtil.getInstance().showShare(
					mContext,
					huoDongEntity.getName(),
					huoDongEntity.getShareurl(),
					content + "..." + huoDongEntity.getShareurl()
							+ " (" + "分享自@示例应用"
							+ ")", huoDongEntity.getShareurl(),
					huoDongEntity.getImage().get(0));
		} else {
			// Short content is used whole with no ellipsis, and the share URL is appended directly
			// after it.
			ShareUtil
					.getInstance()
					.showShare(
							mContext,
							huoDongEntity.getName(),
							huoDongEntity.getShareurl(),
							huoDongEntity.getContent()
									+ huoDongEntity.getShareurl() + " ("
									+ "分享自@示例应用" + ")",
							huoDongEntity.getShareurl(), huoDongEntity
									.getImage().get(0));
		}
	}

	/**
	 * 喜欢
	 * 
	 * @param activity
	 * @param huoDongEntity
	 * @param netCallBackListener
	 */
	public static void like(final Activity activity,
			JinQiHuoDong huoDongEntity,
			NetUtils.NetCallBackListener netCallBackListener) {
		// Without a login no request is made and the callback is never invoked.
		if (!BaseUtil.checkLogin(activity)) {
			return;
		}
		// A cannice value of "-1" sends a like. Any other value, including null, sends a cancel,
		// because "-1".equals(null) is false.
		if ("-1".equals(huoDongEntity.getCannice())) {
			HttpImpls.getNice(activity, activity, huoDongEntity.get_id(), "2",
					BaseUtil.getUserToken(activity), huoDongEntity.getName(),
					"", "", "", netCallBackListener);
		} else {
			HttpImpls.cancleNice(activity, activity, huoDongEntity.get_id(),
					"2", BaseUtil.getUserToken(activity), netCallBackListener);
		}
	}

	/**
	 * 打电话对话框
	 * 
	 * @param callPhoneNumList
	 * @param activity
	 */
	public static void showCallPhoneDialog(List<String> callPhoneNumList,
			final Activity activity, final DialogListener dialogListener) {

		// A null or empty list only shows a toast, and no dialog is built.
		if (callPhoneNumList == null || callPhoneNumList.size() < 1) {
			Toast.makeText(activity, "没有电话哦！", Toast.LENGTH_SHORT).show();
			return;
		}
		final Dialog mDialog = new Dialog(activity, R.style.CustomDialog);
		mDialog.setContentView(R.layout.dailog_layout);
		LinearLayout callPhoneContainer = (LinearLayout) mDialog
				.findViewById(R.id.callphone_dailog_container);
		final RelativeLayout callphoneCancelBlock = (RelativeLayout) mDialog
				.findViewById(R.id.callphone_dailog_cancel);
		// The container is cleared so the rows below are the only children.
		callPhoneContainer.removeAllViews();
		int index = 0;
		// Each number becomes a DialogItemView that gets its position, the dialog and the
		// listener, so a row can close the dialog and report which entry was picked.
		for (String phoneNum : callPhoneNumList) {
			DialogItemView view = new DialogItemView(activity);
			view.setData(index, phoneNum, mDialog, dialogListener);
			callPhoneContainer.addView(view);
			index++;
		}
		callphoneCancelBlock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check against the captured view keeps this handler tied to the cancel block.
				// Dismissing happens before onCancel is reported.
				if (v == callphoneCancelBlock) {
					mDialog.dismiss();
					if (dialogListener != null) {
						dialogListener.onCancel();
					}
				}
			}
		});
		Window window = mDialog.getWindow();
		window.getAttributes();
		// The dialog is anchored to the bottom of the window.
		window.setGravity(Gravity.BOTTOM);
		mDialog.show();
	}

	/**
	 * 打电话
	 * 
	 * @param activity
	 * @param phoneNumber
	 */
	public static void callPhone(Activity activity, String phoneNumber) {
		// ACTION_CALL starts the call directly instead of opening the dialer, which on Android
		// needs the CALL_PHONE permission.
		Uri uri = Uri.parse("tel:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		activity.startActivity(intent);
	}

	/**
	 * 得到选中的票档信息
	 * 
	 * @param list
	 * @return
	 */
	public static TicketInfoDomain getSelectTicketInfo(
			List<TicketInfoDomain> list) {
		// Returns the first ticket whose selected flag is set, or null for a null or empty list or
		// when nothing is selected.
		if (list == null || list.size() == 0) {
			return null;
		}
		for (TicketInfoDomain info : list) {
			if (info.isSelected()) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 通过 shopId 过来ticket 集合
	 * 
	 * @param list
	 * @param shopId
	 * @return
	 */
	private static List<TicketInfoDomain> getTicketByShopId(
			List<TicketInfoDomain> list, String shopId) {
		// The result is never null, so callers can pass it straight to addAll. An empty shopId
		// gives an empty list.
		List<TicketInfoDomain> resultList = new ArrayList<TicketInfoDomain>();
		if (list == null || list.size() == 0 || StringUtil.isEmpty(shopId)) {
			return resultList;
		}
		for (TicketInfoDomain info : list) {
			// Comparing from shopId means tickets with a null shop id never match, and no
			// exception is thrown.
			if (shopId.equals(info.getShopId())) {
				resultList.add(info);
			}
		}
		return resultList;
	}

	/**
	 * 展示 订期票到店 dialog
	 * 
	 * @param activity
	 * @param mTicketInfoDomainList
	 * @param jinQiHuoDong
	 */
	public static Dialog showTicketSelectDialog(final Activity activity,
			final List<TicketInfoDomain> mTicketInfoDomainList,
			final JinQiHuoDong jinQiHuoDong) {

		// Builds, shows and returns the booking dialog. Every listener below shares
		// showTicketList, the adapter, the count field and the shop container through captured
		// finals.
		final Dialog mDialog = new Dialog(activity, R.style.CustomDialog);
		mDialog.setContentView(R.layout.dialog_ticket_select);
		GridView mGvPrice = (GridView) mDialog
				.findViewById(R.id.dialog_booking_gv);
		final TextView mTvPrice = (TextView) mDialog
				.findViewById(R.id.dialog_price_tv);
		// 选择商家容器
		final ViewGroup shopContainer = (ViewGroup) mDialog
				.findViewById(R.id.dialog_ticket_select_shop_container);
		Button mBtnSubtract = (Button) mDialog
				.findViewById(R.id.dialog_subtract_btn);
		Button mBtnAdd = (Button) mDialog.findViewById(R.id.dialog_add_btn);
		// 立即订期票 按钮
		final Button mBtnBooking = (Button) mDialog
				.findViewById(R.id.dialog_ticket_btn);
		Button mBtnCancle = (Button) mDialog
				.findViewById(R.id.item_dailogbooking_btn);
		final EditText mEtNums = (EditText) mDialog
				.findViewById(R.id.dialog_nums_et);
		final View timeBlock = mDialog
				.findViewById(R.id.dialog_ticket_select_more_time_block);

		mDialog.setCanceledOnTouchOutside(true); // 点击外部是否关闭dialog
		Window window = mDialog.getWindow();
		window.getAttributes();
		window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
	
		// This list backs the grid adapter. It is always refilled in place with clear and addAll,
		// so the adapter keeps the same reference and notifyDataSetChanged is enough to refresh
		// it.
		final List<TicketInfoDomain> showTicketList = new ArrayList<TicketInfoDomain>();
		// The time block starts hidden. Its click handler later widens the grid to the tickets of
		// every shop.
		timeBlock.setVisibility(View.GONE);
		final TicketAdapter mBookingDailogAdapter = new TicketAdapter(activity,
				showTicketList);
		mGvPrice.setAdapter(mBookingDailogAdapter);

		// 店名监听
		ShopSelectListener shopSelectListener = new ShopSelectListener() {

			@Override
			public void onShopSelect(ShopHomeInfoEntity shopHomeInfo) {
				// Choosing a shop replaces the grid contents with that shop's tickets only.
				showTicketList.clear();
				showTicketList.addAll(getTicketByShopId(mTicketInfoDomainList,
						shopHomeInfo.getShopid()));
				mBookingDailogAdapter.notifyDataSetChanged();
			}
		};

		// 设置选择商家
		for (ShopHomeInfoEntity shopHomeInfo : jinQiHuoDong
				.getFollowShopList()) {
			ShopSelectItemView shopSelectView = new ShopSelectItemView(activity);
			shopSelectView.setData(shopHomeInfo, shopSelectListener);
			shopContainer.addView(shopSelectView);
		}

		// 默认选择第一个商家
		if (shopContainer.getChildCount() > 0) {
			((ShopSelectItemView) shopContainer.getChildAt(0)).doClickAction();
		}
		// The dialog is shown after the shop rows exist and the first row has been clicked, so the
		// grid already holds that shop's tickets.
		mDialog.show();

		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Only tickets with status "1" can be selected. A tap on any other ticket is
				// ignored and leaves the current selection as it is.
				if (!"1".equals(showTicketList.get(position).getStatus())) {
					return;
				}
				// Selection is single: every flag in the visible list is cleared before the tapped
				// ticket is marked.
				for (TicketInfoDomain mTicketInfo : showTicketList) {
					mTicketInfo.setSelected(false);
				}
				// Once a ticket is chosen, the booking button switches to the rounded button
				// background.
				mBtnBooking.setBackgroundDrawable(InmemoryCache.getInstance()
						.getDrawable(activity,
								R.drawable.corners_yuanjiao_small_button));
				showTicketList.get(position).setSelected(true);
				mBookingDailogAdapter.notifyDataSetChanged();
				// The price shows the unit price, and the count resets to "1". That setText
				// triggers afterTextChanged, which computes the price again for a count of 1.
				mTvPrice.setText("¥"
						+ BaseUtil.removeMantissa(showTicketList.get(position)
								.getPrice()));
				mEtNums.setText("1");
			}
		};

		mGvPrice.setOnItemClickListener(listener);

		timeBlock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restores the full ticket list from every shop and hides the block again.
				showTicketList.clear();
				showTicketList.addAll(mTicketInfoDomainList);
				mBookingDailogAdapter.notifyDataSetChanged();
				timeBlock.setVisibility(View.GONE);
			}
		});

		final View.OnClickListener doBookingListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Ignores rapid repeat taps so the ticket check is not sent twice.
				if (ButtonClickUtils.isFastDoubleClick()) {
					return;
				}
				if (!BaseUtil.checkLogin(activity)) {
					return;
				}
				// Checks run in order: ticket, then shop, then count text. Each failure shows a
				// toast and stops before any request is made.
				final TicketInfoDomain selectTicket = getSelectTicketInfo(showTicketList);
				if (selectTicket == null) {
					ViewUtil.showToast(
							activity,
							activity.getResources().getString(
									R.string.activity_ticket_no_choose_tip));
					return;
				}
				final ShopHomeInfoEntity selectShop = getSelectShopInfo(shopContainer);
				if (selectShop == null) {
					ViewUtil.showToast(
							activity,
							activity.getResources().getString(
									R.string.activity_ticket_no_choose_shop));
					return;
				}
				if (StringUtil.isEmpty(mEtNums.getText().toString())) {
					ViewUtil.showToast(
							activity,
							activity.getResources().getString(
									R.string.activity_ticket_zero_tip));
					return;
				}

				final int ticketCount = Integer.parseInt(mEtNums.getText()
						.toString());

				// A zero total stops here. For example, a count of 0 or a price of "0" shows the
				// toast. Only a positive total reaches the server check.
				if (Double.parseDouble(selectTicket.getPrice()) * ticketCount == 0) {
					Toast.makeText(activity, "请输入正确的票数哦！", Toast.LENGTH_SHORT).show();
					return;
				}
				if (Double.parseDouble(selectTicket.getPrice()) * ticketCount > 0) {
					// The count is sent as a string. Only onSuccess acts, passing the raw report
					// on; the start and failure callbacks do nothing.
					HttpImpls.ticketCheck(activity, activity,
							selectTicket.get_id(), ticketCount + "",
							new NetUtils.NetCallBackListener() {

								@Override
								public void onSuccess(String t,
										String report) {
									doTicketCheckCallBack(report,
											selectTicket, selectShop,
											ticketCount, activity, mEtNums,
											mDialog, jinQiHuoDong);
								}

								@Override
								public void onStartRequest() {

								}

								@Override
								public void onFailure(String t,
										HttpException error, String msg) {

								}
							});
				}
			}
		};

		mEtNums.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field or a value of 0 is left as it is, with no toast or price update.
				String num = mEtNums.getText().toString();
				if (StringUtil.isEmpty(num) || Integer.parseInt(num) == 0) {
					return;
				}
				TicketInfoDomain selectTicketInfo = getSelectTicketInfo(showTicketList);
				// A non-zero count with no selected ticket resets the field to "0". That re-enters
				// this watcher, which then returns at the zero check.
				if (selectTicketInfo == null) {
					ViewUtil.showToast(
							activity,
							activity.getResources().getString(
									R.string.activity_ticket_no_choose_tip));
					mEtNums.setText("0");
					return;
				}
				if (num.equals("00")) {
					Toast.makeText(activity, "请输入正确的票数", Toast.LENGTH_SHORT).show();
					num = "0";
					mEtNums.setText("0");
				}
				if (num != null && !num.equals("")) {
					// The count is limited to the remaining tickets. For count "5" with "3" left,
					// a toast shows and the text becomes "3", which fires the watcher again and
					// prices 3 tickets.
					if (Integer.parseInt(num) > Integer
							.parseInt(selectTicketInfo.getCount())) {
						Toast.makeText(activity, "已经超过剩余票数了哦！", Toast.LENGTH_SHORT).show();
						mEtNums.setText(selectTicketInfo.getCount());
						return;
					}
					if (!num.equals("")) {
						int numInt = Integer.parseInt(num);
						// The total is the count times the unit price. For example, 2 × "30" gives
						// 60.0, which goes to removeMantissa.
						mTvPrice.setText("¥"
								+ BaseUtil.removeMantissa(numInt
										* Double.parseDouble(selectTicketInfo
												.getPrice())));
					} else {
						mTvPrice.setText("¥0");
					}
				}
			}
		});

		mBtnSubtract.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty field counts as 0. The count never goes below 0, and each change runs
				// the watcher again to update the price.
				int num = StringUtil.isEmpty(mEtNums.getText().toString()) ? 0
						: Integer.parseInt(mEtNums.getText().toString());
				if (num > 0) {
					num = num - 1;
					mEtNums.setText(Integer.toString(num));
				} else {
					Toast.makeText(activity, "已经是最少了哦！", Toast.LENGTH_SHORT).show();
				}
			}
		});

		mBtnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Adding needs a selected ticket, because the upper limit is that ticket's
				// remaining count.
				TicketInfoDomain selectTicketInfo = getSelectTicketInfo(showTicketList);
				if (selectTicketInfo == null) {
					ViewUtil.showToast(
							activity,
							activity.getResources().getString(
									R.string.activity_ticket_no_choose_tip));
					return;
				}
				// The count rises by one only while it is below the remaining count. At the limit
				// a toast shows and the text stays unchanged.
				int num = StringUtil.isEmpty(mEtNums.getText().toString()) ? 0
						: Integer.parseInt(mEtNums.getText().toString());
				if (num < Integer.parseInt(selectTicketInfo.getCount())) {
					num += 1;
					mEtNums.setText(Integer.toString(num));
				} else {
					Toast.makeText(activity, "已经超过剩余票数了哦！", Toast.LENGTH_SHORT).show();
					return;
				}
			}
		});

		// The booking listener is attached last, after every input handler is set up.
		mBtnBooking.setOnClickListener(doBookingListener);
		return mDialog;
	}

	/**
	 * Handles the ticket-check response. A result of 1 moves on to payment, any other result shows
	 * an error toast, and a JSONException is only printed, so the dialog stays open.
	 */
	private static void doTicketCheckCallBack(String report,
			TicketInfoDomain selectTicket, ShopHomeInfoEntity selectShop,
			int ticketCount, Activity activity, EditText mEtNums,
			final Dialog mDialog, JinQiHuoDong jinQiHuoDong) {
		try {
			int ret = JSONParser.getResult(report);
			if (ret == 1) {
				int num = ticketCount;
				// The price is parsed once and used for both the total price extra and the
				// pay-info string.
				Double salePrice = Double.valueOf(selectTicket.getPrice());
				List<PaymentProductEntity> products = new ArrayList<PaymentProductEntity>();
				PaymentProductEntity ticket = new PaymentProductEntity();
				String tickeId = selectTicket.get_id();
				// This is a static, JSON-like product string kept for later pages. For ticket id
				// "a1", count 2 and price "30" it reads [{pid:'a1',count:2,price:30}]. The count
				// is the value that was checked, the same one the ticketCount extra holds.
				Constant.ticketProduct = "[{pid:'" + tickeId + "',count:"
						+ ticketCount + ",price:"
						+ selectTicket.getPrice().toString() + "}]";
				// The dialog is dismissed before the payment screen starts, so returning from
				// payment does not show it again.
				mDialog.dismiss();
				// One product entry is built from the checked ticket, holding its id, quantity and
				// unit price as a string.
				ticket.setPid(tickeId);
				ticket.setQuantity(num);
				ticket.setSalePrice(selectTicket.getPrice());
				products.add(ticket);
				Intent gotoConfirmIntent = new Intent();
				gotoConfirmIntent.setClass(activity,
						MainPaymentActivity2.class);

				gotoConfirmIntent.putExtra("ordernums", "");

				gotoConfirmIntent.putExtra("zhifuType", 2);

				gotoConfirmIntent.putExtra("desknums", "");

				// The count sent here is the same count the server just checked.
				gotoConfirmIntent.putExtra("ticketCount", ticketCount);
				gotoConfirmIntent.putExtra("ticketId", tickeId);

				gotoConfirmIntent.putExtra("shopid", selectShop.getShopid());

				gotoConfirmIntent.putExtra("activityid",
						jinQiHuoDong.get_id());

				gotoConfirmIntent.putExtra("showcontent",
						selectTicket.getShowTime());

				gotoConfirmIntent.putExtra("oid", "");

				// The price extra is a string built from a double. For example, 2 × 30.0 gives
				// "60.0".
				gotoConfirmIntent.putExtra("price",
						"" + (num * salePrice));

				gotoConfirmIntent.putExtra(
						"payinfo",
						getPayInfoContent(jinQiHuoDong, num, salePrice,
								selectTicket));

				gotoConfirmIntent.putExtra("shopName",
						jinQiHuoDong.getShopname());

				// The product list is an ArrayList, so the cast to Serializable lets it go into
				// the intent as a single extra.
				gotoConfirmIntent.putExtra("products",
						(Serializable) products);
				// The static Constant.SHOPNAME gets the same value as the "shopName" extra.
				Constant.SHOPNAME = jinQiHuoDong.getShopname();
				activity.startActivity(gotoConfirmIntent);
				BaseUtil.doPageRightIn(activity);
			} else {
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.ticket_check_error), 0).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取选取的商家
	 * 
	 * @param container
	 * @return
	 */
	private static ShopHomeInfoEntity getSelectShopInfo(ViewGroup container) {
		// A null or empty container gives null, and the booking listener then shows its no-shop
		// toast.
		if (container == null || container.getChildCount() <= 0) {
			return null;
		}
		int count = container.getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child is cast to ShopSelectItemView, so the container must hold only the rows
			// that showTicketSelectDialog adds. The first selected row is returned.
			ShopSelectItemView shopSelectItem = (ShopSelectItemView) container
					.getChildAt(i);
			if (shopSelectItem.getShopInfo().isSelected()) {
				return shopSelectItem.getShopInfo();
			}
		}
		return null;
	}

	/**
	 * 获取支付预格式像
	 * 
	 * @param jinQiHuoDong
	 * @param num
	 * @param salePrice
	 * @param selectTicket
	 * @return
	 */
	private static String getPayInfoContent(JinQiHuoDong jinQiHuoDong,
			int num, Double salePrice, TicketInfoDomain selectTicket) {
		// Only the event is checked for null. selectTicket is read below without a check.
		if (jinQiHuoDong == null) {
			return "";
		}
		// The parts are joined by "&#" in this order: name, price, count, start date, end date.
		// For example "Show&#30.0&#2&#d1&#d2".
		return jinQiHuoDong.getName() + "&#" + salePrice.toString() + "&#" + num
				+ "&#" + selectTicket.getStartdate() + "&#"
				+ selectTicket.getEnddate();
	}
}
