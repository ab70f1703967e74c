/*
 * Collects a nickname, gender, birthday and optional avatar, saves them as the user's profile,
 * then opens CompleteInfoAttentionActivity. initData reads the launch extras (token, flags, preset
 * nickname and image) and builds the birthday picker, which setListener then wires up, so initData
 * must run first. A photo from the gallery or camera returns through onActivityResult, which shows
 * a preview and starts uploadImage. The isUploadingImage flag and userPhohoPath carry that
 * upload's state to completeInfo. completeInfo validates locally, then chains a name check, a
 * sensitive-word check, the profile update and a profile reload, and ends in updateUserNoticeState
 * or completeSuccess.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CheckUserNameEntity;
import cn.zenrorio.dudumusic.entity.QiNiuToken;
import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.entity.login.SwitchStateEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CheckSensitiveWordBody;
import cn.zenrorio.dudumusic.http.postBody.UpdateUserInfoBody;
import cn.zenrorio.dudumusic.http.postBody.UserNoticeBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.http.rxManager.RxView;
import cn.zenrorio.dudumusic.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.datepicker.view.ChangeDatePopwindow;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.QiNiuUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.hjq.permissions.OnPermissionCallback;
import com.lihang.ShadowLayout;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements View.OnClickListener for the two gender rows and the birthday field; the avatar and
 * confirm clicks go through throttled RxView streams instead.
 */
public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {

    private RImageView userPhoto;
    private REditText nicknameEt;
    private ShadowLayout genderFemaleLayout;
    private AppCompatImageView genderFemaleIv;
    private ShadowLayout genderMaleLayout;
    private AppCompatImageView genderMaleIv;
    private RTextView selectUserBirthdayTv;
    private RTextView confirmTv;
    private ChangeDatePopwindow mChangeBirthDialog;
    /**
     * Kept in step with the edit text by the TextWatcher. Starts as "" rather than null, so the
     * isEmpty and getBytes checks in completeInfo always have a string.
     */
    private String nickname = "";
    /**
     * 0 means nothing chosen yet; onClick sets 1 for the male row and 2 for the female row, and
     * completeInfo rejects any value of 0 or below.
     */
    private int gender = 0;
    /**
     * Held as year-month-day joined by hyphens; popWindowBirthdayAction splits it back on "-" into
     * exactly three parts.
     */
    private String birthday = "";
    /**
     * Holds either the image passed in the intent or, after a successful upload, the remote URL; a
     * local file path is never stored here.
     */
    private String userPhohoPath = "";
    /**
     * Volatile because the upload callbacks that clear it may not run on the main thread, while
     * completeInfo reads it there.
     */
    private volatile boolean isUploadingImage = false;
    private RTextView genderFemaleTv;
    private RTextView genderMaleTv;
    private String cameraPath;
    private boolean homePageUser = false;
    private boolean isHomePageCompleteInfo = false;
    /**
     * Request body reused across confirm attempts: the user token is set once in initData, and the
     * other fields are filled just before each update call.
     */
    private UpdateUserInfoBody body;
    private AppCompatImageView userNameExistIv;
    /**
     * Records the result of the last name check; the visible cue for it is userNameExistIv.
     */
    private boolean userNameExist = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void findViewById() {
        userPhoto = findViewById(R.id.user_photo);
        nicknameEt = findViewById(R.id.nickname_et);
        findViewById(R.id.gender_female_layout).setOnClickListener(this);
        genderFemaleLayout = findViewById(R.id.gender_female_shadow_layout);
        genderFemaleIv = findViewById(R.id.gender_female_iv);
        findViewById(R.id.gender_male_layout).setOnClickListener(this);
        genderMaleLayout = findViewById(R.id.gender_male_shadow_layout);
        genderMaleIv = findViewById(R.id.gender_male_iv);
        selectUserBirthdayTv = findViewById(R.id.select_user_birthday_tv);
        confirmTv = findViewById(R.id.confirm_tv);
        genderFemaleTv = findViewById(R.id.gender_female_tv);
        genderMaleTv = findViewById(R.id.gender_male_tv);
        userNameExistIv = findViewById(R.id.user_name_exist_iv);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        // throttleFirst drops any further taps within one second of the first, so one tap opens
        // one action sheet; the empty error consumer swallows stream errors.
        RxView.onClick(userPhoto).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> showActionSheetDialog(), throwable -> {
        });
        selectUserBirthdayTv.setOnClickListener(this);
        // Same one-second throttle so a double tap does not start two submission chains.
        RxView.onClick(confirmTv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(v -> completeInfo(), throwable -> {
        });
        mChangeBirthDialog.setBirthdayListener((year, month, day) -> {
            // Each part loses its final character before the parts are joined, so parts of lengths
            // 5, 2 and 3 become 4, 1 and 2 characters, for example 2000-3-15.
            birthday = year.substring(0, year.length() - 1) + "-" + month.substring(0, month.length() - 1) + "-" + day.substring(0, day.length() - 1);
            selectUserBirthdayTv.setText(birthday);
            selectUserBirthdayTv.setTextColor(Color.parseColor("#CC000000"));
        });

        nicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit hides the "name exists" icon, since that result applied to the old
                // text.
                nickname = charSequence.toString();
                userNameExistIv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Prefills from the intent values read in initData. setText fires onTextChanged, which
        // writes the same value back into nickname.
        if (!TextUtils.isEmpty(userPhohoPath)) {
            ViewUtil.loadImg(mContext, userPhohoPath, userPhoto);
        }
        if (!TextUtils.isEmpty(nickname)) {
            nicknameEt.setText(nickname);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("完善资料");
        body = new UpdateUserInfoBody();

        // Without extras the token stays unset and both flags stay false.
        if (getIntent().getExtras() != null) {
            homePageUser = getIntent().getExtras().getBoolean("homePageUser");
            isHomePageCompleteInfo = getIntent().getExtras().getBoolean("isHomePageCompleteInfo", false);
            // Only a non-empty extra replaces the default "", so the field never becomes null.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("nickname", ""))) {
                nickname = getIntent().getExtras().getString("nickname");
            }
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("userImage", ""))) {
                userPhohoPath = getIntent().getExtras().getString("userImage");
            }
            // This token is sent with the update and later used to reload the profile.
            body.setUsertoken(getIntent().getExtras().getString("usertoken"));
        }
        // Created here because setListener registers the birthday callback on this object.
        mChangeBirthDialog = new ChangeDatePopwindow(mContext);
    }

    private void openImageSelector() {
        // Opens a single-pick picker with no camera tile; the result comes back to
        // onActivityResult under request code 10607.
        new PickConfig.Builder(this, mContext.getPackageName())
                .mediaType(0)
                .isneedcamera(false)
                .maxPickSize(1)
                .specialRequestCode(10607)
                .spanCount(3).pickMode(1)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery branch checks only that data is present, not resultCode; an empty or missing
        // selection returns without changing anything.
        if (requestCode == 10607 && data != null) {
            List<LocalMedia> result = data.getParcelableArrayListExtra("ResultSelect");
            if (result == null || result.isEmpty()) {
                return;
            }
            // Only the first selected item is used, matching maxPickSize(1). The full file is
            // decoded for the preview, and the same path is uploaded.
            String resource = result.get(0).getPath();
            userPhoto.setImageBitmap(BitmapFactory.decodeFile(resource));
            uploadImage(resource);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (cameraPath != null) {
                File file = new File(cameraPath);
                // A zero-length file means nothing was written, so neither a preview nor an upload
                // happens.
                if (file.length() > 0) {
                    String localPath = file.getAbsolutePath();
                    FileInputStream fis = null;
                    try {
                        fis = new FileInputStream(file);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 8 decodes a 4000x3000 photo as 500x375, which keeps the
                        // preview bitmap small; the upload still sends the full file.
                        options.inSampleSize = 8; // 图片高和宽是原来的1/8
                        Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
                        // Rotates the preview by the angle that FileUtils.readPictureDegree
                        // returns for the file, so the preview is turned upright.
                        int degree = FileUtils.readPictureDegree(file.getAbsolutePath());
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
                    // Runs outside the try block, so the upload starts even when the preview
                    // decode failed.
                    uploadImage(localPath);
                }
            }
        }
    }

    /**
     * Runs in two steps: fetch an upload token, then pass it to QiNiuUtils.putImgs with a one-item
     * list. Every exit path (success, upload error, token failure) clears isUploadingImage.
     */
    private void uploadImage(String location) {
        List<String> imgs = new ArrayList<>();
        imgs.add(location);
        // Set before the token request so a confirm tap during either step is blocked.
        isUploadingImage = true;
        HttpRetrofit.getPrefixServer().getQiniuUpToken("user", null)
                .compose(RxSchedulers.io_main()).subscribe(new Consumer<QiNiuToken>() {
            @Override
            public void accept(QiNiuToken qiNiuToken) {
                QiNiuUtils.putImgs(qiNiuToken.getToken(), imgs, new SimpleQiNiuUploadCallBack() {
                    @Override
                    public void onSuccess(List<QiNiuUploadFileEntity> entities) {
                        // The remote URL replaces the path only on success. completeInfo waits
                        // until then; after a failure it sends the earlier value: the intent's
                        // image, or nothing if none was given.
                        userPhohoPath = entities.get(0).getUrl();
                        isUploadingImage = false;
                    }

                    @Override
                    public void onError(String error) {
                        isUploadingImage = false;
                        BaseUtils.toastErrorShow(mContext, "图片上传失败");
                    }
                });
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed token request ends the upload the same way as a failed upload, with the
                // same error toast.
                isUploadingImage = false;
                BaseUtils.toastErrorShow(mContext, "图片上传失败");
            }
        });
    }

    /*显示组件对话框*/
    private void showActionSheetDialog() {
        String[] stringItems = {"从相册中选择", "拍照"};
        // The first cancelText call sets the cancel label and the second sets its color.
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, null).cancelText("取消").cancelText(ContextCompat.getColor(mContext, R.color.color_CC000000));
        dialog.isTitleShow(false).dividerHeight(1).itemTextColor(ContextCompat.getColor(mContext, R.color.color_CC000000))
                .itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_16sp)).itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_56dp)).show();

        // The sheet is dismissed before acting. Position 0 is the gallery item and position 1 the
        // camera item, matching the order of stringItems.
        dialog.setOnOpenItemClickL((parent, view, position, id) -> {
            dialog.dismiss();
            if (position == 0) {
                onPhotoClick();
            }
            if (position == 1) {
                tackPhotoClick();
            }
        });
    }

    /**
     * 调起拍照
     */
    private void tackPhoto() {
        // Does nothing when no app can handle the capture intent. Otherwise cameraPath is recorded
        // before the camera starts, so onActivityResult can find the file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            File file = FileUtils.createCameraFile(mContext);
            cameraPath = file.getAbsolutePath();
            Uri uri = FileUtils.parUri(mContext, file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Asks for camera permission first and, once granted, for storage permission; tackPhoto runs
     * only when the storage callback reports every permission granted.
     */
    private void tackPhotoClick() {
        PermissionManager.requestPermissions(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                PermissionManager.requestPermissions(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all) {
                            tackPhoto();
                        }
                    }
                }, PermissionGroupConstants.PERMS_READ_AND_WRITE, mContext);
            }
        }, PermissionGroupConstants.PERMS_CAMERA, mContext);

    }

    /**
     * Opens the picker only when all storage permissions are granted. The extra string is the tip
     * shown with the request.
     */
    private void onPhotoClick() {
        PermissionManager.requestPermissions(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all) {
                    openImageSelector();
                }
            }
        }, PermissionGroupConstants.PERMS_READ_AND_WRITE, mContext, mContext.getResources().getString(R.string.permission_camera_tip));
    }

    /**
     * Local checks run in a fixed order and stop at the first failure: upload in progress, empty
     * nickname, length, gender, birthday. Only then does any network call start.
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
        // Counts bytes in the default charset (UTF-8 on Android), so 24 ASCII letters pass, while
        // 8 CJK characters (24 bytes) pass and 9 (27 bytes) fail.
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
        //检查用户名称是否已存在
        HttpUtil.checkUserName(mContext, nickname, new Consumer<BaseEntity<CheckUserNameEntity>>() {
            @Override
            public void accept(BaseEntity<CheckUserNameEntity> entity) {
                // A count above zero means the name is taken: the icon is shown and the chain
                // stops, so the user must edit the name and confirm again.
                if (entity.getData().getCount() > 0) {
                    userNameExist = true;
                    userNameExistIv.setVisibility(View.VISIBLE);
                } else {
                    userNameExist = false;
                    userNameExistIv.setVisibility(View.GONE);
                    // Each step runs only if the previous one returned result 1. Otherwise it
                    // becomes an error Observable, whose message reaches the single error consumer
                    // below.
                    HttpRetrofit.getPrefixServer().postCheckSensitiveWord(new CheckSensitiveWordBody(nickname)).flatMap(new Function<BaseEntity, ObservableSource<BaseEntity>>() {
                        @Override
                        public ObservableSource<BaseEntity> apply(BaseEntity baseEntity) throws Throwable {
                            if (baseEntity.getResult() == 1) {
                                body.setBirthday(birthday);
                                // The image is set only when a path exists, so a failed or skipped
                                // upload leaves the body's image untouched.
                                if (!TextUtils.isEmpty(userPhohoPath)) {
                                    body.setImage(userPhohoPath);
                                }
                                body.setSex(gender + "");
                                body.setNickname(nickname);
                                return HttpRetrofit.getPrefixServer().postUpdateUserInfo(body);
                            } else
                                return Observable.error(new Throwable("您的昵称中含有限制字符"));
                        }
                    }).flatMap(new Function<BaseEntity, ObservableSource<BaseEntity<UserPersonalCenterInfoEntity>>>() {
                        @Override
                        public ObservableSource<BaseEntity<UserPersonalCenterInfoEntity>> apply(BaseEntity baseEntity) throws Throwable {
                            // Reloads the profile with the same token sent in the update, so the
                            // stored copy reflects what the server saved.
                            if (baseEntity.getResult() == 1) {
                                return HttpRetrofit.getPrefixServer().getPersonalCenterInfo(body.getUsertoken());
                            }
                            return Observable.error(new Throwable(baseEntity.getError()));
                        }
                    }).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<UserPersonalCenterInfoEntity>>() {
                        @Override
                        public void accept(BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity) {
                            if (userPersonalCenterInfoEntityBaseEntity.getResult() == 1) {
                                // The phone number comes from the launching intent's "phoneNumber"
                                // extra and is stored with the saved profile.
                                userPersonalCenterInfoEntityBaseEntity.getData().setPhotoNumber(getIntent().getExtras().getString("phoneNumber"));
                                UserInfoUtils.saveUserInfo(userPersonalCenterInfoEntityBaseEntity.getData());

                                //保存完个人信息后马上获取下青少年模式的状态
                                HttpUtil.getTeenMode(userPersonalCenterInfoEntityBaseEntity.getData().getUsertoken());

                                // The home-page flow skips the notice step and the welcome toast.
                                // Otherwise a stored "NOTICE" object means notice settings already
                                // exist and the step is skipped.
                                if (isHomePageCompleteInfo) {
                                    completeSuccess();
                                } else {
                                    if (UserInfoUtils.getObjectFromShare("NOTICE") != null) {
                                        completeSuccess();
                                    } else {
                                        updateUserNoticeState();
                                    }
                                    BaseUtils.toastSuccessShow(mContext, "欢迎来到听果音乐");
                                }
                            } else {
                                BaseUtils.toastErrorShow(mContext, userPersonalCenterInfoEntityBaseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Shows the message of whichever step failed, including the two
                            // messages built above.
                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Turns on every notice item ("all" set to "1") for the current user and caches the returned
     * state under "NOTICE", which completeInfo checks later.
     */
    private void updateUserNoticeState() {
        UserNoticeBody userNoticeBody = new UserNoticeBody();
        userNoticeBody.setUsertoken(UserInfoUtils.getUserToken());
        userNoticeBody.setItem("all");
        userNoticeBody.setVal("1");
        // Added to rxManager, which BaseActivity provides, so this subscription is tracked with
        // the activity's other requests.
        rxManager.add(HttpRetrofit.getPrefixServer().postUserNotice(userNoticeBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<SwitchStateEntity>>() {
            @Override
            public void accept(BaseEntity<SwitchStateEntity> entity) {
                if (entity.getResult() == 1) {
                    UserInfoUtils.saveObjectToShare(entity.getData(), "NOTICE");
                }
                // Moves on whatever the result, and on a request error too.
                completeSuccess();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                completeSuccess();
            }
        }));

    }

    /**
     * Passes both launch flags on so the next screen knows which flow it is part of. finish
     * removes this screen from the back stack.
     */
    private void completeSuccess() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("homePageUser", homePageUser);
        bundle.putBoolean("isHomePageCompleteInfo", isHomePageCompleteInfo);
        startActivity(CompleteInfoAttentionActivity.class, bundle);
        finish();
    }

    @Override
    public void onClick(View view) {
        // The gender rows and the birthday field share this handler, which dispatches on the view
        // id.
        int viewId = view.getId();
        if (viewId == R.id.gender_female_layout) {
            setGender(2);
        } else if (viewId == R.id.gender_male_layout) {
            setGender(1);
        } else if (viewId == R.id.select_user_birthday_tv) {
            popWindowBirthdayAction();
        }
    }

    /**
     * Any value other than 1 takes the female branch. Each branch shows one highlight layout and
     * hides the other, using INVISIBLE so the layout keeps its size.
     */
    private void setGender(int gender) {
        this.gender = gender;
        if (gender == 1) {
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
        // Hides the keyboard so the name field stops taking input once a gender is picked.
        InputManager.hideSoftInput(nicknameEt);
    }

    /**
     * The keyboard is hidden first so it does not cover the popup shown at the bottom of the
     * screen.
     */
    private void popWindowBirthdayAction() {
        InputManager.hideSoftInput(nicknameEt);

        // Reloads the stored date into the picker, so reopening it shows the last choice.
        if (!TextUtils.isEmpty(birthday)) {
            String[] birthdayArr = birthday.split("-");
            mChangeBirthDialog.changeData(birthdayArr[0], birthdayArr[1], birthdayArr[2]);
        }
        mChangeBirthDialog.showAtLocation(selectUserBirthdayTv, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Not calling super means the back key is ignored, so this screen is left only through
     * completeSuccess.
     */
    @Override
    public void onBackPressed() {

    }
}
