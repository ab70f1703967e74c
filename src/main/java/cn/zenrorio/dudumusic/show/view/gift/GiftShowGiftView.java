/*
 * Shows one gift-sending entry in a list: the sender's avatar, gift image, count, level, role icon
 * and a name and message line. Each constructor runs init, which inflates the layout, looks up the
 * child views and attaches the avatar click listener. setData is then called for each row to bind
 * a QQIMVPInfo record. It stores the record in the inherited qqimBaseInfo field first, because the
 * click handler, initBackground and initPKStatus all read that field. The styling depends on the
 * row position, the adapter's arrow flag, and the record's content type and team code.
 */
package cn.zenrorio.dudumusic.show.view.gift;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMVPInfo;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.show.adapter.GiftShowAdapter;
import cn.zenrorio.dudumusic.show.iface.DialogAtUserListener;
import cn.zenrorio.dudumusic.show.view.UserLevelView;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.MyImageSpan;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 送礼显示
 */
public class GiftShowGiftView extends GiftShowBaseView implements ViewInit {

	private View rootView;								// 显示背景
	private ImageView ivUser;							// 用户头像
	private ImageView ivDownArrow;						// 向下箭头
	private ImageView ivGift;							// 礼物图片
	private GifImageView ivIconV;						// 用户权限Icon
	private UserLevelView userLevelView;				// 等级显示
	private TextView tvSendMsg;							// 发送礼物信息
	private TextView tvUserName;						// 显示用户名称
	private TextView tvCount;							// 显示count
	private View pkMsgBlock;							// PK消息块
	private TextView tvPkMsg;							// PK消息
	
	/**
	 * Passed unchanged, together with ivIconV, to BaseViewUtil.initUserVandName on every bind.
	 */
	private GifDrawable userVDrawable;
	
	private DialogAtUserListener dialogAtUserListener;	// 点击用户头像监听
	
	/**
	 * One listener shared by the child views. Only the avatar reacts: it forwards the bound
	 * record's user token and the listener given at construction.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if (v == ivUser) {
				
				// Reads qqimBaseInfo, so it depends on setData having stored a record before the
				// click.
				doHeadImgClickAction(qqimBaseInfo.getUsertoken(), dialogAtUserListener);

			}
		}
	};

	/**
	 * The only constructor that sets dialogAtUserListener; the other constructors leave it null.
	 * init runs after the assignment.
	 */
	public GiftShowGiftView(Context context, DialogAtUserListener userListener) {
		super(context);
		dialogAtUserListener = userListener;
		init();
	}

	public GiftShowGiftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public GiftShowGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public GiftShowGiftView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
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
		
		// Passing this as the root attaches the layout's children directly to this view, so the
		// findViewById calls below can locate them.
		LayoutInflater.from(getContext()).inflate(R.layout.view_gift_show_gift,
				this);
		rootView = findViewById(R.id.gift_show_gift_root);
		ivUser = (ImageView) findViewById(R.id.gift_show_gift_headimg);
		ivGift = (ImageView) findViewById(R.id.gift_show_gift_giftimg);
		ivIconV = (GifImageView) findViewById(R.id.gift_show_gift_v);
		ivDownArrow = (ImageView) findViewById(R.id.gift_show_gift_downarrow);
		tvSendMsg = (TextView) findViewById(R.id.gift_show_gift_sendmsg);
		tvUserName = (TextView) findViewById(R.id.gift_show_gift_username);
		tvCount = (TextView) findViewById(R.id.gift_show_gift_count);
		tvPkMsg = (TextView) findViewById(R.id.gift_show_gift_pkmsg);
		userLevelView = (UserLevelView) findViewById(R.id.gift_show_gift_level);
		pkMsgBlock = findViewById(R.id.gift_show_gift_pkmsg_block);
	}

	@Override
	public void initData() {
		
	}
	
	@Override
	public void initListener() {
		ivUser.setOnClickListener(onClickListener);
	}

	@Override
	public void setData(QQIMBaseInfo info, GiftShowAdapter giftShowAdapter,
			int position) {
		qqimBaseInfo = info;
		this.position = position;
		
		QQIMVPInfo vpInfo = (QQIMVPInfo) info;
		initImage(vpInfo); // 初始化图片
		setCount();
		userLevelView.setData(vpInfo.getLevelRange(), vpInfo.getUserlevel());
		BaseViewUtil.initUserVandName(getContext(), qqimBaseInfo.getUserrole(), null,
				ivIconV, userVDrawable);
		
		initPKStatus();
		initStatus(position, giftShowAdapter.isShowArrow());
	}
	
	/**
	 * Only the row at position 0, and only when the adapter asks for an arrow, gets a 14dp arrow
	 * with a 21dp right margin and a 154dp name width. Every other row shrinks the arrow to zero
	 * width and margin and gets a 194dp name width.
	 */
	private void initStatus(int position, boolean isShowArrow) {
		// 显示箭头
		if (position == 0 && isShowArrow) {
			// 只显示第一条
			ivDownArrow.getLayoutParams().width = ViewUtil.dipToPix(getContext(), 14F);
			((RelativeLayout.LayoutParams) ivDownArrow.getLayoutParams())
					.rightMargin = ViewUtil.dipToPix(getContext(), 21f);
			// This background is provisional. initBackground sets it again for team codes of 3 or
			// below, and for higher codes this resource and the current arrow image stay.
			rootView.setBackgroundResource(R.drawable.gift_show_item_bg);
			initBackground(true);
			tvUserName.setMaxWidth(ViewUtil.dipToPix(getContext(), 154F));
			
		} else {// 隐藏箭头
			ivDownArrow.getLayoutParams().width = ViewUtil.dipToPix(getContext(), 0F);
			((RelativeLayout.LayoutParams) ivDownArrow.getLayoutParams())
					.rightMargin = ViewUtil.dipToPix(getContext(), 0F);
			rootView.setBackgroundResource(R.drawable.gift_show_list_item);
			initBackground(false);
			tvUserName.setMaxWidth(ViewUtil.dipToPix(getContext(), 194F));
		}
		
	}

	/**
	 * Each ImageView's tag holds the URL last requested for it, so rebinding a reused row with the
	 * same URL skips the placeholder and the reload. A changed or missing tag first shows the
	 * default drawable, then starts a load sized 100dp for the avatar and 60dp for the gift.
	 */
	private void initImage(QQIMVPInfo ivpInfo) {
		
		if (ivUser.getTag() == null || !ivUser.getTag().toString().equals(ivpInfo.getUserimage())) {
			ivUser.setTag(ivpInfo.getUserimage());
			ivUser.setImageDrawable(getUserDefDraw());
			SyncCommonLocalLoadImage.getInstance().loadNetImage(ivpInfo.getUserimage(), 
					ivUser, ViewUtil.dipToPix(getContext(), 100f), 
					ViewUtil.dipToPix(getContext(), 100f),
					3, 0);
		}
		
		if (ivGift.getTag() == null || !ivGift.getTag().toString().equals(ivpInfo.getVpimage())) {
			ivGift.setTag(ivpInfo.getVpimage());
			ivGift.setImageDrawable(getGiftDefDraw());
			SyncCommonLocalLoadImage.getInstance().loadNetImage(ivpInfo.getVpimage(), 
					ivGift, ViewUtil.dipToPix(getContext(), 60f), 
					ViewUtil.dipToPix(getContext(), 60f), 2, 0);
		}
	}
	
	/**
	 * Codes of 0 or below and code 1 give the same default resources, code 2 the blue ones and
	 * code 3 the yellow ones, for both background and arrow. isFirstItem picks the first-item or
	 * list variant. Any other code changes nothing here.
	 */
	private void initBackground(boolean isFirstItem) {
		
		if (((QQIMVPInfo) qqimBaseInfo).getTeamCode() <= 0) {
			rootView.setBackgroundResource(isFirstItem ? R.drawable.gift_show_item_bg :
					R.drawable.gift_show_list_item);
			ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), 
			R.drawable.show_choosesong_arrow_down));
		} else if (((QQIMVPInfo) qqimBaseInfo).getTeamCode() == 1) {
			rootView.setBackgroundResource(isFirstItem ? R.drawable.gift_show_item_bg :
				R.drawable.gift_show_list_item);
			ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), 
			R.drawable.show_choosesong_arrow_down));
		} else if (((QQIMVPInfo) qqimBaseInfo).getTeamCode() == 2) {
			rootView.setBackgroundResource(isFirstItem ? R.drawable.gift_show_item_blue_bg :
				R.drawable.gift_show_list_item_blue_bg);
			ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), 
			R.drawable.show_choosesong_arrow_down_blue));
		} else if (((QQIMVPInfo) qqimBaseInfo).getTeamCode() == 3) {
			rootView.setBackgroundResource(isFirstItem ? R.drawable.gift_show_item_yellow_bg :
				R.drawable.gift_show_list_item_yellow_bg);
			ivDownArrow.setImageDrawable(InmemoryCache.getInstance().getDrawable(getContext(), 
			R.drawable.show_choosesong_arrow_down_yellow));
		}
	}

	/**
	 * 绑定PK信息
	 */
	private void initPKStatus() {
		// Content type 0 is a plain gift line in tvSendMsg. Types 1 and 2 hide tvSendMsg, show the
		// PK block and put the gift text in tvPkMsg. Any other type leaves the visibility and
		// texts as the previous bind set them.
		if (((QQIMVPInfo) qqimBaseInfo).getContentType() == 0) {
			tvSendMsg.setVisibility(View.VISIBLE);
			pkMsgBlock.setVisibility(View.GONE);
			tvSendMsg.setText(getResources().getString(R.string.giftshow_gift_send_msg,
					((QQIMVPInfo) qqimBaseInfo).getVpname()));
	
			tvUserName.setText(getResources().getString(
					R.string.giftshow_gift_send_username,
					qqimBaseInfo.getUsername()));
			tvUserName.setTextColor(getResources().getColor(R.color.dan_huhang));
		} else if (1 == ((QQIMVPInfo) qqimBaseInfo).getContentType()) {
			tvSendMsg.setVisibility(View.GONE);
			pkMsgBlock.setVisibility(View.VISIBLE);
			SpannableStringBuilder nameColor = new SpannableStringBuilder(
					getResources().getString(R.string.giftshow_pk_ranks,
							qqimBaseInfo.getUsername(), ((QQIMVPInfo) qqimBaseInfo).getTeamName()));
			// Team code 2 gets the blue icon and pk_blue; every other code, including 1, gets the
			// red icon and head_ranking_one.
			MyImageSpan imageSpan;
			int imgColor;
			if (1 == ((QQIMVPInfo) qqimBaseInfo).getTeamCode()) {
				imageSpan = new MyImageSpan(getContext(), R.drawable.live_perform_red_shadow_icon);
				imgColor = getResources().getColor(R.color.head_ranking_one);
			} else if (2 == ((QQIMVPInfo) qqimBaseInfo).getTeamCode()) {
				imageSpan = new MyImageSpan(getContext(), R.drawable.live_perform_blue_shadow_icon);
				imgColor = getResources().getColor(R.color.pk_blue);
			} else {
				imageSpan = new MyImageSpan(getContext(), R.drawable.live_perform_red_shadow_icon);
				imgColor = getResources().getColor(R.color.head_ranking_one);
			}
			// The offsets are fixed positions in the formatted string. With a 3-character
			// username, the name color covers 8 to 11, the image span replaces the single
			// character from 12 to 13, and the team color runs from 15 to the end. The string must
			// reach these offsets, or setSpan throws.
			nameColor.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dan_huhang)), 8, 
					8 + qqimBaseInfo.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			nameColor.setSpan(new ForegroundColorSpan(imgColor), 8 + qqimBaseInfo.getUsername().length() + 1 + 3, 
					nameColor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			nameColor.setSpan(imageSpan, 8 + qqimBaseInfo.getUsername().length() + 1 + 1, 
					8 + qqimBaseInfo.getUsername().length() + 1 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvUserName.setText(nameColor);
			
			tvPkMsg.setText(getResources().getString(R.string.giftshow_gift_send_msg,
					((QQIMVPInfo) qqimBaseInfo).getVpname()));
		} else if (2 == ((QQIMVPInfo) qqimBaseInfo).getContentType()) {
			tvSendMsg.setVisibility(View.GONE);
			pkMsgBlock.setVisibility(View.VISIBLE);
			SpannableStringBuilder nameColor = new SpannableStringBuilder(
					getResources().getString(R.string.giftshow_pk_multi_persion_ranks,
							qqimBaseInfo.getUsername(), ((QQIMVPInfo) qqimBaseInfo).getTeamName()));
			int color;
			// Team codes 1 to 3 each get their own color; any other code falls back to qian_lan.
			if (1 == ((QQIMVPInfo) qqimBaseInfo).getTeamCode()) {
				color = getResources().getColor(R.color.team_one);
			} else if (2 == ((QQIMVPInfo) qqimBaseInfo).getTeamCode()) {
				color = getResources().getColor(R.color.team_two);
			} else if (3 == ((QQIMVPInfo) qqimBaseInfo).getTeamCode()) {
				color = getResources().getColor(R.color.team_three);
			} else {
				color = getResources().getColor(R.color.qian_lan);
			}
			nameColor.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dan_huhang)), 8, 
					8 + qqimBaseInfo.getUsername().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Uses the same name span as type 1. With a 3-character username the team color starts
			// at 14, one character earlier than in the type-1 case, and no image span is added.
			nameColor.setSpan(new ForegroundColorSpan(color), 8 + qqimBaseInfo.getUsername().length() + 1 + 1 + 1,
					nameColor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			tvUserName.setText(nameColor);
			
			tvPkMsg.setText(getResources().getString(R.string.giftshow_gift_send_msg,
					((QQIMVPInfo) qqimBaseInfo).getVpname()));
		}

	}

	/**
	 * Returns the same instance that initImage loads the gift picture into.
	 */
	@Override
	public ImageView getGiftImg() {
		return ivGift;
	}

	@Override
	public View getHeadImg() {
		return ivUser;
	}

	/**
	 * The count is turned into text by string concatenation and inserted into the giftshow_count
	 * format. The view is made visible again on every bind.
	 */
	private void setCount() {
		tvCount.setVisibility(View.VISIBLE);
		tvCount.setText(getResources().getString(
				R.string.giftshow_count, ""+qqimBaseInfo.getCount()));
	}

	@Override
	public TextView getCountView() {
		return tvCount;
	}

	@Override
	public void update(boolean ischecked) {
		
	}
}
