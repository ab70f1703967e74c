/*
 * Lets a newly signed-in user complete a profile with nickname, sex, birthday and avatar,
 * prefilling from a LoginEntity extra when one is passed. Submitting runs a chain through
 * processNetData: the nickname is checked for sensitive words, then sex, nickname, avatar URL and
 * birthday are sent with upDatePassWord, then the user info is fetched, stored in SPUtils and the
 * screen closes. Avatar uploads run apart from this chain through SendUploadManager, and their
 * results come back on RxBus action 24 to rxSendEnd. The fields sex, imageurl, birthday and
 * userToken are shared between the click handlers and these network callbacks.
 */
package cn.zenrorio.dudumusic.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.mine.DialogManager;
import cn.zenrorio.dudumusic.activity.other.entity.CheckSensitiveEntity;
import cn.zenrorio.dudumusic.artist.SendUploadManager;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.datepicker.view.ChangeDatePopwindow;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.entity.LoginEntity;
import cn.zenrorio.dudumusic.login.iface.AlbumPhotoListener;
import cn.zenrorio.dudumusic.login.manager.AlbumPhotoManager;
import cn.zenrorio.dudumusic.show.entity.UploadFileEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.ClearEditText;

import com.zero.zerolib.util.LogUtil;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * @function: 完善用户资料
 */

public class PerfectUserDataActivity extends BaseActivity {
    private ClearEditText nickName;
    private ImageView userSexMan, userSexGirl;
    private RoundImageView userHeadFace;
    private TextView userBirthday, submitBtn;
    private RelativeLayout birthdayBtn;
    private Intent intent;
    private UserBean user;
    /**
     * userToken authorises every request; imageurl is the avatar URL sent on submit; birthday
     * seeds the date picker and is kept as year-month-day.
     */
    private String userNickName, userToken, birthday, path, imageurl;
    /**
     * When true, saveUserInfo stores imageurl alongside the fetched user instead of the stored
     * user alone.
     */
    private boolean isUpdateUrl;
    private CheckSensitiveEntity checkSensitiveEntity;
    private ChangeDatePopwindow mChangeBirthDialog;
    private LoginEntity loginEntity;
    /**
     * Sex code as sent to the server: 0 means none chosen, 1 lights the man icon, 2 lights the
     * girl icon.
     */
    private int sex = 0;

    @Override
    public void initView() {
        setContentView(R.layout.activity_perfect_user_data);
        submitBtn = (TextView) findViewById(R.id.perfect_user_submit);
        userBirthday = (TextView) findViewById(R.id.perfect_user_birthday);
        nickName = (ClearEditText) findViewById(R.id.perfect_user_nickname);
        userSexMan = (ImageView) findViewById(R.id.perfect_user_sex_man);
        userSexGirl = (ImageView) findViewById(R.id.perfect_user_sex_girl);
        userHeadFace = (RoundImageView) findViewById(R.id.perfect_user_headface);
        birthdayBtn = (RelativeLayout) findViewById(R.id.perfect_user_birthday_layout);
    }

    @Override
    public void initData(Bundle bundle) {
        // Defaults the picker's starting date to today from DateUtils, while the visible birthday
        // text stays empty until a date is picked or prefilled.
        birthday = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-" + DateUtils.getDay();
        intent = getIntent();
        // Action 24 matches the rxActionType set on uploaded avatars in albumPhotoListener, so
        // upload results reach rxSendEnd; onDestroy removes this registration.
        RxBus.getInstance().registerMain(24, rxSendEnd);
        loginEntity = (LoginEntity) intent.getSerializableExtra("BUNDLE_USER_KEY");
        nickName.setHintText(getString(R.string.login_hint_nickname));
        mChangeBirthDialog = new ChangeDatePopwindow(this);
        initUserData();
    }

    private void initUserData(){
        if (loginEntity != null) {
            userToken = loginEntity.getUsertoken();
            // Uses the first entry of the user's image list as the current avatar URL.
            imageurl = loginEntity.getUser().getImage().get(0);
            Constant.getImageLoader(mContext).displayImage(imageurl, userHeadFace);
            // Marks the prefilled URL so saveUserInfo keeps it with the stored user info.
            isUpdateUrl = true;
            if (!StringUtil.isEmpty(loginEntity.getUser().getBirthday())) {
                userBirthday.setText(loginEntity.getUser().getBirthday());
            }
            if (2 == loginEntity.getUser().getSex()) {
                userSexMan.setImageResource(R.drawable.user_edit_man);
                userSexGirl.setImageResource(R.drawable.user_edit_girl_light);
                sex = 2;
            } else if (1 == loginEntity.getUser().getSex()) {
                userSexMan.setImageResource(R.drawable.user_edit_man_light);
                userSexGirl.setImageResource(R.drawable.user_edit_girl);
                sex = 1;
            } else {
                // Any other server value is treated as not chosen, and checkNameCallBack will then
                // refuse to submit until a sex is tapped.
                sex = 0;
            }
            if (!StringUtil.isEmpty(loginEntity.getUser().getNickname())) {
                nickName.setText(loginEntity.getUser().getNickname());
            }
        } else {
            // Without a LoginEntity nothing is prefilled; only the token is read from the
            // "userToken" extra.
            userToken = intent.getStringExtra("userToken");
        }
    }

    @Override
    public void setClickListener() {
        userHeadFace.setOnClickListener(onClickListener);
        userSexMan.setOnClickListener(onClickListener);
        userSexGirl.setOnClickListener(onClickListener);
        submitBtn.setOnClickListener(onClickListener);
        birthdayBtn.setOnClickListener(onClickListener);
        mChangeBirthDialog.setBirthdayListener(onBirthListener);
        nickName.setTextWatcherListener(null);
    }

    @Override
    public void processNetData(String action, String result) {
        // Only the user-info response is matched on the URL returned by BaseUtil.getGetUrl, while
        // the other two actions are compared as passed in.
        String estring = BaseUtil.getGetUrl(action);
        if (ApiConstant.CHECK_SENSITIVE_WORDS.equals(action)) {
            checkNameCallBack(result);
        } else if (ApiConstant.UPDATEPASSWORD_URL.equals(action)) {
            upDateInfo(result);
        } else if (ApiConstant.MINE_USER_INFO.equals(estring)) {
            saveUserInfo(result);
        }
    }

    private void saveUserInfo(String result) {
        try {
            int code = JSONParser.getResult(result);
            if (code == 1) {
                user = JSONParser.getData(result, UserBean.class);
                // Clears the stored profile first, so fields absent from the new UserBean are not
                // left over from an earlier login.
                SPUtils.clearUserInfo(getApplicationContext());
                if (isUpdateUrl) {
                    SPUtils.setUserInfo(mContext, user, imageurl);
                } else {
                    SPUtils.setUserInfo(mContext, user);
                }
                finish();
                // The 0 enter animation with slide_out_to_bottom closes this screen by sliding it
                // down.
                overridePendingTransition(0, R.anim.slide_out_to_bottom);
            } else {
                Toast.makeText(this, getResources().getString(R.string.request_failure), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Second step of submission: on code 1 it greets the user and fetches the full profile, whose
     * reply goes to saveUserInfo. Code -1 shows the server's message, and any other code does
     * nothing.
     */
    private void upDateInfo(String result) {
        try {
            int code = JSONParser.getResult(result);
            if (code == 1) {
                Toast.makeText(mContext, getResources().getString(R.string.welcome_dudu_music), Toast.LENGTH_SHORT).show();
                HttpImpls.getMineUserInfo(this, this, userToken, "", PerfectUserDataActivity.this);
            } else if (code == -1) {
                String mes = JSONParser.getError(result);
                Toast.makeText(mContext, mes, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of submission, reached from doSubmitAction. Valid 1 lets the profile be sent only
     * when a sex is chosen and the birthday text is not empty. Valid 0 shows a format error, and
     * other values or result codes are ignored.
     */
    private void checkNameCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);
            if (code == 1) {
                checkSensitiveEntity = JSONParser.getData(result, CheckSensitiveEntity.class);
                if (checkSensitiveEntity.getValid() == 1) {
                    if (sex != 0&&!StringUtil.isEmpty(userBirthday.getText().toString())){
                        HttpImpls.upDatePassWord(this, mContext, userToken, sex + "", userNickName, imageurl, "", userBirthday.getText().toString(), PerfectUserDataActivity.this);
                    }else {
                        ViewUtil.showToast(this, getString(R.string.perfect_sex_birthday));
                    }
                } else if ((checkSensitiveEntity.getValid() == 0)) {
                    Toast.makeText(this, getResources().getString(R.string.user_format_error), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void uploadPhotoCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);
            if (code == 1) {
                imageurl = JSONParser.getDataString(result);
                Constant.getImageLoader(mContext).displayImage(imageurl, userHeadFace);
                isUpdateUrl = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Drops taps that ButtonClickUtils judges too close together, so a double tap on
            // submit cannot start two request chains.
            if (ButtonClickUtils.isFastDoubleClick()) {
                return;
            }
            // Views are told apart by identity because one listener serves all five clickable
            // views.
            if (view == userSexGirl) {
                // 性别女
                checkGirlUser();
            } else if (view == userSexMan) {
                // 性别男
                checkManUser();
            } else if (view == userHeadFace) {
                // 头像
                path = DialogManager.showPhoneDialog(PerfectUserDataActivity.this);
            } else if (view == submitBtn) {
                // 提交按钮
                doSubmitAction();
            } else if (view == birthdayBtn) {
                // 生日
                popWindowBirthdayAction();
            }
        }
    };

    /**
     * Each of the year, month and day strings loses its last character before being joined with
     * "-", so a value of length n keeps its first n-1 characters. An empty string would make
     * substring(0, -1) throw StringIndexOutOfBoundsException. The joined form is the one
     * popWindowBirthdayAction splits back into three parts.
     */
    private ChangeDatePopwindow.OnBirthListener onBirthListener = new ChangeDatePopwindow.OnBirthListener() {
        @Override
        public void onClick(String year, String month, String day) {
            birthday = year.substring(0, year.length() - 1) + "-" + month.substring(0, month.length() - 1) + "-" + day.substring(0, day.length() - 1);
            userBirthday.setText(birthday);
        }
    };

    private AlbumPhotoListener albumPhotoListener = new AlbumPhotoListener() {
        @Override
        public void onResult(String filePath, String head, Bitmap bitmap) {
            // A null filePath means no photo was chosen or cropped, and nothing is uploaded.
            if (filePath != null) {
                DialogUtil.getInstance().showLoadingDialog(PerfectUserDataActivity.this, getResources().getString(R.string.uploading_image));
                ImageEntity imageEntity = new ImageEntity();
                imageEntity.setTempUrl("");
                imageEntity.setType(2);
                imageEntity.setCategoryType("user");
                imageEntity.setUrl(head);
                // The bitmap is read only for its width and height, so it must be non-null
                // whenever filePath is.
                imageEntity.setWidth(bitmap.getWidth());
                imageEntity.setHeight(bitmap.getHeight());
                // Tags the upload with action 24 so its completion is delivered to rxSendEnd.
                imageEntity.setRxActionType(24);
                SendUploadManager.getInstance().uploadFile(imageEntity);
                // Shows the local image at 200dp square straight away as a preview, before the
                // upload finishes.
                SyncCommonLocalLoadImage.getInstance().loadImage(head, userHeadFace, ViewUtil.dipToPix(mContext, 200.0F), ViewUtil.dipToPix(mContext, 200.0F), 2, 0);
            }
        }
    };

    private Action1<UploadFileEntity> rxSendEnd = new Action1<UploadFileEntity>() {
        @Override
        public void call(UploadFileEntity uploadFileEntity) {
            LogUtil.e("DevLog", "receive send uploadFileEntity");
            // Unregisters and then registers again on action 24, which leaves the handler
            // subscribed for later uploads.
            RxBus.getInstance().unregisterMain(rxSendEnd);
            RxBus.getInstance().registerMain(24, rxSendEnd);
            // The loading dialog opened in albumPhotoListener is closed for every result,
            // including a null entity.
            DialogUtil.getInstance().dismissLoadingDialog();
            if (uploadFileEntity == null)
                return;

            MyLogUtil.d("DevLog", "uploadFileEntity result:" + uploadFileEntity.isComplete());
            if (uploadFileEntity.isComplete()) {
                // Stores the uploaded URL so a later submit sends it as the avatar.
                imageurl = uploadFileEntity.getNetUrl();
                Constant.getImageLoader(mContext).displayImage(imageurl, userHeadFace);
                // user is only set after saveUserInfo, so before the profile has been fetched the
                // new URL is kept in imageurl and sent only on submit.
                if (user != null) {
                SPUtils.setUserInfo(PerfectUserDataActivity.this, user, uploadFileEntity.getNetUrl());
                // Sends the full profile again with only the avatar changed, taking the token from
                // the first element of SPUtils.getUserInfo and sending an empty birthday instead
                // of a null one.
                HttpImpls.upDateUserInfo(PerfectUserDataActivity.this, PerfectUserDataActivity.this,
                        SPUtils.getUserInfo(PerfectUserDataActivity.this)[0],
                        user.getSex() + "",
                        user.getNickname(),
                        uploadFileEntity.getNetUrl(),
                        user.getSign(),
                        StringUtil.isEmpty(user.getBirthday()) ? "" : user.getBirthday(),
                        user.getWB(), user.getQQ(), user.getWX(),
                        PerfectUserDataActivity.this);
                }

            } else {
                ViewUtil.showToast(PerfectUserDataActivity.this,
                        getResources().getString(R.string.request_normal_error));
            }
        }
    };

    private void doSubmitAction() {
        userNickName = nickName.getText().toString().trim();
        // Once the nickname is trimmed and non-empty, it must have at least two characters and at
        // most 24 bytes in the default charset, UTF-8 on Android. For example, "ab" passes; eight
        // characters of three bytes each make 24 bytes and pass, but nine make 27 and fail.
        if (!StringUtil.isEmpty(userNickName) && userNickName.getBytes().length <= 24 && (userNickName.length() >= 2 || userNickName.length() == 0)) {
            if (TextUtils.isEmpty(userBirthday.getText().toString())) {
                ViewUtil.showToast(PerfectUserDataActivity.this, getString(R.string.please_fill_your_birthday));
                return;
            }
            // Sex is not checked here; checkNameCallBack checks it after the sensitive-word reply.
            HttpImpls.checkSensitiveWords(mContext, userNickName, this);
        } else {
            ViewUtil.showToast(this, getString(R.string.regist_app_nickname_edit));
        }
    }

    private void popWindowBirthdayAction() {
        // birthday is always set in initData, so this normally holds. A value prefilled from the
        // LoginEntity is not copied into it, so the picker starts at today unless a date was
        // picked here.
        if (!StringUtil.isEmpty(birthday)) {
            String[] split = birthday.split("-");
            mChangeBirthDialog.changeData(split[0], split[1], split[2]);
        }
        mChangeBirthDialog.showAtLocation(birthdayBtn, Gravity.BOTTOM, 0, 0);
    }

    private void checkManUser(){
        // Tapping an already selected sex does nothing, and there is no way back to 0 once a sex
        // is chosen.
        if (sex == 0 || sex == 2) {
            userSexMan.setImageResource(R.drawable.user_edit_man_light);
            userSexGirl.setImageResource(R.drawable.user_edit_girl);
            sex = 1;
        }
    }

    private void checkGirlUser(){
        if (sex == 0 || sex == 1) {
            userSexGirl.setImageResource(R.drawable.user_edit_girl_light);
            userSexMan.setImageResource(R.drawable.user_edit_man);
            sex = 2;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // path is the one returned by showPhoneDialog when the avatar was tapped, and
        // albumPhotoListener receives the outcome.
        AlbumPhotoManager.onPhotoResult(this, requestCode, resultCode, data, path, albumPhotoListener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first press of back is consumed so the user cannot leave without submitting; repeated
        // events from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops RxBus from calling rxSendEnd on this destroyed activity after an upload finishes.
        RxBus.getInstance().unregisterMain(rxSendEnd);
    }
}
