/*
 * Runs a QR scanning screen that turns a scanned or typed desk code into a shop lookup, a payment
 * or desk-change step, a ticket or gift check, or a web page jump. Scanner results are posted
 * through a handler: in home-page mode they go to handleHomePageScan; otherwise the text must
 * contain "desk" and goes through inPayment and checkDeskNum. Network requests pass this activity
 * as their listener, so replies return through processNetData, which picks a callback by request
 * URL. The ScannerView is built in onResume and removed in onPause, so each scanner helper checks
 * it for null. The scanned text in data, plus the desk and shop fields, is state shared by several
 * callbacks.
 */
package cn.zenrorio.dudumusic.activity.scan;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.ui.dialog.QRCodeTipDialog;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.activity.scan.entity.ProductInfoEntity;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.common.manager.ScanManager;
import cn.zenrorio.dudumusic.common.view.WebViewActivity;
import cn.zenrorio.dudumusic.domain.ScanShopInfo;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.login.JumpScrubManager;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.payment.PaymentManager;
import cn.zenrorio.dudumusic.payment.entity.PaymentProductEntity;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.shophome.ShopHomeNewActivity;
import cn.zenrorio.dudumusic.entity.shopEntity.ShopByCodeEntity;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerView;
import com.zero.zerolib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class MipcaActivityCapture extends BaseActivity implements OnScannerCompletionListener {

    private ViewGroup blockContainer;

    private MyTextView titleHintNormal;
    private EditText zhuohaoEdit;
    private Button nextBtn, inputDeskNumsBtn, switchBtn;
    private ImageView ivScreenShoot,
            previewFrame, mButtonBack, btnLight;
    private RelativeLayout switchLayout, scanLineLayout;
    /**
     * Mode read from the "updatenum" extra: 0 (the default) looks up a shop for ordering or
     * payment, and 1 changes the desk of an existing order.
     */
    private int type;
    private ScannerView scannerView;
    private QRCodeTipDialog tipDialog;
    /**
     * data holds the last scanned text and is read by the desk, home-page, ticket and web page
     * paths. shopid, shopCode and shopName may be replaced by doJumpShopOrderCallBack.
     */
    private String shopid, jumpType = "", drinkJumpType = "", deskNum, shopName, shopCode, shopFirstTabType, jumpId,
            data = "";
    private boolean alowLowConsShow = false, unOutSideLink = false;
    private LinearLayout titleHintHomepage;
    private List<GoodsItemEntity> products, shopCarList;
    private ProductInfoEntity productInfo;
    private Intent intent;
    private List<PaymentProductEntity> productList;
    private View viewNoCameraPerm;
    private ShopByCodeEntity shopByCodeEntity;
    /**
     * Set to 1 when a scan result reaches inPayment, so the desk code is copied from data into the
     * edit box. The next button sets it to 2, so the typed text is used as it stands.
     */
    private int flag = 1;
    private ScanShopInfo scanShopInfo;
    //当前是否是扫码点餐
    private boolean isScanGet = false;
    //扫码进来的类型
    private int scanType = -1;
    /**
     * Messages are sent from onScannerCompletion: what 1 is a desk scan in normal mode and what 2
     * is a home-page scan. Routing through the handler runs the follow-up after the scanner
     * callback has returned.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                flag = 1;
                inPayment();
            } else if (msg.what == 2) {
                handleHomePageScan();
            }

        }


    };

    /**
     * Any edit to the desk box clears isScanGet, so text typed after a scan is no longer treated
     * as scanned.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            isScanGet = false;
        }
    };
    /**
     * True while the desk input panel is shown. onResume reads it so that returning to the screen
     * does not restart scanning behind the input box.
     */
    private boolean isShowInput = false;
    /**
     * Current torch state. It starts off because initScanerView turns the light off.
     */
    private boolean lightMode = false;

    /**
     * Binds the views and reads the launch extras. A missing int extra falls back to 0 for type
     * and -1 for scanType, which the result callbacks use to choose their branches.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_capture);

        ivScreenShoot = (ImageView) findViewById(R.id.screen_shoot_view);
        mButtonBack = (ImageView) findViewById(R.id.left_cancle_image);
        blockContainer = (ViewGroup) findViewById(R.id.mipca_container);
        viewNoCameraPerm = findViewById(R.id.no_camera_perm_layout);
        zhuohaoEdit = (EditText) findViewById(R.id.zhuohao_edit);
        zhuohaoEdit.addTextChangedListener(textWatcher);
        nextBtn = (Button) findViewById(R.id.next_btn);
        inputDeskNumsBtn = (Button) findViewById(R.id.input_desk_nums);
        switchBtn = (Button) findViewById(R.id.switch_btn);
        previewFrame = (ImageView) findViewById(R.id.preview_frame);
        scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        switchLayout = (RelativeLayout) findViewById(R.id.zhuohao_layout);
        scanLineLayout = (RelativeLayout) findViewById(R.id.capture_scan_line_layout);
        titleHintNormal = (MyTextView) findViewById(R.id.normal_hint_text);
        titleHintHomepage = (LinearLayout) findViewById(R.id.homepage_hint);
        btnLight = (ImageView) findViewById(R.id.capture_scan_light);
        type = getIntent().getIntExtra("updatenum", 0);
        shopid = getIntent().getStringExtra("shopid");
        deskNum = getIntent().getStringExtra("desknum");
        shopCode = getIntent().getStringExtra("shopCode");
        shopName = getIntent().getStringExtra("shopName");
        shopFirstTabType = getIntent().getStringExtra("shopTabType");
        scanType = getIntent().getIntExtra("scanType", -1);
    }

    /**
     * Registers the activity with the application's activity list, which doFinishAction later uses
     * to close it. In "HOMEPAGE" mode it hides the manual desk button and the no-permission
     * layout. Each dismissal of the tip dialog restarts the scanner, so a ticket result dialog
     * leads straight back to scanning.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        DNApplication.getInstance().addActivity(this);
        intent = new Intent();
        jumpType = getIntent().getStringExtra("HOMEPAGE_SCAN");
        drinkJumpType = getIntent().getStringExtra("HOMEPAGE_SCAN_DRINK_KEY");
        alowLowConsShow = getIntent().getBooleanExtra("alowLowConsShow", false);
        products = (List<GoodsItemEntity>) getIntent().getSerializableExtra("shopCarList");
        if (!StringUtil.isEmpty(jumpType) && "HOMEPAGE".equals(jumpType)) {
            inputDeskNumsBtn.setVisibility(View.GONE);
            titleHintNormal.setVisibility(View.GONE);
            titleHintHomepage.setVisibility(View.VISIBLE);
            viewNoCameraPerm.setVisibility(View.GONE);
        } else {
            inputDeskNumsBtn.setVisibility(View.VISIBLE);
            titleHintNormal.setVisibility(View.VISIBLE);
            titleHintHomepage.setVisibility(View.GONE);
        }
        tipDialog = new QRCodeTipDialog(mContext);
        tipDialog.setDismissCallBack(new DialogDismissCallBack() {
            @Override
            public void dialogDismiss() {
                startBarcodePicker();
            }
        });
    }

    @Override
    public void setClickListener() {
        nextBtn.setOnClickListener(myOnClickListener);
        inputDeskNumsBtn.setOnClickListener(myOnClickListener);
        switchBtn.setOnClickListener(myOnClickListener);
        btnLight.setOnClickListener(myOnClickListener);
        mButtonBack.setOnClickListener(myOnClickListener);
    }

    /**
     * One listener for all buttons, told apart by view identity. The next button sets flag to 2 so
     * inPayment checks the typed desk instead of the scanned one.
     */
    private View.OnClickListener myOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == nextBtn) {
                flag = 2;
                inPayment();
            } else if (v == inputDeskNumsBtn) {
                doShowInputDeskAction();
            } else if (v == switchBtn) {
                doShowScanDeskAction();
            } else if (v == btnLight) {
                doClickLightAction();
            } else if (v == mButtonBack) {
                MipcaActivityCapture.this.onBackPressed();
            }
        }
    };

    /**
     * 暂停扫码并展示桌号输入页面
     */
    private void doShowInputDeskAction() {
        btnLight.setVisibility(View.GONE);
        viewNoCameraPerm.setVisibility(View.GONE);
        // Shrinks the preview frame height from 280dp to 45dp over 500 ms. foldListener reveals
        // the input box only when the shrink ends.
        AnimationUtil.doStretchHeightAnim(previewFrame,
                CommonUtil.dip2px(mContext, 280), CommonUtil.dip2px(mContext, 45), 500,
                foldListener, null, null, 16);

        isShowInput = true;
        // The camera is paused here, after isShowInput is set, so a later onResume will not
        // restart it while the input panel is up.
        pauseBarcodePicker();
    }

    /**
     * At the start of the fold it hides the scan line and the desk button. At the end it shows the
     * input box and raises the keyboard, which needs the box to be visible and focused first.
     */
    private Animator.AnimatorListener foldListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            scanLineLayout.setVisibility(View.GONE);
            inputDeskNumsBtn.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            zhuohaoEdit.setVisibility(View.VISIBLE);
            switchLayout.setVisibility(View.VISIBLE);
            show_keyboard_from();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    };
    private ImageView scanLine;

    /**
     * 切换至扫码页面开始扫码
     */
    private void doShowScanDeskAction() {
        // Scanning restarts right away and again when the unfold animation ends. If the scanner
        // view was never created, each call shows the no-permission layout instead.
        startBarcodePicker();
        btnLight.setVisibility(View.VISIBLE);
        AnimationUtil.doStretchHeightAnim(
                previewFrame,
                CommonUtil.dip2px(mContext, 45),
                CommonUtil.dip2px(mContext, 280), 500,
                unfoldListener, null, null, 16);

        isShowInput = false;
        ivScreenShoot.setVisibility(View.GONE);
    }

    /**
     * At the start of the unfold it hides the input box and the keyboard. At the end it restores
     * the scan line and desk button and starts the scanner again.
     */
    private Animator.AnimatorListener unfoldListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            zhuohaoEdit.setVisibility(View.GONE);
            switchLayout.setVisibility(View.GONE);
            hide_keyboard_from();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            inputDeskNumsBtn.setVisibility(View.VISIBLE);
            scanLineLayout.setVisibility(View.VISIBLE);
            startBarcodePicker();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    };

    /**
     * 点击闪光灯方法
     */
    private void doClickLightAction() {
        // The icon shows the opposite action: while the light is on, the "turn off" icon is shown.
        lightMode = !lightMode;
        if (lightMode) {
            btnLight.setImageResource(R.drawable.flashlight_turn_off_icon);
        } else {
            btnLight.setImageResource(R.drawable.flashlight_turn_on_icon);
        }
        // The flip of lightMode and the icon happen even when no scanner view exists or the torch
        // call throws. Only a RuntimeException from the library is caught.
        try {
            if (scannerView != null){
                scannerView.toggleLight(lightMode);
            }
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * With flag 1 and scanned data, the desk code is taken from after "desk" plus one character.
     * For example, "...?desk=123456" is longer than 6 characters, so substring(index + 5) skips
     * "desk=" and yields "123456". Data of 6 characters or fewer is copied whole.
     */
    private void inPayment() {
        if (!StringUtil.isEmpty(data) && flag == 1) {
            if (data.length() > 6) {
                int index = data.indexOf("desk");
                zhuohaoEdit.setText(data.substring(index + 5, data.length()));
            } else {
                zhuohaoEdit.setText(data);
            }
        }
        checkDeskNum(zhuohaoEdit.getText().toString());

    }

    /**
     * 验证桌号是否合法
     *
     * @param num
     */
    private void checkDeskNum(String num) {
        // "[0-9]*" with matches() accepts only all-digit strings. An empty string is handled by
        // the first branch before that.
        Pattern pattern_email = Pattern.compile("[0-9]*");
        Matcher matcher_email = pattern_email.matcher(num);
        if (num.length() == 0) {
            ViewUtil.showToast(this, "桌号不能为空");
            startBarcodePicker();
        } else if (matcher_email.matches() && num.length() >= 6) {
            HttpImpls.checkDeskNum(this, shopid, num, MipcaActivityCapture.this);
        } else {
            ViewUtil.showToast(this, "请输入正确的桌号");
            startBarcodePicker();
        }
    }

    /**
     * A null scanner view means the camera permission was missing when initScannerView ran, so the
     * no-permission layout is shown instead.
     */
    private void startBarcodePicker() {
        if (scannerView == null){
            viewNoCameraPerm.setVisibility(View.VISIBLE);
           return;
        }
        scannerView.onResume();
        // Restarting the preview with zero delay lets the scanner deliver the next result after a
        // previous decode.
        scannerView.restartPreviewAfterDelay(0L);
    }

    private void pauseBarcodePicker() {
        if (scannerView != null) {
            scannerView.onPause();
        }
    }

    private void stopBarcodePicker() {
        if (scannerView != null) {
            scannerView.onPause();
        }
    }

    /**
     * The scanner view is detached and dropped on each pause. onResume builds a new one, so no
     * camera preview outlives the visible screen.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopBarcodePicker();
        if (scannerView != null){
            blockContainer.removeView(scannerView);
            scannerView = null;
        }
     }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls read the new extras. productList from "products"
        // is the fallback list used when "shopCarList" was not supplied.
        setIntent(intent);
        productList = (List<PaymentProductEntity>) getIntent().getSerializableExtra("products");
    }

    @Override
    public void onResume() {
        super.onResume();
        initScannerView();
        // Scanning restarts unless the desk input panel is open. initScannerView has already
        // resumed the camera if it created a view.
        if (!isShowInput) {
            startBarcodePicker();
        }

    }

    /**
     * Without camera permission it returns early and leaves scannerView null, which the later
     * start call turns into the no-permission layout.
     */
    private void initScannerView() {
        if (!PermissionManager.checkPermission(this, PermissionGroupConstants.PERMS_CAMERA)){
            return;
        }
        viewNoCameraPerm.setVisibility(View.GONE);
        // After onPause clears the field, each resume takes this branch. The new view is inserted
        // at index 0 so it is drawn beneath the container's other children, such as the frame and
        // scan line.
        if (scannerView == null || scannerView.getParent() == blockContainer){
            scannerView = new ScannerView(this);
            initScanerView();
            blockContainer.addView(scannerView, 0);
        }
        // The scan line animation is started with a 3000 ms duration on each resume.
        AnimationUtil.scanLineAnim(scanLine, 3000);
        scannerView.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopBarcodePicker();
    }

    private void handleHomePageScan() {
        LogUtil.e("HongLi", "data:" + data);
        // Gift codes recognized by ScanManager take priority. Everything else goes through the
        // general home-page handling.
        if (ScanManager.checkGifts(data)) {
            ScanManager.handleGifts(this, data, MipcaActivityCapture.this);
        } else {
            fromHomePageScan();
        }
    }

    /**
     * 首页的扫码功能
     */
    private void fromHomePageScan() {
        if (!StringUtil.isEmpty(data)) {
            // Codes containing "voucher", "ticket" or "wine_coupon" need a logged-in user. Without
            // a token, the login page opens and scanning restarts. With a token, the ticket check
            // reply arrives in doCheckTicketCallBack.
            if (data.indexOf("voucher") >= 0 || data.indexOf("ticket") >= 0 || data.indexOf("wine_coupon") >= 0) {
                if (StringUtil.isEmpty(BaseUtil.getUserToken(this))) {
                    JumpScrubManager.jumpLoginRegistPage(this, true);
                    startBarcodePicker();
                } else {
                    HttpImpls.getScanTicketCheck(this, BaseUtil.getUserToken(this), data, this);
                }
            } else {
                // For other codes, the "desk" query parameter decides the path. For example,
                // "...?desk=12" is shorter than 3 characters and is rejected, while
                // "...?desk=123456" sends "123" as the shop code to the shop info request.
                deskNum = Uri.parse(data).getQueryParameter("desk");
                if (!StringUtil.isEmpty(deskNum) && deskNum.length() < 3) {
                    ViewUtil.showToast(this, "请输入正确的桌号");
                    startBarcodePicker();
                } else if (!StringUtil.isEmpty(deskNum)) {
                    HttpImpls.getScanShopInfo(this, deskNum.substring(0,3), this);
                } else {
                    // A code with no desk parameter is passed, with its "id" parameter, to
                    // MipcaManager for the other jump types.
                    jumpId = Uri.parse(data).getQueryParameter("id");
                    MipcaManager.jumpActionManager(this, data, jumpId);
                }
            }
        }
    }

    /**
     * Called by the scanner with each decode result. An empty result only shows a toast, with no
     * restart, and a result is stored in data before routing.
     */
    @Override
    public void onScannerCompletion(Result tRawResult, ParsedResult parsedResult, Bitmap barcode) {

        if (tRawResult == null || StringUtil.isEmpty(tRawResult.getText())) {
            Toast.makeText(MipcaActivityCapture.this, "未发现二维码", Toast.LENGTH_SHORT).show();
        } else {
            data = tRawResult.getText();
            Message msg = new Message();
            if (!StringUtil.isEmpty(jumpType) && "HOMEPAGE".equals(jumpType)) {
                msg.what = 2;
            } else {
                // In normal mode, a code without "desk" after its first character is rejected and
                // scanning restarts. An accepted scan sets isScanGet, which later edits to the box
                // clear again.
                if (!isDeskScan(data)) {
                    ViewUtil.showToast(this, "请输入正确的桌号");
                    startBarcodePicker();
                    return;
                }
                msg.what = 1;
                isScanGet = true;
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * 是否是拼接桌号扫描生成的URL
     *
     * @param str
     * @return
     */
    private boolean isDeskScan(String str) {
        // The check is > 0 rather than >= 0, so text that starts with "desk" is not accepted.
        return str.indexOf("desk") > 0;
    }

    @Override
    public void onBackPressed() {
        doFinishAction();

    }

    /**
     * Pauses the camera, then closes this activity through the application's list rather than
     * finish(). The reversed slide animation is applied to that exit.
     */
    @Override
    public void doFinishAction() {
        stopBarcodePicker();
        DNApplication.getInstance()
                .finishActivity(MipcaActivityCapture.class);
        overridePendingTransition(R.anim.left_slide_in, R.anim.right_slide_out);
    }

    private void initScanerView() {
        scannerView.setLaserFrameSize(256,256) // 扫码框大小
                .setLaserFrameCornerLength(22) // 扫码框四角长度
                .setLaserFrameCornerWidth(2) // 扫码框线条宽度
                .setLaserColor(0xFF06C1AE) // 刷新样式线条颜色
                .setLaserFrameBoundColor(0xFF06C1AE) // 扫码框四角颜色
                .setLaserLineHeight(8) // 中间拾取线宽度
                .isScanFullScreen(true) // 是否全屏扫描
                .isHideLaserFrame(true) // 是否隐藏扫码框(页面自带扫码框)
                .isScanInvert(false) // 是否扫描反色二维码
                .setLaserLineResId(R.drawable.scan_line_blue)
                .toggleLight(false)// 关闭闪光灯
                .setScanMode(new BarcodeFormat[]{BarcodeFormat.QR_CODE}) // 格式扫码
                .setMediaResId(R.raw.beep)
                .setLaserFrameTopMargin(80)
        ;
        // Registers this activity as the receiver of decode results in onScannerCompletion. It
        // must be called on each new view, because onResume creates a fresh one after every pause.
        scannerView.setOnScannerCompletionListener(this);
    }

    /**
     * 通过桌号拿到店铺的信息
     *
     * @param result
     */
    private void doGetShopByCodeCallBack(String result) {
        // Handles the desk check reply by result code. Code 1 stores the desk number globally and
        // acts on type. Code -3 carries a ShopByCodeEntity for the correct-shop tip or goes on to
        // the desk update. Code -2 and every other code reject the desk and restart scanning. A
        // JSONException is only printed, which leaves the scanner paused.
        try {
            int code = JSONParser.getResult(result);
            if (code == 1) {
                // The static desk number is set before any branch runs, so later screens see it
                // even when this screen only returns a result.
                AppConstant.DESK_NUMBER = deskNum;
                if (type == 0) {
                    if (!StringUtil.isEmpty(jumpType) && "HOMEPAGE".equals(jumpType)) {
                        intent.setClass(mContext, ShopHomeNewActivity.class);
                        intent.putExtra("HOMEPAGE_SCAN", "HOMEPAGE");
                        intent.putExtra("desknums", deskNum);
                        intent.putExtra("shopid", shopid);
                        intent.putExtra("shopTabType", shopFirstTabType);
                        startActivity(intent);
                        onBackPressed();
                        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
                    } else {
                        stopBarcodePicker();
                        // The payment list is built from the "shopCarList" extra, converting each
                        // item's pid, count and price into a PaymentProductEntity. When that extra
                        // is absent, the list received in onNewIntent is used as it is.
                        List<PaymentProductEntity> dataList = new ArrayList<>();
                        if (products != null) {
                            for (int i = 0; i < products.size(); i++) {
                                PaymentProductEntity item = new PaymentProductEntity();
                                item.setPid(products.get(i).getPid());
                                item.setQuantity(products.get(i).getCount());
                                item.setSalePrice(products.get(i).getPrice());
                                dataList.add(item);
                            }
                        } else {
                            dataList = productList;
                        }
                        // With no scanType extra (-1), the payment screen opens using the typed
                        // desk and the price and info extras. Any other scanType returns the desk
                        // through setResult with code 0 and closes.
                        if (scanType == -1) {
                            PaymentManager.jumpToPayment(this, getIntent().getStringExtra("price"), 0, shopid,
                                    zhuohaoEdit.getText().toString(), getIntent().getStringExtra("showcontent"), getIntent().getStringExtra("payinfo"),
                                    shopCode, shopName, drinkJumpType, alowLowConsShow, dataList);
                        } else {
                            Intent it = new Intent();
                            it.putExtra("deskNums", deskNum);
                            setResult(0, it);
                            onBackPressed();
                        }
                    }
                } else if (type == 1) {
                    doUpdateDeskNum();
                }
                // Sent for every code-1 reply, including the desk-update path, after the chosen
                // branch has run.
                RxEventBus.getDefault().send("enterShop", shopid);
            } else if (code == -2) {
                ViewUtil.showToast(this, "请输入正确的桌号");
                startBarcodePicker();
            } else if (code == -3) {
                // For a -3 reply, type 0 opens the correct-shop tip using the parsed entity, while
                // type 1 still goes on to the desk update.
                shopByCodeEntity = JSONParser.getData(result, ShopByCodeEntity.class);
                if (type == 0) {
                    BaseViewUtil.openCorrectShopTip(this, shopByCodeEntity, shopName);
                } else if (type == 1) {
                    doUpdateDeskNum();
                }
            } else {
                ViewUtil.showToast(this, "请输入正确的桌号");
                startBarcodePicker();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a desk number. When that number has exactly 6 characters, its first 3 must match
     * the first 3 typed characters. For example, stored "123456" and typed "124001" give "123"
     * against "124", so the toast is shown. Otherwise the update request carries the "ordernums"
     * extra and the typed desk.
     */
    private void doUpdateDeskNum() {
        if (StringUtil.isEmpty(deskNum)) {
            ViewUtil.showToast(this, "数据异常");
            startBarcodePicker();
            return;
        }
        if (deskNum.length() == 6 && !deskNum.substring(0, 3).equals(zhuohaoEdit.getText().toString().substring(0, 3))) {
            ViewUtil.showToast(this, "请输入正确的桌号");
            startBarcodePicker();
        } else {
            HttpImpls.updateDeskNum(this, this, getIntent().getStringExtra("ordernums"), zhuohaoEdit.getText().toString(), this);
        }
    }

    /**
     * Code 1 returns result code 5 and closes the screen. Code -1 shows a failure toast and
     * restarts scanning. Other codes do nothing.
     */
    private void doUpdateDeskNumCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);
            if (code == 1) {
                Toast.makeText(this, "修改桌号成功", Toast.LENGTH_SHORT).show();
                setResult(5);
                onBackPressed();
            }
            if (code == -1) {
                Toast.makeText(this, "更新失败", Toast.LENGTH_SHORT).show();
                startBarcodePicker();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reply to the home-page shop info request. On success it replaces the shop fields with the
     * scanned shop's, then validates the full desk number. That check leads on to
     * doGetShopByCodeCallBack.
     */
    private void doJumpShopOrderCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                scanShopInfo = JSONParser.getData(result, ScanShopInfo.class);
                shopid = scanShopInfo.get_id();
                shopCode = scanShopInfo.getCode();
                shopName = scanShopInfo.getName();
                checkDeskNum(deskNum);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doGetProductInfoCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                productInfo = JSONParser.getData(result, ProductInfoEntity.class);
                // The cart request uses the first element of the stored user info and the
                // product's shop id. Its reply is handled by doGetShoppingCarCallBack, which reads
                // productInfo set here.
                HttpImpls.getShoppingCar(this, this, SPUtils.getUserInfo(this)[0], productInfo.getShop().getId(), this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * On success it stores the cart list and sets drinkJumpType from whether jumpType is present,
     * then closes this screen. It then opens the shop home in "ORDER" mode and posts the drinks
     * jump to the main thread 1000 ms later, passing productInfo and the cart list.
     */
    private void doGetShoppingCarCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                try {
                    shopCarList = JSONParser.getDataList(result, new TypeToken<List<GoodsItemEntity>>() {
                    }.getType());
                    if (StringUtil.isEmpty(jumpType)) {
                        drinkJumpType = "";
                    } else {
                        drinkJumpType = "HOMEPAGE_SCAN_DRINK_VALUE";
                    }
                    onBackPressed();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            ShopHomeManager.jumpToShopHome(MipcaActivityCapture.this, productInfo.getShop().getId(), "ORDER");
            PostManager.getInstance().postMain(new Runnable() {
                public void run() {
                    MipcaManager.doJumpDrinksContent(MipcaActivityCapture.this, productInfo, shopCarList, drinkJumpType);
                }
            }, 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void processNetData(String url, String result) {

        // The first five replies are matched on the URL reduced by BaseUtil.getGetUrl. The ticket
        // and gift replies are compared with the full URL.
        String baseUrl = BaseUtil.getGetUrl(url);

        if (ApiConstant.UPDATEDESKNUM_URL.equals(baseUrl)) {
            doUpdateDeskNumCallBack(result);
        } else if (ApiConstant.DESK_NUM_CHECK.equals(baseUrl)) {
            doGetShopByCodeCallBack(result);
        } else if (ApiConstant.GET_SHOP_INFO.equals(baseUrl)) {
            doJumpShopOrderCallBack(result);
        } else if (ApiConstant.GET_PRODUCT_INFO.equals(baseUrl)) {
            doGetProductInfoCallBack(result);
        } else if (ApiConstant.GETSHOPPINGCAR_URL.equals(baseUrl)) {
            doGetShoppingCarCallBack(result);
        }else if(ApiConstant.SCAN_TICKET_CHECK.equals(url)){
            doCheckTicketCallBack(result);
        }else if(ApiConstant.SCAN_GIFTS.equals(url)){
            doGiveGiftsCallBack(result);
        }
    }

    /**
     * 赠送礼品回调
     * @param result
     */
    private void doGiveGiftsCallBack(String result) {
        try {
            int code = JSONParser.getResult(result);

            // The server's data string is shown as a toast whatever the code. The screen then
            // closes in both branches, and only the log line differs.
            ViewUtil.showToast(this,JSONParser.getDataString(result));

            if(code == 1){
                LogUtil.i("HongLi", "in doGiveGiftsCallBack success");
                finish();
            }else{
                finish();
                LogUtil.i("HongLi", "in doGiveGiftsCallBack error errorCode:" + code);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doCheckTicketCallBack(String result) {
        try {
            if (JSONParser.getResult(result)== 1){
                // A code-1 reply is a success. If its error text isn't "success", that text is
                // shown, otherwise a fixed success message. Any other code shows the error text as
                // a failure. Dismissing the dialog restarts scanning.
                if(!JSONParser.getError(result).equals("success")){
                    tipDialogShow(true,JSONParser.getError(result));
                }else{
                    tipDialogShow(true,"票券验证成功");
                }
            }else{
                tipDialogShow(false,JSONParser.getError(result));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The success flag and text are updated even when the dialog is already on screen, and show()
     * is called only when it is hidden.
     */
    private void tipDialogShow(boolean isSuccess, String msg){
        tipDialog.setSuccess(isSuccess);
        tipDialog.setContent(msg);
        if (!tipDialog.isShowing()){
            tipDialog.show();
        }
    }

    /**
     * 先检测链接是否在白名单中
     */
    public void openWebPage() {
        List<String> whiteLists = SPUtils.getWhiteList(mContext,
                "WHITE_LIST_KEY");
        // Each stored whitelist entry is compared with the scanned URL's host, and one match is
        // enough to set unOutSideLink. Links that match nothing get the risk dialog from
        // MipcaManager instead of opening.
        for (String s : whiteLists) {
            if (matchesWhiteListHost(data, s)) {
                unOutSideLink = true;
            }
        }
        if (!unOutSideLink) {
            MipcaManager.showRiskDialog(this);
        } else {
            jumpWebPageAction();
        }
    }

    /**
     * Compares hosts case-insensitively, and an entry also matches its subdomains. For example,
     * entry "*.example.com" becomes "example.com", which matches "example.com" and "a.example.com"
     * but not "badexample.com", because the suffix test needs a leading dot. An empty URL or
     * entry, or a URL with no host, never matches.
     */
    private boolean matchesWhiteListHost(String url, String entry) {
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(entry)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String entryHost = Uri.parse(entry).getHost();
        // When parsing the entry finds no host, as with a bare "example.com/path", the text before
        // the first '/', '?', '#' or ':' is used, giving "example.com".
        if (entryHost == null) {
            entryHost = entry.split("[/?#:]")[0];
        }
        if (host == null || entryHost == null || entryHost.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        entryHost = entryHost.toLowerCase(Locale.ROOT);
        // A leading "*." or "." is stripped so that exact-host and suffix checks use the bare
        // domain. An entry that is only "*." ends up empty and is rejected below.
        if (entryHost.startsWith("*.")) {
            entryHost = entryHost.substring(2);
        } else if (entryHost.startsWith(".")) {
            entryHost = entryHost.substring(1);
        }
        if (entryHost.isEmpty()) {
            return false;
        }
        return host.equals(entryHost) || host.endsWith("." + entryHost);
    }

    /**
     * 跳转网页
     */
    public void jumpWebPageAction() {
        // Passes the scanned text as the "url" extra and closes this screen, so going back from
        // the web page doesn't return to the scanner.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", data);
        startActivity(intent);
        finish();
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
     */
    private void hide_keyboard_from() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(zhuohaoEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /*** 显示虚拟键盘*/

    private void show_keyboard_from() {
        // Focus is requested first because SHOW_IMPLICIT only takes effect on a view that has
        // input focus.
        zhuohaoEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(zhuohaoEdit, InputMethodManager.SHOW_IMPLICIT);
    }
}
