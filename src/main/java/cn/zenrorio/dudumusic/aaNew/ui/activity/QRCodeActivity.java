/*
 * Scans QR codes from the camera or from a picked gallery image, or accepts a typed desk number,
 * and routes the decoded text according to the scanType passed in the extras. Values 1001 and 1002
 * show the desk-number field and accept only content containing "desk". Value 1003 dispatches on
 * substrings and query parameters to ticket verification, the wine coupon check, gift transfer,
 * starting a live session, or a generic jump. Scanning is paused while a result is handled, and
 * error paths call startBarcodePicker again, either directly or from a dialog's dismiss callback.
 * The scanner view is built in initScannerView on resume and discarded in onPause, and a passing
 * desk check stores the intent and resultCode that finish() hands back to the caller.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.constant.AppConstant;
import cn.zenrorio.dudumusic.aaNew.constant.QRCodeConstant;
import cn.zenrorio.dudumusic.aaNew.entity.AppConfigureFlashLampEntity;
import cn.zenrorio.dudumusic.aaNew.entity.ScanShopEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.GiftBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.TicketCheckBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.CurrentShopDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.PromptDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.QRCodeTipDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.PickConfig;
import cn.zenrorio.dudumusic.aaNew.ui.widget.mediaSelect.model.LocalMedia;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.CallbackPermissionUtils;
import cn.zenrorio.dudumusic.aaNew.utils.InputManager;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.QRCodeUtil;
import cn.zenrorio.dudumusic.aaNew.utils.TimeUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.aaNew.utils.requestPermissions.CheckPermissionUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.shophome.entity.ShopByCodeEntity;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.view.baseView.REditText;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.ScannerView;
import com.mylhyl.zxing.scanner.b_2;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.android.b.a_2;
import rx.c.c;
import rx.c.p;
import rx.e_2;
import rx.g_2;
import rx.schedulers.Schedulers;

public class QRCodeActivity extends BaseNewActivity implements b_2 {
    /**
     * 扫码提示
     */
    private CustomTextView scanHint;
    /**
     * 输入桌号
     */
    private REditText enterSeatNumberEt;
    /**
     * 请输入桌号的布局
     */
    private LinearLayout enterSeatNumberLayout;
    /**
     * 扫码、确定
     */
    private RTextView switchScanCode, confirm;
    /**
     * 扫描线布局
     */
    private RLinearLayout captureScanLineLayout;
    /**
     * 扫描线
     */
    private ImageView captureScanLine;
    /**
     * 闪光灯布局
     */
    private RRelativeLayout flashLayout;
    /**
     * 闪光灯图标
     */
    private ImageView flashIcon;
    /**
     * 无摄像头权限布局
     */
    private RelativeLayout noCameraPermLayout;
    /**
     * 主布局
     */
    private RelativeLayout mainLayout;
    /**
     * Created only when camera permission is granted, then removed and set to null in onPause.
     * Null therefore means there is no live scanner, and every start, pause, stop and flash call
     * checks for it first.
     */
    private ScannerView scannerView;
    /**
     * Read from the extras, then overwritten by getScanShopInfo and startLive. checkDeskNumber and
     * the live-start bundle both read this field.
     */
    private String shopId;
    /**
     * 扫描类型
     */
    private int scanType = -1;
    /**
     * 是否显示输入桌号
     */
    private boolean isShowInput;
    /**
     * Shared result dialog for the ticket and wine-coupon checks. Its dismiss callback, set in
     * initData, restarts scanning.
     */
    private QRCodeTipDialog tipDialog;
    /**
     * Last decoded text, set by the camera callback and by the image decode. The ticket, coupon,
     * gift and jump methods read this field instead of taking a parameter, so it must be set
     * before scanQRCode dispatches.
     */
    private String scanData;
    /**
     * 打开本地图片布局
     */
    private RRelativeLayout openImgLayout;
    /**
     * 打开本地图片图标
     */
    private ImageView openImgIcon;
    /**
     * Stays null unless a desk check passes for scanType 1001 or 1002. finish() passes it to
     * setResult.
     */
    private Intent intent;
    /**
     * Keeps -1, the value of Activity.RESULT_OK, unless a passing desk check for 1001 or 1002 sets
     * it to 1001.
     */
    private int resultCode = -1;

    /**
     * 扫描首页二维码进入
     *
     * @param scanType scanType
     * @return Bundle
     */
    public static Bundle getScanHomePageBundle(int scanType) {
        // There is no "shopId" key here, so initData reads null for shopId until a scan resolves
        // one.
        Bundle extras = new Bundle();
        extras.putInt("scanType", scanType);
        return extras;
    }

    /**
     * 传入店铺id和scanType进入
     *
     * @param shopId   店铺id
     * @param scanType scanType
     * @return Bundle
     */
    public static Bundle getScanDeskNumberBundle(String shopId, int scanType) {
        // These keys must match the ones initData reads with getString and getInt.
        Bundle extras = new Bundle();
        extras.putString("shopId", shopId);
        extras.putInt("scanType", scanType);
        return extras;
    }

    @Override
    protected void findViewById() {
        scanHint = (CustomTextView) findViewById(R.id.scan_hint);
        enterSeatNumberEt = (REditText) findViewById(R.id.enter_seat_number_et);
        enterSeatNumberLayout = (LinearLayout) findViewById(R.id.enter_seat_number_layout);
        switchScanCode = (RTextView) findViewById(R.id.switch_scan_code);
        confirm = (RTextView) findViewById(R.id.confirm);
        captureScanLineLayout = (RLinearLayout) findViewById(R.id.capture_scan_line_layout);
        captureScanLine = (ImageView) findViewById(R.id.capture_scan_line);
        flashLayout = (RRelativeLayout) findViewById(R.id.flash_layout);
        flashIcon = (ImageView) findViewById(R.id.flash_icon);
        noCameraPermLayout = (RelativeLayout) findViewById(R.id.no_camera_perm_layout);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        openImgIcon = (ImageView) findViewById(R.id.open_img_icon);
        openImgLayout = (RRelativeLayout) findViewById(R.id.open_img_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("扫描二维码");
        // Starting without extras makes getExtras() return null, and this line throws. A missing
        // "scanType" key reads as 0 and takes the default branch.
        scanType = getIntent().getExtras().getInt("scanType");
        shopId = getIntent().getExtras().getString("shopId");

        // Only 1001 and 1002 show the desk-number field. Every other value shows the scan hint
        // instead.
        switch (scanType) {
            case 1001:
            case 1002:
                enterSeatNumberEt.setVisibility(View.VISIBLE);
                scanHint.setVisibility(View.GONE);
                break;
            default:
                enterSeatNumberEt.setVisibility(View.GONE);
                scanHint.setVisibility(View.VISIBLE);
                break;
        }

        // Also called from onResume. The null check inside keeps a second scanner view from being
        // added when both run.
        initScannerView();
        tipDialog = new QRCodeTipDialog(mContext);
        // Every ticket or coupon result shown in this dialog returns the user to scanning once it
        // is dismissed.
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
    protected void setListener() {
        //请输入桌号
        enterSeatNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // isShowInput is read by onResume, so the camera is not restarted while the user
                // is typing a desk number.
                if (hasFocus) {
                    isShowInput = true;
                    enterSeatNumberLayout.setVisibility(View.VISIBLE);
                    //扫码停止
                    pauseBarcodePicker();
                    captureScanLineLayout.setVisibility(View.GONE);
                } else {
                    isShowInput = false;
                    enterSeatNumberLayout.setVisibility(View.INVISIBLE);
                    //扫码开启
                    startBarcodePicker();
                    captureScanLineLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        //扫码
        switchScanCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus triggers the focus listener's else branch, which hides the input
                // layout and restarts scanning.
                InputManager.hideSoftInput(enterSeatNumberEt);
                enterSeatNumberEt.clearFocus();
            }
        });
        //输入框变化
        enterSeatNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The enable threshold of 6 matches the minimum length in checkDeskNum. For
                // example, "12345" disables confirm and "123456" enables it. Letters still count
                // toward the length here; checkDeskNum rejects them later.
                if (s.length() >= 6) {
                    confirm.setSelected(true);
                    confirm.setEnabled(true);
                } else {
                    confirm.setSelected(false);
                    confirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        //确认
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDeskNum(enterSeatNumberEt.getText().toString());
            }
        });
        //闪光灯
        flashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flashSwitch();
            }
        });
    }

    @Override
    protected void processLogic() {
        // Turns the flash on automatically when TimeUtils.isBelongPeriodTime accepts the
        // configured start and end times for the current moment. Because flashSwitch toggles, this
        // gives "on" only while lightMode is still false.
        AppConfigureFlashLampEntity flash_lamp = BaseSharedPreferences.getAppAConfigure().getApp_flash_lamp();
        if (flash_lamp != null && TimeUtils.isBelongPeriodTime(flash_lamp.getStart(), flash_lamp.getEnd(), "HH:mm")) {
            flashSwitch();
        }
    }

    /**
     * 扫描控件初始化
     */
    private void initScannerView() {
        //判断是否有相机权限
        if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_CAMERA)) {
            // Without permission, scannerView stays null, so later startBarcodePicker calls only
            // show this placeholder again.
            noCameraPermLayout.setVisibility(View.VISIBLE);
            return;
        }
        noCameraPermLayout.setVisibility(View.GONE);
        //有权限
        if (scannerView == null) {
            scannerView = new ScannerView(mContext);
            initScanerView();
            mainLayout.addView(scannerView, 0);
        }
        // Starts the scan-line animation with a 3000 ms duration on every init, including each
        // resume.
        AnimationUtil.scanLineAnim(captureScanLine, 3000L);
        scannerView.a();
    }

    private void initScanerView() {
        // Builder settings for the scanner view. Among the arguments are a format array holding
        // only BarcodeFormat.QR_CODE, the blue scan-line drawable and the beep sound resource.
        scannerView.a(256, 256)
                .f(22)
                .g(2)
                .e(0xFF06C1AE)
                .a(0xFF06C1AE)
                .d(8)
                .d(true)
                .c(true)
                .b(false)
                .b(R.drawable.scan_line_blue) //扫描动画线条
                .a(false)
                .a(new BarcodeFormat[]{BarcodeFormat.QR_CODE})
                .j(R.raw.beep) //扫描成功声音
                .k(80);
        // Hands this activity, as its b_2 implementation, to the scanner view. OnScannerCompletion
        // is the activity's override of that interface.
        scannerView.a(this);
    }

    /**
     * 扫码成功回调
     *
     * @param result
     * @param parsedResult
     * @param bitmap
     */
    @Override
    public void OnScannerCompletion(Result result, ParsedResult parsedResult, Bitmap bitmap) {
        //扫码失败或者无法解析
        if (result == null || StringUtil.isEmpty(result.getText())) {
            // On a missing or empty result this returns without pausing or restarting anything; it
            // only shows the toast.
            BaseUtils.toastErrorShow(mContext, "未发现二维码");
            return;
        }
        scanData = result.getText();
        //执行扫码成功的操作
        pauseBarcodePicker();
        scanData = result.getText();
        // Scanning stays paused from here until the chosen handler restarts it, finishes the
        // activity, or jumps away.
        scanQRCode(scanData);
    }

    /**
     * 扫码通用跳转
     */
    private void scanJump() {
        // Stores the "desk" query value in the global AppConstant.DESK_NUMBER, which
        // getScanShopInfo later checks in full.
        Uri uri = Uri.parse(scanData);
        AppConstant.DESK_NUMBER = uri.getQueryParameter("desk");
        if (!TextUtils.isEmpty(AppConstant.DESK_NUMBER)) {
            // The first three characters at most serve as the shop code. For example, desk=123456
            // sends "123" and desk=12 sends "12".
            getScanShopInfo(AppConstant.DESK_NUMBER.substring(0, Math.min(3, AppConstant.DESK_NUMBER.length())));
        } else {
            // Content without a desk parameter goes to the generic scan page as raw text, and this
            // screen closes.
            JumpPageManager.jumpScanPage(mContext, scanData);
            finish();
        }
    }

    /**
     * 扫码验证
     */
    private void postScanTicketCheck() {
        // When not logged in, only the login page opens. Scanning stays paused and no request is
        // sent.
        if (!SPUtils.isLogin(mContext)) {
            JumpPageManager.jumpToLogin(mContext);
        } else {
            TicketCheckBody body = new TicketCheckBody(UserInfoUtils.getUserToken(mContext), scanData);
            if (scanData.indexOf("bookseat") > 0) {
                body.setType("scan");
            }
            rxManager.add(HttpRetrofit.getPrefixServer().postTicketChecking(body)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new c<BaseEntity<Object>>() {
                        @Override
                        public void call(BaseEntity<Object> entity) {
                            // Result 1 means success. If the error field is anything other than
                            // "success", the data field is cast to String and shown as the
                            // message.
                            if (entity.getResult() == 1) {
                                tipDialog.setSuccess(true);
                                if (!entity.getError().equals("success")) {
                                    tipDialog.setContent((String) entity.getData());
                                } else {
                                    tipDialog.setContent("票券验证成功");
                                }
                            } else {
                                tipDialog.setSuccess(false);
                                tipDialog.setContent(entity.getError());
                            }
                            // The content is updated either way, and show() is called only once.
                            // Dismissing the dialog restarts scanning through the initData
                            // callback.
                            if (!tipDialog.isShowing()) {
                                tipDialog.show();
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A network or parse failure reuses the same dialog with a generic
                            // failure text.
                            tipDialog.setSuccess(false);
                            tipDialog.setContent("扫码失败");
                            if (!tipDialog.isShowing()) {
                                tipDialog.show();
                            }
                        }
                    }));
        }
    }

    /**
     * 扫码验证(酒券)
     */
    private void postScanWineCouponCheck() {
        // Same login gate as the ticket check. A coupon is checked first, and on acceptance the
        // same scanData goes through postScanTicketCheck.
        if (!SPUtils.isLogin(mContext)) {
            JumpPageManager.jumpToLogin(mContext);
        } else {
            TicketCheckBody body = new TicketCheckBody(UserInfoUtils.getUserToken(mContext), scanData);
            rxManager.add(HttpRetrofit.getPrefixServer().postWineCouponCheck(body)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity entity) {
                            // 1 continues straight to the ticket check. 2 asks for confirmation
                            // before continuing, -2 offers only a way back to scanning, and any
                            // other code shows the error in tipDialog.
                            switch (entity.getResult()) {
                                case 1://1:验证通过
                                    postScanTicketCheck();
                                    break;
                                case 2://2:跨店验证通过
                                    // The positive-click handler dismisses and resumes scanning,
                                    // and the negative-click handler dismisses and proceeds to
                                    // postScanTicketCheck.
                                    PromptDialog promptDialog = new PromptDialog(mContext);
                                    promptDialog.setTitle("是否确认跨店取酒?");
                                    promptDialog.setTitleGravity(Gravity.CENTER);
                                    promptDialog.setMessage(entity.getError());
                                    promptDialog.setButtonNum(2);
                                    promptDialog.setButtonText("取消", "确认");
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
                                            postScanTicketCheck();
                                        }
                                    });
                                    promptDialog.show();
                                    break;
                                case -2://-2:不可使用
                                    // Single-button dialog whose only action dismisses it and
                                    // resumes scanning.
                                    PromptDialog prompt = new PromptDialog(mContext);
                                    prompt.setMessage(entity.getError());
                                    prompt.setButtonNum(1);
                                    prompt.setButtonText("取消");
                                    prompt.setPositiveClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            prompt.dismiss();
                                            startBarcodePicker();
                                        }
                                    });
                                    prompt.show();
                                    break;
                                default:
                                    // Unknown result codes fall back to tipDialog, so its dismiss
                                    // callback restarts scanning.
                                    tipDialog.setSuccess(false);
                                    tipDialog.setContent(entity.getError());
                                    if (!tipDialog.isShowing()) {
                                        tipDialog.show();
                                    }
                                    break;
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            tipDialog.setSuccess(false);
                            tipDialog.setContent("扫码失败");
                            if (!tipDialog.isShowing()) {
                                tipDialog.show();
                            }
                        }
                    }));
        }
    }

    /**
     * 获取扫码店铺信息
     *
     * @param shopCode
     */
    private void getScanShopInfo(String shopCode) {
        // The shop code is the up-to-three-character desk prefix taken in scanJump.
        rxManager.add(HttpRetrofit.getPrefixServer().getScanShopInfo(shopCode)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<ScanShopEntity>>() {
                    @Override
                    public void call(BaseEntity<ScanShopEntity> scanShopEntityBaseEntity) {
                        // Replaces shopId with the resolved shop's id before the full desk number
                        // is checked against it in checkDeskNumber.
                        shopId = scanShopEntityBaseEntity.getData().get_id();
                        checkDeskNum(AppConstant.DESK_NUMBER);
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failure shows a toast and resumes scanning at once.
                        BaseUtils.toastErrorShow(mContext, "扫码失败");
                        startBarcodePicker();
                    }
                }));
    }

    /**
     * 赠送礼物
     */
    private void getGif() {
        // Same login gate as the other requests, and the gift request body is built from the token
        // and scanData.
        if (!SPUtils.isLogin(mContext)) {
            JumpPageManager.jumpToLogin(mContext);
        } else {
            GiftBody body = new GiftBody(UserInfoUtils.getUserToken(mContext), scanData);
            rxManager.add(HttpRetrofit.getPrefixServer().postGiveGift(body)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new c<BaseEntity>() {
                        @Override
                        public void call(BaseEntity entity) {
                            //赠送成功
                            showErrorToast(entity.getData() + "");
                            // Success shows the returned data as a toast message and closes the
                            // screen.
                            finish();
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed gift request resumes scanning without showing any message.
                            startBarcodePicker();
                        }
                    }));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取本地图片
        if (requestCode == 10607 && data != null) {
            // maxPickSize is 1 in startImageSelector, so only the first entry of "ResultSelect" is
            // read.
            ArrayList<LocalMedia> multiMedias = data.getParcelableArrayListExtra("ResultSelect");
            g_2.just(multiMedias.get(0).getPath())
                    .flatMap(new p<String, g_2<String>>() {//转换成解析后的二维码
                        @Override
                        public g_2<String> call(final String url) {
                            return g_2.create(new c<e_2<String>>() {
                                @Override
                                public void call(e_2<String> emitter) {
                                    // scanData is assigned here, off the UI thread, before the
                                    // decoded text is emitted.
                                    scanData = QRCodeUtil.syncDecodeQRCode(url);
                                    emitter.onNext(scanData);
                                    emitter.onCompleted();
                                }
                            }, e_2.a_2.DROP).subscribeOn(Schedulers.io());
                        }
                    })
                    .observeOn(a_2.a())//解析耗时操作放在子线程中，显示UI放在UI线程
                    .subscribe(new c<String>() {
                        @Override
                        public void call(String s) {
                            // An empty decode counts as no QR code found, so scanning restarts
                            // instead of dispatching.
                            if (TextUtils.isEmpty(s)) {
                                BaseUtils.toastErrorShow(mContext, "未发现二维码");

                                startBarcodePicker();
                            } else {
                                // A decoded image follows the same route as a camera result:
                                // pause, then scanQRCode.
                                pauseBarcodePicker();
                                scanQRCode(s);
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors thrown while decoding are reported the same way as an empty
                            // decode.
                            BaseUtils.toastErrorShow(mContext, "未发现二维码");
                            startBarcodePicker();
                        }
                    });
        }
    }

    /**
     * 扫描二维码
     *
     * @param scanContent
     */
    private void scanQRCode(String scanContent) {
        // Only 1001, 1002 and 1003 are handled. Any other scanType, including 0 from a missing
        // extra, does nothing, and scanning stays paused.
        switch (scanType) {
            case 1001:
            case 1002:
                //获取桌号
                if (scanContent.indexOf("desk") > 0) {
                    if (!StringUtil.isEmpty(scanContent)) {
                        if (scanContent.length() > 6) {
                            int indexDesk = scanContent.indexOf("desk");
                            String deskShopId = scanContent.substring(indexDesk + 5, scanContent.length());
                            enterSeatNumberEt.setText(deskShopId);
                        } else {
                            enterSeatNumberEt.setText(scanContent);
                        }
                    }
                    // Reads the value back from the field, so checkDeskNum validates exactly what
                    // the user now sees.
                    checkDeskNum(enterSeatNumberEt.getText().toString());
                } else {
                    BaseUtils.toastErrorShow(mContext, "请输入正确的桌号");
                    startBarcodePicker();
                }
                break;
            // The substring tests run before the query-parameter tests. A URL containing "ticket"
            // anywhere therefore goes to the ticket check, whatever its type parameter says.
            case 1003:
                if (!TextUtils.isEmpty(scanContent)) {
                    // The parsed URI is used only for the "type" and "id" query parameters below.
                    Uri uri = Uri.parse(scanContent);
                    //判断二维码类型
                    //判断是否是核销码/购票码
                    if (scanContent.indexOf("voucher") >= 0 || scanContent.indexOf("ticket") >= 0 || scanContent.indexOf("bookseat") >= 0) {
                        postScanTicketCheck();
                        //判断是否是酒券
                    } else if (scanContent.indexOf("wine_coupon") >= 0) {
                        postScanWineCouponCheck();
                        //判断是否是转赠
                    } else if (!TextUtils.isEmpty(uri.getQueryParameter("type")) && QRCodeConstant.SCAN_DATA_TYPE_WARDS.equals(uri.getQueryParameter("type"))) {
                        getGif();
                        //判断是否是开播
                    } else if (!TextUtils.isEmpty(uri.getQueryParameter("type")) && QRCodeConstant.SCAN_DATA_TYPE_LIVE.equals(uri.getQueryParameter("type"))) {
                        // The "id" query parameter becomes the shopId for the live start.
                        startLive(uri.getQueryParameter("id"));
                    } else {
                        // Anything unmatched falls back to scanJump, which checks for a desk
                        // parameter or opens the generic scan page.
                        scanJump();
                    }
                }

                break;
        }
    }

    /**
     * 开始直播
     */
    private void startLive(String shopId) {
        // Saved to the field so the 10007 branch of onRequestPermissionsResult can still build the
        // bundle after the permission prompt returns.
        this.shopId = shopId;
        //判断是否登录
        if (!SPUtils.isLogin(mContext)) {
            JumpPageManager.jumpToLogin(mContext);
        } else {
            //判断是否有网络
            if (netWorkIsOk()) {
                //有权限走开播页面，没有则请求权限，请求结果在onRequestPermissionsResult中处理
                if (CallbackPermissionUtils.getInstance().requestNeedPermission(mContext, PermissionGroupConstants.PERMS_VIDEO, 10007)) {
                    // A true return opens StartLiveActivity at once. Otherwise the outcome arrives
                    // in onRequestPermissionsResult under request code 10007.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "live");
                    bundle.putString("shopId", shopId);
                    startActivity(StartLiveActivity.class, bundle);
                    finish();
                }
            } else {
                //重新扫码
                startBarcodePicker();
                // Without a network connection, scanning restarts and this toast asks the user to
                // connect.
                BaseUtils.toastSuccessShow(mContext, "请连接网络");
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 0 comes from onImgBtnClick for storage access, and 10007 comes from startLive for
        // video permissions.
        switch (requestCode) {
            case 0:
                // The image picker opens only after all read and write permissions are granted. On
                // denial, only a toast is shown.
                if (!CheckPermissionUtils.checkPermissionAllGranted(mContext, PermissionGroupConstants.PERMS_READ_AND_WRITE)) {
                    BaseUtils.toastErrorShow(mContext, "获取权限失败");
                } else {
                    startImageSelector();
                }
                break;
            case 10007:
                //请求成功走开播页面，请求失败重新扫码
                if (!CheckPermissionUtils.checkPermissionAllGranted(mContext, PermissionGroupConstants.PERMS_VIDEO)) {
                    BaseUtils.toastErrorShow(mContext, "获取权限失败");
                    //重新扫码
                    startBarcodePicker();
                } else {
                    // Same bundle as startLive, using the shopId field that startLive stored
                    // before requesting permission.
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "live");
                    bundle.putString("shopId", shopId);
                    startActivity(StartLiveActivity.class, bundle);
                    finish();
                }
                break;
        }


    }

    /**
     * 验证桌号
     *
     * @param deskNum
     */
    private void checkDeskNum(String deskNum) {
        // "[0-9]*" with matches() requires every character to be a digit. The empty string also
        // matches, but the length test below catches it first.
        Matcher isNum = Pattern.compile("[0-9]*").matcher(deskNum);
        // Examples: "" gives the empty message, "12a456" and "12345" give the format message, and
        // "123456" goes to the server.
        if (deskNum.length() == 0) {
            BaseUtils.toastErrorShow(mContext, "桌号不能为空");
            startBarcodePicker();
        } else if (!isNum.matches() || deskNum.length() < 6) {
            BaseUtils.toastErrorShow(mContext, "请输入正确的桌号");
            startBarcodePicker();
        } else {
            //验证
            checkDeskNumber(deskNum);
        }
    }

    private void checkDeskNumber(final String deskNumber) {
        // shopId is whatever the extras, getScanShopInfo or startLive last stored.
        rxManager.add(HttpRetrofit.getPrefixServer().getCheckDeskNumber(shopId, deskNumber)
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<ShopByCodeEntity>>() {
                    @Override
                    public void call(BaseEntity<ShopByCodeEntity> entity) {
                        // -3 opens CurrentShopDialog with the returned data and resumes scanning
                        // on dismiss. 1 accepts the desk number, and any other code is treated as
                        // an invalid desk number.
                        switch (entity.getResult()) {
                            //弹出当前店铺对话框
                            case -3:
                                // The desk number is stored globally even though the check did not
                                // pass, so it is available to the shop dialog flow.
                                AppConstant.DESK_NUMBER = deskNumber;
                                CurrentShopDialog dialog = new CurrentShopDialog(mContext, entity.getData());
                                dialog.setDismissCallBack(new DialogDismissCallBack() {
                                    @Override
                                    public void dialogDismiss() {
                                        startBarcodePicker();
                                    }
                                });
                                dialog.show();
                                break;
                            case 1://校验通过
                                // Global record of the shop the accepted desk number belongs to.
                                AppConstant.SHOP_ID_FOR_DESK_NUMBER = shopId;
                                switch (scanType) {
                                    case 1001:
                                    case 1002:
                                        // For 1001 and 1002 the caller receives "deskNumber" and
                                        // result code 1001 through the finish() override.
                                        intent = new Intent();
                                        intent.putExtra("deskNumber", deskNumber);
                                        resultCode = 1001;
                                        // Both branches post "enterShop" with the shop id on
                                        // RxEventBus before closing.
                                        RxEventBus.getDefault().send("enterShop", shopId);
                                        finish();
                                        break;
                                    default:
                                        // Every other scanType opens the shop home page directly,
                                        // passing 2, instead of returning a result.
                                        JumpPageManager.jumpToShopHomePage(mContext, shopId, 2);
                                        RxEventBus.getDefault().send("enterShop", shopId);
                                        finish();
                                        break;
                                }
                                break;
                            default:
                                BaseUtils.toastErrorShow(mContext, "请输入正确的桌号");
                                startBarcodePicker();
                                break;
                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        BaseUtils.toastErrorShow(mContext, "扫码失败");
                        startBarcodePicker();
                    }
                }));
    }

    /**
     * 启动扫码
     */

    private void startBarcodePicker() {
        // With no scanner view, which means permission was missing at the last init, restarting
        // only shows the placeholder.
        if (scannerView == null) {
            noCameraPermLayout.setVisibility(View.VISIBLE);
            return;
        }
        // Calls c() and then a(0L) on the scanner view, with no further checks.
        scannerView.c();
        scannerView.a(0L);
    }

    /**
     * 暂停扫码
     */
    private void pauseBarcodePicker() {
        // Calls b() on the scanner view when one exists. The focus listener, every dispatch and
        // the image result all use this pause.
        if (scannerView != null) {
            scannerView.b();
        }
    }

    private void stopBarcodePicker() {
        // Calls d() on the scanner view when one exists. onPause and onDestroy both call this
        // method.
        if (scannerView != null) {
            scannerView.d();
        }
    }

    /**
     * 闪光灯是否开启
     */
    private boolean lightMode;

    /**
     * 闪光灯切换
     */
    private void flashSwitch() {
        // The state flips before the icon and the scanner are updated, so every call alternates
        // between on and off.
        lightMode = !lightMode;
        if (lightMode) {
            flashLayout.setSelected(true);
            flashIcon.setImageResource(R.drawable.icon_flash_open);
        } else {
            flashLayout.setSelected(false);
            flashIcon.setImageResource(R.drawable.icon_flash_close);
        }
        // A RuntimeException from the scanner's light call is printed, not thrown. lightMode and
        // the icon keep the new state even then.
        try {
            if (scannerView != null) {
                scannerView.a(lightMode);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开本地图片
     */
    private void onImgBtnClick() {
        // When permission is already granted, the picker opens now. Otherwise the request goes out
        // with code 0 and resumes in onRequestPermissionsResult.
        if (CallbackPermissionUtils.getInstance().requestNeedPermission(QRCodeActivity.this,
                PermissionGroupConstants.PERMS_READ_AND_WRITE,
                0)) {
            startImageSelector();
        }
    }

    /**
     * 启动图片选择器
     */
    private void startImageSelector() {
        // The picker returns with request code 10607 and allows one pick, which onActivityResult
        // reads as the first list item.
        new PickConfig.Builder((Activity) mContext, "cn.zenrorio.dudumusic")
                .mediaType(0)
                .isneedcamera(false)
                .specialRequestCode(10607)
                .spanCount(3)
                .maxPickSize(1)
                .pickMode(1)
                .build();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the scanner view that onPause removed, or shows the placeholder if camera
        // permission is still missing.
        initScannerView();
        try {
            // The new view starts without the light, so a flash that was on before the pause is
            // switched on again.
            if (lightMode && scannerView != null) {
                scannerView.a(true);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Leaves the camera stopped while the desk-number field has focus.
        if (!isShowInput) {
            startBarcodePicker();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scanner, then detaches it and drops the reference so the next onResume builds
        // a new one.
        stopBarcodePicker();
        if (scannerView != null) {
            mainLayout.removeView(scannerView);
            scannerView = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onPause has set scannerView to null, this call has nothing to stop.
        stopBarcodePicker();
    }

    @Override
    public void finish() {
        // Every close goes through here, including closes from network callbacks, so the caller
        // receives resultCode plus the intent when a desk check passed.
        if (intent != null) {
            setResult(resultCode, intent);
        } else {
            setResult(resultCode);
        }
        super.finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_q_r_code;
    }

    @Override
    protected String getTCAgentName() {
        return "扫码";
    }
}
