/*
 * Lets a logged-in user edit nickname, signature, sex, birthday and avatar, and link or unlink
 * Weibo, QQ and WeChat accounts, then saves everything through HttpImpls. initData asks the server
 * for the profile and processNetData fills the form from the reply, while onResume asks whether
 * the birthday may still be changed. Saving goes through a sensitive-word check, an update request
 * and a fresh profile fetch, and the field state tells that fetch apart from the first one. Avatar
 * changes go from the picker to the system crop activity, then to SendUploadManager, and come back
 * on RxBus event 24. Third-party links go through ShareSDK callbacks or RxBus event 26, and each
 * ends as an "id,nickname" string or "*" for unlinked.
 */
package cn.zenrorio.dudumusic.activity.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.mine.DialogManager;
import cn.zenrorio.dudumusic.activity.other.entity.CheckSensitiveEntity;
import cn.zenrorio.dudumusic.artist.SendUploadManager;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.datepicker.view.ChangeDatePopwindow;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.show.entity.UploadFileEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.DateUtils;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.FastBlur;
import cn.zenrorio.dudumusic.utils.ImageUtils;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.UserNameUtils;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.ClearEditText3;
import cn.zenrorio.dudumusic.view.ClearEditText4;
import cn.zenrorio.dudumusic.ui.widget.SwitchView;

import com.mob.tools.utils.UIHandler;
import com.zero.zerolib.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 修改个人资料界面
 */
public class EditMyInfoActivity extends BaseActivity implements Handler.Callback, PlatformActionListener{

    /**
     * 标题的左边的布局
     */
    private RelativeLayout myinfo_titleleft_rl;

    /**
     * 标题的右边的布局
     */
    private TextView myinfo_titleright_tv;

    /**
     * 标题的布局
     */
    private RelativeLayout myinfo_title_rl;

    /**
     * 标题的左边的图标
     */
    private ImageView myinfo_titleleft_iv;

    /**
     * 头像
     */
    private RoundImageView myinfo_headface_riv;

    /**
     * 昵称
     */
    private ClearEditText3 myinfo_nickname_et;

    /**
     * 签名
     */
    private ClearEditText4 myinfo_sign_et;

    /**
     * 女性布局
     */
    private LinearLayout myinfo_sex_girl_ll;

    /**
     * 男性布局
     */
    private LinearLayout myinfo_sex_man_ll;

    /**
     * 女性图片
     */
    private ImageView myinfo_sex_girl_iv;

    /**
     * 男性图片
     */
    private ImageView myinfo_sex_man_iv;

    private ImageView relevance_weibo_iv;

    private ImageView relevance_qq_iv;

    private ImageView relevance_weixin_iv;
    private TextView relevance_weibo_tv;

    private TextView relevance_qq_tv;

    private TextView relevance_weixin_tv;
    /**
     * Link value for Weibo: "*" means unlinked, otherwise "userId,nickname". The back-button check
     * compares it to the profile's WB, and it is sent on save; QQ_2 and WX follow the same rule.
     */
    private String WB="*";
    private String QQ_2="*";
    private String WX="*";
    private SwitchView relevance_weibo_switch;
    private SwitchView relevance_qq_switch;
    private SwitchView relevance_weixin_switch;
    private int flag = 0;  //标记女=2；男=1
    private UserBean user;
    /**
     * 0 while the form is being filled from the first profile fetch. It is set to 1 once the
     * sensitive-word check passes, so that the next GETUSERINFO_BYTOKEN reply stores the user
     * locally and closes the screen instead of refilling the form.
     */
    private int state=0;
    /**
     * Set by showDialog to the path DialogManager returns. startPhotoZoom reads its parent
     * directory, so it must be set before any crop starts.
     */
    private File cameraFile;
    /**
     * Crop output file, created beside cameraFile. setPicToView returns early while it is null,
     * and falls back to decoding it when the crop result has no bitmap extra.
     */
    private File zoomFile;
    /**
     * Base64 of the new avatar from handleImg. Non-null means a new avatar was picked this
     * session, which changes which image URL the save request sends.
     */
    private String image;
    private String imagePath;
    private Intent intent;
    private Message msg;
    private String token;
    private String userName;
    /**
     * Server URL of the uploaded avatar, set in rxSendEnd. The save request sends it when a new
     * avatar was picked or the profile has no image.
     */
    private String imageurl;
    private CheckSensitiveEntity checkSensitiveEntity;
    /**
     * Starts as today's date in "year-month-day" form, so showBirthdayPop can always split it on
     * "-" into three parts. It is replaced by the profile birthday or by the popup's choice.
     */
    private String birthday;
    private RelativeLayout userEditBirthdayBtn;
    private TextView userEditBirthdayText;
    private ChangeDatePopwindow mChangeBirthDialog;
    /**
     * RxBus event 26 handler that links WeChat. It parses a JSON string, shows the coloured icon
     * and the "nickname" field, and leaves WX as "openid,nickname". A JSONException is only logged
     * and leaves the views and WX as they were.
     */
    private Action1<String> rxCompleteAction = new Action1<String>() {
        @Override
        public void call(String action) {
            try {
                JSONObject obj = new JSONObject(action);
                WX=obj.optString("openid");
                relevance_weixin_iv.setImageResource(R.drawable.weixin);
                relevance_weixin_tv.setText(obj.optString("nickname"));
                WX=obj.optString("openid")+","+obj.optString("nickname");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Last nickname that fit in 24 bytes. afterTextChanged restores it when an edit goes over the
     * limit.
     */
    private String lastNickname = "";
    private String signStr = "";
    /**
     * True only when the CHECK_USER_INFO reply's result code is not 1. Until that reply arrives it
     * stays false, and showBirthdayPop does nothing.
     */
    private boolean canFixBirth = false;
    /**
     * RxBus event 24 handler for the avatar upload that handleImg starts. It always closes the
     * loading dialog first. On success it stores the new URL locally and sends an update built
     * from the fetched profile's sex, nickname, sign, birthday and links, not from the form's
     * unsaved edits. On failure it shows the generic error toast.
     */
    private Action1<UploadFileEntity> rxSendEnd = new Action1<UploadFileEntity>() {
        @Override
        public void call(UploadFileEntity uploadFileEntity) {
            DialogUtil.getInstance().dismissLoadingDialog();
            if (uploadFileEntity == null) {
                return;
            }
            MyLogUtil.d("HongLi", "uploadFileEntity result:" + uploadFileEntity.isComplete());
            if (uploadFileEntity.isComplete()) {
                imageurl = uploadFileEntity.getNetUrl();
                SPUtils.setUserInfo(EditMyInfoActivity.this,user,uploadFileEntity.getNetUrl());
                HttpImpls.upDateUserInfo(EditMyInfoActivity.this, EditMyInfoActivity.this,
                        SPUtils.getUserInfo(EditMyInfoActivity.this)[0], "" + user.getSex(), user
                                .getNickname(), uploadFileEntity.getNetUrl(), user.getSign(), StringUtil.isEmpty(user.getBirthday())?"":user.getBirthday(), user
                                .getWB(), user.getQQ(), user.getWX(), EditMyInfoActivity.this);
            } else {
                ViewUtil.showToast(EditMyInfoActivity.this,getResources().getString(R.string.request_normal_error));
            }
        }
    };
    /**
     * Builds the layout, looks up every view and attaches the nickname watcher. The activity is
     * also registered with DNApplication.
     */
    public void initView() {
        DNApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_edit_myinfo);

        myinfo_titleleft_iv = (ImageView) findViewById(R.id.myinfo_titleleft_iv);
        myinfo_sex_girl_iv = (ImageView) findViewById(R.id.myinfo_sex_girl_iv);
        myinfo_sex_man_iv = (ImageView) findViewById(R.id.myinfo_sex_man_iv);
        relevance_weibo_iv=(ImageView) findViewById(R.id.relevance_weibo_iv);
        relevance_qq_iv=(ImageView) findViewById(R.id.relevance_qq_iv);
        relevance_weixin_iv=(ImageView) findViewById(R.id.relevance_weixin_iv);
        myinfo_titleright_tv = (TextView) findViewById(R.id.myinfo_titleright_tv);
        relevance_weibo_tv=(TextView) findViewById(R.id.relevance_weibo_tv);
        relevance_qq_tv=(TextView) findViewById(R.id.relevance_qq_tv);
        myinfo_title_rl = (RelativeLayout) findViewById(R.id.myinfo_title_rl);
        myinfo_titleleft_rl = (RelativeLayout) findViewById(R.id.myinfo_titleleft_rl);
        userEditBirthdayBtn = (RelativeLayout) findViewById(R.id.myinfo_birthday_rl);
        myinfo_title_rl.setBackgroundColor(getResources().getColor(R.color.white));
        relevance_weixin_tv=(TextView) findViewById(R.id.relevance_weixin_tv);
        myinfo_headface_riv = (RoundImageView) findViewById(R.id.myinfo_headface_riv);

        myinfo_nickname_et = (ClearEditText3) findViewById(R.id.myinfo_nickname_et);
        userEditBirthdayText = (TextView) findViewById(R.id.myinfo_birthday_et);
        myinfo_sign_et = (ClearEditText4) findViewById(R.id.myinfo_sign_et);

        myinfo_sex_girl_ll = (LinearLayout) findViewById(R.id.myinfo_sex_girl_ll);
        myinfo_sex_man_ll = (LinearLayout) findViewById(R.id.myinfo_sex_man_ll);
        relevance_weibo_switch=(SwitchView) findViewById(R.id.relevance_weibo_switch);
        relevance_qq_switch=(SwitchView) findViewById(R.id.relevance_qq_switch);
        relevance_weixin_switch=(SwitchView) findViewById(R.id.relevance_weixin_switch);
        myinfo_nickname_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Leading or trailing spaces are removed by replacing the text. That re-enters the
                // watcher, which then takes the else branch and puts the cursor at the end.
                if (s.toString().trim().length() != s.toString().length()) {
                    myinfo_nickname_et.setText(s.toString().trim());
                } else {
                    Selection.setSelection(myinfo_nickname_et.getText(), myinfo_nickname_et.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts bytes in the platform default charset, UTF-8 on Android, where a Chinese
                // character takes 3 bytes. So 8 Chinese characters (24 bytes) pass, while 9 (27
                // bytes) or 25 Latin letters fail and the text reverts to lastNickname.
                int bytesCount = s.toString().getBytes().length;
                if (bytesCount <= 24){
                    lastNickname = s.toString();
                }
                if (bytesCount > 24){
                    // Setting the saved text re-runs this watcher. It stops there because
                    // lastNickname is within 24 bytes.
                    myinfo_nickname_et.setText(lastNickname);
                    Toast.makeText(mContext,"用户昵称应为8个汉字或24个英文字母",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so canFixBirth is refreshed each time the screen comes back to the
        // front.
        HttpImpls.checkUserInfo(this,SPUtils.getUserToken(this),this);
    }

    public void initData(Bundle savedInstanceState) {
        // Today's date is the default the birthday popup opens on until a profile birthday
        // replaces it.
        birthday = DateUtils.getYear() + "-" + DateUtils.getMonth() + "-" + DateUtils.getDay();
        intent = new Intent();
        intent = getIntent();
        msg = new Message();
        // The stored user token is the first element of the SPUtils user-info array, and every
        // request here uses it.
        token = SPUtils.getUserInfo(mContext)[0];

        mChangeBirthDialog = new ChangeDatePopwindow(this);

        // Both RxBus handlers are removed again in onDestroy. Event 24 must match the rx action
        // type that handleImg sets on its ImageEntity.
        RxBus.getInstance().registerMain(26, rxCompleteAction);
        RxBus.getInstance().registerMain(24,rxSendEnd);
        // The reply arrives while state is 0, so processNetData fills the form from it.
        HttpImpls.getUserInfoByToken(this,mContext,token,this);
    }

    public void setClickListener() {
        myinfo_sex_girl_ll.setOnClickListener(this);
        myinfo_sex_man_ll.setOnClickListener(this);
        myinfo_titleleft_rl.setOnClickListener(this);
        myinfo_headface_riv.setOnClickListener(this);
        myinfo_titleright_tv.setOnClickListener(this);
        myinfo_nickname_et.setOnClickListener(this);
        myinfo_sign_et.setOnClickListener(this);
        userEditBirthdayBtn.setOnClickListener(this);
        // Turning a switch on starts the platform's authorization, and the link value only changes
        // once the callback succeeds. Turning it off clears the link value to "*" at once and
        // greys the icon, and the change is sent on the next save.
        relevance_weibo_switch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean open) {
                if(open){
                    doOtherLoginAction("weibo", SinaWeibo.NAME, 3);
                }else{
                    relevance_weibo_iv.setImageResource(R.drawable.weibo_gray);
                    relevance_weibo_tv.setText("关联微博账号");
                    relevance_weibo_switch.setSwitchStatus(false);
                    WB="*";
                }
            }
        });
        relevance_qq_switch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean open) {
                if(open){
                    doOtherLoginAction("qq", QQ.NAME, 2);
                }else{
                    relevance_qq_iv.setImageResource(R.drawable.qq_gray);
                    relevance_qq_tv.setText("关联QQ账号");
                    QQ_2="*";
                }
            }
        });
        relevance_weixin_switch.setOnSwitchChangeListener(new SwitchView.OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(boolean open) {
                if(open){
                    doOtherLoginAction("weixin", Wechat.NAME, 1);
                }else{
                    relevance_weixin_iv.setImageResource(R.drawable.weixin_gray);
                    relevance_weixin_tv.setText("关联微信账号");
                    WX="*";
                }
            }
        });
    }

    // 第三方登录
    private void doOtherLoginAction(String type, String platform_name, int flag) {
        // Registers this activity for ShareSDK's complete, error and cancel callbacks. Each
        // callback is posted to handleMessage on the UI thread.
        Platform plat = ShareSDK.getPlatform(platform_name);
            plat.setPlatformActionListener(this);// 设置分享事件回调
            plat.SSOSetting(false);
            // 授权
            authorize(plat, flag);
    }
    /** 授权 */
    private void authorize(Platform plat, int flag) {
        // An existing valid login is removed first, so showUser always asks for authorization
        // again instead of reusing the cached account.
        if(plat.isAuthValid()){
            plat.removeAccount(true);
        }
        // 进行授权登陆
        plat.showUser(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregisterMain(rxSendEnd);
        RxBus.getInstance().unregisterMain(rxCompleteAction);
    }

    /**
     * Sex choice, back, save, avatar, field focus and the birthday popup are all handled here.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            // 男性
            case R.id.myinfo_sex_man_ll:
                // 女性和未选择状态都可以点击男性
                if (flag == 0 || flag == 2) {
                    myinfo_sex_man_iv.setImageResource(R.drawable.user_edit_man_light);
                    myinfo_sex_girl_iv.setImageResource(R.drawable.user_edit_girl);
                    flag = 1;
                }
                break;
            // 女性
            case R.id.myinfo_sex_girl_ll:
                // 男性和未选择状态都可以点击女性
                if (flag == 0 || flag == 1) {
                    myinfo_sex_girl_iv.setImageResource(R.drawable.user_edit_girl_light);
                    myinfo_sex_man_iv.setImageResource(R.drawable.user_edit_man);
                    flag = 2;
                }
                break;
            // 返回
            case R.id.myinfo_titleleft_rl:
                if (ButtonClickUtils.isFastDoubleClick()) {
                    return;
                }
                if(user==null){
                    finish();
                }
                // The stored sex must be a numeric string or null. null counts as 0, the same as
                // "not chosen".
                int sex=0;
                if(user!=null){
                    if(user.getSex()!=null){
                        sex=Integer.parseInt(user.getSex());
                    }else{
                        sex=0;
                    }
                }else{
                    sex=0;
                }
                // Changes are checked only when the profile and all its compared fields are
                // non-null. Leaving without a prompt needs the three link strings, the nickname,
                // the trimmed signature and the sex flag to match the profile. Any difference
                // opens the confirm dialog.
                if(user!=null&&user.getWX()!=null&&user.getQQ()!=null&&user.getWB()!=null&&user.getNickname()!=null&&user.getSign()!=null){

                    if(WX.equals(user.getWX()) && QQ_2.equals(user.getQQ()) && WB.equals(user.getWB()) && myinfo_nickname_et.getText().toString().equals(user.getNickname()) && myinfo_sign_et.getText().toString().trim().equals(user.getSign()) && flag == sex){
                        finish();
                    }else {
                        BaseViewUtil.openYesOrNoDialog(this, getResources().getString(R.string.user_edit_title), dialogYesOrNoCallBack);
                    }
                }
                break;
            // 保存
            case R.id.myinfo_titleright_tv:
                if (ButtonClickUtils.isFastDoubleClick()) {
                    return;
                }
                // Saving needs a birthday. The trimmed nickname is stored for the sensitive-word
                // reply, which continues the save in processNetData.
                if(TextUtils.isEmpty(userEditBirthdayText.getText().toString())){
                    ViewUtil.showToast(this,getResources().getString(R.string.please_fill_your_birthday));
                    return;
                }
                userName = myinfo_nickname_et.getText().toString().trim();
                HttpImpls.checkSensitiveWords(EditMyInfoActivity.this, userName, EditMyInfoActivity.this);
                break;
            // 头像
            case R.id.myinfo_headface_riv:
                showDialog("上传头像");
                break;
            case R.id.myinfo_nickname_et:
                if (!SPUtils.isLogin(mContext)) {
                    JumpScrubManager.jumpLoginRegistPage(this,false);
                    return;
                }
                // The fields are made focusable only here, after the login check, and are given
                // focus straight away.
                myinfo_nickname_et.setFocusable(true);
                myinfo_nickname_et.setFocusableInTouchMode(true);
                myinfo_nickname_et.requestFocus();
                myinfo_nickname_et.findFocus();
                break;
            case R.id.myinfo_sign_et:
                if (!SPUtils.isLogin(mContext)) {
                    JumpScrubManager.jumpLoginRegistPage(this,false);
                    return;
                }
                myinfo_sign_et.setFocusable(true);
                myinfo_sign_et.setFocusableInTouchMode(true);
                myinfo_sign_et.requestFocus();
                myinfo_sign_et.findFocus();
                break;
            case R.id.myinfo_birthday_rl:
                showBirthdayPop();
                break;
            default:
                break;
        }
    }

    private void showBirthdayPop(){
        // Does nothing until the server has allowed birthday changes. Otherwise the popup opens on
        // the current birthday, which has "year-month-day" form so the split gives three parts.
        if(!canFixBirth) return;
        if(!StringUtil.isEmpty(birthday)){
            String[] splits = birthday.split("-");
            mChangeBirthDialog.changeData(splits[0], splits[1], splits[2]);
        }
        mChangeBirthDialog.showAtLocation(userEditBirthdayBtn, Gravity.BOTTOM, 0, 0);
        mChangeBirthDialog.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // The final character of each part is dropped, so parts "1990y", "5m" and "3d"
                // give "1990-5-3". The result becomes both the shown text and the value that opens
                // the popup next time.
                birthday = year.substring(0, year.length() - 1) + "-" + month.substring(0, month.length() - 1) + "-" + day.substring(0, day.length() - 1);
                userEditBirthdayText.setText(birthday);
            }
        });
    }

    /**
     * 调用手机相机或者相册
     */
    private void showDialog(String dialog) {
        // DialogManager shows the picker and returns the path where a camera shot will be written.
        // That file is kept so a later result can crop it.
        String path = DialogManager.showPhoneDialog(this);
        cameraFile = new File(path);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //不管是拍照还是选择图片每次都会传过来不同的值,所以根据不同的值来区分他们
        if(resultCode == RESULT_OK) {
            // Request 11 crops the file at cameraFile. Request 10 crops the Uri returned in the
            // result, if any. Request 3 is the crop result that startPhotoZoom asks for.
            switch (requestCode) {

                case 11:
                    // Both sources ask for a square crop of 100 dp converted to pixels, with a 1:1
                    // aspect ratio.
                    startPhotoZoom(Uri.fromFile(cameraFile), CommonUtil.dip2px(this,100), CommonUtil.dip2px(this,100), 1, 1);
                    break;
                case 10:
                    if(data != null) {
                        if(data.getData()==null){
                            return;
                        }
                        startPhotoZoom(data.getData(), CommonUtil.dip2px(this,100), CommonUtil.dip2px(this,100), 1, 1);
                    }
                    break;
                case 3:
                    try {
                        setPicToView(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 剪切图片
     */
    private void startPhotoZoom(Uri uri, int outputX, int outputY, int aspectX, int aspectY) {
        if(uri == null)
            return;
        // The crop output goes next to cameraFile under a name from ImageUtils. imagePath keeps
        // that path for the upload.
        zoomFile=new File(cameraFile.getParent(), ImageUtils.getPhotoFileName());
        imagePath=zoomFile.getPath();
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // 下面这个crop=true是设置在开启的Intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("output", Uri.fromFile(zoomFile));
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        // The cropped image is both written to zoomFile and requested as a bitmap extra, and
        // setPicToView tries the extra first.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    @SuppressLint("SdCardPath") private void setPicToView(Intent data) {
        if(zoomFile ==null)
            return;
        /** 方法1 */
        Bundle extras = data != null ? data.getExtras() : null;
        // A bitmap in the "data" extra is used when present. Otherwise zoomFile is decoded. A
        // missing file is only logged, and then no preview or upload happens.
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            handleImg(photo);
        } else {
            /** 方法 2 */
            try {
                FileInputStream temp = new FileInputStream(zoomFile);
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inDither = false;
                option.inPreferredConfig = null;
                option.inPurgeable = true;
                option.inInputShareable = true;
                Bitmap photo = BitmapFactory.decodeStream(temp, null, option);
                try {
                    temp.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                handleImg(photo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows the cropped bitmap as the avatar and encodes it to Base64 into image. Only when
     * encoding gives a result does it start an upload of imagePath with the bitmap's size and rx
     * action 24, which rxSendEnd then receives.
     */
    private void handleImg(Bitmap photo){
        BitmapDrawable drawable = new BitmapDrawable(photo);
        image = FastBlur.imgToBase64(imagePath, photo);
        myinfo_headface_riv.setImageDrawable(drawable);
        if(image != null) {
            DialogUtil.getInstance().showLoadingDialog(this,getResources().getString(R.string.uploading_image));
            ImageEntity imageEntity = new ImageEntity();
            imageEntity.setTempUrl("");
            imageEntity.setType(2);
            imageEntity.setCategoryType("user");
            imageEntity.setUrl(imagePath);
            imageEntity.setWidth(photo.getWidth());
            imageEntity.setHeight(photo.getHeight());
            imageEntity.setRxActionType(24);
            SendUploadManager.getInstance().uploadFile(imageEntity);
        }
    }

    /**
     * 请求网络回调接口
     * @param urls  请求接口路径
     * @param result  返回的json数据
     */
    @Override
    public void processNetData(String urls, String result) {
        // Only CHECK_USER_INFO is compared against this form from BaseUtil.getGetUrl. The other
        // branches compare the raw urls argument.
        String url = BaseUtil.getGetUrl(urls);
        if(ApiConstant.GETUSERINFO_BYTOKEN.equals(urls)){
            try {
                int code=JSONParser.getResult(result);
                // Result code 1 carries a UserBean. The state field decides whether it fills the
                // form (0) or is stored locally before the screen closes (1).
                if (code==1) {
                    user = JSONParser.getData(result, UserBean.class);
                    if(user==null){
                        ViewUtil.showToast(EditMyInfoActivity.this,getResources().getString(R.string.request_normal_error));
                        return;
                    }
                    if(state==0){
                        Paser_InitUserInfo(result);
                    }else if(state==1){
                        SPUtils.clearUserInfo(getApplicationContext());
                        SPUtils.setUserInfo(mContext,user,imageurl);
                        Toast.makeText(getApplicationContext(),"修改资料成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if (ApiConstant.UPDATEPASSWORD_URL.equals(urls)) {
            try {
                int code = JSONParser.getResult(result);
                // For replies keyed by UPDATEPASSWORD_URL, code 1 fetches the profile again, and
                // with state now 1 that fetch stores the user and closes the screen. Code 2 closes
                // with two success toasts. Code -1 shows the server's error text.
                if (code == 1) {
                    HttpImpls.getUserInfoByToken(this, mContext, token, this);
                } else if (code == 2) {
                    Toast.makeText(mContext, "修改资料成功", Toast.LENGTH_SHORT).show();
                    finish();
                    Toast.makeText(getApplicationContext(),"完成任务  完善资料",Toast.LENGTH_SHORT).show();
                } else if (code == -1) {
                    String error=JSONParser.getError(result);
                    Toast.makeText(mContext,error,Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if(ApiConstant.CHECK_SENSITIVE_WORDS.equals(urls)){
            try {
                // Any result other than 1, or a missing entity, ends the save silently. valid 1
                // continues the save and valid 0 shows the format error.
                if(JSONParser.getResult(result)==1){
                    checkSensitiveEntity = JSONParser.getData(result,CheckSensitiveEntity.class);
                } else {
                    checkSensitiveEntity = null;
                }
                if(checkSensitiveEntity==null){
                    return;
                }
                if(checkSensitiveEntity.getValid() == 1) {
                    state = 1;
                    if (SPUtils.isLogin(mContext)) {
                        // Checks run in this order: logged in, name format, non-empty name and
                        // chosen sex. The first failure shows its toast and stops the save.
                        boolean validFormat = UserNameUtils.nameFormat(userName);
                        if (!validFormat) {
                            Toast.makeText(this, getResources().getString(R.string.user_format_error), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (userName.equals("")) {
                            Toast.makeText(this, getResources().getString(R.string.user_null), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (flag == 0) {
                            Toast.makeText(this, getResources().getString(R.string.user_no_sex), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // With no new avatar and an existing profile image, the first profile
                        // image URL is sent. An empty signature is sent as "*". Otherwise imageurl
                        // and the trimmed signature are sent, and the screen closes at once
                        // without waiting for the reply.
                        if (image == null && user != null && user.getImage()!=null && user.getImage().size()>0) {
                            if (myinfo_sign_et.getText().toString().equals("")) {
                                HttpImpls.upDateUserInfo(EditMyInfoActivity.this, mContext, token, flag + "", myinfo_nickname_et.getText().toString(), user.getImage().get(0),"*", userEditBirthdayText.getText().toString().trim() ,WB, QQ_2, WX, EditMyInfoActivity.this);
                            } else {
                                HttpImpls.upDateUserInfo(EditMyInfoActivity.this, mContext, token, flag + "", myinfo_nickname_et.getText().toString(), user.getImage().get(0), myinfo_sign_et.getText().toString().trim(),userEditBirthdayText.getText().toString().trim(), WB, QQ_2, WX, EditMyInfoActivity.this);
                            }
                        } else {
                            HttpImpls.upDateUserInfo(EditMyInfoActivity.this, mContext, token, flag + "", myinfo_nickname_et.getText().toString(), imageurl, myinfo_sign_et.getText().toString().trim(),userEditBirthdayText.getText().toString().trim(), WB, QQ_2, WX, EditMyInfoActivity.this);
                            finish();
                        }
                    } else {
                        JumpScrubManager.jumpLoginRegistPage(this,false);
                    }
                }else if(checkSensitiveEntity.getValid() == 0){
                    Toast.makeText(this, getResources().getString(R.string.user_format_error), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(ApiConstant.CHECK_USER_INFO.equals(url)){
            doCheckUserInfoCallBack(result);
        }
    }
    /**
     * Parse failures are only logged and leave canFixBirth as it was.
     */
    private void doCheckUserInfoCallBack(String result){
        LogUtil.e("HongLi","result:"+result);
        try {
            if(JSONParser.getResult(result)==1){
                canFixBirth = false;
            }else{
                canFixBirth = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 解析个人资料
     * @param result 返回的json数据
     * @throws JSONException
     */
    private void Paser_InitUserInfo(String result) throws JSONException {
        // Fills the form from the fetched profile. It also sets flag and the three link values,
        // which the back-button check compares with the profile.
        if(user==null){
            return;
        }
        if(user!=null&&user.getImage()!=null&& user.getImage().size()>0){
            SyncCommonLocalLoadImage.getInstance().loadNetImage(user.getImage().get(0),myinfo_headface_riv,70,70,2,0);
        }
        // With no profile birthday the popup is preset to 2017-1-1, and the birthday field keeps
        // today's date.
        if(StringUtil.isEmpty(user.getBirthday())){
            mChangeBirthDialog.changeData("2017", "1", "1");
        }else{
            birthday = user.getBirthday();
            userEditBirthdayText.setText(birthday);
        }
        myinfo_nickname_et.setText(user.getNickname().toString());
        if(user.getSex()!=null){
            // Only 1 or 2 light up an icon. Any other number resets flag to 0. A non-numeric sex
            // string makes parseInt throw.
            flag = Integer.parseInt(user.getSex());
            if (1 == flag) {
                myinfo_sex_man_iv.setImageResource(R.drawable.user_edit_man_light);
            } else if (2 == flag) {
                myinfo_sex_girl_iv.setImageResource(R.drawable.user_edit_girl_light);
            } else {
                flag = 0;
            }
        }else{
            flag=0;
        }
        myinfo_sign_et.setText(user.getSign().toString().trim());
        // "*" or empty means unlinked. A linked value is kept as is, and the text after the first
        // comma is shown as the linked nickname when there is one.
        if("*".equals(user.getWB())||StringUtil.isEmpty(user.getWB())){
            relevance_weibo_iv.setImageResource(R.drawable.weibo_gray);
            relevance_weibo_switch.setSwitchStatus(false);
        }else{
            relevance_weibo_iv.setImageResource(R.drawable.weibo);
            relevance_weibo_switch.setSwitchStatus(true);
            WB=user.getWB();
            String wbNickNames = WB;
            String[] wbs = wbNickNames.split(",");
            if(wbs.length>=2){
                relevance_weibo_tv.setText(wbs[1]);
            }
        }
        if(StringUtil.isEmpty(user.getQQ())||"*".equals(user.getQQ())){
            relevance_qq_iv.setImageResource(R.drawable.qq_gray);
            relevance_qq_switch.setSwitchStatus(false);
        }else {
            relevance_qq_iv.setImageResource(R.drawable.qq);
            relevance_qq_switch.setSwitchStatus(true);
            QQ_2=user.getQQ();
            String qqNickNames = QQ_2;
            String[] qqs = qqNickNames.split(",");
            if(qqs.length>=2){
                relevance_qq_tv.setText(qqs[1]);
            }
        }
        if("*".equals(user.getWX())||StringUtil.isEmpty(user.getWX())){
            relevance_weixin_iv.setImageResource(R.drawable.weixin_gray);
            relevance_weixin_switch.setSwitchStatus(false);
        }else{
            relevance_weixin_iv.setImageResource(R.drawable.weixin);
            relevance_weixin_switch.setSwitchStatus(true);
            if(user!=null&&user.getWX()!=null){
                WX=user.getWX();
                String wxNickNames = WX;
                String[] wxs = wxNickNames.split(",");
                if(wxs.length>=2){
                    relevance_weixin_tv.setText(wxs[1]);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The same change check as the title back button, run on the hardware back key. With no
        // profile loaded the screen just closes. The back key's default handling in super is
        // skipped.
        int sex=0;
        if(user!=null){
            if(user.getSex()!=null){
                sex=Integer.parseInt(user.getSex());
            }else{
                sex=0;
            }
        }else{
            sex=0;
        }
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // 判断用户是否改变了信息 信息改变 则弹出对话框 提示保存数据
            if (user != null) {
                if (WX.equals(user.getWX()) && QQ_2.equals(user.getQQ()) && WB.equals(user.getWB()) && myinfo_nickname_et.getText().toString().equals(user.getNickname().toString()) && myinfo_sign_et.getText().toString().trim().equals(user.getSign()) && flag == sex) {
                    finish();
                } else {
                    BaseViewUtil.openYesOrNoDialog(this, getResources().getString(R.string.user_edit_title), dialogYesOrNoCallBack);
                }
            }else{
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 顶部对话框点击回掉
     */
    private DialogYesOrNoCallBack dialogYesOrNoCallBack = new DialogYesOrNoCallBack() {
        // Confirming only closes the screen. Nothing is saved.
        @Override
        public void onYesClick() {
            // 关闭
            finish();
        }

        @Override
        public void onNoClick() {
        }
    };


    /**
     * Sets BaseActivity.isLoginFinish to true when a message's arg1 is 1 and false for any other
     * value.
     */
    public Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                BaseActivity.isLoginFinish = true;
            }
            else {
                BaseActivity.isLoginFinish = false;
            }
        }
    };
    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the UI thread through UIHandler. arg1 1, 2 and 3 mean complete, error and
        // cancel. Only the SinaWeibo and QQ platform names update a link value here, as
        // "userId,userName". WeChat is linked through rxCompleteAction.
        switch (msg.arg1) {
            case 1: {
                ViewUtil.showToast(EditMyInfoActivity.this, getString(R.string.other_login_license_success));
                Platform plat=(Platform) msg.obj;
                String userName = plat.getDb().getUserName();
                plat.getDb().getUserIcon();
                if("SinaWeibo".equals(plat.getName())){
                    relevance_weibo_tv.setText(userName);
                    WB=plat.getDb().getUserId()+","+userName;
                    relevance_weibo_iv.setImageResource(R.drawable.weibo);
                }else if("QQ".equals(plat.getName())){
                    relevance_qq_tv.setText(userName);
                    QQ_2=plat.getDb().getUserId()+","+userName;
                    relevance_qq_iv.setImageResource(R.drawable.qq);
                }
            } break;
            case 2: {
                ViewUtil.showToast(EditMyInfoActivity.this, getString(R.string.other_login_license_fail));
            } break;
            case 3: {
                ViewUtil.showToast(EditMyInfoActivity.this, getString(R.string.other_login_license_cancel));
            } break;
        }
        return false;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            // The platform travels in obj, and on success handleMessage reads the authorized
            // user's id and name from its database.
            Message msg = new Message();
            msg.what = MSG_ACTION_CCALLBACK;
            msg.arg1 = 1;
            msg.arg2 = android.R.attr.action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
            Message msg = new Message();
            msg.what = MSG_ACTION_CCALLBACK;
            msg.arg1 = 2;
            msg.arg2 = android.R.attr.action;
            // Here obj holds the Throwable instead of the platform, and handleMessage's error case
            // only shows a toast.
            msg.obj = t;
            UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onCancel(Platform platform, int action) {
            Message msg = new Message();
            msg.what = MSG_ACTION_CCALLBACK;
            msg.arg1 = 3;
            msg.arg2 = android.R.attr.action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
    }

    /**
     * Value set as what on every ShareSDK callback message. handleMessage dispatches on arg1, not
     * on what.
     */
    private static final int MSG_ACTION_CCALLBACK = 0;
    //截图页面跳转返回
    private static final int PHOTO_REQUEST_CUT = 3;
}
