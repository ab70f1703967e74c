/*
 * Collects a nickname, a sex choice and an optional avatar, sends them to the server, and stores
 * the returned user profile on the device. initView binds the widgets and copies the edit box into
 * nickname, and initData reads the launch extras and maps typename to a source code. When type is
 * 10, initData also registers a third-party account at once. An avatar goes through a photo
 * dialog, a crop intent and onActivityResult before the cropped bitmap is uploaded. processNetData
 * handles each reply by its URL: a successful profile update starts a user-info fetch, and when
 * that succeeds the user is saved and the screen closes.
 */
package cn.zenrorio.dudumusic.activity.init;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.domain.RegisterDomain;
import cn.zenrorio.dudumusic.domain.UserBean;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.ui.view.RoundImageView;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.StringUtils;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.AppCleaner;
import cn.zenrorio.dudumusic.utils.BitmapFileSaver;
import cn.zenrorio.dudumusic.utils.FileNameGenerator;
import cn.zenrorio.dudumusic.utils.JsonUtils;

import java.io.File;

import org.json.JSONException;

/**
 * Overrides initView, initData and setClickListener from BaseActivity, and passes itself as the
 * last argument of every ShopApi call; processNetData handles the URLs those calls reply on.
 */
public class UserInfoActivity extends BaseActivity {
    private EditText userinfo_nick_edit;
    private ImageView userinfo_sex_man_iv, userinfo_sex_girl_iv;
    private Button userinfo_next_btn;
    private Button userinfo_close_btn;
    private RoundImageView userinfo_headface_riv;
    private LinearLayout userinfo_sex_girl_ll, userinfo_sex_man_ll;
    private TextView userinfo_title_tv;
    private String nickname, sex, phonenumber, pwd, code;
    /**
     * 0 means no sex is chosen yet, 1 is man and 2 is girl; the Next button turns it into the sex
     * string with Integer.toString.
     */
    private int flag = 0;
    /**
     * Taken from the launch extras; getInt gives 0 when the key is absent. The value 10 changes
     * the title, registers straight away in initData, and makes Back just finish.
     */
    private int type;
    private RegisterDomain registerdomain;
    /**
     * image_url comes from the launch intent, while imageurl is set only after a successful
     * upload; the Next button sends imageurl when it exists.
     */
    private String token, openid, source, typename, imageurl, image_url,_id;
    private File content;
    /**
     * Request code for the crop result; onActivityResult also handles 10, a picked content URI,
     * and 11, a photo written to cameraFile.
     */
    private static final int PHOTO_REQUEST_CUT = 3;
    /**
     * Close animation resource ids that initStyle reads from the theme; each is 0 when the theme
     * gives none.
     */
    protected int activityCloseEnterAnimation, activityCloseExitAnimation;
    /**
     * Path returned by showPhotoDialog; its parent folder also holds the crop output file.
     */
    private File cameraFile;
    private File zoomFile;
    private String imagePath;
    private String image;
    private UserBean user;
    private Intent intent;
    private String usertoken;
    private int state=0;

    @Override
    public void initView() {
        DNApplication.getInstance().addActivity(this);
        // requestWindowFeature has to run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_userinfo);
        initStyle();
        userinfo_nick_edit = (EditText) findViewById(R.id.userinfo_nick_edit);
        userinfo_sex_man_iv = (ImageView) findViewById(R.id.userinfo_sex_man_iv);
        userinfo_sex_girl_iv = (ImageView) findViewById(R.id.userinfo_sex_girl_iv);
        userinfo_next_btn = (Button) findViewById(R.id.userinfo_next_btn);
        userinfo_close_btn = (Button) findViewById(R.id.userinfo_close_btn);
        userinfo_headface_riv = (RoundImageView) findViewById(R.id.userinfo_headface_riv);
        userinfo_sex_girl_ll = (LinearLayout) findViewById(R.id.userinfo_sex_girl_ll);
        userinfo_sex_man_ll = (LinearLayout) findViewById(R.id.userinfo_sex_man_ll);
        userinfo_title_tv = (TextView) findViewById(R.id.userinfo_title_tv);
        userinfo_nick_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = userinfo_nick_edit.getText().toString();
                // Bytes are counted in the platform default charset; under UTF-8 a Chinese
                // character takes 3 bytes, so 24 bytes is 8 Chinese characters or 24 ASCII
                // letters, which matches the toast on Next.
                int num = str.getBytes().length;
                // Longer text leaves nickname at its last accepted value, but the Next button
                // reads the box again anyway.
                if (num <= 24) {
                    nickname = str;
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intent = getIntent();
        phonenumber = intent.getStringExtra("phonenumber");
        pwd = intent.getStringExtra("");
        code = intent.getStringExtra("code");
        openid = intent.getStringExtra("openid");
        nickname = intent.getStringExtra("nickname");
        typename = intent.getStringExtra("typename");
        // A null or empty typename gives "1", qq gives "2", wechat "3" and sina "4"; any other
        // value leaves source null.
        if (this.typename == null || this.typename.equals("")) {
            source = "1";
        }
        if (typename != null && typename.equals("qq")) {
            source = "2";
        }
        if (typename != null && typename.equals("wechat")) {
            source = "3";
        }
        if (typename != null && typename.equals("sina")) {
            source = "4";
        }
        token = AppConfig.token;
        // This cut counts characters, not bytes: a name of up to 23 characters is kept as it is,
        // and a 30-character name becomes its first 23.
        if (!StringUtils.isEmpty(nickname)) {
            int name_length = nickname.length();
            if (name_length < 24) {
                userinfo_nick_edit.setText(nickname);
            } else {
                nickname = nickname.substring(0, 23);
                userinfo_nick_edit.setText(nickname);
            }
        }
        content = new File("");
        image_url = intent.getStringExtra("image_url");
        // The literal string "null" counts as no URL, so no image is shown for it.
        if (image_url != null && !image_url.equals("null")) {
            AppConfig.getInstance(mContext).displayImage(image_url, userinfo_headface_riv);

        }
        type = intent.getExtras().getInt("type");
        if (type == 10) {
            userinfo_title_tv.setText("请完善个人信息");
            // The three calls differ in which argument carries openid plus nickname and in the
            // trailing number, which equals source. sex is still null here because no choice has
            // been made yet, and source "1" registers nothing.
            if (source.equals("2")) {
                ShopApi.register(this, mContext,nickname,"",sex,"",openid,image_url,"","",openid+""+nickname, AppConfig.clientId,
                        2, this);
            }
            if (source.equals("3")) {
                ShopApi.register(this, mContext,nickname,"",sex,"",openid,image_url,"",openid+""+nickname,"", AppConfig.clientId,
                        3, this);
            }
            if (source.equals("4")) {
                ShopApi.register(this, mContext,nickname,"",sex,"",openid,image_url,openid+""+nickname,"","", AppConfig.clientId, 4,
                        this);
            }
        }
    }

    @Override
    public void setClickListener() {
        userinfo_sex_man_ll.setOnClickListener(this);
        userinfo_sex_girl_ll.setOnClickListener(this);
        userinfo_next_btn.setOnClickListener(this);
        userinfo_headface_riv.setOnClickListener(this);
        userinfo_close_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userinfo_headface_riv:
                PackageManager packageManager = getPackageManager();
                int permission1 = packageManager.checkPermission(android.Manifest.permission.CAMERA, "packageName");
                if (permission1 == PackageManager.PERMISSION_GRANTED) {
                }
                // showDialog stores the returned path in cameraFile, and both case 11 and
                // startPhotoZoom rely on it.
                showDialog("");
                break;
            case R.id.userinfo_sex_man_ll:
                // Acts only when nothing or the other sex is selected, so tapping the chosen
                // option again changes nothing and flag never goes back to 0.
                if (flag == 0 || flag == 2) {
                    userinfo_sex_man_iv.setImageResource(R.drawable.regist_sex_man_light);
                    userinfo_sex_girl_iv.setImageResource(R.drawable.regist_sex_girl);
                    flag = 1;
                }
                break;
            case R.id.userinfo_sex_girl_ll:
                if (flag == 0 || flag == 1) {
                    userinfo_sex_girl_iv.setImageResource(R.drawable.regist_sex_girl_light);
                    userinfo_sex_man_iv.setImageResource(R.drawable.regist_sex_man);
                    flag = 2;
                }
                break;
            case R.id.userinfo_next_btn:
                // Checks run in order: at most 24 bytes, then a sex is chosen, then a non-empty
                // name of at least 2 characters. For example "a" is 1 byte and passes the first
                // check, but with flag 1 its length of 1 triggers the minimum-length toast.
                nickname = userinfo_nick_edit.getText().toString();
                int num = nickname.getBytes().length;
                if (num > 24) {
                    Toast.makeText(mContext, "用户昵称应为8个汉字或24个英文字母！", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    if (flag == 0) {
                        Toast.makeText(getApplicationContext(), "您还没有选择性别哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        sex = Integer.toString(flag);
                        int length = nickname.length();
                        if (length < 2 && length != 0) {
                            Toast.makeText(getApplicationContext(), "最少输入2个英文字母或两个汉字！", Toast.LENGTH_SHORT)
                                    .show();
                        } else if (length == 0) {
                            Toast.makeText(getApplicationContext(), "昵称不能为空！", Toast.LENGTH_SHORT).show();
                        } else {
                            // The uploaded avatar URL takes priority; otherwise the launch
                            // intent's image_url is sent, and that may be null.
                            if(imageurl==null){
                                ShopApi.updateUserInfo(this, mContext, token, null, sex,
                                              nickname,image_url,null,"", this);
                            }else{
                                ShopApi.updateUserInfo(this, mContext, token, null, sex,
                                        nickname,imageurl,null,"", this);
                            }
                        }
                    }
                }
                break;
            case R.id.userinfo_close_btn:
                finish();
                overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
                break;
            default:
                break;
        }
    }

    private void showDialog(String messaeg) {
        String state = AppCleaner.getInstance().showPhotoDialog(this, this.mContext, messaeg, false);
        cameraFile = new File(state);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results skip the switch but still reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    if (data != null) {
                        if (data.getData() != null) {

                            startPhotoZoom(data.getData(), 150, 150, 1, 1);
                        } else {
                            return;
                        }
                    }
                    break;
                case 11:
                    // The camera photo is cropped to a 150 by 150 square, the same as a picked
                    // image.
                    startPhotoZoom(Uri.fromFile(cameraFile), 150, 150, 1, 1);
                    break;

                case PHOTO_REQUEST_CUT:
                    if (data != null)
                        try {
                            // Any exception from saving or uploading is printed and swallowed, so
                            // the avatar stays as it was.
                            setPicToView(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri, int outputX, int outputY, int aspectX, int aspectY) {
        if (uri != null) {
            // The crop output file gets a generated name in cameraFile's folder, and imagePath
            // keeps that path for setPicToView.
            zoomFile = new File(cameraFile.getParent(), FileNameGenerator.generate());
            imagePath = zoomFile.getPath();
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");

            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);

            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("output", Uri.fromFile(zoomFile));
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            // With return-data set, the crop activity puts the bitmap in the "data" extra, which
            // setPicToView reads.
            intent.putExtra("return-data", true);
            startActivityForResult(intent, PHOTO_REQUEST_CUT);
        }

    }

    @SuppressLint("SdCardPath")
    private void setPicToView(Intent picdata) {
        Bitmap photo = null;
        // zoomFile is null when no crop was started from this screen, and then the result is
        // ignored.
        if (zoomFile != null) {
            Bundle extras = picdata.getExtras();
            if (extras != null) {
                photo = extras.getParcelable("data");
                new BitmapDrawable(photo);
                // The bitmap is written to imagePath and the saved path is uploaded as a JPEG
                // multipart. The upload branch of processNetData handles the reply.
                String imagePath2 = BitmapFileSaver.save(imagePath, photo);
                image = imagePath2;
                ShopApi.uploadImage(this, mContext, image, "JPEG", "multipart/form-data;", this);
            }
        }
    }

    @Override
    public void processNetData(String actionUrl, String response) {
        // Each branch matches one endpoint. State 1 counts as success, and on the register and
        // update endpoints state -1 carries a message that is shown as a toast.
        if ("https://api.app.example/admin/register".equals(actionUrl)) {
            int state;
            try {
                state = JsonUtils.getState(response);
                if (state == 1) {
                    registerdomain = JsonUtils.parse(response, RegisterDomain.class);
                    if (registerdomain != null) {
                        // The new token replaces both the field and AppConfig.token, so the later
                        // profile update and user-info fetch use it.
                        token = registerdomain.getToken();
                        AppConfig.token = token;
                        if (type != 10) {
                            Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (state == -1) {
                    String message = JsonUtils.getMessage(response);
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if ("https://api.app.example/file/upload/image".equals(actionUrl)) {
            try {
                int state = JsonUtils.getState(response);
                if (state == 1) {
                    // This imageurl is what the Next button sends and what the user-info branch
                    // saves with the user.
                    imageurl = JsonUtils.getImageUrl(response);

                    AppConfig.getInstance(mContext).displayImage(imageurl, userinfo_headface_riv);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        if ("https://api.app.example/admin/updateByUserToken".equals(actionUrl)) {
            try {
                int state = JsonUtils.getState(response);
                if (state == 1) {
                    Toast.makeText(mContext, "欢迎来到示例应用", Toast.LENGTH_SHORT).show();
                    // After a successful update, the user-info fetch uses the same token, and its
                    // reply is handled in the last branch.
                    ShopApi.getUserInfo(this, mContext, token, this);
                }
                if (state == -1) {
                    String message = JsonUtils.getMessage(response);
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if ("https://api.app.example/admin/getInfoByUserToken".equals(actionUrl)) {
            try {
                int state = JsonUtils.getState(response);
                if (state == 1) {
                    user = JsonUtils.parse(response, UserBean.class);
                    // The stored user is cleared before the freshly fetched one is saved.
                    DeviceUtils.clearUser(getApplicationContext());
                    // An uploaded avatar keeps its address; the launch type stays as it came.
                    if (imageurl != null) {
                        DeviceUtils.saveUser(mContext, user, imageurl);
                    } else {
                        DeviceUtils.saveUser(mContext, user);
                    }

                    // The screen closes only after the profile has been stored.
                    finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Two-step theme lookup: windowAnimationStyle gives a style resource, and the close enter and
     * exit animations are read from that style; a value that is missing becomes 0.
     */
    private void initStyle() {
        int[] attrsArray = new int[]{
                android.R.attr.windowAnimationStyle,
        };
        TypedArray ta = getTheme().obtainStyledAttributes(attrsArray);
        int windowAnimationStyleResId = ta.getResourceId(0, 0);
        ta.recycle();
        attrsArray = new int[]{
                android.R.attr.activityCloseEnterAnimation,
                android.R.attr.activityCloseExitAnimation
        };
        ta = getTheme().obtainStyledAttributes(windowAnimationStyleResId, attrsArray);
        activityCloseEnterAnimation = ta.getResourceId(0, 0);
        activityCloseExitAnimation = ta.getResourceId(1, 0);
        ta.recycle();
    }

    /**
     * Every path that closes this screen comes here, including the network callback and the Back
     * key, so the theme's close animations are applied.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back counts, not repeats. Type 10 just closes; any other type
        // reopens RegisterOrFindPasswordActivity with code, slides, then finishes. Returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (type == 10) {
                finish();
            } else {

                Intent intent = new Intent();
                intent.setClass(UserInfoActivity.this, RegisterOrFindPasswordActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("", pwd);
                startActivity(intent);
                overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
