/*
 * Collects a new user's avatar, nickname, gender and birthday on one screen and submits them as
 * the user's profile. The avatar comes from a gallery picker or the camera. It is previewed at
 * once and uploaded in the background, and isUploadingImage blocks submission until that upload
 * succeeds or fails. On confirm, completeInfo validates the fields, asks whether the nickname is
 * taken, then chains a sensitive-word check, the profile update and a profile fetch. The fetched
 * profile is saved to SPUtils before the app moves on to CompleteInfoAttentionActivity, and the
 * body field carries the launch token through every request in that chain.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.CheckUserNameEntity;
import cn.zenrorio.dudumusic.aaNew.entity.QiNiuToken;
import cn.zenrorio.dudumusic.aaNew.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CheckSensitiveWordBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UpdateUserInfoBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UserNoticeBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxView;
import cn.zenrorio.dudumusic.aaNew.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.aaNew.utils.FileUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.aaNew.utils.PermissionMsg;
import cn.zenrorio.dudumusic.aaNew.utils.QiNiuUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.datepicker.view.ChangeDatePopwindow;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.lihang.ShadowLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.c.c;
import rx.c.p;
import rx.g_2;

public class CompleteInfoActivity extends BaseNewActivity implements View.OnClickListener {

    private RImageView userPhoto;
    private REditText nicknameEt;
    private ShadowLayout genderFemaleLayout;
    private AppCompatImageView genderFemaleIv;
    private ShadowLayout genderMaleLayout;
    private AppCompatImageView genderMaleIv;
    private RTextView selectUserBirthdayTv;
    private RTextView confirmTv;
    /**
     * Updated by the text watcher on every edit, so after setListener it follows the edit field;
     * completeInfo validates and sends this value, not the field text.
     */
    private String nickname = "";
    /**
     * 0 means nothing chosen yet; setGender stores 1 for male or 2 for female, and completeInfo
     * rejects any value <= 0.
     */
    private int gender = 0;
    /**
     * Written by the birthday listener as three hyphen-joined parts; popWindowBirthdayAction
     * splits it back on "-" and relies on that three-part shape.
     */
    private String birthday = "";
    /**
     * Starts as the "userImage" launch extra and is replaced by the uploaded URL after a
     * successful upload; completeInfo sends it only when non-empty.
     */
    private String userPhohoPath = "";
    /**
     * Set true before the token request and cleared on the upload success, upload error and token
     * error paths; while it is true, completeInfo refuses to submit.
     */
    private volatile boolean isUploadingImage = false;
    private boolean homePageUser = false; //是否为首页过来的
    /**
     * When true, a successful submit skips the notice-settings request and the welcome toast; the
     * flag is also passed on in completeSuccess.
     */
    private boolean isHomePageCompleteInfo = false;
    private boolean userNameExist = false;
    private RTextView genderFemaleTv;
    private RTextView genderMaleTv;
    /**
     * Created in initData holding the launch token; completeInfo fills in the profile fields, and
     * the same token is reused for the profile fetch.
     */
    private UpdateUserInfoBody body;
    /**
     * Shown when the name check finds a match and hidden again on any nickname edit.
     */
    private AppCompatImageView userNameExistIv;

    /**
     * Handles only the gender rows and the birthday text; the avatar and confirm views go through
     * throttled RxView streams in setListener instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gender_male_layout:
                setGender(1);
                break;
            case R.id.gender_female_layout:
                setGender(2);
                break;
            case R.id.select_user_birthday_tv:
                popWindowBirthdayAction();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_complete_info;
    }

    /**
     * Gender clicks are bound to the outer layouts, while the shadow layouts are kept only so
     * setGender can toggle them as the selection marker.
     */
    @Override
    protected void findViewById() {
        userPhoto = findViewById(R.id.user_photo);
        nicknameEt = findViewById(R.id.nickname_et);
        findViewById(R.id.gender_female_layout).setOnClickListener(this);
        genderFemaleLayout = this.findViewById(R.id.gender_female_shadow_layout);
        genderFemaleIv = this.findViewById(R.id.gender_female_iv);
        findViewById(R.id.gender_male_layout).setOnClickListener(this);
        genderMaleLayout = this.findViewById(R.id.gender_male_shadow_layout);
        genderMaleIv = this.findViewById(R.id.gender_male_iv);
        selectUserBirthdayTv = findViewById(R.id.select_user_birthday_tv);
        confirmTv = findViewById(R.id.confirm_tv);
        genderFemaleTv = findViewById(R.id.gender_female_tv);
        genderMaleTv = findViewById(R.id.gender_male_tv);
        userNameExistIv = findViewById(R.id.user_name_exist_iv);
    }

    /**
     * Nickname and image are taken from the extras only when non-empty, so blank extras leave the
     * "" defaults in place.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("完善资料");
        body = new UpdateUserInfoBody();
        if (getIntent().getExtras() != null) {
            homePageUser = getIntent().getExtras().getBoolean("homePageUser");
            isHomePageCompleteInfo = getIntent().getExtras().getBoolean("isHomePageCompleteInfo", false);
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("nickname", ""))) {
                nickname = getIntent().getExtras().getString("nickname");
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("userImage", ""))) {
                userPhohoPath = getIntent().getExtras().getString("userImage");
            }
            body.setUsertoken(getIntent().getExtras().getString("usertoken"));
        }
        // Created here so that setListener can attach its birthday listener to the popup.
        mChangeBirthDialog = new ChangeDatePopwindow(mContext);
    }

    @Override
    protected void setListener() {
        // throttleFirst keeps only the first tap in each 1000 ms window, so a quick double tap
        // opens a single action sheet; the Throwable handler ignores errors.
        RxView.onClick(userPhoto).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new c<View>() {
                    @Override
                    public void call(View view) {
                        showActionSheetDialog();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        selectUserBirthdayTv.setOnClickListener(this);
        // Same one-second throttle, so a double tap on confirm does not start two submit chains.
        RxView.onClick(confirmTv).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new c<View>() {
                    @Override
                    public void call(View view) {
                        completeInfo();
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        mChangeBirthDialog.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // Drops the last character of each picker part before joining; e.g. "1990Y",
                // "05M", "12D" give "1990-05-12".
                birthday = year.substring(0, year.length() - 1) + "-" + month.substring(0, month.length() - 1) + "-" + day.substring(0, day.length() - 1);
                selectUserBirthdayTv.setText(birthday);
                selectUserBirthdayTv.setTextColor(Color.parseColor("#CC000000"));
            }
        });
        nicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit invalidates the last name-check result, so the "taken" icon is hidden
                // until the next submit checks again.
                nickname = s.toString();
                userNameExistIv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Prefill runs after the watcher is attached, so setText also copies the nickname back
        // through onTextChanged.
        if (!TextUtils.isEmpty(userPhohoPath)) {
            ViewUtil.loadImg(mContext, userPhohoPath, userPhoto);
        }
        if (!TextUtils.isEmpty(nickname)) {
            nicknameEt.setText(nickname);
        }
    }

    @Override
    protected void processLogic() {
    }

    /**
     * Item 0 opens the gallery and item 1 the camera. The second cancelText call passes a color,
     * which sets the cancel text color rather than the text.
     */
    private void showActionSheetDialog() {
        String[] stringItems = {"从相册中选择", "拍照"};
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null)
                .cancelText("取消")
                .cancelText(ContextCompat.getColor(mContext, R.color.color_CC000000));
        dialog.isTitleShow(false).dividerHeight(1).itemTextColor(ContextCompat.getColor(mContext, R.color.color_CC000000)).itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_16sp)).itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_56dp)).show();
        dialog.setOnOpenItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before acting, so the permission dialog or picker opens over a closed
                // sheet.
                dialog.dismiss();
                if (position == 0) {
                    onPhotoClick();
                }
                if (position == 1) {
                    tackPhotoClick();
                }
            }
        });
    }

    /**
     * An empty missing-permission list means the camera can be used now; otherwise the request
     * uses code 5, and onRequestPermissionsResult resumes with tackPhoto once the first result is
     * granted.
     */
    private void tackPhotoClick() {
        PermissionMsg permissionMsg = CallbackPermissionUtils.getInstance().checkCameraPermission(mContext);
        if (permissionMsg.getPermissionList().isEmpty()) {
            tackPhoto();
        } else {
            CallbackPermissionUtils.getInstance().requestPermissions(mContext, permissionMsg, 5);
        }
    }

    /**
     * Does nothing when no app handles ACTION_IMAGE_CAPTURE. cameraPath is remembered so that
     * onActivityResult (request code 2) can read the file the camera writes through EXTRA_OUTPUT.
     */
    private void tackPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            File storageDir = FileUtils.createCameraFile(mContext);
            cameraPath = storageDir.getAbsolutePath();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.parUri(mContext, storageDir));
            startActivityForResult(intent, 2);
        }
    }

    private String cameraPath;

    /**
     * A true return is treated as permission already held; otherwise the request uses code 0, and
     * onRequestPermissionsResult reopens the selector when it is granted.
     */
    private void onPhotoClick() {
        if (CallbackPermissionUtils.getInstance().requestNeedPermission(mContext, PermissionGroupConstants.PERMS_READ_AND_WRITE, 0)) {
            openImageSelector();
        }
    }

    /**
     * Picks at most one image, without an in-picker camera; the result comes back in
     * onActivityResult under request code 10607 as the "ResultSelect" list.
     */
    private void openImageSelector() {
        new PickConfig.Builder(this, "cn.zenrorio.dudumusic")
                .mediaType(0)
                .isneedcamera(false)
                .maxPickSize(1)
                .specialRequestCode(10607)
                .spanCount(3)
                .pickMode(1)
                .build();
    }

    /**
     * 设置性别
     *
     * @param type 1 男，2 女
     */
    private void setGender(int type) {
        // Any type other than 1 takes the female branch for the views, but the raw type is still
        // stored and sent.
        gender = type;
        if (type == 1) {
            genderMaleLayout.setVisibility(View.VISIBLE);
            genderMaleIv.setImageResource(R.drawable.icon_gender_male_select);
            genderFemaleLayout.setVisibility(View.INVISIBLE);
            genderFemaleIv.setImageResource(R.drawable.icon_gender_female_normal);
            genderFemaleTv.setSelected(false);
            genderMaleTv.setSelected(true);
        } else {
            genderMaleLayout.setVisibility(View.INVISIBLE);
            genderMaleIv.setImageResource(R.drawable.icon_gender_male_normal);
            genderFemaleLayout.setVisibility(View.VISIBLE);
            genderFemaleIv.setImageResource(R.drawable.icon_gender_female_select);
            genderFemaleTv.setSelected(true);
            genderMaleTv.setSelected(false);
        }
        // Hides the keyboard so it does not stay over the form after a gender tap.
        InputManager.hideSoftInput(nicknameEt);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; codes 0 and 5 match the requests made by
        // onPhotoClick and tackPhotoClick.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openImageSelector();
        }
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            tackPhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = "";
        // The gallery branch does not check resultCode; a null data Intent or an empty selection
        // leaves the avatar unchanged.
        if (requestCode == 10607 && data != null) {
            List<LocalMedia> select = data.getParcelableArrayListExtra("ResultSelect");
            if (select == null || select.isEmpty()) return;
            path = select.get(0).getPath();
            // The preview is decoded at full size, and the original path is uploaded.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            userPhoto.setImageBitmap(bitmap);
            uploadImage(path);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && cameraPath != null) {
            if (new File(cameraPath).length() > 0) {
                File imgFile = new File(cameraPath);
                path = imgFile.getAbsolutePath();
                Bitmap bitmap = null;
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(imgFile);
                    BitmapFactory.Options btOps = new BitmapFactory.Options();
                    // Decodes at 1/8 of the width and height for the preview only; e.g. a
                    // 4000x3000 photo becomes 500x375, while the upload below still sends the full
                    // file.
                    btOps.inSampleSize = 8;
                    bitmap = BitmapFactory.decodeStream(fis, null, btOps);
                    // Rotates the preview by the degree read from the file so it displays upright.
                    int degree = FileUtils.readPictureDegree(imgFile.getAbsolutePath());
                    bitmap = FileUtils.rotateImageView(degree, bitmap);
                    userPhoto.setImageBitmap(bitmap);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Runs after the finally block, so the file is uploaded even if opening it for the
                // preview threw.
                uploadImage(path);
            }
        }
    }

    /**
     * Works in two steps: fetch an upload token for "user", then pass the single path to
     * QiNiuUtils.putImgs.
     */
    private void uploadImage(String path) {
        List<String> imgs = new ArrayList<>();
        imgs.add(path);
        isUploadingImage = true;
        HttpRetrofit.getPrefixServer().getQiniuUpToken("user", null).compose(RxSchedulers.<QiNiuToken>io_main())
                .subscribe(new c<QiNiuToken>() {
                    @Override
                    public void call(QiNiuToken qiNiuToken) {
                        // Only the first returned entity is used, since exactly one path was
                        // queued.
                        QiNiuUtils.putImgs(qiNiuToken.getToken(), imgs, new SimpleQiNiuUploadCallBack() {
                            @Override
                            public void onSuccess(List<QiNiuUploadFileEntity> entities) {
                                // The uploaded URL replaces the initial image path. completeInfo
                                // waits until this returns; if the upload fails, it sends
                                // whatever value was there before.
                                userPhohoPath = entities.get(0).getUrl();
                                isUploadingImage = false;
                            }

                            @Override
                            public void onError(String msg) {
                                isUploadingImage = false;
                                BaseUtils.toastErrorShow(mContext, "图片上传失败");
                            }
                        });
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed token request also clears the flag; otherwise completeInfo
                        // would stay blocked.
                        isUploadingImage = false;
                        BaseUtils.toastErrorShow(mContext, "图片上传失败");
                    }
                });
    }

    private ChangeDatePopwindow mChangeBirthDialog;


    /**
     * 生日选择器弹窗
     */
    private void popWindowBirthdayAction() {
        // Hides the keyboard so the bottom popup is not covered.
        InputManager.hideSoftInput(nicknameEt);
        // Pre-selects the previous choice by splitting the stored "year-month-day" value.
        if (!StringUtil.isEmpty(birthday)) {
            String[] str = birthday.split("-");
            mChangeBirthDialog.changeData(str[0], str[1], str[2]);
        }
        mChangeBirthDialog.showAtLocation(selectUserBirthdayTv, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 完善信息
     */
    private void completeInfo() {
        if (isUploadingImage) {
            BaseUtils.toastErrorShow(mContext, "图片上传中，请稍候");
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            BaseUtils.toastErrorShow(mContext, "请输入昵称");
            return;
        }
        // The limit is on encoded bytes, not characters; with Android's UTF-8 default, 8 CJK
        // characters (3 bytes each, 24 bytes) pass and 9 fail, while 24 ASCII letters pass.
        if (nickname.getBytes().length > 24) {
            BaseUtils.toastErrorShow(mContext, "昵称太长了");
            return;
        }
        if (gender <= 0) {
            BaseUtils.toastErrorShow(mContext, "请完善性别");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            BaseUtils.toastErrorShow(mContext, "请填写您的生日");
            return;
        }
        //请求
        HttpUtil.checkUserName(mContext, nickname, new c<BaseEntity<CheckUserNameEntity>>() {
            @Override
            public void call(BaseEntity<CheckUserNameEntity> entity) {
                if (entity.getData().getCount() > 0) {
                    userNameExist = true;
                    userNameExistIv.setVisibility(View.VISIBLE);
                } else {
                    userNameExist = false;
                    userNameExistIv.setVisibility(View.GONE);
                    //敏感词校验
                    HttpRetrofit.getPrefixServer().postCheckSensitiveWord(new CheckSensitiveWordBody(nickname)).flatMap(new p<BaseEntity, g_2<BaseEntity>>() {
                        @Override
                        public g_2<BaseEntity> call(BaseEntity entity) {
                            // The body is filled only after the nickname passes the check, so a
                            // rejected name sends nothing.
                            if (entity.getResult() == 1) {
                                //请求
                                body.setBirthday(birthday);
                                // An empty path leaves the body's image unset, so the image field
                                // is not part of this update.
                                if (!TextUtils.isEmpty(userPhohoPath)) {
                                    body.setImage(userPhohoPath);
                                }
                                // The gender is sent as the string "1" or "2".
                                body.setSex(gender + "");
                                body.setNickname(nickname);
                                return HttpRetrofit.getPrefixServer().postUpdateUserInfo(body);
                            } else {
                                return g_2.error(new Throwable("您的昵称中含有限制字符"));
                            }
                        }
                    }).flatMap(new p<BaseEntity, g_2<BaseEntity<UserPersonalCenterInfoEntity>>>() {
                        @Override
                        public g_2<BaseEntity<UserPersonalCenterInfoEntity>> call(BaseEntity baseEntity) {
                            if (baseEntity.getResult() == 1) {
                                // The profile is fetched with the same token that was used for the
                                // update.
                                return HttpRetrofit.getPrefixServer().getPersonalCenterInfo(body.getUsertoken());
                            } else {
                                return g_2.error(new Throwable(baseEntity.getError()));
                            }
                        }
                    }).compose(RxSchedulers.<BaseEntity<UserPersonalCenterInfoEntity>>io_main()).subscribe(new c<BaseEntity<UserPersonalCenterInfoEntity>>() {
                        @Override
                        public void call(BaseEntity<UserPersonalCenterInfoEntity> entity) {
                            if (entity.getResult() == 1) {
                                // Copies the "phoneNumber" launch extra into the profile before it
                                // is saved to SPUtils.
                                entity.getData().setPhotoNumber(getIntent().getExtras().getString("phoneNumber"));
                                SPUtils.setUserInfo(mContext, entity.getData());
                                HttpUtil.getTeenMode(entity.getData().getUsertoken());
                                // The home-page flow continues at once; the other flow first turns
                                // on all notices when no "NOTICE" object is saved yet, and shows
                                // the welcome toast in both cases.
                                if (isHomePageCompleteInfo) {
                                    completeSuccess();
                                } else {
                                    if (SPUtils.getObjectFromShare(mContext, "NOTICE") == null) {
                                        updateUserNoticeState();
                                    } else {
                                        completeSuccess();
                                    }
                                    BaseUtils.toastSuccessShow(mContext, "欢迎来到听果音乐");
                                }
                            } else {
                                // A failed profile fetch shows the server's error, and the user
                                // stays on this screen.
                                BaseUtils.toastErrorShow(mContext, entity.getError());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends item "all" with val "1", using the token read back from SPUtils rather than body's
     * token.
     */
    private void updateUserNoticeState() { //设置消息通知的状态
        UserNoticeBody body = new UserNoticeBody();
        body.setUsertoken(SPUtils.getUserToken(mContext));
        body.setItem("all");
        body.setVal("1");
        rxManager.add(HttpRetrofit.getPrefixServer().postUserNotice(body).compose(RxSchedulers.<BaseEntity<SwitchStateDomain>>io_main()).subscribe(new c<BaseEntity<SwitchStateDomain>>() {
            @Override
            public void call(BaseEntity<SwitchStateDomain> baseEntity) {
                if (baseEntity.getResult() == 1) {
                    // The returned state is stored under "NOTICE" only on success, so a later run
                    // takes the direct completeSuccess path.
                    SPUtils.setObjectToShare(mContext, baseEntity.getData(), "NOTICE");
                }
                // completeSuccess runs whatever the result, including when the request fails.
                completeSuccess();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                completeSuccess();
            }
        }));
    }

    /**
     * Passes both launch flags on and finishes, so the next screen cannot return here with back.
     */
    private void completeSuccess() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("homePageUser", homePageUser);
        bundle.putBoolean("isHomePageCompleteInfo", isHomePageCompleteInfo);
        startActivity(CompleteInfoAttentionActivity.class, bundle);
        finish();
    }

    /**
     * Empty on purpose: the back key is swallowed, so this screen is left only through
     * completeSuccess.
     */
    @Override
    public void onBackPressed() {
    }

}
