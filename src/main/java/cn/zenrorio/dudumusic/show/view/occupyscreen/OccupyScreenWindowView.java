/*
 * Shows a pay-to-occupy-screen form. The user picks a time slot and a theme, supplies an image (a
 * fresh upload, or another user's already posted image), may add a message and chooses a pay type;
 * an order is then created and payment starts. setData registers the image receiver and requests
 * themes and pay types, and the themes reply triggers the times request. Image picks flow through
 * rxAddImageAction into uploadCallBack, which builds the IM message and enables paying. Every
 * network reply passes through netCallBackListener, which leads from doCreateOrderCallBack to
 * doPayAction and then payCallBack, while uploadCompleteInfo and qqimBaseInfo decide which image
 * the order uses.
 */
package cn.zenrorio.dudumusic.show.view.occupyscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.ImageEntity;
import cn.zenrorio.dudumusic.common.entity.QQIMBaseInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMImageInfo;
import cn.zenrorio.dudumusic.common.entity.QQIMMovieInfo;
import cn.zenrorio.dudumusic.common.entity.UploadCompleteInfo;
import cn.zenrorio.dudumusic.common.entity.UserEntity;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.view.AlbumActivity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.im.IMManager;
import cn.zenrorio.dudumusic.payment.PayTypeViewManager;
import cn.zenrorio.dudumusic.payment.PaymentUtil;
import cn.zenrorio.dudumusic.payment.entity.BalanceEntity;
import cn.zenrorio.dudumusic.payment.entity.PaymentBackEntity;
import cn.zenrorio.dudumusic.payment.entity.PaytypeEntity;
import cn.zenrorio.dudumusic.payment.iface.PayCallBack;
import cn.zenrorio.dudumusic.show.entity.EntryShowEntity;
import cn.zenrorio.dudumusic.show.entity.OccupyScreenEntity;
import cn.zenrorio.dudumusic.show.entity.OccupyScreenThemesEntity;
import cn.zenrorio.dudumusic.show.entity.OccupyScreenTimesEntity;
import cn.zenrorio.dudumusic.show.entity.OrderOccupyScreenEntity;
import cn.zenrorio.dudumusic.show.entity.UploadEntity;
import cn.zenrorio.dudumusic.show.entity.UploadFileEntity;
import cn.zenrorio.dudumusic.show.iface.OccupyScreenListener;
import cn.zenrorio.dudumusic.show.iface.UploadCallBack;
import cn.zenrorio.dudumusic.show.manager.IMEntityManager;
import cn.zenrorio.dudumusic.show.manager.ShowUploadManager;
import cn.zenrorio.dudumusic.show.media.manager.MediaShootManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.ButtonClickUtils;
import cn.zenrorio.dudumusic.utils.DialogUtil;
import cn.zenrorio.dudumusic.utils.FileUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zero.zerolib.async.AsyncCommonWithPool;
import com.zero.zerolib.async.IThreadCommon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OccupyScreenWindowView extends RelativeLayout implements ViewInit {
    /**
     * Blocks a second order while one is in flight: doMakeOrderAction clears it first, and it is
     * set back to true on a missing pay type, a failed or empty order reply, and every pay
     * callback; setCanClick keeps payTypeViewManager in step with it.
     */
    private boolean canSubmit = true; // 是否可以点击付款按钮
    /** 上传后的图片信息 */
    private UploadCompleteInfo uploadCompleteInfo;
    /** 该视图根布局 */
    private View root;
    /** 上传图片文字提示 */
    private TextView uploadImageText;
    /** 支付按钮 */
    private TextView btnPaySubmit;
    /** 关闭按钮 */
    private ImageView btnClose;
    /** 占屏图片 */
    private ImageView occupyScreenImage;
    /** 占屏留言 */
    private EditText occupyScreenMessage;
    /** 题目 */
    private TextView popWindowTitle;
    /** 是否可以提交 */
    private boolean isCanSubmit = false;
    /** 选择时间View */
    private OccupyScreenSelectTimeView selectTimeView;
    /** 选择主题View */
    private OccupyScreenSelectThemeView selectThemeView;
    /** 添加图片按钮 */
    private RelativeLayout btnAddImage;
    /** 支付方式view */
    private ViewGroup payTypeContainer;
    /** 支付方式管理器 */
    private PayTypeViewManager payTypeViewManager;
    /** 活动ID */
    private String activityId;
    /**  店铺ID */
    private String shopId;
    /** 时间列表 */
    private OccupyScreenTimesEntity timesInfoList;
    /** 主题列表 */
    private OccupyScreenThemesEntity themesInfoList;
    /** 余额 */
    private BalanceEntity balanceEntity;
    /** 支付方式 */
    private List<PaytypeEntity> payTypeList;
    /** 活动详情中用户的发图列表 */
    private List<QQIMBaseInfo> myOccupyScreenInfoList;
    /** 用户信息 */
    private UserEntity userData;
    /** 接受图片返回实体类 */
    private rx.functions.Action1<List<ImageEntity>> rxAddImageAction = new rx.functions.Action1<List<ImageEntity>>() {
        @Override
        public void call(List<ImageEntity> imageEntities) {
            // Only the first picked image is used, so an empty list throws here; imageEntity keeps
            // its width and height for the resolution suffix built in doMakeOrderAction, and a
            // 36dp thumbnail is shown before the upload starts.
            imageEntity = imageEntities.get(0);
            BaseUtil.loadImage(imageEntities.get(0).getUrl(), occupyScreenImage, ViewUtil.dipToPix(getContext(), 36), ViewUtil.dipToPix(getContext(), 36));
            ShowUploadManager.getInstance().uploadFile(imageEntities, uploadCallBack);
        }
    };
    /** 图片信息 */
    private ImageEntity imageEntity;
    /** 已占屏上传信息 */
    private UploadEntity uploadEntity;
    /** 已占屏监听 */
    private OccupyScreenListener occupyScreenListener;
    /** 多线程锁 */
    private Object lock = new Object();
    /** 图片信息 */
    private QQIMBaseInfo qqimBaseInfo;
    /** 活动信息 */
    private EntryShowEntity entryShowEntity;

    /**
     * Every constructor ends in init, so the layout is inflated and the listeners attached however
     * the view is created.
     */
    public OccupyScreenWindowView(Context context) {
        super(context);
        init();
    }

    public OccupyScreenWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OccupyScreenWindowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OccupyScreenWindowView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void init() {
        // initView must run before initListener, because the listeners are attached to views found
        // there.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Inflating with this as the parent attaches the layout to this view and returns this
        // view, so root is the view itself and a click on its empty area reaches onClickListener.
        root = LayoutInflater.from(getContext()).inflate(R.layout.view_show_occupy_screen, this);
        uploadImageText = (TextView) findViewById(R.id.occupy_screen_add_image_text);
        btnPaySubmit = (TextView) findViewById(R.id.occupy_screen_submit);
        popWindowTitle = (TextView) findViewById(R.id.occupy_screen_title);
        occupyScreenMessage = (EditText) findViewById(R.id.occupy_screen_message);
        selectTimeView = (OccupyScreenSelectTimeView) findViewById(R.id.occupy_screen_select_time);
        selectThemeView = (OccupyScreenSelectThemeView) findViewById(R.id.occupy_screen_select_theme);
        btnClose = (ImageView) findViewById(R.id.occupy_screen_close);
        occupyScreenImage = (ImageView) findViewById(R.id.occupy_screen_add_image);
        payTypeContainer = (ViewGroup) findViewById(R.id.occupy_screen_paytype_container);
        btnAddImage = (RelativeLayout) findViewById(R.id.occupy_screen_add_image_btn);
    }

    /**
     * 视图初始化
     */
    public void initPopWindow() {
        // Clicking the first time item and the first theme item selects the defaults; both lists
        // must already be loaded and non-empty or get(0) throws.
        selectTimeView.getTimesManager().getTimesItemViewList().get(0).performClick();
        selectThemeView.getOccupyScreenThemesManager().getThemesItemViewList().get(0).performClick();
        popWindowTitle.setText(getResources().getString(R.string.occupy_screen_title));
        uploadImageText.setText(getContext().getResources().getString(R.string.occupy_screen_add_pic_text));
        occupyScreenMessage.setText("");
        occupyScreenImage.setImageBitmap(null);
        btnPaySubmit.setBackground(getContext().getResources().getDrawable(R.drawable.corners_gray_five));
        // Paying stays blocked until an upload finishes or another user's image is shown through
        // otherOccupyScreen.
        isCanSubmit = false;
        btnAddImage.setEnabled(true);
    }

    /**
     * 视图进入时调用，获取所需接口数据
     * @param occupyScreenListener 已占屏监听
     * @param activityId 活动ID
     * @param shopId 店铺ID
     */
    public void setData(OccupyScreenListener occupyScreenListener, String activityId, String shopId) {
        this.shopId = shopId;
        this.activityId = activityId;
        this.occupyScreenListener = occupyScreenListener;
        // Album picks come back on RxBus channel 34, so this must run before
        // doAddImageOccupyScreenAction opens the album.
        RxBus.getInstance().registerMain(34, rxAddImageAction);
        // Times are not requested here; doGetThemesCallBack requests them, so selectTimeView
        // always gets a theme view that already holds data. The balance comes separately through
        // requestBalance.
        HttpImpls.getOccupyScreenThemes((Activity) getContext(), shopId, netCallBackListener);
        HttpImpls.getPayType((Activity) getContext(), getContext(), "6", shopId, netCallBackListener);
    }

    /**
     * 初始化活动中所需信息
     */
    public void setEntryShowInfo(List<QQIMBaseInfo> myOccupyScreenInfoList, EntryShowEntity entryShowEntity) {
        // entryShowEntity must not be null because its user is read first; a null list is replaced
        // by an empty one.
        this.myOccupyScreenInfoList = myOccupyScreenInfoList;
        this.userData = entryShowEntity.getUser();
        this.entryShowEntity = entryShowEntity;
        if (myOccupyScreenInfoList == null) {
            this.myOccupyScreenInfoList = new ArrayList<>();
        }
    }

    /**
     * 获取余额
     */
    public void requestBalance() {
        // The reply goes to doGetBalanceCallBack, which stores balanceEntity and refreshes the
        // balance line.
        HttpImpls.getBalance((Activity) getContext(), BaseUtil.getUserToken(getContext()), netCallBackListener);
    }

    /**
     * 选择价格点击回调
     * @param onePrice
     */
    public void selectPriceManager(double onePrice) {
        // Plain double concatenation: a price of 9.9 shows "¥9.9立即支付" and 10 shows "¥10.0立即支付".
        btnPaySubmit.setText("¥" + onePrice + "立即支付");
        setBalanceSum();
    }

    /**
     * 创建占屏订单
     */
    private void doMakeOrderAction() {
        // payTypeViewManager stays null until the pay-type reply succeeds, so no order can be made
        // before then.
        if (canSubmit && payTypeViewManager != null){
            /* 结算生成订单 */
            setCanClick(false);
            if (payTypeViewManager.getNormalPayType() == -1) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.appreciate_paytype_none));
                setCanClick(true);
                return;
            }
            String userToken;
            String imageUrl;
            String recourceId;
            String msgId;
            // An own upload (set by afterUpload) sends the current user's token, its resource id
            // and no msgId. otherOccupyScreen clears uploadCompleteInfo, which leads to the other
            // branch; that branch sends the shown message's owner token and msgId.
            if (uploadCompleteInfo != null){
                imageUrl = uploadCompleteInfo.getNetFilePath();
                userToken = BaseUtil.getUserToken(getContext());
                recourceId = uploadCompleteInfo.getRecourceId();
                msgId = "";
                // A URL without a resolution parameter gets the image size appended, e.g. a.jpg at
                // 640x480 becomes a.jpg?resolution=@640x480@.
                if (imageUrl.indexOf("resolution=") == -1){
                    imageUrl = uploadCompleteInfo.getNetFilePath() + "?resolution=@"
                            + imageEntity.getWidth() + "x" + imageEntity.getHeight() + "@";
                }
            }else {
                // The cast needs qqimBaseInfo to be an image message. The uploaded net path is
                // preferred when the message carries an upload entity, and the original image URL
                // is used otherwise.
                QQIMImageInfo qqimImageInfo = ((QQIMImageInfo)qqimBaseInfo);
                recourceId = "";
                if (qqimImageInfo.getUploadEntity() == null) {
                    imageUrl = qqimImageInfo.getImageInfo().getImgOriginInfo().getUrl();
                } else {
                    imageUrl = qqimImageInfo.getUploadEntity().getUploadCompleteInfo().getNetFilePath();
                }
                userToken = qqimImageInfo.getUsertoken();
                msgId = qqimImageInfo.getMsgId();
                if (imageUrl.indexOf("resolution=") == -1){
                    imageUrl = imageUrl + "?resolution=@"
                            + qqimImageInfo.getImageInfo().getImgOriginInfo().getWidth() + "x"
                            + qqimImageInfo.getImageInfo().getImgOriginInfo().getHeight() + "@";
                }
            }
            // The payer's token and the image owner's token are sent separately. A reply reaches
            // doCreateOrderCallBack, and a failure reaches onFailure, which unlocks the button.
            HttpImpls.createOccupyScreenOrder((Activity) getContext(),
                    recourceId,
                    BaseUtil.getUserToken(getContext()),
                    shopId,
                    selectTimeView.getTimesManager().getTimeId(),
                    selectThemeView.getOccupyScreenThemesManager().getThemeId(),
                    activityId,
                    imageUrl,
                    getComment(),
                    userToken,
                    msgId,
                    netCallBackListener);
        }else {
            Log.e("HongLi", "禁止点击");
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        btnPaySubmit.setOnClickListener(onClickListener);
        btnClose.setOnClickListener(onClickListener);
        root.setOnClickListener(onClickListener);
        btnAddImage.setOnClickListener(onClickListener);
    }

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pay button ignores taps within 1000 ms of the last one and shows a hint until an
            // image is ready; the order itself runs while holding lock.
            if (v == btnPaySubmit){
                if (ButtonClickUtils.isFastDoubleClick(1000)){
                    return;
                }
                if (isCanSubmit) {
                    synchronized (lock) {
                        doMakeOrderAction();
                    }
                }else {
                    ViewUtil.showToast(getContext(), getResources().getString(R.string.please_show_xiu_image));
                }
            }else if (v == btnClose) {
                if (ButtonClickUtils.isFastDoubleClick(500)) {
                    return;
                }
                doFinishAction();
            }else if (v == root){
                if (ButtonClickUtils.isFastDoubleClick(500)) {
                    return;
                }
                doFinishAction();
            }else if (v == btnAddImage){
                doAddImageOccupyScreenAction();
            }
        }
    };

    /**
     * 查看他人的占屏图片
     * @param qqimBaseInfo 已占屏hx实体类
     */
    public void otherOccupyScreen(QQIMBaseInfo qqimBaseInfo) {
        // The title names the image owner only when that owner is not the current user.
        if (BaseUtil.getUserToken(getContext()).equals(qqimBaseInfo.getUsertoken())) {
            popWindowTitle.setText(getResources().getString(R.string.occupy_screen_title));
        }else {
            popWindowTitle.setText(getResources().getString(R.string.occupy_screen_other_title, qqimBaseInfo.getUsername()));
        }
        btnAddImage.setEnabled(false);
        this.qqimBaseInfo = qqimBaseInfo;
        // Clearing uploadCompleteInfo makes doMakeOrderAction use this message's image. Adding an
        // image is disabled and paying is enabled at once, because the image already exists on the
        // server.
        uploadCompleteInfo = null;
        BaseUtil.loadImage(((QQIMImageInfo)qqimBaseInfo).getImageInfo().getImgOriginInfo().getUrl(), occupyScreenImage, ViewUtil.dipToPix(getContext(), 36), ViewUtil.dipToPix(getContext(), 36));
        uploadImageText.setText(getContext().getResources().getString(R.string.show_occupy_screen_xiu_image));
        btnPaySubmit.setBackground(getContext().getResources().getDrawable(R.drawable.corners_red_five));
        isCanSubmit = true;
    }

    /**
     * 打开相册选择图片
     */
    private void doAddImageOccupyScreenAction() {
        Intent intent = new Intent(getContext(), AlbumActivity.class);
        // The album's result returns asynchronously through RxBus channel 34 to rxAddImageAction.
        intent.putExtra("albumUseType", 3);
        ((Activity)getContext()).startActivity(intent);
        ((Activity)getContext()).overridePendingTransition(R.anim.fade_enter, 0);
    }

    /**
     * 关闭视图
     */
    private void doFinishAction() {
        // occupyScreenListener is set only in setData, so closing before that call throws.
        occupyScreenListener.doFinishAction();
    }

    public void onOccupyScreenResume() {

    }

    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {
        }

        @Override
        public void onSuccess(String url, String response) {
            // Most routes compare the URL after BaseUtil.getGetUrl, but order creation is matched
            // against the raw url, here and in onFailure.
            String getUrl = BaseUtil.getGetUrl(url);
            if (ApiConstant.OCCUPY_SCREEN_TIMES.equals(getUrl)) {
                doGetTimesCallBack(response);
            } else if (ApiConstant.OCCUPY_SCREEN_THEMES.equals(getUrl)) {
                doGetThemesCallBack(response);
            } else if (ApiConstant.BALANCE_GET.equals(getUrl)) {
                doGetBalanceCallBack(response);
            } else if (ApiConstant.GET_PAY_TYPE.equals(getUrl)) {
                doGetPayTypeCallBack(response);
            } else if (ApiConstant.OCCUPY_SCREEN_CREATE_ORDER.equals(url)) {
                doCreateOrderCallBack(response);
            } else if (ApiConstant.PAY_COMPLETE_URL.equals(getUrl)) {
                doPayCompleteCallBack(response);
            } else if (ApiConstant.BALANCE_PAY.equals(getUrl)) {
                doBalancePayCallBack(response);
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String msg) {
            // A failed order unlocks the pay button, and if an upload exists it posts an
            // incomplete UploadFileEntity at 1.0 on channel 15, the same way a failed upload does.
            if (ApiConstant.OCCUPY_SCREEN_CREATE_ORDER.equals(url)) {
                setCanClick(true);
            }
            if (ApiConstant.OCCUPY_SCREEN_CREATE_ORDER.equals(url) && uploadEntity != null) {
                UploadFileEntity uploadFileEntity = new UploadFileEntity(uploadEntity.getId(), 1.0, uploadEntity);
                uploadFileEntity.setComplete(false);
                RxBus.getInstance().post(uploadFileEntity, 15);
            }
        }
    };

    /**
     * 设置余额显示
     */
    private void setBalanceSum() {
        // Needs both the pay-type manager and the balance, and both callbacks call it, so
        // whichever reply arrives second shows the balance.
        if (payTypeViewManager != null && balanceEntity != null) {
            payTypeViewManager.setBalanceSum(balanceEntity, getSelectPrice(), getSelectPrice());
        }
    }

    /**
     * 获取当前价格
     * @return 当前价格
     */
    private double getSelectPrice() {
        // With no times manager, or with a selected price of exactly 0.0, the price becomes the
        // value parsed from "0.1", so the balance and pay-type lines never get a zero price.
        if (selectTimeView.getTimesManager() == null || 0.0 == selectTimeView.getTimesManager().getSelectedPrice()) {
            return BaseUtil.getDublueByStr("0.1");
        }
        return selectTimeView.getTimesManager().getSelectedPrice();
    }

    /**
     * 获取评论
     * @return 评论
     */
    private String getComment() {
        // Trimmed, so a message of only spaces counts as empty and produces no comment message.
        return occupyScreenMessage.getText().toString().trim();
    }

    /** 支付方式监听 */
    private PayTypeViewManager.OnPayTypeClickListener onPayTypeClickListener = new PayTypeViewManager.OnPayTypeClickListener() {
        // Both price queries return the selected price, so the pay-type view sees the same amount
        // before and after any deduction.
        @Override
        public void onPayTypeClick(List<Integer> e, PaytypeEntity item) {
        }

        @Override
        public double getNeedPayLastPrice() {
            return getSelectPrice();
        }

        @Override
        public double getEndPrice() {
            return getSelectPrice();
        }
    };

    /**
     * 支付监听
     */
    private PayCallBack payCallBack = new PayCallBack() {
        @Override
        public void onPayCallBack(int i, String resultCode, String resultJson) {
            // Also called directly by doBalancePayCallBack, so the balance path unlocks the button
            // and closes the loading dialog the same way.
            setCanClick(true);
            DialogUtil.getInstance().dismissLoadingDialog();
        }

        @Override
        public void onStartPayComplete() {
            setCanClick(true);
            DialogUtil.getInstance().dismissLoadingDialog();
            // For pay types other than 3 the IM messages are sent only once payment completes,
            // while doPayAction sends them before payment for type 3. The image message goes out
            // only for an own upload, and it is sent before the comment because
            // doDispatchQQIMConmmentInfo replaces qqimBaseInfo.
            if (payTypeViewManager.getNormalPayType() != 3) {
                if (uploadCompleteInfo != null) {
                    IMManager.getInstance().doDispatchQQIMInfo(qqimBaseInfo, true);
                }
                doDispatchQQIMConmmentInfo();
            }
        }

        @Override
        public void onDirectComplete() {
            // Direct completion closes the form and clears the message without any IM dispatch
            // here.
            doFinishAction();
            occupyScreenMessage.setText("");
        }
    };

    /** 上传监听 */
    private UploadCallBack uploadCallBack = new UploadCallBack() {

        @Override
        public void beforeUpload(UploadEntity entity) {
            // Adding an image is disabled while the upload runs. The IM message is built now and
            // stored on the entity, so progress updates and afterUpload can reach it.
            btnAddImage.setEnabled(false);
            uploadImageText.setText(getContext().getResources().getString(R.string.show_occupy_screen_loading_image));
            entity.getImageEntity().setRetry(true);
            // This replaces any message chosen earlier through otherOccupyScreen with the new
            // upload's message.
            qqimBaseInfo = MediaShootManager.pushIMMsg(entity.getImageEntity(), entity.getId(), userData);
            qqimBaseInfo.setIsComWal(1);
            entity.setQqimBaseInfo(qqimBaseInfo);
        }

        @Override
        public void afterUpload(UploadEntity entity, JSONObject object) {
            // A cancelled upload leaves the form untouched.
            if (entity.isHasCancel()) {
                return;
            }
            // A failed upload posts an incomplete UploadFileEntity on channel 15 after 3000 ms on
            // the main thread; the add-image button stays disabled and paying stays locked.
            if(entity.isUploadFailed()){
                MyLogUtil.e("HongLi", "upload error..." + entity.getId());
                PostManager.getInstance().postMain(new Runnable() {
                    @Override
                    public void run() {
                        UploadFileEntity uploadFileEntity = new UploadFileEntity(entity.getId(), 1.0, entity);
                        uploadFileEntity.setComplete(false);
                        RxBus.getInstance().post(uploadFileEntity, 15);
                    }
                }, 3000L);
                return;
            }
            // Missing obj_id or url keys leave empty strings in the result rather than failing.
            uploadCompleteInfo = getUploadCompleteInfo(object);
            uploadEntity = entity;
            uploadEntity.setUploadCompleteInfo(uploadCompleteInfo);
            ((QQIMImageInfo)qqimBaseInfo).setUploadEntity(uploadEntity);
            // For image types other than 1, the local file is copied on a pool thread to a path
            // derived from the net URL by SyncCommonLocalLoadImage.getBase64Url.
            if(entity.getImageEntity().getType() != 1) {
                CopyFileEntity copyFileEntity = new CopyFileEntity(entity.getImageEntity().getUrl(), SyncCommonLocalLoadImage.getBase64Url(uploadCompleteInfo.getNetFilePath()));
                new AsyncCommonWithPool(iThreadCommon, 0, 1, copyFileEntity).execute();
            }
            uploadImageText.setText(getContext().getResources().getString(R.string.show_occupy_screen_change_image));
            btnPaySubmit.setBackground(getContext().getResources().getDrawable(R.drawable.corners_red_five));
            // Paying is enabled only once an upload has succeeded, and a new image may then
            // replace this one.
            isCanSubmit = true;
            btnAddImage.setEnabled(true);
        }

        @Override
        public void onProgressUpdate(final UploadEntity entity, final double pencent) {
            Log.e("blake", "进度" +pencent);
            if (entity.isHasCancel()) {
                return;
            }
            double oldPencent = entity.getUploadPercent();

            // Progress is throttled: it is skipped unless it rises by at least 0.1 or reaches 1.0.
            // For example, from 0.30 a value of 0.35 is skipped, 0.42 passes, and 1.0 passes
            // whenever it is above the old value.
            if (pencent <= oldPencent || ((pencent - oldPencent < 0.1) && (pencent != 1.0))) {
                return;
            }
            MyLogUtil.e("HongLi", "" + pencent);
            // The percent is stored as a truncated integer, so 0.429 becomes 42.
            if (entity.getQqimBaseInfo() instanceof QQIMMovieInfo) {
                ((QQIMMovieInfo) entity.getQqimBaseInfo()).setProgress((int) (pencent * 100));
            } else if (entity.getQqimBaseInfo() instanceof QQIMImageInfo) {
                ((QQIMImageInfo) entity.getQqimBaseInfo()).setProgress((int) (pencent * 100));
            }
            // 更新ui
            try {
                // Blocks the calling thread for 100 ms before each update that passes the
                // throttle.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The percent is stored only after posting, and it becomes the baseline for the next
            // throttle check.
            RxBus.getInstance().post(new UploadFileEntity(entity.getId(), pencent, entity), 14);
            entity.setUploadPercent(pencent);
        }
    };

    /**
     * 设置是否能够支付
     * @param canSubmit 是否可以支付
     */
    private void setCanClick(boolean canSubmit) {
        this.canSubmit = canSubmit;
        // payTypeViewManager must exist here; every caller is reached only after the pay types
        // have loaded.
        payTypeViewManager.setCanClick(canSubmit);
    }

    /** 跳转支付 */
    private void doPayAction(String orderNo, double allNum) {
        // For pay type 3 the messages go out before payment: an own upload dispatches its image
        // message, while another user's image posts that message's msgId on channel 36; the
        // comment follows.
        if (payTypeViewManager.getNormalPayType() == 3) {
            if (uploadCompleteInfo != null) {
                IMManager.getInstance().doDispatchQQIMInfo(qqimBaseInfo, true);
            }else {
                RxBus.getInstance().post(qqimBaseInfo.getMsgId(), 36);
            }
            doDispatchQQIMConmmentInfo();
        }
        // The order number fills both order fields and the type is 6; netCallBackListener and
        // payCallBack are handed over so the payment's results come back to this view.
        PaymentUtil.getInstance().initData((Activity) getContext(), orderNo, orderNo, 6, allNum, "", "", "", activityId, "", getComment(), netCallBackListener, payCallBack);
        PaymentUtil.getInstance().startPay(payTypeViewManager.getPayType());
        btnAddImage.setEnabled(true);
        // uploadEntity is set together with uploadCompleteInfo in afterUpload, so it is non-null
        // here; the upload is then marked complete on channel 15.
        if (uploadCompleteInfo != null) {
            UploadFileEntity uploadFileEntity = new UploadFileEntity(uploadEntity.getId(), 1.0, uploadEntity);
            uploadFileEntity.setComplete(true);
            RxBus.getInstance().post(uploadFileEntity, 15);
        }
    }

    /** 获取主题回调 */
    private void doGetThemesCallBack(String response) {
        try {
            // A parse failure here also skips the times request, so the time list stays empty.
            themesInfoList = JSONParser.getData(response, OccupyScreenThemesEntity.class);
            selectThemeView.setData(themesInfoList);
            HttpImpls.getOccupyScreenTimes((Activity) getContext(), shopId, netCallBackListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 获取时间回调 */
    private void doGetTimesCallBack(String response) {
        try {
            timesInfoList = JSONParser.getData(response, OccupyScreenTimesEntity.class);
            // Passes this view and the theme view so that the time view can work with them.
            selectTimeView.setData(this, timesInfoList, selectThemeView);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 获取上传信息 */
    private UploadCompleteInfo getUploadCompleteInfo(JSONObject object) {
        String imageUrl = "";
        String objId = "";
        try {
            objId = object.getString("obj_id");
            imageUrl = object.getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new UploadCompleteInfo(imageUrl, objId);
    }

    /** 获取支付方式回调 */
    private void doGetPayTypeCallBack(String response) {
        try {
            // Only result 1 builds the manager; otherwise it stays null and doMakeOrderAction
            // refuses to order. Its arguments 4 and "appreciate" are passed as they stand.
            if (JSONParser.getResult(response) == 1) {
                payTypeList = JSONParser.getDataList(response, new TypeToken<List<PaytypeEntity>>() {}.getType());
                payTypeViewManager = new PayTypeViewManager(getContext(),payTypeContainer,
                        WXAPIFactory.createWXAPI(getContext(), null),
                        4, "appreciate",
                        payTypeList, onPayTypeClickListener, false);
                payTypeViewManager.init();
                setBalanceSum();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 获取余额回调 */
    private void doGetBalanceCallBack(String response) {
        try {
            if (JSONParser.getResult(response) == 1) {
                // A non-1 result keeps any earlier balance and shows a network error.
                balanceEntity = JSONParser.getData(response, BalanceEntity.class);
                setBalanceSum();
            } else {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.network_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 创建订单回调 */
    private void doCreateOrderCallBack(String response) {
        try {
            if (JSONParser.getResult(response) == 1) {
                OrderOccupyScreenEntity orderEntity = JSONParser.getData(response, OrderOccupyScreenEntity.class);
                // Without an order number, payment does not start and the pay button is enabled again.
                if (orderEntity == null || StringUtil.isEmpty(orderEntity.getOrderNo())) {
                    setCanClick(true);
                    return;
                }
                // The amount is the price of the first full-screen entry; an empty list throws
                // outside the JSONException catch.
                doPayAction(orderEntity.getOrderNo(), orderEntity.getGoodsDetail().getFullScreen().get(0).getPrice());
            } else {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.order_create_error));
                setCanClick(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            setCanClick(true);
        }
    }

    /** 支付完成回调 */
    private void doPayCompleteCallBack(String response) {
        try {
            if (JSONParser.getResult(response) == 1) {
                // Only a successful result closes the form, but the message is cleared either way.
                doFinishAction();
            } else {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
            }
            occupyScreenMessage.setText("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 余额支付结束回调
     */
    private void doBalancePayCallBack(String response) {
        try {
            int result = JSONParser.getResult(response);
            if (result == 1) {
                // For pay type 3 the local balance is updated from the money in the reply and
                // redrawn. Every parsed result, including -2 and other values, ends in
                // onPayCallBack, which unlocks the button.
                PaymentUtil.getInstance().queRenZhifu(payTypeViewManager.getAllPayType());
                if (payTypeViewManager.getNormalPayType() == 3) {
                    PaymentBackEntity paymentBackEntity = JSONParser.getData(response, PaymentBackEntity.class);
                    // The reply's money is turned into a string and parsed back with
                    // getDublueByStr.
                    balanceEntity.setMoney(BaseUtil.getDublueByStr(paymentBackEntity.getMoney() + ""));
                    setBalanceSum();
                }
            } else if (result == -2) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.balance_lack));
            } else if (result < 0) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.request_normal_error));
            }
            payCallBack.onPayCallBack(payTypeViewManager.getNormalPayType(), "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送评论消息
     */
    private void doDispatchQQIMConmmentInfo() {
        // qqimBaseInfo is replaced by the comment message, so callers must dispatch the image
        // message before calling this.
        if (!StringUtil.isEmpty(getComment())) {
            qqimBaseInfo = IMEntityManager.setQQCommentInfo(getComment(), userData);
            IMManager.getInstance().doDispatchQQIMInfo(qqimBaseInfo, true);
        }
    }

    private IThreadCommon iThreadCommon = new IThreadCommon() {
        @Override
        public Object doAsyncTask(int taskType, Object data) {
            // Runs on the pool thread and returns nothing, so doReturnAction has no work to do.
            CopyFileEntity entity = (CopyFileEntity) data;
            FileUtil.mCopyFile(entity.getLocalFilePath(), entity.getNetFilePath());
            return null;
        }

        @Override
        public void doReturnAction(int taskType, Object data, Object returnBean) {

        }
    };

    /**
     * Carries the source and target paths from afterUpload to the pool task as its data object.
     */
    private class CopyFileEntity {
        private String localFilePath;
        private String netFilePath;

        public CopyFileEntity(String localFilePath, String netFilePath) {
            this.localFilePath = localFilePath;
            this.netFilePath = netFilePath;
        }

        public String getLocalFilePath() {
            return localFilePath;
        }

        public String getNetFilePath() {
            return netFilePath;
        }
    }
}
