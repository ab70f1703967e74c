/*
 * Shows on/off switches for the kinds of notices the signed-in user receives, and sends each
 * change to the server. initView binds the views, and initData and setClickListener then use them,
 * so initView has to run first. initData hides the artist rows unless the stored user role is
 * SINGER. It then copies a SwitchStateDomain saved under the key NOTICE into the int fields and
 * the switches. A master switch sets every child switch at once, and a child switch sends its own
 * update only while the master is on. When a SETTING_USER_NOTICE reply has result 1,
 * processNetData stores the returned state under NOTICE, where the next initData reads it.
 */
package cn.zenrorio.dudumusic.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NoticeStateUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.widget.SwitchView;

import org.json.JSONException;

public class NotificationSettingsActivity extends BaseActivity {

	  private Intent intent;
	  private SwitchView pinglunSwitch,guanzhuSwitch,sixinSwitch;
	  private SwitchView dynamicNoticeSwitch,topicDynamicNoticeSwitch,artistShowMessageSwitch,allSwitch,artist_switch,at_switch;
      private RelativeLayout allLayout,cancelRl,artistShowMessageLayout,artistRemindLayout,dynamic_notice_layout,topic_dynamic_notice_layout;
      private SwitchView artistRemindSwitch;

	/**
	 * Each of these int fields holds one notice flag from the stored SwitchStateDomain, 1 for on
	 * and 0 for off. A child listener overwrites its field before sending it, so the field keeps
	 * the last value this screen sent for that flag.
	 */
	private int noticefunction;
	private int commentfunction;
	private int nicefuntion;
	private int messagefunction;
	
	private int artistdynamicfunction;
	private int topicdynamicfunction;
	private int userdynamicfunction;
	
	private int privateletterfunction;
	private int atmefunction;
	private int artist_live;
	private int artist_play;
    private RelativeLayout artist_layout,artist_nice_layout;
    private SwitchView artist_nice_switch;
    private int artistdynamiclikefunction;
    private TextView tvShowRemind;
	@Override
	public void initView() {
		// The layout must be set before any findViewById call below, or every lookup would return
		// null.
		setContentView(R.layout.activity_notification_settings);
		 intent = getIntent();
		 artist_layout = (RelativeLayout) findViewById(R.id.artist_layout);
		 artist_nice_layout = (RelativeLayout) findViewById(R.id.artist_nice_layout);
		 artistShowMessageLayout = (RelativeLayout) findViewById(R.id.artist_show_message_layout);
		 dynamic_notice_layout = (RelativeLayout) findViewById(R.id.dynamic_notice_layout); 
	     topic_dynamic_notice_layout = (RelativeLayout) findViewById(R.id.topic_dynamic_notice_layout); 
		 artistRemindLayout = (RelativeLayout) findViewById(R.id.artist_show_remind_layout);
		 cancelRl = (RelativeLayout) findViewById(R.id.cancle_rl);
		 allLayout = (RelativeLayout) findViewById(R.id.all_layout);
		 tvShowRemind = (TextView) findViewById(R.id.artist_show_remind_title);
		 pinglunSwitch = (SwitchView) findViewById(R.id.huifu_switch);
		 guanzhuSwitch=(SwitchView) findViewById(R.id.guanzhu_switch);
		 sixinSwitch=(SwitchView) findViewById(R.id.sixin_switch);
		 at_switch=(SwitchView) findViewById(R.id.at_switch);
		 artist_switch=(SwitchView) findViewById(R.id.artist_switch);
		 artist_nice_switch=(SwitchView) findViewById(R.id.artist_nice_switch);
		 dynamicNoticeSwitch=(SwitchView) findViewById(R.id.dynamic_notice_switch);
		 topicDynamicNoticeSwitch=(SwitchView) findViewById(R.id.topic_dynamic_notice_switch);
		 artistShowMessageSwitch=(SwitchView) findViewById(R.id.artist_show_message_switch);
		 allSwitch = (SwitchView) findViewById(R.id.all_switch);
		 artistRemindSwitch=(SwitchView) findViewById(R.id.artist_show_remind_switch);
}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Index 6 of the stored user info is tested against SINGER for each artist row and the
		// remind title, and the array is fetched again on each line. Any other role hides them,
		// and so does a null entry, because equals on the constant is false for null.
		artist_layout.setVisibility("SINGER".equals(SPUtils.getUserInfo(mContext)[6])?View.VISIBLE:View.GONE);
		artist_nice_layout.setVisibility("SINGER".equals(SPUtils.getUserInfo(mContext)[6])?View.VISIBLE:View.GONE);
		artistShowMessageLayout.setVisibility("SINGER".equals(SPUtils.getUserInfo(mContext)[6])?View.VISIBLE:View.GONE);
		artistRemindLayout.setVisibility("SINGER".equals(SPUtils.getUserInfo(mContext)[6])?View.VISIBLE:View.GONE);
		tvShowRemind.setVisibility("SINGER".equals(SPUtils.getUserInfo(mContext)[6])?View.VISIBLE:View.GONE);
		// This is the reverse test: the personal dynamic row is hidden only for the IRONFANS role
		// and shown for every other value.
		dynamic_notice_layout.setVisibility("IRONFANS".equals(SPUtils.getUserInfo(mContext)[6])?View.GONE:View.VISIBLE);
		//获取SPUtils中消息通知开关状态
		SwitchStateDomain stateDomain = (SwitchStateDomain) SPUtils.getObjectFromShare(mContext, "NOTICE");
		commentfunction =stateDomain.getCommentfunction();
		nicefuntion =stateDomain.getNicefuntion();
		messagefunction =stateDomain.getMessagefunction();
		noticefunction =stateDomain.getNoticefunction();
		
		artistdynamicfunction =stateDomain.getArtistdynamicfunction();
		topicdynamicfunction =stateDomain.getTopicdynamicfunction();
		
		artistdynamiclikefunction=stateDomain.getArtistdynamiclikefunction();
		userdynamicfunction =stateDomain.getUserdynamicfunction();
		
		privateletterfunction =stateDomain.getPrivateletterfunction();
		atmefunction =stateDomain.getAtmefunction();
		artist_live =stateDomain.getArtist_live();
		artist_play =stateDomain.getArtist_play();
		
		// The master switch is not read from a single field; NoticeStateUtils.getState works it
		// out from the whole stored object.
		if(NoticeStateUtils.getState(stateDomain)){
			allSwitch.setSwitchStatus(true);
		}else{
			allSwitch.setSwitchStatus(false);
		}
		// Only 1 and 0 are handled here. Any other stored value leaves the switch in whatever
		// state the layout gave it, and each flag below follows the same pattern.
		if (commentfunction ==1) {
			pinglunSwitch.setSwitchStatus(true);
		}else if (commentfunction ==0) {
			pinglunSwitch.setSwitchStatus(false);
		}
		if (nicefuntion ==1) {
			guanzhuSwitch.setSwitchStatus(true);
		}else if (nicefuntion ==0) {
			guanzhuSwitch.setSwitchStatus(false);
		}
		if (messagefunction ==1) {
			sixinSwitch.setSwitchStatus(true);
		}else if (messagefunction ==0) {
			sixinSwitch.setSwitchStatus(false);
		}
		if (userdynamicfunction ==1) {
			dynamicNoticeSwitch.setSwitchStatus(true);
		}else if (userdynamicfunction ==0) {
			dynamicNoticeSwitch.setSwitchStatus(false);
		}
		if (artistdynamicfunction ==1) {
			artist_switch.setSwitchStatus(true);
		}else if (artistdynamicfunction ==0) {
			artist_switch.setSwitchStatus(false);
		}
		if (topicdynamicfunction ==1) {
			topicDynamicNoticeSwitch.setSwitchStatus(true);
		}else if (topicdynamicfunction ==0) {
			topicDynamicNoticeSwitch.setSwitchStatus(false);
		}
		if (artistdynamiclikefunction ==1) {
			artist_nice_switch.setSwitchStatus(true);
		}else if (artistdynamiclikefunction ==0) {
			artist_nice_switch.setSwitchStatus(false);
		}
		if (atmefunction ==1) {
			at_switch.setSwitchStatus(true);
		}else if (atmefunction ==0) {
			at_switch.setSwitchStatus(false);
		}
		if (artist_live ==1) {
			artistShowMessageSwitch.setSwitchStatus(true);
		}else if (artist_live ==0) {
			artistShowMessageSwitch.setSwitchStatus(false);
		}
		if (artist_play ==1) {
			artistRemindSwitch.setSwitchStatus(true);
		}else if (artist_play ==0) {
			artistRemindSwitch.setSwitchStatus(false);
		}
	
	}

	@Override
	public void setClickListener() {
		// Closes the screen without a final save, since every change was already sent when its
		// switch moved.
		cancelRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Turning the master switch sets all ten child switches to the same state and sends one
		// request with the field name all and the value 1 for on or 0 for off. The int fields are
		// left as they were, so they hold their earlier values until a child listener or the next
		// initData sets them.
		allSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			
			@Override
			public void onSwitchChanged(boolean switchStatus) {
				//设置各个开关 改变
				guanzhuSwitch.setSwitchStatus(switchStatus);
				sixinSwitch.setSwitchStatus(switchStatus);
				pinglunSwitch.setSwitchStatus(switchStatus);
				dynamicNoticeSwitch.setSwitchStatus(switchStatus);
				artist_switch.setSwitchStatus(switchStatus);
				at_switch.setSwitchStatus(switchStatus);
				artistShowMessageSwitch.setSwitchStatus(switchStatus);
				artistRemindSwitch.setSwitchStatus(switchStatus);
				topicDynamicNoticeSwitch.setSwitchStatus(switchStatus);
				artist_nice_switch.setSwitchStatus(switchStatus);
				// This request identifies the user with BaseUtil.getUserToken, while every child
				// listener passes index 0 of the stored user info instead.
				HttpImpls.updateUserNoticeState(NotificationSettingsActivity.this, 
						NotificationSettingsActivity.this, BaseUtil.getUserToken(NotificationSettingsActivity.this), "all", switchStatus?"1":"0",
						NotificationSettingsActivity.this);
			}
		});
		guanzhuSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			
			@Override
			public void onSwitchChanged(boolean switchStatus) {
				// A child change is accepted only while the master switch is on. Example: with the
				// master on, turning this off sets nicefuntion to 0 and sends the field
				// nicefuntion with the value 0.
				if (allSwitch.getSwitchStatus()) {
					nicefuntion=switchStatus?1:0;
					HttpImpls.updateUserNoticeState(NotificationSettingsActivity.this, 
							mContext, SPUtils.getUserInfo(mContext)[0], "nicefuntion", nicefuntion+"",
							NotificationSettingsActivity.this);
				}else {
					// With the master off, the change is undone. The master stays off and this
					// switch is set back to the opposite of its new state, and no request is sent.
					allSwitch.setSwitchStatus(false);
					guanzhuSwitch.setSwitchStatus(!switchStatus);
				}
			}
		});
		sixinSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			
			@Override
			public void onSwitchChanged(boolean switchStatus) {
				if (allSwitch.getSwitchStatus()) {
					 // Same rule as the switch above, for messagefunction: turning it on sends the
					 // text 1 under that field name.
					 messagefunction=switchStatus?1:0;
					 HttpImpls.updateUserNoticeState(NotificationSettingsActivity.this, 
							    mContext, SPUtils.getUserInfo(mContext)[0], "messagefunction", messagefunction+"",
								NotificationSettingsActivity.this);
				}else {
					allSwitch.setSwitchStatus(false);
					sixinSwitch.setSwitchStatus(!switchStatus);
				}
			}
		});
		pinglunSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			
			@Override
			public void onSwitchChanged(boolean switchStatus) {
				if (allSwitch.getSwitchStatus()) {
					commentfunction=switchStatus?1:0;
					// The second argument is the field name the request updates. Each listener
					// passes its own name, here commentfunction, together with its flag as text.
					HttpImpls.updateUserNoticeState(NotificationSettingsActivity.this, 
							mContext, SPUtils.getUserInfo(mContext)[0], "commentfunction", commentfunction+"",
							NotificationSettingsActivity.this);
				}else {
					allSwitch.setSwitchStatus(false);
					pinglunSwitch.setSwitchStatus(!switchStatus);
				}
			}
		});
		dynamicNoticeSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			
			@Override
			public void onSwitchChanged(boolean switchStatus) {
				if (allSwitch.getSwitchStatus()) {
					userdynamicfunction=switchStatus?1:0;
					HttpImpls.updateUserNoticeState(NotificationSettingsActivity.this, 
							mContext, SPUtils.getUserInfo(mContext)[0], "userdynamicfunction", userdynamicfunction+"",
							NotificationSettingsActivity.this);
				}else {
					// Reverts the personal dynamic switch in the same way when the master is off,
					// so the stored userdynamicfunction is untouched.
					allSwitch.setSwitchStatus(false);
					dynamicNoticeSwitch.setSwitchStatus(!switchStatus);
				}
			}
		});
		artist_switch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			
			@Override
			public void onSwitchChanged(boolean switchStatus) {
				if (allSwitch.getSwitchStatus()) {
					// Sends artistdynamicfunction. The listener is attached even when the artist
					// row is hidden, so the master switch can still move this switch.
					artistdynamicfunction=switchStatus?1:0;
					HttpImpls.updateUserNoticeState(NotificationSettingsActivity.this, 
							mContext, SPUtils.getUserInfo(mContext)[0], "artistdynamicfunction", artistdynamicfunction+"",
							NotificationSettingsActivity.this);
				}else {
					allSwitch.setSwitchStatus(false);
					artist_switch.setSwitchStatus(!switchStatus);
				}
			}
		});
		topicDynamicNoticeSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			
			@Override
			public void onSwitchChanged(boolean switchStatus) {
				if (allSwitch.getSwitchStatus()) {
					// The topic dynamic flag follows the same guard, sending topicdynamicfunction.
					topicdynamicfunction=switchStatus?1:0;
					HttpImpls.updateUserNoticeState(NotificationSettingsActivity.this, 
							mContext, SPUtils.getUserInfo(mContext)[0], "topicdynamicfunction", topicdynamicfunction+"",
							NotificationSettingsActivity.this);
				}else {
					allSwitch.setSwitchStatus(false);
					topicDynamicNoticeSwitch.setSwitchStatus(!switchStatus);
				}
			}
		});
		artist_nice_switch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			
			@Override
			public void onSwitchChanged(boolean switchStatus) {
				if (allSwitch.getSwitchStatus()) {
					// The artist like flag is stored in artistdynamiclikefunction and sent under
					// that name.
					artistdynamiclikefunction=switchStatus?1:0;
					HttpImpls.updateUserNoticeState(NotificationSettingsActivity.this, 
							mContext, SPUtils.getUserInfo(mContext)[0], "artistdynamiclikefunction", artistdynamiclikefunction+"",
							NotificationSettingsActivity.this);
				}else {
					allSwitch.setSwitchStatus(false);
					artist_nice_switch.setSwitchStatus(!switchStatus);
				}
			}
		});
		at_switch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			 
			@Override
			public void onSwitchChanged(boolean switchStatus) {
				if (allSwitch.getSwitchStatus()) {
					// The mention flag is sent as atmefunction, 1 or 0.
					atmefunction=switchStatus?1:0;
					HttpImpls.updateUserNoticeState(NotificationSettingsActivity.this, 
							mContext, SPUtils.getUserInfo(mContext)[0], "atmefunction", atmefunction+"",
							NotificationSettingsActivity.this);
				}else {
					allSwitch.setSwitchStatus(false);
					at_switch.setSwitchStatus(!switchStatus);
				}
			}
		});
		artistShowMessageSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			
			@Override
			public void onSwitchChanged(boolean switchStatus) {
				if (allSwitch.getSwitchStatus()) {
					// The artist show message switch maps to the artist_live field, which is also
					// the key sent to the server.
					artist_live=switchStatus?1:0;
					HttpImpls.updateUserNoticeState(NotificationSettingsActivity.this, 
							mContext, SPUtils.getUserInfo(mContext)[0], "artist_live", artist_live+"",
							NotificationSettingsActivity.this);
				}else {
					allSwitch.setSwitchStatus(false);
					artistShowMessageSwitch.setSwitchStatus(!switchStatus);
				}
			}
		});
		artistRemindSwitch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
			
			@Override
			public void onSwitchChanged(boolean switchStatus) {
				if (allSwitch.getSwitchStatus()) {
					// The artist remind switch maps to artist_play, which is sent under the same
					// key.
					artist_play=switchStatus?1:0;
					HttpImpls.updateUserNoticeState(NotificationSettingsActivity.this, 
							mContext, SPUtils.getUserInfo(mContext)[0], "artist_play", artist_play+"",
							NotificationSettingsActivity.this);
				}else {
					allSwitch.setSwitchStatus(false);
					artistRemindSwitch.setSwitchStatus(!switchStatus);
				}
			}
		});
		
	}

	@Override
	public void processNetData(String apiName, String jsonData) {
		// Replies from any other API name are ignored here.
		if(ApiConstant.SETTING_USER_NOTICE.equals(apiName)){
			 try {
				// A result other than 1 leaves the stored NOTICE object unchanged, so the next
				// load shows the old state.
				if (JSONParser.getResult(jsonData)==1) {
					SwitchStateDomain stateDomain = (SwitchStateDomain) JSONParser.getData(jsonData, SwitchStateDomain.class);
					 // The returned state replaces the stored one, and initData reads it the next
					 // time the screen opens. The switches now on screen are not set again from
					 // it.
					 SPUtils.setObjectToShare(this, stateDomain, "NOTICE");
				}
			} catch (JSONException e) {
				// A reply that fails to parse is only logged, and the stored state keeps its
				// earlier value.
				e.printStackTrace();
			}
		}
	}
}
