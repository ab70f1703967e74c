/*
 * Shows and edits a user's privacy choices: who may send private letters, who may view dynamics,
 * whether VIP status is shown, and whether ad push is on. On data load it marks the ad pair from
 * local preferences and asks the server for the stored privacy set, passing itself as the
 * callback. A successful GET_PRIVACY_SET reply then fills the letter, dynamic and VIP checkbox
 * groups. Each click clears its group, checks one box and sends the new code at once, so the
 * screen changes before any reply arrives. The ad choice is kept only in local preferences.
 */
package cn.zenrorio.dudumusic.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.settings.entity.SettingPrivacyEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.SPUtils;

import org.json.JSONException;

public class PrivateLetterSetActivity extends BaseActivity {
    /**
     * Row layouts are the click targets; each one pairs with the checkbox of the same name below,
     * which only shows the state.
     */
    private RelativeLayout privateAllBtn;
    private RelativeLayout privateFriendBtn;
    private RelativeLayout privateAnyoneBtn;

    private RelativeLayout dynamicAllBtn;
    private RelativeLayout dynamicFriendBtn;
    private RelativeLayout dynamicAnyoneBtn;
    private RelativeLayout adOpenLayout;
    private RelativeLayout adCloseLayout;

    /**
     * The three boxes in a group act as one radio choice: code 0 maps to the anyone box, 1 to
     * friend and 2 to all.
     */
    private CheckBox privateAllCheckBox;
    private CheckBox privateFriendCheckBox;
    private CheckBox privateAnyoneCheckBox;

    private CheckBox dynamicAllCheckBox;
    private CheckBox dynamicFriendCheckBox;
    private CheckBox dynamicAnyoneCheckBox;
    private CheckBox adOpenCb;
    private CheckBox adCloseCb;
    private RelativeLayout cancelRl;

    /**
     * Null until a successful GET_PRIVACY_SET reply; the setX methods read it only after it is
     * assigned.
     */
    private SettingPrivacyEntity settingPrivacyEntity;

    private CheckBox vipShowCb;
    private RelativeLayout vipShowLayout;
    private CheckBox vipHideLayoutCb;
    private RelativeLayout vipHideLayout;

    @Override
    public void initView() {
        // The layout must be set before the lookups below, or findViewById returns null.
        setContentView(R.layout.activity_private_letter_set);

        cancelRl = (RelativeLayout) findViewById(R.id.cancle_rl);
        privateAllBtn = (RelativeLayout) findViewById(R.id.private_all_layout);
        privateFriendBtn = (RelativeLayout) findViewById(R.id.private_friend_layout);
        privateAnyoneBtn = (RelativeLayout) findViewById(R.id.private_anyone_layout);

        dynamicAllBtn = (RelativeLayout) findViewById(R.id.dynamic_all_layout);
        dynamicFriendBtn = (RelativeLayout) findViewById(R.id.dynamic_friend_layout);
        dynamicAnyoneBtn = (RelativeLayout) findViewById(R.id.dynamic_anyone_layout);

        adOpenLayout = (RelativeLayout) findViewById(R.id.ad_open_layout);
        adCloseLayout = (RelativeLayout) findViewById(R.id.ad_close_layout);
        privateAllCheckBox = (CheckBox) findViewById(R.id.private_all_cb);
        privateFriendCheckBox = (CheckBox) findViewById(R.id.private_friend_cb);
        privateAnyoneCheckBox = (CheckBox) findViewById(R.id.private_anyone_cb);

        dynamicAllCheckBox = (CheckBox) findViewById(R.id.dynamic_all_cb);
        dynamicFriendCheckBox = (CheckBox) findViewById(R.id.dynamic_friend_cb);
        dynamicAnyoneCheckBox = (CheckBox) findViewById(R.id.dynamic_anyone_cb);

        adOpenCb = (CheckBox) findViewById(R.id.ad_open_cb);
        adCloseCb = (CheckBox) findViewById(R.id.ad_close_cb);

        //是否显示VIP
        vipShowCb = (CheckBox) findViewById(R.id.vip_show_cb);
        vipShowLayout = (RelativeLayout) findViewById(R.id.vip_show_layout);
        vipHideLayoutCb = (CheckBox) findViewById(R.id.vip_hide_layout_cb);
        vipHideLayout = (RelativeLayout) findViewById(R.id.vip_hide_layout);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The ad boxes come from local storage and show at once, while the other groups stay
        // unchecked until the server replies.
        privateAD(BaseSharedPreferences.getAdPush());
        // The first element of the stored user info is sent as the user argument; processNetData
        // handles the reply tagged GET_PRIVACY_SET.
        HttpImpls.getPrivacySet(mContext, SPUtils.getUserInfo(mContext)[0], this);
    }

    @Override
    public void setClickListener() {
        cancelRl.setOnClickListener(onClickListener);

        privateAllBtn.setOnClickListener(onClickListener);
        privateFriendBtn.setOnClickListener(onClickListener);
        privateAnyoneBtn.setOnClickListener(onClickListener);

        dynamicAllBtn.setOnClickListener(onClickListener);
        dynamicFriendBtn.setOnClickListener(onClickListener);
        dynamicAnyoneBtn.setOnClickListener(onClickListener);

        vipShowLayout.setOnClickListener(onClickListener);
        vipHideLayout.setOnClickListener(onClickListener);

        adOpenLayout.setOnClickListener(onClickListener);
        adCloseLayout.setOnClickListener(onClickListener);
    }

    /**
     * Dispatches by comparing the clicked view's identity with the stored layouts, so only
     * registered rows act and a view matching none does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == cancelRl) {
                finish();
            } else if (v == privateAllBtn) {
                privateAcceptAllAction();
            } else if (v == privateFriendBtn) {
                privateAcceptFriendAction();
            } else if (v == privateAnyoneBtn) {
                privateAcceptAnyoneAction();
            } else if (v == dynamicAllBtn) {
                dynamicAcceptAllAction();
            } else if (v == dynamicFriendBtn) {
                dynamicAcceptFriendAction();
            } else if (v == dynamicAnyoneBtn) {
                dynamicAcceptAnyoneAction();
            } else if (v == vipShowLayout) {
                vipIsShow(true);
            } else if (v == vipHideLayout) {
                vipIsShow(false);
            } else if (v == adOpenLayout) {
                // The ad choice updates the boxes and local preferences only; no request is sent.
                privateAD(true);
                BaseSharedPreferences.saveAdPush(true);
            } else if (v == adCloseLayout) {
                BaseSharedPreferences.saveAdPush(false);
                privateAD(false);
            }
        }
    };

    @Override
    public void processNetData(String tag, String response) {
        // The tag is reduced to its command name so it can be matched against API constants; any
        // other command name is ignored here.
        String cmdName = BaseUtil.getGetUrl(tag);
        if (ApiConstant.GET_PRIVACY_SET.equals(cmdName)) {
            doInitCheckBoxCallBack(response);
        }
    }

    /**
     * Only a result code of 1 refreshes the boxes; any other code or a JSONException leaves them
     * as they were. Groups are cleared before being set, so a reply overrides clicks made while it
     * was pending.
     */
    private void doInitCheckBoxCallBack(String response) {
        try {
            int result = JSONParser.getResult(response);
            if (result == 1) {
                settingPrivacyEntity = JSONParser.getData(response, SettingPrivacyEntity.class);
                initPrivateCheckBox();
                initDynamicCheckBox();
                setPrivateCheckBox();
                setDynamicCheckBox();
                setVipCheckBox();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the group before checking so only one box stays on; e.g. tapping Anyone sends
     * dynamic_access "0" and leaves Friend and All unchecked. The box changes before the request
     * is sent.
     */
    private void dynamicAcceptAnyoneAction() {
        initDynamicCheckBox();
        dynamicAnyoneCheckBox.setChecked(true);
        HttpImpls.setPrivacyPermission(mContext, SPUtils.getUserInfo(mContext)[0], "dynamic_access", "0", this);
    }

    private void dynamicAcceptFriendAction() {
        initDynamicCheckBox();
        dynamicFriendCheckBox.setChecked(true);
        HttpImpls.setPrivacyPermission(mContext, SPUtils.getUserInfo(mContext)[0], "dynamic_access", "1", this);
    }

    private void dynamicAcceptAllAction() {
        initDynamicCheckBox();
        dynamicAllCheckBox.setChecked(true);
        HttpImpls.setPrivacyPermission(mContext, SPUtils.getUserInfo(mContext)[0], "dynamic_access", "2", this);
    }

    /**
     * Same pattern for letter_access: anyone sends 0, friend 1, all 2.
     */
    private void privateAcceptAnyoneAction() {
        initPrivateCheckBox();
        privateAnyoneCheckBox.setChecked(true);
        HttpImpls.setPrivacyPermission(mContext, SPUtils.getUserInfo(mContext)[0], "letter_access", "0", this);
    }

    private void privateAcceptFriendAction() {
        initPrivateCheckBox();
        privateFriendCheckBox.setChecked(true);
        HttpImpls.setPrivacyPermission(mContext, SPUtils.getUserInfo(mContext)[0], "letter_access", "1", this);
    }

    private void privateAcceptAllAction() {
        initPrivateCheckBox();
        privateAllCheckBox.setChecked(true);
        HttpImpls.setPrivacyPermission(mContext, SPUtils.getUserInfo(mContext)[0], "letter_access", "2", this);
    }

    /**
     * Sets both boxes explicitly instead of clearing first, and sends vip_access 1 to show or 0 to
     * hide, passing the user token rather than the stored user info.
     */
    private void vipIsShow(boolean isShow) {
        if (isShow) {
            vipShowCb.setChecked(true);
            vipHideLayoutCb.setChecked(false);
            HttpImpls.setPrivacyPermission(mContext, UserInfoUtils.getUserToken(), "vip_access", "1", this);
        } else {
            vipShowCb.setChecked(false);
            vipHideLayoutCb.setChecked(true);
            HttpImpls.setPrivacyPermission(mContext, UserInfoUtils.getUserToken(), "vip_access", "0", this);
        }
    }

    /**
     * Only toggles the two ad boxes so exactly one is checked; saving the choice is left to the
     * caller.
     */
    private void privateAD(boolean adOpen) {
        if (adOpen) {
            adOpenCb.setChecked(true);
            adCloseCb.setChecked(false);
        } else {
            adOpenCb.setChecked(false);
            adCloseCb.setChecked(true);
        }
    }


    /**
     * Unchecks the whole group; callers then check the one chosen box.
     */
    private void initPrivateCheckBox() {
        privateAllCheckBox.setChecked(false);
        privateFriendCheckBox.setChecked(false);
        privateAnyoneCheckBox.setChecked(false);
    }

    private void initDynamicCheckBox() {
        dynamicAllCheckBox.setChecked(false);
        dynamicFriendCheckBox.setChecked(false);
        dynamicAnyoneCheckBox.setChecked(false);
    }

    /**
     * Maps the server's dynamic_access code to a box, e.g. 1 checks Friend. A code outside 0 to 2
     * checks nothing, leaving the group blank because it was cleared just before. getPrivacy()
     * must be non-null here.
     */
    private void setDynamicCheckBox() {
        switch (settingPrivacyEntity.getPrivacy().getDynamic_access()) {
            case 0:
                dynamicAnyoneCheckBox.setChecked(true);
                break;
            case 1:
                dynamicFriendCheckBox.setChecked(true);
                break;
            case 2:
                dynamicAllCheckBox.setChecked(true);
                break;
        }
    }

    /**
     * Same mapping for letter_access; relies on initPrivateCheckBox having cleared the group
     * first.
     */
    private void setPrivateCheckBox() {
        switch (settingPrivacyEntity.getPrivacy().getLetter_access()) {
            case 0:
                privateAnyoneCheckBox.setChecked(true);
                break;
            case 1:
                privateFriendCheckBox.setChecked(true);
                break;
            case 2:
                privateAllCheckBox.setChecked(true);
                break;
        }
    }

    /**
     * Clears its own pair first, then 1 checks show and 0 checks hide; any other value leaves both
     * unchecked.
     */
    private void setVipCheckBox() {
        vipShowCb.setChecked(false);
        vipHideLayoutCb.setChecked(false);
        switch (settingPrivacyEntity.getPrivacy().getVip_access()) {
            case 1:
                vipShowCb.setChecked(true);
                break;
            case 0:
                vipHideLayoutCb.setChecked(true);
                break;
        }
    }
}
