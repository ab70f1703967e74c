/*
 * Shows a form for editing the signed-in user's profile: avatar, nickname, gender, birthday, area
 * and signature. The form is filled from the server's personal-center data and edited through
 * pickers and text watchers, which write into shared string fields. A new avatar is uploaded as
 * soon as it is picked, and the returned URL is stored in userPhotoPath. On submit, completeInfo
 * validates those fields and chains several requests: a name check if the nickname changed, a
 * sensitive-word check, the update and a profile reload. The activity closes when all of them
 * succeed.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CheckUserNameEntity;
import cn.zenrorio.dudumusic.entity.QiNiuToken;
import cn.zenrorio.dudumusic.entity.QiNiuUploadFileEntity;
import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.CheckSensitiveWordBody;
import cn.zenrorio.dudumusic.http.postBody.UpdateUserInfoBody;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.http.rxManager.RxView;
import cn.zenrorio.dudumusic.interfaces.SimpleQiNiuUploadCallBack;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.UploadUserPhotoDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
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
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lihang.ShadowLayout;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;

public class EditUserInformationActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Three-level area picker, built once in initPicker from the three parallel lists below.
     */
    private OptionsPickerView pvOptions;
    /**
     * Province names; index i here lines up with cityList.get(i) and districtList.get(i), so the
     * picker's three indices can be resolved directly.
     */
    private ArrayList<String> provinceBeanList = new ArrayList<>();
    private ArrayList<List<String>> cityList = new ArrayList<>();
    private ArrayList<List<List<String>>> districtList = new ArrayList<>();
    /**
     * Scratch references that parseJson reassigns for every province and city before adding them
     * to the outer lists.
     */
    private ArrayList<List<String>> districts;
    private ArrayList<String> cities,district;
    private RTextView completeEditTv;
    private RImageView userPhoto;
    /**
     * userPhotoPath holds a remote image URL, from the loaded profile or a finished upload;
     * cameraPath is the temp file the camera app writes into.
     */
    private String userPhotoPath , cameraPath;
    private REditText nicknameEt;
    /**
     * -1 means no gender chosen yet; completeInfo rejects any value of 0 or less, so 1 or 2 must
     * be set through setGender first.
     */
    private int gender = -1;
    private ShadowLayout genderFemaleLayout,genderMaleLayout;
    private RTextView selectUserBirthdayTv, selectUserAreaTv,genderFemaleTv,genderMaleTv;
    private CustomTextView userSignatureWordCountTv;
    private REditText selectUserSignatureTv;
    private AppCompatImageView genderMaleIv,genderFemaleIv, userNameExistIv;
    private UploadUserPhotoDialog uploadUserPhotoDialog;
    private ChangeDatePopwindow mChangeBirthDialog;
    private PromptDialog promptDialog;
    private UserPersonalCenterInfoEntity userInfoEntity;

    /**
     * Current form values, updated by watchers and pickers and copied into body on submit.
     */
    private String province, city, country, address,birthday, nickName, sign;

    @Override
    protected void findViewById() {
        // initView must run first: it looks up every view the listeners and setGender rely on.
        initView();
        userNameExistIv = findViewById(R.id.user_name_exist_iv);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_information;
    }

    @Override
    protected String getTCAgentName() {
        return "编辑个人资料";
    }

    @Override
    protected void initData(Bundle saveInstanceState) {
        // The request body is created once and given the user token here, and completeInfo reuses
        // it. setListener dereferences mChangeBirthDialog, so it must run after this method.
        body = new UpdateUserInfoBody();
        body.setUsertoken(UserInfoUtils.getUserToken());
        setToolBarTitle("编辑个人资料");
        // The area lists must be filled before initPicker hands them to setPicker, so this call
        // must stay ahead of it.
        initJsonData();
        initPicker();
        mChangeBirthDialog = new ChangeDatePopwindow(mContext);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择照片
        if (requestCode == 10607 && data != null) {
            List<LocalMedia> medias = data.getParcelableArrayListExtra("ResultSelect");
            if (medias == null || medias.isEmpty()) {
                return;
            }

            // 图片的路径
            LocalMedia media = medias.get(0);
            String imgPath  = media.getPath();

            // The album image is sampled for the preview in the same way as the camera photo.
            BitmapFactory.Options albumOpts = new BitmapFactory.Options();
            // A sample size of 8 decodes at one eighth of each dimension, so a 4000x3000 photo
            // becomes a 500x375 preview bitmap.
            albumOpts.inSampleSize = 8;
            userPhoto.setImageBitmap(BitmapFactory.decodeFile(imgPath, albumOpts));
            uploadImage(imgPath);
        }else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            //对应保持照片路径的字段
            if (cameraPath != null && new File(cameraPath).length() > 0) {
                File file = new File(cameraPath);
                String path = file.getAbsolutePath();
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    //压缩8倍
                    opts.inSampleSize = 8;
                    Bitmap bitmap = BitmapFactory.decodeStream(fis, null, opts);
                    // Turns the preview by the angle FileUtils.readPictureDegree reports for the
                    // file, so it displays upright.
                    Bitmap rotateBitmap = FileUtils.rotateImageView(
                            FileUtils.readPictureDegree(file.getAbsolutePath()), bitmap);
                    userPhoto.setImageBitmap(rotateBitmap);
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
                // The upload runs even if decoding failed above, because the file on disk is what
                // gets sent.
                uploadImage(path);
            }
        }
    }

    @Override
    protected void setListener() {
        selectUserAreaTv.setOnClickListener(this);

        // throttleFirst lets only the first tap in each 1000 ms window through, so double taps
        // open one dialog. The dialog is created on the first tap and reused afterwards.
        RxView.onClick(userPhoto).throttleFirst(1000, TimeUnit.MILLISECONDS).
                subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View view) {
                        if (uploadUserPhotoDialog == null){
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
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });

        nicknameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                nickName = s.toString();
                // Any edit clears a stale "name taken" icon; completeInfo shows it again only
                // after a fresh check.
                userNameExistIv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //选择日期确定监听
        mChangeBirthDialog.setBirthdayListener(new ChangeDatePopwindow.OnBirthListener() {
            @Override
            public void onClick(String year, String month, String day) {
                // Drops the last character of each picker value and joins them with dashes, so
                // "1990x", "5x", "3x" become "1990-5-3"; popWindowBirthdayAction later depends on
                // exactly three dash-separated parts.
                birthday = year.substring(0,year.length()-1) + "-" +
                        month.substring(0,month.length()-1) + "-" +day.substring(0,day.length()-1);
                selectUserBirthdayTv.setText(birthday);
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
                // Counts UTF-16 chars of the current text against the displayed 55.
                userSignatureWordCountTv.setText(sign.length()+ "/55");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        RxView.onClick(completeEditTv).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View view) {
                        // The server birthday is treated as seconds and multiplied by 1000 to get
                        // milliseconds. The confirmation dialog appears only when a stored
                        // birthday exists and the formatted form value no longer matches it;
                        // otherwise submission goes straight to completeInfo.
                        if (userInfoEntity != null && userInfoEntity.getBirthday() > 0 && !birthday.equals(TimeUtils.longToString(userInfoEntity.getBirthday() * 1000, "yyyy-MM-dd"))){
                            // The prompt dialog is built once, with its button handlers, and shown
                            // again on later taps.
                            if (promptDialog == null){
                                promptDialog = new PromptDialog(mContext);
                                promptDialog.setMessage("生日仅可修改一次哦，确定继续吗？");
                                promptDialog.setButtonText("取消","确定");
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
                        }else {
                            completeInfo();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private UpdateUserInfoBody body;

    /**
     * Checks run in a fixed order and stop at the first failure with an error toast: avatar,
     * nickname, nickname length, area, gender, birthday. Only when all of them pass do any
     * requests start.
     */
    private void completeInfo() {
        if (TextUtils.isEmpty(userPhotoPath)){
            BaseUtils.toastErrorShow(mContext,"请选择头像");
        }else if (TextUtils.isEmpty(nickName)){
            BaseUtils.toastErrorShow(mContext,"请输入昵称");
        }else if (nickName.getBytes().length > 24){
            BaseUtils.toastErrorShow(mContext, "昵称太长了");
        }else if (TextUtils.isEmpty(address)){
            BaseUtils.toastErrorShow(mContext,"请选择地区");
        } else if (gender <= 0){
            BaseUtils.toastErrorShow(mContext,"请完善性别");
        } else if (TextUtils.isEmpty(birthday)){
            BaseUtils.toastErrorShow(mContext,"请填写您的生日");
        } else {
            // An unchanged nickname skips the name-uniqueness lookup; any other name goes through
            // HttpUtil.checkUserName in the else branch first.
            if (userInfoEntity != null && nickName.equals(userInfoEntity.getNickname())){
                HttpRetrofit.getPrefixServer().postCheckSensitiveWord(new CheckSensitiveWordBody(nickName))
                        .flatMap(new Function<BaseEntity, ObservableSource<BaseEntity>>() {
                            @Override
                            public ObservableSource<BaseEntity> apply(BaseEntity baseEntity) throws Throwable {
                                // A result of 1 means the sensitive-word check passed. Only then
                                // are the form values copied into the shared body and the update
                                // sent; any other result becomes an error whose message is toasted
                                // by the subscriber.
                                if (baseEntity.getResult() == 1){
                                    body.setBirthday(birthday);
                                    if (!TextUtils.isEmpty(userPhotoPath)){
                                        body.setImage(userPhotoPath);
                                    }
                                    body.setSex(gender+"");
                                    body.setNickname(nickName);
                                    body.setCountry(country);
                                    body.setProvince(province);
                                    body.setCity(city);
                                    body.setSign(sign);
                                    return HttpRetrofit.getPrefixServer().postUpdateUserInfo(body);
                                }
                                return Observable.error(new Throwable("您的昵称中含有限制字符"));
                            }
                        })
                        .flatMap(new Function<BaseEntity, ObservableSource<BaseEntity<UserPersonalCenterInfoEntity>>>() {
                            // After a successful update the profile is fetched again, and the
                            // activity closes only when that reload also returns 1.
                            @Override
                            public ObservableSource<BaseEntity<UserPersonalCenterInfoEntity>> apply(BaseEntity baseEntity) throws Throwable {
                                if (baseEntity.getResult() == 1){
                                    return HttpRetrofit.getPrefixServer().getPersonalCenterInfo(UserInfoUtils.getUserToken());
                                }
                                return Observable.error(new Throwable(baseEntity.getError()));
                            }
                        })
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<BaseEntity<UserPersonalCenterInfoEntity>>() {
                            @Override
                            public void accept(BaseEntity<UserPersonalCenterInfoEntity> baseEntity) {
                                if (baseEntity.getResult() == 1){
                                    BaseUtils.toastSuccessShow(mContext,"更新资料成功");
                                    finish();
                                }else {
                                    BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                            }
                        });

            }else {
                HttpUtil.checkUserName(mContext, nickName, new Consumer<BaseEntity<CheckUserNameEntity>>() {
                    @Override
                    public void accept(BaseEntity<CheckUserNameEntity> tBaseEntity) {
                        // A count above zero means the name is already taken: the warning icon is
                        // shown and nothing is submitted. Otherwise the same sensitive-word,
                        // update and reload chain as above runs.
                        if (tBaseEntity.getData().getCount() > 0){
                            userNameExistIv.setVisibility(View.VISIBLE);
                        }else {
                            userNameExistIv.setVisibility(View.GONE);

                            HttpRetrofit.getPrefixServer().postCheckSensitiveWord(new CheckSensitiveWordBody(nickName))
                                    .flatMap(new Function<BaseEntity, ObservableSource<BaseEntity>>() {
                                        @Override
                                        public ObservableSource<BaseEntity> apply(BaseEntity baseEntity) throws Throwable {
                                            if (baseEntity.getResult() == 1){
                                                body.setBirthday(birthday);
                                                if (!TextUtils.isEmpty(userPhotoPath)){
                                                    body.setImage(userPhotoPath);
                                                }
                                                body.setSex(gender+"");
                                                body.setNickname(nickName);
                                                body.setCountry(country);
                                                body.setProvince(province);
                                                body.setCity(city);
                                                body.setSign(sign);
                                                return HttpRetrofit.getPrefixServer().postUpdateUserInfo(body);
                                            }
                                            return Observable.error(new Throwable("您的昵称中含有限制字符"));
                                        }
                                    })
                                    .flatMap(new Function<BaseEntity, ObservableSource<BaseEntity<UserPersonalCenterInfoEntity>>>() {
                                        @Override
                                        public ObservableSource<BaseEntity<UserPersonalCenterInfoEntity>> apply(BaseEntity baseEntity) throws Throwable {
                                            if (baseEntity.getResult() == 1){
                                                // Uses the token stored in body at initData, which
                                                // comes from the same UserInfoUtils.getUserToken()
                                                // call as the other branch.
                                                return HttpRetrofit.getPrefixServer().getPersonalCenterInfo(body.getUsertoken());
                                            }
                                            return Observable.error(new Throwable(baseEntity.getError()));
                                        }
                                    })
                                    .compose(RxSchedulers.io_main())
                                    .subscribe(new Consumer<BaseEntity<UserPersonalCenterInfoEntity>>() {
                                        @Override
                                        public void accept(BaseEntity<UserPersonalCenterInfoEntity> baseEntity) {
                                            if (baseEntity.getResult() == 1){
                                                BaseUtils.toastSuccessShow(mContext,"更新资料成功");
                                                finish();
                                            }else {
                                                BaseUtils.toastErrorShow(mContext, baseEntity.getError());
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) {
                                            BaseUtils.toastErrorShow(mContext, throwable.getMessage());
                                        }
                                    });
                        }
                    }
                });
            }
        }
    }


    // 根据json格式 不断获取省市区
    public void parseJson(String result) {
        try {
            JSONArray data = new JSONArray(result);
            for (int i = 0; i < data.length(); i++) {
                JSONObject provinceObject = data.optJSONObject(i);
                String name = provinceObject.getString("name");
                JSONArray city = null;

                provinceBeanList.add(name);//添加省级
                city = provinceObject.optJSONArray("city");
                //添加二级
                cities = new ArrayList<>();
                districts = new ArrayList<>();
                // A province with no cities gets one "" city holding one "" district, so the
                // picker always has at least one item per column.
                if (city.length() > 0) {
                    for (int j = 0; j < city.length(); j++) {//city

                        JSONObject cityObject = city.optJSONObject(j);
                        String cityname = cityObject.optString("name");
                        cities.add(cityname);

                        //添加三级
                        district = new ArrayList<>();
                        JSONArray councy = cityObject.optJSONArray("area");
                        for (int k = 0; k < councy.length(); k++) {
                            String councyname = councy.getString(k);
                            district.add(councyname);
                        }
                        districts.add(district);
                    }
                } else {
                    cities.add("");
                    //添加三级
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

    //从asset获取文件
    private String getJson(String fileName) {

        // Lines are concatenated without separators, which does not affect parsing JSON. On an
        // IOException the text read so far is returned, possibly empty.
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();

    }

    private void initView() {
        completeEditTv = findViewById(R.id.complete_edit_tv);
        userPhoto = findViewById(R.id.user_photo);
        nicknameEt = findViewById(R.id.nickname_et);

        genderFemaleLayout = findViewById(R.id.gender_female_shadow_layout);
        findViewById(R.id.gender_female_layout).setOnClickListener(this);
        genderFemaleIv = findViewById(R.id.gender_female_iv);
        genderFemaleTv = findViewById(R.id.gender_female_tv);

        genderMaleLayout = findViewById(R.id.gender_male_shadow_layout);
        findViewById(R.id.gender_male_layout).setOnClickListener(this);
        genderMaleIv = findViewById(R.id.gender_male_iv);
        genderMaleTv = findViewById(R.id.gender_male_tv);
        selectUserBirthdayTv = findViewById(R.id.select_user_birthday_tv);
        selectUserAreaTv = findViewById(R.id.select_user_area_tv);

        selectUserSignatureTv = findViewById(R.id.select_user_signature_tv);
        userSignatureWordCountTv = findViewById(R.id.user_signature_word_count_tv);
    }

    /**
     * 1 highlights the male option; every other value, including 0 from the server, highlights the
     * female one, while gender keeps the raw value for validation. Both text fields lose the soft
     * keyboard so it does not cover the form.
     */
    private void setGender(int sex) {
        gender = sex;
        if (gender == 1){
            genderMaleLayout.setVisibility(View.VISIBLE);
            genderMaleIv.setImageResource(R.drawable.icon_gender_male_select);
            genderFemaleLayout.setVisibility(View.INVISIBLE);
            genderFemaleIv.setImageResource(R.drawable.icon_gender_female_normal);
            genderFemaleTv.setSelected(false);
            genderMaleTv.setSelected(true);
        }else {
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

    @Override
    protected void processLogic() {
        // Loads the current profile once. Errors are ignored and leave the form empty, so all
        // validation falls back to the user's input.
        rxManager.add(HttpRetrofit.getPrefixServer().getPersonalCenterInfo(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<UserPersonalCenterInfoEntity>>() {
                    @Override
                    public void accept(BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity) {
                        // initViewData reads from this entity without a null check, so the
                        // response must carry data.
                        userInfoEntity = userPersonalCenterInfoEntityBaseEntity.getData();
                        initViewData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    private void initViewData() {
        // Only the first image is used, and its URL becomes the avatar sent on submit unless a new
        // upload replaces it.
        if (userInfoEntity.getImage().size() > 0){
            userPhotoPath = userInfoEntity.getImage().get(0);
            ViewUtil.loadImg(mContext, userInfoEntity.getImage().get(0), userPhoto);}

        if (!TextUtils.isEmpty(userInfoEntity.getNickname())){
            nickName = userInfoEntity.getNickname();
            nicknameEt.setText(nickName);
        }

        setGender(userInfoEntity.getSex());

        // The birthday can be tapped when none is stored yet, or when the server's allow flag is
        // set; otherwise it stays read-only.
        if (userInfoEntity.getBirthday() > 0){
            birthday = TimeUtils.longToString(userInfoEntity.getBirthday() * 1000, "yyyy-MM-dd");
            selectUserBirthdayTv.setText(birthday);
            selectUserBirthdayTv.setTextColor(Color.parseColor("#CC000000"));
            //根据接口返回的字段进行判断是否可以修改
            if (userInfoEntity.isIs_allow_birthday()){
                selectUserBirthdayTv.setOnClickListener(this);
            }
        }else {
            selectUserBirthdayTv.setOnClickListener(this);
        }


        if (!TextUtils.isEmpty(userInfoEntity.getSign())){
            sign = userInfoEntity.getSign();
            selectUserSignatureTv.setText(sign);
            userSignatureWordCountTv.setText(sign.length()+"/55");
        }

        // Sends the server's country, province and city through the same formatting path as a
        // picker selection.
        initAddress(userInfoEntity.getCountry(), userInfoEntity.getProvince(), userInfoEntity.getCity());


    }

    @Override
    public void onClick(View v) {
        // The area and gender views are wired up in setListener and initView; the birthday view is
        // wired only by initViewData's conditions.
        switch (v.getId()){
            case R.id.gender_female_layout:
                //选择女孩
                setGender(2);
                break;
            case R.id.gender_male_layout:
                //选择男生
                setGender(1);
                break;
            case R.id.select_user_birthday_tv:
                //选择生日
                popWindowBirthdayAction();
                break;
            case R.id.select_user_area_tv:
                //选择地区
                pvOptions.show();
                break;
        }
    }
    private void initJsonData() {
        String JsonData = getJson("area.json");//获取assets目录下的json文件数据
        parseJson(JsonData);
    }

    private void initPicker(){
        // The three indices pick items from the parallel lists. The picker's province, city and
        // district then fill the country, province and city fields in that order.
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                initAddress(provinceBeanList.get(options1),
                        cityList.get(options1).get(option2),
                        districtList.get(options1).get(option2).get(options3));
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int i, int i1, int i2) {

            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("地区选择")//标题
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(ContextCompat.getColor(mContext, R.color.white))
                .setSubmitColor(ContextCompat.getColor(mContext, R.color.white))
                .setCancelColor(ContextCompat.getColor(mContext, R.color.white))
                .setTitleBgColor(Color.parseColor("#FF33C3C2"))
                .setBgColor(ContextCompat.getColor(mContext, R.color.white))
                .setContentTextSize(18)
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isRestoreItem(true);

        pvOptions = optionsPickerBuilder.build();
        // The three lists are handed to the picker here; refilling them later would not rebuild
        // it.
        pvOptions.setPicker(provinceBeanList, cityList, districtList);//三级选择器
    }

    /**
     * Builds a display string separated by full-width commas, skipping empty parts after the
     * first. ("A","B","C") gives "A，B，C"; ("A","","C") gives "A，C"; ("","B","") gives "，B". An
     * empty result puts the placeholder text back, and completeInfo then rejects the form.
     */
    private void initAddress(String countryName , String provinceName, String cityName){
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(countryName)){
            stringBuffer.append(countryName);
        }else {
            stringBuffer.append("");
        }
        country = countryName;
        province = provinceName;
        city = cityName;

        if (!TextUtils.isEmpty(provinceName)){
            stringBuffer.append("，");
            stringBuffer.append(provinceName);
        }
        if (!TextUtils.isEmpty(cityName)){
            stringBuffer.append(("，"));
            stringBuffer.append(cityName);
        }
        address = stringBuffer.toString();
        if (!TextUtils.isEmpty(address)){
            selectUserAreaTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF333333));
            selectUserAreaTv.setText(address);
        }else {
            selectUserAreaTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_28000000));
            selectUserAreaTv.setText("你在哪儿");
        }
    }

    private void startImageSelector() {
        // Single-pick image mode with no camera tile; the result arrives in onActivityResult under
        // request code 10607.
        new PickConfig.Builder(this, mContext.getPackageName())
                .mediaType(0)
                .isneedcamera(false) // 是否需要相机
                .maxPickSize(1) // 图片最大选择数量
                .specialRequestCode(10607)
                .spanCount(3)
                .pickMode(1)
                .build();
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to handle the capture intent, the tap does nothing.
        if (intent.resolveActivity(mContext.getPackageManager()) == null) {
            return;
        }
        // 创建临时图片文件
        File tempFile = FileUtils.createCameraFile(mContext);
        // Saved before launching so onActivityResult can find the photo, since the result intent
        // is not read for its location.
        cameraPath = tempFile.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.parUri(mContext, tempFile));

        startActivityForResult(intent, 2);
    }


    private void popWindowBirthdayAction() {
        InputManager.hideSoftInput(nicknameEt);

        if (!TextUtils.isEmpty(birthday)){
            // Presets the date picker from the current value, which always has the three-part form
            // built by the birthday listener or by initViewData.
            String[] str = birthday.split("-");
            mChangeBirthDialog.changeData(str[0], str[1], str[2]);
        }

        mChangeBirthDialog.showAtLocation(selectUserBirthdayTv, Gravity.BOTTOM, 0, 0);


    }

    /**
     * Fetches an upload token, then sends the single path through QiNiuUtils.putImgs. Until
     * onSuccess runs, userPhotoPath still holds the previous URL, so submitting before the upload
     * finishes sends the old avatar. Both the token failure and the upload failure show the same
     * error toast.
     */
    private void uploadImage(String imagePath) {
        List<String> imgs = new ArrayList<>();
        imgs.add(imagePath);
        HttpRetrofit.getPrefixServer().getQiniuUpToken("user",  null)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<QiNiuToken>() {
                    @Override
                    public void accept(QiNiuToken qiNiuToken) {
                        QiNiuUtils.putImgs(qiNiuToken.getToken(), imgs, new SimpleQiNiuUploadCallBack() {
                            @Override
                            public void onError(String errorMsg) {
                                BaseUtils.toastErrorShow(mContext, "图片上传失败");
                            }

                            @Override
                            public void onSuccess(List<QiNiuUploadFileEntity> url) {
                                // One path was sent, so the first returned entry is its URL.
                                userPhotoPath = url.get(0).getUrl();
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "图片上传失败");
                    }
                });
    }
}
