/*
 * Runs one screen for three flows, picked by the integer "type" extra: password reset (1),
 * registration (2) and phone binding (3). initView inflates the full-screen layout and reads the
 * extras, initData relabels the views for the chosen flow, and onClick checks the input and sends
 * ShopApi requests with this activity as callback. Replies arrive in processNetData, which matches
 * the request URL and either chains the next request or closes the screen. The phone, password and
 * code fields carry each value from the click to the later replies that use it.
 */
package cn.zenrorio.dudumusic.activity.init;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.api.ShopApi;
import cn.zenrorio.dudumusic.domain.RegisterDomain;
import cn.zenrorio.dudumusic.login.LoginHelper;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.AppConfig;
import cn.zenrorio.dudumusic.utils.BitmapUtils;
import cn.zenrorio.dudumusic.utils.DeviceUtils;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.JsonUtils;
import cn.zenrorio.dudumusic.utils.SendCodeCountDownTimer;

import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;

public class RegisterOrFindPasswordActivity extends BaseActivity {
    private Button nextButton;
    private Button closeButton;
    /**
     * Flow selector read from the "type" extra in initView: 1 resets a password, 2 registers, 3
     * binds a phone. Any other value leaves the layout defaults and sends no request from onClick.
     */
    private int type;
    private Button sendCodeButton;
    /**
     * Created anew on each successful checkPhone reply, which starts a 60 s countdown on
     * sendCodeButton.
     */
    private SendCodeCountDownTimer countDownTimer;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private TextView codeText;
    /**
     * Holds the "phone" extra at first and is overwritten with the trimmed input on each click.
     * onResume copies it back into phoneEdit.
     */
    private String phone;
    private String password;
    private String code;
    private String token;
    private RegisterDomain registerResult;
    /**
     * The launching intent, kept so the register reply can retarget it to UserInfoActivity with
     * its original extras still inside.
     */
    private Intent intent;
    /**
     * Element 0 of DeviceUtils.getUserInfo, read only in flow 3 and sent as the first phone
     * argument of bindPhone.
     */
    private String savedPhone;
    private TextView titleText;
    private TextView hintText;
    /**
     * 进入动画的资源标识
     */
    protected int closeEnterAnimRes;

    /**
     * 退出动画的资源标识
     */
    protected int closeExitAnimRes;

    @Override
    public void initView() {
        DNApplication.getInstance().addActivity(this);
        // requestWindowFeature must be called before setContentView, or Android rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_registerorfindpassword);

        // 获取并解析动画
        loadWindowAnimations();

        intent = getIntent();
        phone = intent.getStringExtra("phone");
        // type is set only here, so initData, which branches on it, depends on initView having run
        // first.
        type = intent.getExtras().getInt("type");
        nextButton = (Button) findViewById(R.id.regist_next_btn);
        closeButton = (Button) findViewById(R.id.regist_close_btn);
        sendCodeButton = (Button) findViewById(R.id.regist_sendcode_btn);
        phoneEdit = (EditText) findViewById(R.id.regist_phone_et);
        passwordEdit = (EditText) findViewById(R.id.regist_password_et);
        codeText = (TextView) findViewById(R.id.regist_code_tv);
        titleText = (TextView) findViewById(R.id.regist_title_tv);
        hintText = (TextView) findViewById(R.id.regist_hint_tv);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intent = getIntent();
        phone = intent.getStringExtra("phone");
        if (type == 1) {
            hintText.setVisibility(View.GONE);
            passwordEdit.setVisibility(View.VISIBLE);
            phoneEdit.setHint("请输入您注册过的手机号");
            passwordEdit.setHint("请输入新的密码");
            nextButton.setText("修改完成");
            titleText.setText("修改密码");
        }
        if (type == 2) {
            hintText.setVisibility(View.GONE);
            passwordEdit.setVisibility(View.VISIBLE);
            phoneEdit.setHint("请输入您的手机号");
            passwordEdit.setHint("请输入您的密码");
            nextButton.setText("立即注册");
            titleText.setText("注册");
        }
        // INVISIBLE, not GONE, keeps the password row's space in the layout while hiding it. Flow
        // 3 also skips the password check in onClick.
        if (type == 3) {
            hintText.setVisibility(View.VISIBLE);
            passwordEdit.setVisibility(View.INVISIBLE);
            nextButton.setText("立即绑定");
            savedPhone = DeviceUtils.getUserInfo(mContext)[0];
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so text typed since the last click is replaced by the last stored
        // phone value.
        phoneEdit.setText(phone);
    }

    @Override
    public void setClickListener() {
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_sendcode_btn:
                phone = phoneEdit.getText().toString().trim();
                // An invalid number stops here, and no code is requested.
                if (!BitmapUtils.isPhoneNumber(phone)) {
                    Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (type == 1) {
                    ShopApi.sendFindPasswordCode(RegisterOrFindPasswordActivity.this, mContext, phone, this);
                }
                // Flows 2 and 3 both use the register code. Flow 1 uses the find-password code.
                if (type == 2 || type == 3) {
                    ShopApi.sendRegisterCode(RegisterOrFindPasswordActivity.this, mContext, phone, this);
                }

                break;
            case R.id.regist_next_btn:

                phone = phoneEdit.getText().toString().trim();
                code = codeText.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();

                if (!BitmapUtils.isPhoneNumber(phone)) {
                    Toast.makeText(mContext, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only the length is checked, so "12345" is rejected and any six characters pass
                // to the server.
                if (code.length() != 6) {
                    Toast.makeText(getApplicationContext(), "验证码为6位数字", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The accepted length is 6 to 16 inclusive: 5 or 17 characters show the toast.
                // Flow 3 has no visible password and skips this check.
                if (type != 3
                        && (password.length() < 6 || password.length() > 16)) {
                    Toast.makeText(getApplicationContext(), "密码不能小于6位", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Type 1 checks the code first, and the phoneCodeCheck reply then triggers
                // updatePassword. Type 2 calls codecheck, and its reply then triggers register.
                // Type 3 sends the code with the bind request, for the server to check.
                if (type == 1) {
                    ShopApi.checkPhoneCode(RegisterOrFindPasswordActivity.this, mContext, phone, code, this);
                }
                if (type == 2) {
                    ShopApi.checkRegisterCode(RegisterOrFindPasswordActivity.this, mContext, phone, code, this);
                }
                if (type == 3) {
                    ShopApi.bindPhone(RegisterOrFindPasswordActivity.this, mContext, savedPhone, phone, code, "1", this);
                }
                break;
            case R.id.regist_close_btn:
                // In flow 3 closing means leaving the signed-in account: log out on the server if
                // local user info exists, otherwise go straight to login.
                if (type == 3) {
                    if (DeviceUtils.hasUserInfo(mContext)) {
                        ShopApi.logout(this, mContext, DeviceUtils.getUserInfo(mContext)[0], AppConfig.clientId, new HttpClient.RequestCallback() {
                            @Override
                            public void onSuccess(String url, String msg) {
                                // Local user info is cleared only after the server confirms the
                                // logout. A failed logout leaves the screen and the stored info as
                                // they are.
                                DeviceUtils.clearUserInfo(mContext);
                                LoginHelper.openLogin(RegisterOrFindPasswordActivity.this, false);
                                finish();
                            }

                            @Override
                            public void onStartRequest() {

                            }

                            @Override
                            public void onFailure(String url, HttpException exception, String msg) {

                            }
                        });
                    } else {
                        // Opens login without calling finish, unlike the logout branch.
                        LoginHelper.openLogin(this, false);
                    }
                } else {
                    finish();
                    // Applies the theme's close animations loaded in loadWindowAnimations. A
                    // resource id of 0 means no animation.
                    overridePendingTransition(closeEnterAnimRes, closeExitAnimRes);
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void processNetData(String url, String json) {
        // Each reply is matched by exact URL equality, so each block below handles one request.
        // Code 1 means success and -1 shows the server's message. Any other code, or a
        // JSONException, only prints and leaves the screen unchanged.
        if ("https://api.app.example/admin/bindPhone".equals(url)) {
            try {
                int success;
                success = JsonUtils.getCode(json);
                if (success == 1) {
                    // The phone is bound; the screen closes as after the type 3 update below.
                    Toast.makeText(mContext, "绑定成功，请使用手机号码登陆示例音乐", Toast.LENGTH_SHORT).show();
                    overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
                    finish();
                } else if (success == -1) {
                    String msg = JsonUtils.getMessage(json);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("https://api.app.example/admin/checkPhone".equals(url)) {
            try {
                int success;
                success = JsonUtils.getCode(json);
                if (success == 1) {
                    Toast.makeText(mContext, "发送成功", Toast.LENGTH_SHORT).show();
                    // Total 60000 ms with 1000 ms ticks gives 60 one-second updates of the send
                    // button.
                    countDownTimer = new SendCodeCountDownTimer(RegisterOrFindPasswordActivity.this, 60000L, 1000L, sendCodeButton);
                    countDownTimer.start();
                } else if (success == -1) {
                    String msg = JsonUtils.getMessage(json);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("https://api.app.example/admin/register".equals(url)) {
            try {
                int success = JsonUtils.getCode(json);
                if (success == 1) {
                    // If parsing yields null, nothing is shown and the screen stays open.
                    registerResult = JsonUtils.parseObject(json, RegisterDomain.class);
                    if (registerResult != null) {
                        token = registerResult.getToken();
                        // The new token is stored globally so later requests outside this activity
                        // can read it.
                        AppConfig.token = token;
                        Toast.makeText(mContext, "注册成功", Toast.LENGTH_SHORT).show();
                        // The same intent is reused, so UserInfoActivity receives the original
                        // "phone" and "type" extras plus "pwd" and "phonenumber".
                        intent.setClass(RegisterOrFindPasswordActivity.this, UserInfoActivity.class);
                        intent.putExtra("pwd", password);
                        intent.putExtra("phonenumber", phone);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
                        finish();
                    }
                } else if (success == -1) {
                    String msg = JsonUtils.getMessage(json);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("https://api.app.example/admin/codecheck".equals(url)) {
            try {
                int success = JsonUtils.getCode(json);
                if (success == 1) {
                    // Sends the phone and password captured at the last next-button click. Edits
                    // made after that click are not sent.
                    ShopApi.register(RegisterOrFindPasswordActivity.this, mContext, null, password, null,
                            phone, null, null, "", "", "", AppConfig.clientId, 1, this);
                }
                if (success == -1) {
                    String msg = JsonUtils.getMessage(json);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("https://api.app.example/admin/phoneCodeCheck".equals(url)) {
            try {
                int success = JsonUtils.getCode(json);
                if (success == 1) {
                    // The reply's token is stored globally and then sent straight to
                    // updatePassword, whose reply arrives at the updateByUserToken block.
                    AppConfig.userToken = JsonUtils.getToken(json);
                    ShopApi.updatePassword(RegisterOrFindPasswordActivity.this, mContext, AppConfig.userToken, password, this);
                } else if (success == -1) {
                    String msg = JsonUtils.getMessage(json);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if ("https://api.app.example/admin/updateByUserToken".equals(url)) {
            try {
                int success = JsonUtils.getCode(json);
                if (success == 1) {
                    if (type == 3) {
                        Toast.makeText(mContext, "绑定成功，请使用手机号码登陆示例音乐", Toast.LENGTH_SHORT).show();
                    } else {
                        // After a reset the user is sent to login to sign in with the new
                        // password.
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                        LoginHelper.openLogin(RegisterOrFindPasswordActivity.this, false);
                    }
                    overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
                    finish();
                }
                if (success == -1) {
                    String msg = JsonUtils.getMessage(json);
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析动画
     */
    private void loadWindowAnimations() {
        // The theme's windowAnimationStyle attribute is read first to find the style resource
        // holding the activity animations. If the theme defines none, 0 is returned.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int windowAnimationStyleResId = typedArray.getResourceId(0, 0);
        // Each TypedArray must be recycled before the variable is reused for the second lookup.
        typedArray.recycle();

        typedArray = getTheme().obtainStyledAttributes(windowAnimationStyleResId,
                new int[]{android.R.attr.activityCloseEnterAnimation,
                        android.R.attr.activityCloseExitAnimation});

        // Index 0 and 1 follow the order of the attribute array above. A missing attribute yields
        // 0, which means no animation.
        closeEnterAnimRes = typedArray.getResourceId(0, 0);
        closeExitAnimRes = typedArray.getResourceId(1, 0);
        typedArray.recycle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled: a held key's repeats fall through to the default
        // handling. In every flow, back opens login and finishes this screen, and returning true
        // consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            LoginHelper.openLogin(this, false);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
