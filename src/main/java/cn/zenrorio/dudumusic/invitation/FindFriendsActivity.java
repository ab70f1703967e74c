/*
 * Screen offering three ways to find friends, from contacts, WeChat or QQ, plus a back row.
 * initView inflates the layout and finds the four rows. setClickListener then attaches one shared
 * listener to them, so it needs initView to have run first. That listener hands all navigation to
 * InvitationManager.
 */
package cn.zenrorio.dudumusic.invitation;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;

public class FindFriendsActivity extends BaseActivity {

	
	private RelativeLayout mailListBtn;
	private RelativeLayout weChatBtn;
	private RelativeLayout qqBtn;
	private RelativeLayout backBtn;

	@Override
	public void initView() {
		setContentView(R.layout.activity_find_friends);
		mailListBtn = (RelativeLayout) findViewById(R.id.mail_list_layout);
		weChatBtn = (RelativeLayout) findViewById(R.id.wechat_layout);
		qqBtn = (RelativeLayout) findViewById(R.id.qq_layout);
		backBtn = (RelativeLayout) findViewById(R.id.find_friends_back);

	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	@Override
	public void setClickListener() {
		mailListBtn.setOnClickListener(onClickListener);
		weChatBtn.setOnClickListener(onClickListener);
		qqBtn.setOnClickListener(onClickListener);
		backBtn.setOnClickListener(onClickListener);
	}

	/**
	 * One listener serves all four rows and tells them apart by object identity. A click from a
	 * view not found in initView matches no branch and is ignored.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if(v == mailListBtn){
				InvitationManager.jumpToMailListInvitationShare(FindFriendsActivity.this);
			}else if(v == weChatBtn){
				InvitationManager.jumpToWebChatInvitationShare(FindFriendsActivity.this);
			}else if(v == qqBtn){
				InvitationManager.jumpToQQInvitationShare(FindFriendsActivity.this);
			}else if(v == backBtn){
				// Back only closes this screen and returns nothing to the caller.
				finish();
			}
		}};
	
	@Override
	public void processNetData(String url, String result) {
		
	}

}
