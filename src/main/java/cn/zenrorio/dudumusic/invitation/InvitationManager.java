/*
 * Static navigation helpers that start the invitation screens from any Context. The WeChat and QQ
 * helpers open the same share activity and differ only in the invitationShareType extra, which
 * tells that screen which platform to present.
 */
package cn.zenrorio.dudumusic.invitation;

import android.content.Context;
import android.content.Intent;

import cn.zenrorio.dudumusic.ui.activity.MailListInvitationActivity;
import cn.zenrorio.dudumusic.ui.activity.ShareInvitationActivity;

public class InvitationManager {

	/**
	 * 点击进入通讯录邀请界面
	 */
	public static void jumpToMailListInvitationShare(Context context){
		
		Intent it = new Intent(context,MailListInvitationActivity.class);
		context.startActivity(it);
	}
	/**
	 * 点击进入微信邀请界面
	 */
	public static void jumpToWebChatInvitationShare(Context context){
		
		Intent it = new Intent(context,ShareInvitationActivity.class);
		// The extra key must match the key the target activity reads, or that screen falls back to
		// its own default type.
		it.putExtra("invitationShareType", ShareInvitationActivity.INVITATION_SHARE_TYPE_WEBCHAT);
		context.startActivity(it);
	}
	/**
	 * 点击进入QQ邀请界面
	 */
	public static void jumpToQQInvitationShare(Context context){
		Intent it = new Intent(context,ShareInvitationActivity.class);
		it.putExtra("invitationShareType", ShareInvitationActivity.INVITATION_SHARE_TYPE_QQ);
		context.startActivity(it);
	}
	/**
	 * 点击进入查找好友界面
	 */
	public static void jumpFindFriends(Context context){
		// setClass on an empty Intent has the same effect as the two-argument constructor used by
		// the other helpers.
		Intent intent = new Intent();
		intent.setClass(context, FindFriendsActivity.class);
		context.startActivity(intent);
	}
}
