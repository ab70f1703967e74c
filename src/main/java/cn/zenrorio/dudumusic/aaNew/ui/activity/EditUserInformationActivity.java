/*
 * Lets the signed-in user edit their profile (avatar, nickname, gender, birthday, region and
 * signature) and submit it. On start it reads a bundled area.json into three index-aligned lists
 * for the region picker, then loads the current profile from the server and fills the form from
 * it. Edits are mirrored into fields (userPhotoPath, nickName, gender, birthday, address, sign)
 * that completeInfo validates and copies into the shared UpdateUserInfoBody. A new avatar from the
 * camera or an album picker is previewed at reduced size and uploaded to Qiniu, and the returned
 * URL replaces userPhotoPath. Submitting runs a sensitive-word check, the update and a profile
 * re-fetch in sequence, with a username check first when the nickname changed, and closes the
 * screen on success.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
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

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.CheckUserNameEntity;
import cn.zenrorio.dudumusic.aaNew.entity.QiNiuToken;
import cn.zenrorio.dudumusic.aaNew.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.CheckSensitiveWordBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UpdateUserInfoBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UserTokenBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxView;
import cn.zenrorio.dudumusic.aaNew.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.UploadUserPhotoDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.FileUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.aaNew.utils.QiNiuUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.ViewUtil;
import cn.zenrorio.dudumusic.datepicker.view.ChangeDatePopwindow;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;

import com.bigkoo.pickerview.b.a_2;
import com.bigkoo.pickerview.d.d;
import com.bigkoo.pickerview.d.e;
import com.bigkoo.pickerview.f.b_2;
import com.lihang.ShadowLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.c.c;
import rx.c.p;
import rx.g_2;

/**
 * 功能: 编辑用户信息
 */

public class EditUserInformationActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * 完成编辑
     */
    private RTextView completeEditTv;
    /**
     * 用户头像
     */
    private RImageView userPhoto;
    /**
     * 昵称
     */
    private REditText nicknameEt;
    /**
     * 用户名已存在提示
     */
    private AppCompatImageView userNameExistIv;
    /**
     * 女性选中框
     */
    private ShadowLayout genderFemaleLayout;
    /**
     * 女性选中图标
     */
    private AppCompatImageView genderFemaleIv;
    /**
     * 女性选中文字
     */
    private RTextView genderFemaleTv;
    /**
     * 男性选中框
     */
    private ShadowLayout genderMaleLayout;
    /**
     * 男性选中图标
     */
    private AppCompatImageView genderMaleIv;
    /**
     * 男性选中文字
     */
    private RTextView genderMaleTv;
    /**
     * 选择生日
     */
    private RTextView selectUserBirthdayTv;
    /**
     * 选择地域
     */
    private RTextView selectUserAreaTv;
    /**
     * 个性签名
     */
    private REditText selectUserSignatureTv;
    /**
     * 个性签名字数计算
     */
    private CustomTextView userSignatureWordCountTv;
    /**
     * 请求body
     */
    private UpdateUserInfoBody body;
    /**
     * 获取个人信息实体类
     */
    private UserPersonalCenterInfoEntity userInfoEntity;
    /**
     * 上传头像弹框
     */
    private UploadUserPhotoDialog uploadUserPhotoDialog;
    /**
     * 拍摄头像的路径
     */
    private String cameraPath;
    /**
     * 头像
     */
    private String userPhotoPath;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * 生日
     */
    private String birthday;
    /**
     * 地区
     */
    private String address;
    /**
     * 个性签名
     */
    private String sign;
    /**
     * 选择区域控件
     */
    private b_2 pvOptions;
    /**
     * Region parts last passed to initAddress, copied into the update body by completeInfo. When
     * set from the picker they hold the chosen province, city and district names, in that order.
     */
    private String country;
    private String province;
    private String city;

    /**
     * ----------------城市选择---------------------
     **/
    private ArrayList<String> provinceBeanList = new ArrayList<>();
    /**
     * Working reference used only inside parseJson and reassigned for each province. Each new list
     * is stored in cityList, so the later reassignment leaves stored entries untouched.
     */
    private ArrayList<String> cities;
    /**
     * cityList.get(i) holds the city names of provinceBeanList.get(i).
     */
    private ArrayList<List<String>> cityList = new ArrayList<>();
    /**
     * Working references reassigned for each city and each province in parseJson. The finished
     * lists live on inside districtList.
     */
    private ArrayList<String> district;
    private ArrayList<List<String>> districts;
    /**
     * districtList.get(i).get(j) holds the district names of city j in province i. onOptionsSelect
     * indexes all three lists with the same picker positions, so they must stay aligned.
     */
    private ArrayList<List<List<String>>> districtList = new ArrayList<>();
    /**
     * Created in initData and given its date listener in setListener.
     */
    private ChangeDatePopwindow mChangeBirthDialog;
    /**
     * 性别 1:男 2:女
     */
    private int gender = -1;
    /**
     * 修改生日确认弹框
     */
    private PromptDialog promptDialog;

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_information;
    }

    /**
     * Besides the views initView looks up, this also fetches the name-taken marker that
     * completeInfo shows and the nickname watcher hides.
     */
    @Override
    protected void findViewById() {
        initView();
        userNameExistIv = (AppCompatImageView) findViewById(R.id.user_name_exist_iv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // body gets the user token here. completeInfo fills the other fields, and the
        // changed-nickname branch reads the token back through getUsertoken.
        body = new UpdateUserInfoBody();
        body.setUsertoken(UserInfoUtils.getUserToken(mContext));
        setToolBarTitle("编辑个人资料");
        // The area lists are parsed first, so they are already filled when initPicker hands them
        // to the picker.
        initJsonData();
        initPicker();
        // setListener calls setBirthdayListener on this object, so initData must run before
        // setListener.
        mChangeBirthDialog = new ChangeDatePopwindow(mContext);
    }

    @Override
    protected void setListener() {
        selectUserAreaTv.setOnClickListener(this);
        // throttleFirst lets the first tap through and drops further taps within 1000 ms, so a
        // quick double tap opens the dialog once.
        RxView.onClick(userPhoto).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new c<View>() {
            @Override
            public void call(View view) {
                // The dialog is built on the first tap and reused. Its two choices route to
                // openCamera and startImageSelector.
                if (uploadUserPhotoDialog == null) {
                    uploadUserPhotoDialog = new UploadUserPhotoDialog(mContext);
                    uploadUserPhotoDialog.setUserPhotoSelect(new UploadUserPhotoDialog.UploadUserPhotoSelect() {
                        @Override
                        public void camera() {
                            openCamera();
                        }

                        @Override
                        public void photoAlbum() {
                            startImageSelector();
                        }
                    });
                }
                uploadUserPhotoDialog.show();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        nicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nickName = s.toString();
                // Any edit hides the name-taken marker from an earlier submit, because that marker
                // applied to the old nickname.
                userNameExistIv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mChangeBirthDialog.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // 去掉年月日各自的最后一个字符，拼成 yyyy-MM-dd
                birthday = year.substring(0, year.length() - 1) + '-' + month.substring(0, month.length() - 1) + '-' + day.substring(0, day.length() - 1);
                selectUserBirthdayTv.setText(birthday);
                // The dark color marks a filled value. initViewData uses the same color for a
                // birthday loaded from the server.
                selectUserBirthdayTv.setTextColor(Color.parseColor("#CC000000"));
            }
        });
        selectUserSignatureTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sign = s.toString();
                // The counter uses the Java string length. For example, the signature "hello"
                // shows 5/55.
                userSignatureWordCountTv.setText((sign.length()) + "/55");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same one-second throttle as the avatar tap, so a double tap submits once.
        RxView.onClick(completeEditTv).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new c<View>() {
            @Override
            public void call(View view) {
                // The confirmation only appears when the server already has a birthday and the
                // chosen one differs. In that case birthday was set from the server in
                // initViewData, so it is not null here. userInfoEntity stays null when the profile
                // load fails. The dialog is built once and reused.
                if (userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.getBirthday()) && !birthday.equals(userInfoEntity.getBirthday())) {
                    if (promptDialog == null) {
                        promptDialog = new PromptDialog(mContext);
                        promptDialog.setMessage("生日仅可修改一次哦，确定继续吗？");
                        promptDialog.setButtonText("取消", "确定");
                        promptDialog.setPositiveClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                promptDialog.dismiss();
                            }
                        });
                        promptDialog.setNegativeClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                completeInfo();
                            }
                        });
                    }
                    promptDialog.show();
                } else {
                    completeInfo();
                }
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    @Override
    protected void processLogic() {
        // The fetch is added to rxManager. On error nothing is shown, so the form stays empty and
        // the birthday field never gets its click listener.
        rxManager.add(HttpRetrofit.getPrefixServer().getUserInfo(new UserTokenBody(UserInfoUtils.getUserToken(mContext))).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<UserPersonalCenterInfoEntity>>() {
            @Override
            public void call(BaseEntity<UserPersonalCenterInfoEntity> info) {
                userInfoEntity = info.getData();
                initViewData();
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        }));
    }

    /* ---------------------------------- activity custom method ---------------------------------- */

    private void initView() {
        completeEditTv = (RTextView) findViewById(R.id.complete_edit_tv);
        userPhoto = (RImageView) findViewById(R.id.user_photo);
        nicknameEt = (REditText) findViewById(R.id.nickname_et);
        genderFemaleLayout = (ShadowLayout) findViewById(R.id.gender_female_shadow_layout);
        findViewById(R.id.gender_female_layout).setOnClickListener(this);
        genderFemaleIv = (AppCompatImageView) findViewById(R.id.gender_female_iv);
        genderFemaleTv = (RTextView) findViewById(R.id.gender_female_tv);
        genderMaleLayout = (ShadowLayout) findViewById(R.id.gender_male_shadow_layout);
        findViewById(R.id.gender_male_layout).setOnClickListener(this);
        genderMaleIv = (AppCompatImageView) findViewById(R.id.gender_male_iv);
        genderMaleTv = (RTextView) findViewById(R.id.gender_male_tv);
        selectUserBirthdayTv = (RTextView) findViewById(R.id.select_user_birthday_tv);
        selectUserAreaTv = (RTextView) findViewById(R.id.select_user_area_tv);
        selectUserSignatureTv = (REditText) findViewById(R.id.select_user_signature_tv);
        userSignatureWordCountTv = (CustomTextView) findViewById(R.id.user_signature_word_count_tv);
    }

    /**
     * Copies the server profile into both the views and the mirror fields, so an untouched form
     * can be submitted as loaded. Only the first image URL becomes the avatar.
     */
    private void initViewData() {
        if (userInfoEntity.getImage().size() > 0) {
            userPhotoPath = userInfoEntity.getImage().get(0);
            ViewUtil.loadImg(mContext, userInfoEntity.getImage().get(0), userPhoto);
        }
        if (!TextUtils.isEmpty(userInfoEntity.getNickname())) {
            nickName = userInfoEntity.getNickname();
            nicknameEt.setText(nickName);
        }
        // setGender stores the server value as it is. Any value other than 1 draws the female
        // option as selected, but completeInfo still requires gender above 0.
        setGender(userInfoEntity.getSex());
        if (!TextUtils.isEmpty(userInfoEntity.getBirthday())) {
            birthday = userInfoEntity.getBirthday();
            selectUserBirthdayTv.setText(birthday);
            selectUserBirthdayTv.setTextColor(Color.parseColor("#CC000000"));
            // When a birthday already exists, the field is clickable only if the server allows a
            // change. With no birthday it is always clickable.
            if (userInfoEntity.isIs_allow_birthday()) {
                selectUserBirthdayTv.setOnClickListener(this);
            }
        } else {
            selectUserBirthdayTv.setOnClickListener(this);
        }
        if (!TextUtils.isEmpty(userInfoEntity.getSign())) {
            sign = userInfoEntity.getSign();
            selectUserSignatureTv.setText(sign);
            userSignatureWordCountTv.setText(sign.length() + "/55");
        }
        // Besides the label, initAddress sets country, province, city and address from the server
        // values.
        initAddress(userInfoEntity.getCountry(), userInfoEntity.getProvince(), userInfoEntity.getCity());
    }

    /* ---------------------------------- 上传头像 ---------------------------------- */

    /**
     * 调取系统相机
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            File photoFile = FileUtils.createCameraFile(mContext);
            // The path is kept before launch because onActivityResult reads the photo from
            // cameraPath, not from the result intent. Request code 2 is the one that branch
            // matches.
            cameraPath = photoFile.getAbsolutePath();
            Uri imageUri = FileUtils.parUri(mContext, photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 2);
        }
    }

    private void startImageSelector() {
        // Request code 10607 is matched in onActivityResult. Because maxPickSize is 1, only the
        // first entry of the returned list is read there.
        new PickConfig.Builder(this, "cn.zenrorio.dudumusic")
                .mediaType(0)//配置选择类型,图片 or 视频
                .isneedcamera(false)//第一个是否显示相机
                .maxPickSize(1)//最大选择图片数量
                .specialRequestCode(10607)
                .spanCount(3)//每行显示个数
                .pickMode(1)//配置选择模式
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album result. Null data or an empty list returns without touching the preview or
        // userPhotoPath.
        if (requestCode == 10607) {
            if (data == null)
                return;
            List<LocalMedia> resultList = data.getParcelableArrayListExtra("ResultSelect");
            if (resultList == null || resultList.isEmpty()) {
                return;
            }
            String path = resultList.get(0).getPath();
            // The album image is sampled for the preview in the same way as the camera photo.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // inSampleSize 8 shrinks each side by 8. For example, a 4000x3000 image decodes to
            // 500x375. This affects only the preview, and uploadImage still gets the original file
            // path.
            opts.inSampleSize = 8;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            userPhoto.setImageBitmap(bitmap);
            uploadImage(path);
        } else if (requestCode == 2) {
            // cameraPath is null if openCamera never launched the camera. A zero-length file means
            // nothing was written, so nothing is previewed or uploaded.
            if (resultCode == RESULT_OK && cameraPath != null) {
                File file = new File(cameraPath);
                if (file.length() > 0) {
                    String picturePath = file.getAbsolutePath();
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(file);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = 8;
                        Bitmap bm = BitmapFactory.decodeStream(in, null, opts);
                        // The preview is rotated by the degree value FileUtils.readPictureDegree
                        // returns for the file, before it is shown.
                        userPhoto.setImageBitmap(FileUtils.rotateImageView(FileUtils.readPictureDegree(file.getAbsolutePath()), bm));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (in != null) {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The upload needs only the path, so it runs even if the preview decode hit
                    // FileNotFoundException.
                    uploadImage(picturePath);
                }
            }
        }
    }

    /**
     * Fetches an upload token with the argument "user", then uploads the single file with it.
     * userPhotoPath changes only on success, to the URL of the first uploaded file. Until then
     * completeInfo still sends the earlier avatar. Both failure paths show the same toast.
     */
    private void uploadImage(String result) {
        final List<String> imgs = new ArrayList<>();
        imgs.add(result);
        HttpRetrofit.getPrefixServer().getQiniuUpToken("user", null).compose(RxSchedulers.io_main()).subscribe(new c<QiNiuToken>() {
            @Override
            public void call(QiNiuToken qiNiuToken) {
                QiNiuUtils.putImgs(qiNiuToken.getToken(), imgs, new SimpleQiNiuUploadCallBack() {
                    @Override
                    public void onSuccess(List<QiNiuUploadFileEntity> result) {
                        userPhotoPath = result.get(0).getUrl();
                    }

                    @Override
                    public void onError(String str) {
                        BaseUtils.toastErrorShow(mContext, "图片上传失败");
                    }
                });
            }
        }, new c<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "图片上传失败");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 0 and 5 resume the album picker and the camera once the first permission
        // in the result is granted. A denial or empty result does nothing.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startImageSelector();
        }
        if (requestCode == 5 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    /* ---------------------------------- 选择生日 ---------------------------------- */

    @Override
    public void onClick(View v) {
        // The female layout maps to gender 2 and the male layout to 1. The birthday case can fire
        // only after initViewData has attached the listener.
        switch (v.getId()) {
            case R.id.gender_female_layout:
                setGender(2);
                break;
            case R.id.gender_male_layout:
                setGender(1);
                break;
            case R.id.select_user_birthday_tv:
                popWindowBirthdayAction();
                break;
            case R.id.select_user_area_tv:
                pvOptions.d();
                break;
            default:

                break;
        }
    }

    private void popWindowBirthdayAction() {
        // Hides the keyboard so it does not stay over the popup, which is shown at the bottom.
        InputManager.hideSoftInput(nicknameEt);
        // The split needs at least three dash-separated parts. A value such as 1995-03-07 is
        // passed as year, month and day so the popup opens on the current date. When birthday is
        // empty, changeData is skipped.
        if (!StringUtil.isEmpty(birthday)) {
            String[] currentData = birthday.split("-");
            mChangeBirthDialog.changeData(currentData[0], currentData[1], currentData[2]);
        }
        mChangeBirthDialog.showAtLocation(selectUserBirthdayTv, Gravity.BOTTOM, 0, 0);
    }

    /* ---------------------------------- 选择地域 ---------------------------------- */

    private void initPicker() {//条件选择器初始化
        // The three positions index the aligned lists. For example, 2, 0, 1 selects province 2,
        // its first city and that city's second district, which initAddress then stores as
        // country, province and city.
        pvOptions = new a_2(mContext, new e() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                initAddress(provinceBeanList.get(options1), cityList.get(options1).get(options2), districtList.get(options1).get(options2).get(options3));

            }
        }).a(new d() {
            @Override
            public void onOptionsSelectChanged(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
            }
        }).a("确定").b("取消")
                .c("地区选择").h(18)//标题文字大小
                .i(20)//确定和取消文字大小
                .g(ContextCompat.getColor(mContext, R.color.white))//取消文字颜色
                .a(ContextCompat.getColor(mContext, R.color.white))//确定
                .b(ContextCompat.getColor(mContext, R.color.white))//背景色
                .f(Color.parseColor("#FF33C3C2"))//滚轮选中字体颜色
                .e(ContextCompat.getColor(mContext, R.color.white))//线颜色
                .j(18)//分割线之间的文字上下间距
                .c(false)//是否分页
                .a(false, false, false)//联动效果
                .a(0, 0, 0) //选中项
                .b(true)//循环效果
                .e(true)
                .a();
        // The three lists are passed together and must have matching shapes, as parseJson builds
        // them.
        pvOptions.a(provinceBeanList, cityList, districtList);//三级选择器
    }

    /**
     * Joins the non-empty parts with a fullwidth comma. For example, ("A","B","C") gives "A，B，C"
     * and ("A",null,"C") gives "A，C". An empty first part still lets later parts add their comma,
     * so ("","B","") gives "，B". The raw arguments are stored even when empty.
     */
    private void initAddress(String mCountry, String mProvince, String mCity) {
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(mCountry))
            sb.append(mCountry);
        else sb.append("");
        country = mCountry;
        province = mProvince;
        city = mCity;
        if (!TextUtils.isEmpty(mProvince)) {
            sb.append("，");
            sb.append(mProvince);
        }
        if (!TextUtils.isEmpty(mCity)) {
            sb.append("，");
            sb.append(mCity);
        }
        address = sb.toString();
        // address is empty only when all three parts are. Then the hint text appears, and
        // completeInfo asks for a region.
        if (!TextUtils.isEmpty(address)) {
            selectUserAreaTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF333333));
            selectUserAreaTv.setText(address);
        } else {
            selectUserAreaTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_28000000));
            selectUserAreaTv.setText("你在哪儿");
        }
    }

    private void initJsonData() {//解析数据
        String JsonData = getJson("area.json");//获取assets目录下的json文件数据
        parseJson(JsonData);
    }

    /**
     * 把json文件转成string数据
     *
     * @param fileName 文件名称
     * @return 文件字符串
     */
    private String getJson(String fileName) {
        // Lines are joined without separators, which does not affect JSON parsing. If reading
        // fails, the text read so far is returned and the reader is still closed in finally.
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bufferedReader = null;
        try {
            //获得assets资源管理器
            AssetManager assetManager = getAssets();
            //使用IO流读取json文件内容
            bufferedReader = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Expects an array of objects, each with "name" and a "city" array, and each city object has
     * "name" and an "area" array of strings. For example,
     * [{"name":"P","city":[{"name":"C","area":["D1","D2"]}]}] yields ["P"], [["C"]] and
     * [[["D1","D2"]]]. It appends to the lists, so it runs once, from initData. A JSONException
     * stops parsing and leaves the lists as filled so far.
     */
    public void parseJson(String result) {
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String name = jsonObject.getString("name");
                provinceBeanList.add(name);
                JSONArray cityArray = jsonObject.optJSONArray("city");
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                // A province with no cities gets one empty city holding one empty district, so the
                // second and third columns always have an entry at index 0 for every province.
                if (cityArray.length() > 0) {
                    for (int j = 0; j < cityArray.length(); j++) {
                        JSONObject cityObject = cityArray.optJSONObject(j);
                        String cityName = cityObject.optString("name");
                        cities.add(cityName);

                        district = new ArrayList<>();
                        JSONArray districtArray = cityObject.optJSONArray("area");
                        for (int k = 0; k < districtArray.length(); k++) {
                            String disName = districtArray.getString(k);
                            district.add(disName);
                        }
                        districts.add(district);
                    }
                } else {
                    cities.add("");
                    district = new ArrayList<>();
                    district.add("");
                    districts.add(district);
                }
                districtList.add(districts);

                cityList.add(cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /* ---------------------------------- 选择性别 ---------------------------------- */

    private void setGender(int gender) {
        // Used for both the server value and taps. The keyboard is hidden from both text fields,
        // so choosing a gender ends typing.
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
        InputManager.hideSoftInput(nicknameEt);
        InputManager.hideSoftInput(selectUserSignatureTv);
    }

    /* ---------------------------------- 完成编辑资料 ---------------------------------- */

    private void completeInfo() {
        // Checks run in a fixed order and stop at the first failure with a toast: avatar,
        // nickname, nickname length, region, gender, birthday. The signature is optional.
        if (TextUtils.isEmpty(userPhotoPath)) {
            BaseUtils.toastErrorShow(mContext, "请选择头像");
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            BaseUtils.toastErrorShow(mContext, "请输入昵称");
            return;
        }
        // The limit is on bytes. With UTF-8, the Android default, 8 Chinese characters (24 bytes)
        // pass and 9 (27 bytes) fail, while up to 24 ASCII letters pass.
        if (nickName.getBytes().length > 24) {
            BaseUtils.toastErrorShow(mContext, "昵称太长了");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            BaseUtils.toastErrorShow(mContext, "请选择地区");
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
        // A nickname equal to the loaded one skips the availability check. A different nickname,
        // or a profile that never loaded, goes through HttpUtil.checkUserName first.
        if (userInfoEntity != null && nickName.equals(userInfoEntity.getNickname())) {
            // Three steps run in sequence: sensitive-word check, then update, then fetching the
            // profile again. A result other than 1 at either of the first two steps becomes an
            // error and stops the chain. The error handler shows its message.
            HttpRetrofit.getPrefixServer().postCheckSensitiveWord(new CheckSensitiveWordBody(nickName)).flatMap(new p<BaseEntity, g_2<BaseEntity>>() {
                @Override
                public g_2<BaseEntity> call(BaseEntity data) {
                    if (data.getResult() == 1) {
                        body.setBirthday(birthday);
                        if (!TextUtils.isEmpty(userPhotoPath)) {
                            body.setImage(userPhotoPath);
                        }
                        // gender is sent as a string, for example "1" for male and "2" for female.
                        body.setSex("" + gender);
                        body.setNickname(nickName);
                        body.setCountry(country);
                        body.setProvince(province);
                        body.setCity(city);
                        body.setSign(sign);
                        return HttpRetrofit.getPrefixServer().postUpdateUserInfo(body);
                    } else {
                        return g_2.error(new Throwable("您的昵称中含有限制字符"));
                    }
                }
            }).flatMap(new p<BaseEntity, g_2<BaseEntity<UserPersonalCenterInfoEntity>>>() {
                @Override
                public g_2<BaseEntity<UserPersonalCenterInfoEntity>> call(BaseEntity data) {
                    if (data.getResult() == 1) {
                        return HttpRetrofit.getPrefixServer().getUserInfo(new UserTokenBody(UserInfoUtils.getUserToken(mContext)));
                    } else {
                        return g_2.error(new Throwable(data.getError()));
                    }
                }
            }).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<UserPersonalCenterInfoEntity>>() {
                @Override
                public void call(BaseEntity<UserPersonalCenterInfoEntity> data) {
                    // The screen closes only when the re-fetch returns result 1. Otherwise the
                    // server's error text is shown and the form stays open for another try.
                    if (data.getResult() == 1) {
                        BaseUtils.toastSuccessShow(mContext, "更新资料成功");
                        finish();
                    } else {
                        BaseUtils.toastErrorShow(mContext, data.getError());
                    }
                }
            }, new c<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                }
            });
        } else {
            HttpUtil.checkUserName(mContext, nickName, new c<BaseEntity<CheckUserNameEntity>>() {
                @Override
                public void call(BaseEntity<CheckUserNameEntity> checkUserNameInfo) {
                    // A count above 0 shows the name-taken marker and stops without any further
                    // request. The marker stays until the nickname is edited.
                    if (checkUserNameInfo.getData().getCount() > 0) {
                        userNameExistIv.setVisibility(View.VISIBLE);
                    } else {
                        userNameExistIv.setVisibility(View.GONE);
                        // Same sensitive-word, update and re-fetch sequence as the
                        // unchanged-nickname branch, using the same shared body.
                        HttpRetrofit.getPrefixServer().postCheckSensitiveWord(new CheckSensitiveWordBody(nickName)).flatMap(new p<BaseEntity, g_2<BaseEntity>>() {
                            @Override
                            public g_2<BaseEntity> call(BaseEntity data) {
                                if (data.getResult() == 1) {
                                    body.setBirthday(birthday);
                                    if (!TextUtils.isEmpty(userPhotoPath)) {
                                        body.setImage(userPhotoPath);
                                    }
                                    body.setSex("" + gender);
                                    body.setNickname(nickName);
                                    body.setCountry(country);
                                    body.setProvince(province);
                                    body.setCity(city);
                                    body.setSign(sign);
                                    return HttpRetrofit.getPrefixServer().postUpdateUserInfo(body);
                                } else {
                                    return g_2.error(new Throwable("您的昵称中含有限制字符"));
                                }
                            }
                        }).flatMap(new p<BaseEntity, g_2<BaseEntity<UserPersonalCenterInfoEntity>>>() {
                            @Override
                            public g_2<BaseEntity<UserPersonalCenterInfoEntity>> call(BaseEntity data) {
                                if (data.getResult() == 1) {
                                    // This branch's last step calls getPersonalCenterInfo with the
                                    // token stored in body, where the other branch calls
                                    // getUserInfo with a new UserTokenBody.
                                    return HttpRetrofit.getPrefixServer().getPersonalCenterInfo(body.getUsertoken());
                                } else {
                                    return g_2.error(new Throwable(data.getError()));
                                }
                            }
                        }).compose(RxSchedulers.io_main()).subscribe(new c<BaseEntity<UserPersonalCenterInfoEntity>>() {
                            @Override
                            public void call(BaseEntity<UserPersonalCenterInfoEntity> data) {
                                // As in the other branch, finish runs only on result 1.
                                if (data.getResult() == 1) {
                                    BaseUtils.toastSuccessShow(mContext, "更新资料成功");
                                    finish();
                                } else {
                                    BaseUtils.toastErrorShow(mContext, data.getError());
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
    }

    @Override
    protected String getTCAgentName() {
        // Returns the same title that initData sets on the toolbar.
        return "编辑个人资料";
    }
}
