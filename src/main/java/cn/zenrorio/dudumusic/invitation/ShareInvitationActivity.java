/*
 * Invitation page for one platform, WeChat or QQ, chosen by the invitationShareType intent extra.
 * initData reads the type and fills the title, info and two button labels. Both buttons open a
 * ShareUtil share with the same title, content, invitation link and image, and differ only in the
 * target. QQ and QZone serve the QQ type, and Wechat and WechatMoments serve the WeChat type.
 * Every click first passes a fast double-click guard.
 */
package cn.zenrorio.dudumusic.invitation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.ShareUtil;

public class ShareInvitationActivity extends BaseActivity {
	/**类型*/
	public static final int INVITATION_SHARE_TYPE_WEBCHAT = 1;
	public static final int INVITATION_SHARE_TYPE_QQ = 2;
	
	private ImageView btnBack;
	private TextView tvTitle;
	private TextView tvInfo;
	private TextView btnFriend;
	private TextView btnSpace;
	/**
	 * Set once from the intent in initData, then read by initPage and both share actions.
	 */
	private int pageType;
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_invitation_share);
		
		btnBack = (ImageView) findViewById(R.id.invitation_share_top_back);
		tvTitle = (TextView) findViewById(R.id.invitation_share_top_title);
		tvInfo = (TextView) findViewById(R.id.invitation_share_info);
		btnFriend = (TextView) findViewById(R.id.invitation_share_friend_btn);
		btnSpace = (TextView) findViewById(R.id.invitation_share_space_btn);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// A missing extra defaults to 1, so the page shows as the WeChat type.
		pageType = getIntent().getIntExtra("invitationShareType", 1);
		initPage();
	}

	@Override
	public void setClickListener() {
		btnBack.setOnClickListener(onClickListener);
		btnSpace.setOnClickListener(onClickListener);
		btnFriend.setOnClickListener(onClickListener);
	}

	/**
	 * Needs initView to have run, since it writes to the text views found there.
	 */
	private void initPage(){
		if(pageType == INVITATION_SHARE_TYPE_QQ){
			tvTitle.setText(getResources().getString(R.string.invitation_qq_title));
			tvInfo.setText(getResources().getString(R.string.invitation_qq_info));
			btnFriend.setText(getResources().getString(R.string.invitation_qq));
			btnSpace.setText(getResources().getString(R.string.invitation_qq_friend));
		}else if(pageType == INVITATION_SHARE_TYPE_WEBCHAT){
			tvTitle.setText(getResources().getString(R.string.invitation_webchat_title));
			tvInfo.setText(getResources().getString(R.string.invitation_webchat_info));
			btnFriend.setText(getResources().getString(R.string.invitation_webchat));
			btnSpace.setText(getResources().getString(R.string.invitation_webchat_friend));
		}
	}
	
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Returns early when ButtonClickUtils reports a fast double click, so a quick second
			// tap does not start a second share or back action.
			if(ButtonClickUtils.isFastDoubleClick()) return;
			if(v == btnBack){
				doFinishAction();
			}else if(v == btnFriend){
				doClickFriendAction();
			}else if(v == btnSpace){
				doClickSpaceAcion();
			}
		}
	};
	
	/**
	 * The friend button shares to the one-to-one target: QQ.NAME for the QQ type, Wechat.NAME for
	 * the WeChat type. The invitation URL fills both the second and the fourth argument slots.
	 */
	private void doClickFriendAction(){
		if(pageType == INVITATION_SHARE_TYPE_QQ){
			// Title and content strings are read from resources on each click, so they follow the
			// current locale.
			ShareUtil.getInstance().showShareCommon(this, 
    				getResources().getString(R.string.invitation_share_title), 
    				BaseUtil.getInvitationShareUrl("invitation"), 
    				getResources().getString(R.string.invitation_share_con), 
    				BaseUtil.getInvitationShareUrl("invitation"), 
    				"http://static.example/admin/img/logo2.png", 
    				"invitation", 
    				QQ.NAME);
		}else if(pageType == INVITATION_SHARE_TYPE_WEBCHAT){
			ShareUtil.getInstance().showShareCommon(this,
    				getResources().getString(R.string.invitation_share_title), 
    				BaseUtil.getInvitationShareUrl("invitation"), 
    				getResources().getString(R.string.invitation_share_con), 
    				BaseUtil.getInvitationShareUrl("invitation"), 
    				"http://static.example/admin/img/logo2.png", 
    				"invitation", 
    				Wechat.NAME);
		}
	}
	/**
	 * The space button shares the same content as the friend button, but to the feed-style target:
	 * QZone for QQ and WechatMoments for WeChat.
	 */
	private void doClickSpaceAcion(){
		if(pageType == INVITATION_SHARE_TYPE_QQ){
			ShareUtil.getInstance().showShareCommon(this,
    				getResources().getString(R.string.invitation_share_title), 
    				BaseUtil.getInvitationShareUrl("invitation"), 
    				getResources().getString(R.string.invitation_share_con), 
    				BaseUtil.getInvitationShareUrl("invitation"), 
    				"http://static.example/admin/img/logo2.png", 
    				"invitation", 
    				QZone.NAME);
		}else if(pageType == INVITATION_SHARE_TYPE_WEBCHAT){
			ShareUtil.getInstance().showShareCommon(this,
    				getResources().getString(R.string.invitation_share_title), 
    				BaseUtil.getInvitationShareUrl("invitation"), 
    				getResources().getString(R.string.invitation_share_con), 
    				BaseUtil.getInvitationShareUrl("invitation"), 
    				"http://static.example/admin/img/logo2.png", 
    				"invitation", 
    				WechatMoments.NAME);
		}
		
	}
	@Override
	public void processNetData(String url, String result) {
		
	}

}
