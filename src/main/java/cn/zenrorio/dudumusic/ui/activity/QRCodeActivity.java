/*
 * Reads a QR code from the live camera or from a picked image, or takes a typed desk number, then
 * checks it with the server and acts on the result. Every code goes through qRCodeCheck, then
 * postScan, which branches on the returned qr_type: a tip dialog, starting a live room, checking a
 * desk number, or opening a link. The desk path ends in checkDeskNumber. For the desk scan types
 * it sets intent and resultCode for the overridden finish to return; for other types it opens the
 * shop home page. The scanner is paused while a request or dialog is pending, and restarted on
 * failure or when a dialog is dismissed.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.entity.AppConfigureFlashLampEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.ScanEntity;
import cn.zenrorio.dudumusic.entity.ScanShopEntity;
import cn.zenrorio.dudumusic.entity.live.StartLiveInfoEntity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopByCodeEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.ScanBody;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.CurrentShopDialog;
import cn.zenrorio.dudumusic.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.ui.dialog.QRCodeTipDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.QRCodeUtil;
import cn.zenrorio.dudumusic.util.TimeUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.hjq.permissions.OnPermissionCallback;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives camera decode results through OnScannerCompletionListener; the same handling is reused
 * for codes decoded from a picked image.
 */
public class QRCodeActivity extends BaseActivity implements OnScannerCompletionListener {
    private RRelativeLayout flashLayout;
    private RelativeLayout mainLayout;
    // 打开照片
    private RRelativeLayout openImgLayout;
    // 闪光灯icon
    private ImageView flashIcon;
    private ImageView openImgIcon;
    // 无相机权限
    private RelativeLayout noCameraPermLayout;
    // 扫描类型
    private int scanType = -1;
    private ScannerView scannerView;
    // 扫描结果
    private String scanData;
    /**
     * Flash state flipped by flashSwitch; it starts false, so the first call turns the light on.
     */
    private boolean lightMode;
    // 手动输入座位号布局
    private LinearLayout enterSeatNumberLayout;
    // 扫码提示
    private CustomTextView scanHint;
    // 手动输入座位号
    private REditText enterSeatNumberEt;
    // 切换扫码
    private RTextView switchScanCode;
    // 确定
    private RTextView confirm;
    // 是否显示座位号输入框
    private boolean isShowInput;
    /**
     * Comes from the launch extras in desk mode and is replaced by a scanned desk code or a live
     * code; checkDeskNumber sends it to the server.
     */
    private String shopId;

    /**
     * Stays null unless checkDeskNumber succeeds in desk mode; finish attaches it to the activity
     * result.
     */
    private Intent intent;
    /**
     * Default result when finishing without a desk number; -1 is the value of Activity.RESULT_OK,
     * and 1001 is used once a desk number is confirmed.
     */
    private int resultCode = -1;
    /**
     * One shared dialog for success and failure messages; its dismiss callback, set in initData,
     * restarts scanning.
     */
    private QRCodeTipDialog tipDialog;

    /**
     * Builds launch extras holding only scanType, so shopId reads as null in initData and
     * qRCodeCheck sends "home" unless the type is 1001 or 1002.
     */
    public static Bundle getScanHomePageBundle(int scanType){
        Bundle bundle=new Bundle();
        bundle.putInt("scanType",scanType);
        return bundle;
    }
    /**
     * Builds launch extras for desk-number mode; checkDeskNumber later needs shopId unless a
     * scanned desk code replaces it.
     */
    public static Bundle getScanDeskNumberBundle(String shopId, int scanType){
        Bundle bundle=new Bundle();
        bundle.putString("shopId", shopId);
        bundle.putInt("scanType",scanType);
        return bundle;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_q_r_code;
    }

    @Override
    protected void findViewById() {
        scanHint = (CustomTextView) findViewById(R.id.scan_hint);
        enterSeatNumberEt = (REditText) findViewById(R.id.enter_seat_number_et);
        enterSeatNumberLayout = (LinearLayout) findViewById(R.id.enter_seat_number_layout);
        switchScanCode = (RTextView) findViewById(R.id.switch_scan_code);
        confirm = (RTextView) findViewById(R.id.confirm);
        flashLayout = (RRelativeLayout) findViewById(R.id.flash_layout);
        flashIcon = (ImageView) findViewById(R.id.flash_icon);
        noCameraPermLayout = (RelativeLayout) findViewById(R.id.no_camera_perm_layout);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        openImgIcon = (ImageView) findViewById(R.id.open_img_icon);
        openImgLayout = (RRelativeLayout) findViewById(R.id.open_img_layout);
        scannerView = (ScannerView) findViewById(R.id.qr_code_scanner);
    }

    @Override
    public void finish() {
        // The result is set here, not where the outcome is decided, so every exit path, including
        // back navigation, reports resultCode and any desk-number intent.
        if (intent!=null){
            setResult(resultCode,intent);
        }else {
            setResult(resultCode);
        }
        super.finish();
    }

    @Override
    protected String getTCAgentName() {
        return "扫码";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("扫描二维码");
        // Both values come from the launch bundle written by the two static helpers; the same keys
        // must be used there.
        scanType = getIntent().getExtras().getInt("scanType");
        shopId = getIntent().getExtras().getString("shopId");
        // 扫描桌号时显示手动输入框
        if (scanType == 1001 || scanType == 1002){
            enterSeatNumberEt.setVisibility(View.VISIBLE);
            scanHint.setVisibility(View.GONE);
        }else {
            enterSeatNumberEt.setVisibility(View.GONE);
            scanHint.setVisibility(View.VISIBLE);
        }
        // Configures the scanner before the dialog and click listeners; without camera permission
        // it only shows the no-permission layout.
        initScannerView();
        tipDialog = new QRCodeTipDialog(mContext);
        // Whatever closes the tip dialog, success or failure, scanning resumes through this
        // callback.
        tipDialog.setDismissCallBack(new DialogDismissCallBack() {
            @Override
            public void dialogDismiss() {
                startBarcodePicker();
            }
        });
        openImgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onImgBtnClick();
            }
        });
    }

    @Override
    protected void processLogic() {
        //判断是否在闪光灯的时间范围
        AppConfigureFlashLampEntity flashLampEntity = BaseSharedPreferences.getAppAConfigure().getApp_flash_lamp();
        // Turns the flash on automatically when the current time falls in the configured HH:mm
        // window; because lightMode starts false, the single toggle switches it on.
        if (flashLampEntity!=null&&TimeUtils.isBelongPeriodTime(flashLampEntity.getStart(), flashLampEntity.getEnd(), "HH:mm")){
            flashSwitch();
        }
    }

    @Override
    protected void setListener() {
        enterSeatNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the field shows the input layout and pauses scanning so no code fires
                // while typing; losing focus hides it (INVISIBLE keeps its space) and resumes
                // scanning.
                if (hasFocus){
                    isShowInput = true;
                    enterSeatNumberLayout.setVisibility(View.VISIBLE);
                    pauseBarcodePicker();
                }else {
                    isShowInput = false;
                    enterSeatNumberLayout.setVisibility(View.INVISIBLE);
                    startBarcodePicker();
                }
            }
        });
        switchScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus fires the focus listener above, which is what actually restarts
                // the scanner.
                InputManager.hideSoftInput(enterSeatNumberEt);
                enterSeatNumberEt.clearFocus();
            }
        });
        // 桌号输入框监听
        enterSeatNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Confirm is enabled only from six characters on, matching the minimum length
                // checkDeskNum enforces: "12345" leaves it disabled and "123456" enables it.
                if (text.length()>=6){
                    confirm.setSelected(true);
                    confirm.setEnabled(true);
                }else {
                    confirm.setSelected(false);
                    confirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is still validated in checkDeskNum, since the length gate above
                // does not require digits only.
                checkDeskNum(enterSeatNumberEt.getText().toString());
            }
        });
        flashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashSwitch();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is resumed first; then, if the input is focused, it is paused again so the
        // camera does not scan behind the keyboard.
        if (scannerView != null) {
            scannerView.onResume();
        }
        if (isShowInput){
            pauseBarcodePicker();
        }else {
            startBarcodePicker();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scanner whenever the activity leaves the foreground; onResume decides whether
        // to restart it.
        pauseBarcodePicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pauseBarcodePicker();
        if (scannerView != null) {
            // Removing and nulling the view makes later calls to startBarcodePicker show the
            // no-permission layout instead of touching a destroyed scanner.
            mainLayout.removeView(scannerView);
            scannerView = null;
        }
    }

    // 开关灯
    private void flashSwitch(){
        // The selection state and icon follow lightMode before the hardware call, so they change
        // even if toggleLight fails.
        lightMode = !lightMode;
        if (lightMode){
            flashLayout.setSelected(true);
            flashIcon.setImageResource(R.drawable.icon_flash_open);

        }else {
            flashLayout.setSelected(false);
            flashIcon.setImageResource(R.drawable.icon_flash_close);
        }
        try {
            if (scannerView != null) {
                scannerView.toggleLight(lightMode);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }


    private void initScannerView(){
        // 相机权限
        if (!PermissionManager.checkPermission(mContext,PermissionGroupConstants.PERMS_CAMERA)){
            noCameraPermLayout.setVisibility(View.VISIBLE);
            return;
        }
        noCameraPermLayout.setVisibility(View.GONE);

        // Full-screen scanning limited to QR_CODE, with a beep sound and a line-style laser
        // drawable.
        ScannerOptions.Builder builder = new ScannerOptions.Builder();
        //自定义拓展
        builder.setScanFullScreen(true)
                .setMediaResId(R.raw.beep)
                .setLaserStyle(ScannerOptions.LaserStyle.RES_LINE, R.drawable.scan_line_blue)
                .setScanMode(BarcodeFormat.QR_CODE);
        scannerView.setScannerOptions(builder.build());
        // Completion results come back to onScannerCompletion on this activity.
        scannerView.setOnScannerCompletionListener(this);
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // An empty decode only shows a toast; the scanner is not paused, so it keeps looking.
        if (rawResult == null || TextUtils.isEmpty(rawResult.getText())){
            BaseUtils.toastErrorShow(mContext,"未发现二维码");
            return;
        }
        scanData = rawResult.getText();
        // Pausing before the network check keeps further scans from firing duplicate requests;
        // each later outcome either restarts scanning or leaves the screen.
        pauseBarcodePicker();
        qRCodeCheck(scanData);
    }

    /**
     * Null-checked because onDestroy clears scannerView while callbacks may still arrive.
     */
    private void pauseBarcodePicker() {
        if (scannerView!=null){
            scannerView.onPause();
        }
    }
    private void startBarcodePicker() {
        // A null view means it was already torn down in onDestroy, so the no-permission layout is
        // shown instead.
        if (scannerView==null){
            noCameraPermLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Restarting the preview with zero delay and resuming the view lets the scanner detect the
        // next code after a pause.
        scannerView.restartPreviewAfterDelay(0L);
        scannerView.onResume();
    }



    private void qRCodeCheck(String code){
        String Params;
        // The server is told whether this is a desk scan ("desk" for types 1001 and 1002) or a
        // home scan ("home" otherwise); postScan uses the same rule.
        if (scanType == 1001 || scanType == 1002){
            Params = "desk";
        }else{
            Params = "home";
        }
        rxManager.add(HttpRetrofit.getPrefixServer().qRCodeCheck(new ScanBody(UserInfoUtils.getUserToken(),code,Params))
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity entity) throws Throwable {
                        // Result 1 goes straight on to postScan, result 2 asks the user first, and
                        // any other result shows the server's error in the tip dialog, whose
                        // dismissal restarts scanning.
                        switch (entity.getResult()){
                            case 1:
                                postScan(code);
                                break;
                            case 2:
                                PromptDialog promptDialog;
                                promptDialog = new PromptDialog(mContext);
                                promptDialog.setmTitle("温馨提示");
                                promptDialog.setTitleGravity(Gravity.CENTER);
                                promptDialog.setMessage(entity.getError());
                                promptDialog.setButtonNum(2);
                                promptDialog.setPositiveButtonTextColor(Color.parseColor("#E5FF4747"));
                                promptDialog.setButtonText("取消","确认");
                                // The positive button abandons this code and resumes scanning; the
                                // negative button continues to postScan with the same code.
                                promptDialog.setPositiveClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                        startBarcodePicker();
                                    }
                                });
                                promptDialog.setNegativeClick(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        promptDialog.dismiss();
                                        postScan(code);
                                    }
                                });
                                promptDialog.show();
                                break;
                            default:
                                tipDialog.setSuccess(false);
                                tipDialog.setContent(entity.getError());
                                if (!tipDialog.isShowing()){
                                    tipDialog.show();
                                }
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        BaseUtils.toastErrorShow(mContext, "扫码失败");
                        startBarcodePicker();
                    }
                }));
    }

    private void postScan(String code){
        String Params;
        if (scanType == 1001 || scanType == 1002){
            Params = "desk";
        }else{
            Params = "home";
        }
        rxManager.add(HttpRetrofit.getPrefixServer().postScan(new ScanBody(UserInfoUtils.getUserToken(),code,Params))
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<ScanEntity>>() {
                    @Override
                    public void accept(BaseEntity<ScanEntity> entity) throws Throwable {
                        // Only result 1 is acted on; otherwise the server's error is shown in the
                        // tip dialog, whose dismissal restarts scanning.
                        if (entity.getResult() == 1){
                            switch (entity.getData().getQr_type()){
                                // The eight labels from here to "bookseat" fall through to one
                                // branch that shows qr_value as a success message in the tip
                                // dialog.
                                case "ticket":
                                case "scanawards":
                                    // 扫码领奖
                                case "BALANCE-AUTH":
                                    // 平台余额授权
                                case "other":
                                case "voucher":
                                    // 扫码领取代金卷
                                case "money_pay_goods_order":
                                    // 在线点单支付订单
                                case "wine_coupon":
                                case "bookseat":
                                    // 预定自选座位
                                    tipDialog.setSuccess(true);
                                    tipDialog.setContent(entity.getData().getQr_value());
                                    if (!tipDialog.isShowing()){
                                        tipDialog.show();
                                    }
                                    break;
                                case "live":
                                    // 传递直播间信息
                                    String jsonLive = BaseUtils.createGson().toJson(entity.getData().getValue());
                                    StartLiveInfoEntity liveEntity = BaseUtils.createGson().fromJson(jsonLive, StartLiveInfoEntity.class);
                                    startLive(liveEntity.getShopid());
                                    break;
                                case "desk":
                                    // 里面包含有店铺的id和台桌号码
                                    String json = BaseUtils.createGson().toJson(entity.getData().getValue());
                                    ScanShopEntity mScanBean = BaseUtils.createGson().fromJson(json, ScanShopEntity.class);
                                    // The scanned shop replaces any shopId from the launch extras,
                                    // so checkDeskNumber checks against the shop in the code.
                                    shopId = mScanBean.get_id();
                                    final String deskNumber = mScanBean.getDesk_no();
                                    AppConstant.DESK_NUMBER = deskNumber;
                                    // Scanned desk numbers go through the same validation as typed
                                    // ones: digits only, at least six long.
                                    checkDeskNum(deskNumber);
                                    break;
                                case "WebPageLink": {
                                    final PromptDialog promptDialog = new PromptDialog(QRCodeActivity.this.mContext);
                                    promptDialog.setTitleGravity(Gravity.CENTER);
                                    promptDialog.setMessage(entity.getData().getQr_external_warning());
                                    promptDialog.setButtonNum(2);
                                    promptDialog.setPositiveButtonTextColor(Color.parseColor("#E5FF4747"));
                                    promptDialog.setButtonText("取消", "继续前往");
                                    // The positive button dismisses and resumes scanning; the
                                    // negative button opens the raw scanned text through
                                    // JumpPageManager and leaves the screen.
                                    promptDialog.setPositiveClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            promptDialog.dismiss();
                                            startBarcodePicker();
                                        }
                                    });
                                    promptDialog.setNegativeClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            promptDialog.dismiss();
                                            JumpPageManager.jumpScanPage(mContext, code);
                                            finish();
                                        }
                                    });
                                    promptDialog.show();
                                    break;
                                }
                                case "AppPageLink":
                                    // App page links skip the warning dialog and open the scanned
                                    // text directly.
                                    JumpPageManager.jumpScanPage(mContext,code);
                                    finish();
                                    break;
                                default:
                                    break;
                            }
                        }else {
                            tipDialog.setSuccess(false);
                            tipDialog.setContent(entity.getError());
                            if (!tipDialog.isShowing()){
                                tipDialog.show();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Request failures are only logged, then scanning restarts.
                        Log.i("throwable", "accept: ");
                        startBarcodePicker();
                    }
                }));


    }

    private void startLive(String shopId) {
        // Stored on the field as well as used in the bundle below, so checkDeskNumber and later
        // steps see the live room's shop.
        this.shopId = shopId;
        // A logged-out user is sent to login; the scanner stays paused.
        if (!UserInfoUtils.isLogin()){
            JumpPageManager.jumpToLogin(mContext);
        }else {
            if (netWorkIsOk()) {
                // The video permission group is requested first, and the camera group only after
                // every video permission is granted; the live screen opens only when both requests
                // report all granted.
                PermissionManager.requestPermissions(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all){
                            PermissionManager.requestPermissions(new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    if (all){
                                        Bundle bundle = new Bundle();
                                        // StartLiveActivity gets type "live" and the shop id; this
                                        // activity then finishes.
                                        bundle.putString("type","live");
                                        bundle.putString("shopId",shopId);
                                        startActivity(StartLiveActivity.class,bundle);
                                        finish();
                                    }
                                }
                            },PermissionGroupConstants.PERMS_CAMERA,mContext);
                        }
                    }
                },PermissionGroupConstants.PERMS_VIDEO,mContext);
            } else {
                // With no network, scanning resumes and a toast asks the user to connect.
                startBarcodePicker();
                BaseUtils.toastSuccessShow(mContext, "请连接网络");
            }
        }
    }

    private void checkDeskNum(String deskNumber){
        // 校验桌号
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(deskNumber);
        // Examples: "" shows the empty-number toast; "12a456" fails the pattern; "12345" fails the
        // length; "123456" goes to the server check. Each rejection restarts scanning.
        if (deskNumber.length() == 0) {
            BaseUtils.toastErrorShow(mContext,"桌号不能为空");
            startBarcodePicker();
        } else if (!matcher.matches() || deskNumber.length() < 6){
            BaseUtils.toastErrorShow(mContext,"请输入正确的桌号");
            startBarcodePicker();
        } else {
            checkDeskNumber(deskNumber);
        }
    }



    private void onImgBtnClick() {
        // The image picker opens only if every read and write permission in the group is granted.
        PermissionManager.requestPermissions(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all){
                    startImageSelector();
                }
            }
        },PermissionGroupConstants.PERMS_READ_AND_WRITE,mContext);

    }

    private void startImageSelector() {
        // Configured for one pick in a three-column grid without a camera option; request code
        // 10607 must match the check in onActivityResult.
        new PickConfig.Builder((Activity) mContext,mContext.getPackageName())
                .mediaType(0)
                .isneedcamera(false)
                .specialRequestCode(10607)
                .spanCount(3)
                .maxPickSize(1)
                .pickMode(1).build();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying request code 10607 from the image picker are handled; an empty or
        // missing selection is ignored.
        if (requestCode == 10607){
            if (data == null)return;
            ArrayList<LocalMedia> mList = data.getParcelableArrayListExtra("ResultSelect");
            if (mList == null||mList.size()<=0)return;
            // Only the first selected item's path is decoded.
            Observable.just(mList.get(0).getPath())
                    .flatMap(new Function<String, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(final String s) throws Throwable {
                            return Observable.create(new ObservableOnSubscribe<String>() {
                                @Override
                                public void subscribe(@NonNull ObservableEmitter<String> emitter) throws Throwable {
                                    // Decoding runs on the io scheduler; the result is stored in
                                    // scanData as the camera path does. RxJava rejects a null
                                    // item, so a null decode ends in the error consumer below.
                                    scanData = QRCodeUtil.syncDecodeQRCode(s);
                                    emitter.onNext(scanData);
                                    emitter.onComplete();
                                }
                            }).subscribeOn(Schedulers.io());
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) {
                            // An empty decode shows a toast and resumes the camera; otherwise the
                            // camera is paused and the code takes the same check path as a live
                            // scan.
                            if (TextUtils.isEmpty(s)){
                                BaseUtils.toastErrorShow(mContext,"未发现二维码");
                                startBarcodePicker();
                            }else {
                                pauseBarcodePicker();
                                qRCodeCheck(s);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Errors, including a null decode, give the same "no QR code" toast
                            // and restart scanning.
                            BaseUtils.toastErrorShow(mContext,"未发现二维码");
                            startBarcodePicker();
                        }
                    });

        }
    }

    private void checkDeskNumber(final String deskNumber){
        // Asks the server whether the desk number exists for the current shopId; shopId comes from
        // the launch extras, a scanned desk code or startLive.
        rxManager.add(HttpRetrofit.getPrefixServer().getCheckDeskNumber(shopId,deskNumber).compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<ShopByCodeEntity>>() {
                    @Override
                    public void accept(BaseEntity<ShopByCodeEntity> entity) {
                        switch (entity.getResult()){
                            case 1:
                                // A valid desk is recorded as the shop for the desk number before
                                // leaving, and "enterShop" is broadcast with the shop id on both
                                // branches.
                                AppConstant.SHOP_ID_FOR_DESK_NUMBER = shopId;
                                if (scanType == 1001 || scanType == 1002){
                                    // In desk mode the number is returned to the caller through
                                    // intent and result code 1001, which the overridden finish
                                    // sends back.
                                    intent = new Intent();
                                    intent.putExtra("deskNumber",deskNumber);
                                    resultCode = 1001;
                                    RxEventBus.getDefault().send("enterShop",shopId);
                                    finish();
                                }else {
                                    // In home mode the shop home page opens instead; 2 is passed
                                    // through as given.
                                    JumpPageManager.jumpToShopHomePage(mContext,shopId,2);
                                    RxEventBus.getDefault().send("enterShop",shopId);
                                    finish();
                                }
                                break;
                            // -3 shows a CurrentShopDialog built from the returned data and keeps
                            // the desk number in AppConstant; dismissing the dialog resumes
                            // scanning.
                            case -3:
                                AppConstant.DESK_NUMBER = deskNumber;
                                BaseDialog baseDialog = new CurrentShopDialog(mContext,entity.getData());
                                baseDialog.setDismissCallBack(new DialogDismissCallBack() {
                                    @Override
                                    public void dialogDismiss() {
                                        startBarcodePicker();
                                    }
                                });
                                baseDialog.show();
                                break;
                            // 0 and any other code are treated as a wrong desk number: a toast,
                            // then scanning restarts.
                            case 0:
                            default:
                                BaseUtils.toastErrorShow(mContext,"请输入正确的桌号");
                                startBarcodePicker();
                                break;
                        }


                    }
                }, new Consumer<Throwable>() {
                    // A failed request shows a toast and restarts scanning, so the user can try
                    // again.
                    @Override
                    public void accept(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "扫码失败");
                        startBarcodePicker();
                    }
                }));
    }

}
