/*
 * Full-screen launch view that runs app start-up work, shows a server-chosen launch ad, and hides
 * itself once both the ad step and the home page are ready. Building it inflates the layout and
 * queues delayLoad, which initializes the network, image loader, analytics and IM SDK. On a first
 * launch delayLoad opens the guide screen and finishes at once; otherwise it checks the saved
 * login and requests launch ads. Two flags, advertLoadOK and homepageLoadOK, are set by the ad
 * request and by the "homePageDataLoadOk" bus event, and whichever side arrives second calls
 * doFinishAction. A shown ad runs a one-second countdown that ends the view, taps can skip or open
 * the ad, and hasFinish ensures the finish runs only once.
 */
package cn.zenrorio.dudumusic.aaNew.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.constant.AppConstant;
import cn.zenrorio.dudumusic.aaNew.entity.KickoutEntity;
import cn.zenrorio.dudumusic.aaNew.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.LogoutBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.UserTokenBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayType;
import cn.zenrorio.dudumusic.aaNew.play.videoPlay.VideoPlayer;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.HttpUtil;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.activity.init.GuidActivity;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.domain.LaunchingDomain;
import cn.zenrorio.dudumusic.domain.SwitchStateDomain;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.show.ShowBaseActivity;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.SyncCommonLocalLoadImage;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.view.MyTextView;

import com.lidroid.xutils.exception.HttpException;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import org.json.JSONException;

import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.d;

import rx.c.c;
import rx.c.p;
import rx.g_2;

public class SplashView extends LinearLayout implements ViewInit {

    //腾讯云IM SDKAppID（占位值，需替换为实际值）
    private static final int TENCENT_IM_SDK_APP_ID = 0;
    //TalkingData AppID（占位值，需替换为实际值）
    private static final String TALKING_DATA_APP_ID = "YOUR_TALKINGDATA_APP_ID";

    /**
     * Holds the subscriptions added in this view and acts as the event bus for
     * "homePageDataLoadOk", "welcomeOk" and "tencentImFailed"; it is cleared only after the
     * fade-out ends.
     */
    private RxManager rxManager;
    private VideoPlayer launchingMovie;
    private GifImageView launchingGif;
    private ImageView launchingImg;
    private MyTextView launchingTimeTv;
    private Intent intent;
    /**
     * Set only by the home-page bus event. Each side checks the other flag before setting its own,
     * so the side that arrives second triggers doFinishAction.
     */
    private boolean homepageLoadOK = false;
    private boolean advertLoadOK = false;
    private View.OnClickListener onClickListener;
    private View blockLaunch;
    private View blockCountTime;
    /**
     * The ad picked at random from the list; the skip and ad-tap handlers read it, and while it is
     * null the ad tap does nothing.
     */
    private LaunchingDomain launchingData;
    private List<LaunchingDomain> launchingListData;
    /**
     * Screen size, read once in initView and used to size the ad image request.
     */
    private int width;
    private int height;
    private UserPersonalCenterInfoEntity user;
    /**
     * Schedules only the final finish one second after the countdown shows zero.
     */
    private Handler handlerTimer;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attributes and style 0, so every form of
     * construction inflates the layout and queues the start-up load.
     */
    public SplashView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The order matters: initView finds the views and initData creates rxManager, and initListener
     * needs both to attach click handlers and register the bus event.
     */
    @Override
    public void init() {

        initView();

        initData();

        initListener();
    }
    @Override
    public void initView() {

        width = BaseUtils.getScreenWidth(getContext());
        height = BaseUtils.getScreenHeight(getContext());
        // Passing this view as the root attaches the layout's children directly to this
        // LinearLayout, so the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.activity_welcome,SplashView.this);

        launchingImg = (ImageView) findViewById(R.id.launching_img);
        launchingGif = (GifImageView) findViewById(R.id.launching_gif);
        launchingMovie = (VideoPlayer) findViewById(R.id.launching_movie);
        launchingTimeTv = (MyTextView) findViewById(R.id.launching_time_tv);
        blockCountTime = findViewById(R.id.launching_time_tv_block);
        blockLaunch = findViewById(R.id.launching_block);

        // One Intent object, reused later to open the guide screen on first launch.
        intent = new Intent();
    }

    @Override
    public void initData() {

        // Both objects must exist before initListener registers the bus event and before any
        // countdown runs. The start-up load is then queued through PostManager with no delay
        // instead of being run inside the constructor.
        rxManager = new RxManager();
        handlerTimer = new Handler();
        //初始化加载
        PostManager.getInstance().postMain(delayLoad,0);
    }

    @Override
    public void initListener() {
        // A tap on the ad block opens the ad link only when one exists; a tap on the countdown
        // block always skips to finish.
        onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == blockLaunch) {
                    doJumpAdvertAction();
                } else if (v == blockCountTime) {
                    doStopLanucherAction();
                }
            }
        };
        blockLaunch.setOnClickListener(onClickListener);
        blockCountTime.setOnClickListener(onClickListener);

        // Only a true value counts. If the ad step is already done the view finishes now;
        // otherwise the flag is stored so the ad side finishes later. False values are ignored.
        rxManager.on("homePageDataLoadOk", new c<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    if (advertLoadOK) {
                        doFinishAction();
                    }
                    homepageLoadOK = aBoolean;
                }
            }
        });
    }

    private void doJumpAdvertAction() {
        // An ad tap before an ad is picked, or on an ad with no link, is ignored and neither
        // finishes the view nor stops the countdown.
        if (launchingData == null || StringUtil.isEmpty(launchingData.getUrl())) {
            return;
        }

        JumpPageManager.jumpUrlPage(getContext(), launchingData.getUrl());
        // Cancelling first keeps countDownRun from posting further ticks after the view has
        // finished.
        cancelCountDown();
        doFinishAction();
    }

    private void doStopLanucherAction() {
        cancelCountDown();
        doFinishAction();
    }

    private void cancelCountDown() {
        // Removes only a pending countDownRun; the final runnable already queued on handlerTimer
        // is not removed, but a second finish is absorbed by the hasFinish guard.
        PostManager.getInstance().removeMain(countDownRun);
    }


    /**
     * Start-up work runs on both paths, before the first-launch check.
     */
    private Runnable delayLoad = new Runnable() {
        @Override
        public void run() {
            doDefaultInit();
            // ---判断是否首次启动
            if (BaseUtil.isFirstLoad(getContext())) {
                // On first launch the guide screen opens and the view finishes at once, with no
                // login check or ad request.
                AppConstant.IS_FIRST_LOAD = true;
                intent.setClass(getContext(), GuidActivity.class);
                getContext().startActivity(intent);
                doFinishAction();
            } else {
                // The login check runs alongside the ad request and does not take part in deciding
                // when the view finishes.
                checkLoginByToken();
                rxManager.add(HttpRetrofit.getPrefixServer().getLaunchPage(BaseUtil.getUUID())
                        .compose(RxSchedulers.io_main())
                        .subscribe(new c<BaseEntity<List<LaunchingDomain>>>() {
                            @Override
                            public void call(BaseEntity<List<LaunchingDomain>> listBaseEntity) {
                                // A result of 1 means success. Every outcome here, whether an
                                // empty list, a non-1 result or a thrown error, still marks the ad
                                // step done so the view cannot wait forever on the ad side.
                                if (listBaseEntity.getResult() == 1) {
                                    launchingListData = listBaseEntity.getData();
                                    CommonManager.handlerLauncherData(launchingListData);
                                    if (launchingListData != null&& launchingListData.size() > 0) {
                                        // Math.random() is in [0,1), so the truncated product is a
                                        // valid index; for a list of 3 and a random value of 0.7
                                        // the product is 2.1 and ad 2 is shown.
                                        int r = (int) (Math.random() * launchingListData.size());
                                        launchingData = launchingListData.get(r);
                                        setResource(launchingData);
                                    } else {//无广告数据时，广告加载→true
                                        if(homepageLoadOK) {//若首页加载完成则直接进入主界面
                                            doFinishAction();
                                        }
                                        advertLoadOK = true;
                                    }
                                } else {
                                    if(homepageLoadOK) {//若首页加载完成则直接进入主界面
                                        doFinishAction();
                                    }
                                    advertLoadOK = true;
                                    BaseUtils.toastErrorShow(getContext(), listBaseEntity.getError());
                                }
                            }
                        }, new c<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed request marks the ad step done and closes the view if
                                // the home page is already loaded.
                                if(homepageLoadOK) {
                                    doFinishAction();
                                }
                                advertLoadOK = true;
                            }
                        })
                );
            }
        }
    };

    /**
     * Runs only when logged in. It asks the server whether the saved token was kicked out; if so
     * it chains a logout request, otherwise it turns the reply into an error that carries the
     * server's error text, so the not-kicked case lands in the error callback.
     */
    public void checkLoginByToken() {
        if(SPUtils.isLogin(getContext())){
            HttpRetrofit.getPrefixServer()
                    .getKickout(UserInfoUtils.getUserToken(getContext()))
                    .flatMap(new p<BaseEntity<KickoutEntity>,g_2<BaseEntity>>() {

                        @Override
                        public g_2<BaseEntity> call(BaseEntity<KickoutEntity> kickoutEntityBaseEntity) {

                            if(kickoutEntityBaseEntity.getData().isKickout()){
                                /*执行注销登录*/
                                return HttpRetrofit.getPrefixServer().postLogout(new LogoutBody(Constant.CLIENTID,UserInfoUtils.getUserToken(getContext())));
                            }else{
                                return g_2.error(new Throwable(kickoutEntityBaseEntity.getError()));
                            }

                        }

                    })
                    .compose(RxSchedulers.io_main())
                    .subscribe(new c<BaseEntity>() {

                        @Override
                        public void call(BaseEntity baseEntity) {

                            // Logout succeeded: clears the stored user info and the saved user
                            // signature. A non-1 logout result falls through to the same profile
                            // refresh used by the error path.
                            if(baseEntity.getResult()==1){
                                /*退出成功*/
                                SPUtils.clearUserInfo(getContext());
                                BaseSharedPreferences.saveUserSign("");


                            }else{
                                // Stored user-info fields 0 and 4 are read, but only a non-empty
                                // field 0 triggers the refresh; with field 0 empty and field 4
                                // set, nothing happens.
                                if(SPUtils.getUserInfo(getContext())[0].trim().length()>0||SPUtils.getUserInfo(getContext())[4].trim().length()>0){
                                    if(SPUtils.getUserInfo(getContext())[0].trim().length()>0){
                                        getUserInfo();
                                    }

                                }
                            }

                        }

                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.i("getKickout","call: ");
                            // Reached both on network errors and when the account was not kicked
                            // out, so a still-valid login refreshes its profile here.
                            if(SPUtils.getUserInfo(getContext())[0].trim().length()>0||SPUtils.getUserInfo(getContext())[4].trim().length()>0){
                                if(SPUtils.getUserInfo(getContext())[0].trim().length()>0){
                                    getUserInfo();
                                }

                            }
                        }
                    });
        }

    }



    /**
     * Fetches the profile for the saved token. On result 1 it replaces the stored user info,
     * requests teen mode, and posts the default notice state once; other results clear the user
     * and show a toast, and request errors are ignored.
     */
    private void getUserInfo() {
        rxManager.add(HttpRetrofit.getPrefixServer()
                .getUserInfo(new UserTokenBody(UserInfoUtils.getUserToken(getContext())))
                .compose(RxSchedulers.io_main())
                .subscribe(new c<BaseEntity<UserPersonalCenterInfoEntity>>() {
                    @Override
                    public void call(BaseEntity<UserPersonalCenterInfoEntity> userPersonalCenterInfoEntityBaseEntity) {

                        if(userPersonalCenterInfoEntityBaseEntity.getResult()==1){
                            user = userPersonalCenterInfoEntityBaseEntity.getData();
                            //存储用户信息
                            SPUtils.clearUserInfo(getContext());
                            SPUtils.setUserInfo(getContext(), user);

                            HttpUtil.getTeenMode(user.getUsertoken());

                            // 未存储通知设置时，提交默认通知状态
                            if (SPUtils.getObjectFromShare(getContext(), "NOTICE") == null) {
                                    // The cast requires this view's context to be an Activity. The
                                    // reply goes to netCallBackListener, which stores it under
                                    // "NOTICE" so later launches skip this post.
                                    HttpImpls.updateUserNoticeState((Activity) getContext(), getContext(), user.getUsertoken(), "all", "1", netCallBackListener);
                            }
                        }else{
                            //获取用户信息失败
                            doGetUserInfoErrorCallBack();

                        }
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));

    }


    /**
     * Routes replies by request URL to the matching handler; only the user-info request has
     * failure handling here.
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {
        @Override
        public void onStartRequest() {

        }

        @Override
        public void onSuccess(String url, String result) {
            BaseUtil.getGetUrl(url);
            if (ApiConstant.GETUSERINFO_BYTOKEN.equals(url)) {// 1获取用户信息
                doGetUserInfoCallBack(result);
            } else if (ApiConstant.PUSH_DEVICE_REGIST.equals(url)) {// 2、推送设备注册
                doPushDeviceRegistCallBack(result);
            } else if (ApiConstant.SETTING_USER_NOTICE.equals(url)) {// 3 保存通知设置
                doSaveNoticeStateCallBack(result);
            }
        }

        @Override
        public void onFailure(String url, HttpException error, String result) {
            if (ApiConstant.GETUSERINFO_BYTOKEN.equals(url)) {// 1获取用户信息
                doGetUserInfoErrorCallBack();
            }
        }
    };

    /**
     * Clears the stored user, then shows the login-failed toast one second later through a new
     * Handler.
     */
    private void doGetUserInfoErrorCallBack() {

        SPUtils.clearUserInfo(getContext());
        new Handler().postDelayed(new Runnable() {

            public void run() {
                ViewUtil.showToast(getContext(), "登录失败");
            }
        }, 1000); // 登录失败提示

    }

    /**
     * Applies the same logic as getUserInfo to a raw JSON reply. A parse error is only printed and
     * leaves the stored user info untouched.
     */
    private void doGetUserInfoCallBack(String result) {

        try {

            if (JSONParser.getResult(result) == 1) {

                user = (UserPersonalCenterInfoEntity) JSONParser.getData(result, UserPersonalCenterInfoEntity.class);
                //存储用户信息
                SPUtils.clearUserInfo(getContext());
                SPUtils.setUserInfo(getContext(), user);

                HttpUtil.getTeenMode(user.getUsertoken());

                // 未存储通知设置时，提交默认通知状态
                if (SPUtils.getObjectFromShare(getContext(), "NOTICE") == null) {
                    HttpImpls.updateUserNoticeState((Activity) getContext(), getContext(), user.getUsertoken(), "all", "1", netCallBackListener);
                }

            } else {
                doGetUserInfoErrorCallBack();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The parsed result is discarded, so the only effect is printing a parse failure.
     */
    private void doPushDeviceRegistCallBack(String result) {
        try {
            JSONParser.getResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves under the same "NOTICE" key that the user-info handlers check, which keeps the default
     * notice state from being posted on every launch.
     */
    private void doSaveNoticeStateCallBack(String result) {
        try {
            if (JSONParser.getResult(result) == 1) {
                SwitchStateDomain data = (SwitchStateDomain) JSONParser.getData(result, SwitchStateDomain.class);
                //存储通知设置
                SPUtils.setObjectToShare(getContext(), data, "NOTICE");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setResource(LaunchingDomain domain) {
        // Resource types: 1 is an image, 2 is a GIF and 3 is a video. Any other type shows nothing
        // and is handled like an empty ad list.
        switch (domain.getResourceType()) {
            case 1://图片
                setImageResource(domain);
                break;
            case 2://GIF动图
                setGifResource(domain);
                break;
            case 3://视频
                setMovieResource(domain);
                break;
            default:
                if (homepageLoadOK) {
                    doFinishAction();
                }
                advertLoadOK = true;
                break;
        }
    }

    /**
     * Playback starts at once while the player stays invisible; 200 ms later it fades in, shows
     * the countdown block and starts counting from the ad's show time.
     */
    private void setMovieResource(final LaunchingDomain launchingData) {
        if (launchingData == null) {
            return;
        }
        launchingMovie.setNetChangeListener(true).setMediaPlayerType(3).setScaleType("fillParent");
        launchingMovie.setShowLoading(false);
        launchingMovie.setPlayerWH(0, launchingMovie.getMeasuredHeight());
        launchingMovie.setVideoPlayType(VideoPlayType.视频广告);
        launchingMovie.play(launchingData.getResourceUrl());
        launchingMovie.setSingleClickReturn(new VideoPlayer.SingleClickReturn() {
            @Override
            public void onSingleClick() {
                // Tapping the video opens the ad link and stops playback only when a link exists.
                // The view itself is not finished here, so the countdown keeps running.
                if (!TextUtils.isEmpty(launchingData.getUrl())) {
                    JumpPageManager.jumpUrlPage(getContext(), launchingData.getUrl());
                    launchingMovie.stop();
                }
            }
        });
        launchingMovie.setVisibility(INVISIBLE);
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                BaseUtil.fadeInView(launchingMovie);
                blockCountTime.setVisibility(View.VISIBLE);
                countDownTime = (int) launchingData.getShowTime();
                PostManager.getInstance().postMain(countDownRun,0);
            }
        }, 200L);
    }

    /**
     * Loads the GIF from the ad's local resource address, not its network one, then uses the same
     * 200 ms delayed fade-in and countdown start as the video path.
     */
    private void setGifResource(final LaunchingDomain launchingData) {
        if (launchingData == null) {
            return;
        }
        launchingGif.setVisibility(INVISIBLE);
        launchingGif.setImageURI(Uri.parse(launchingData.getLocalResourceUrl()));
        ((d) launchingGif.getDrawable()).a(0);
        ((d) launchingGif.getDrawable()).start();
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                BaseUtil.fadeInView(launchingGif);
                blockCountTime.setVisibility(View.VISIBLE);
                countDownTime = (int) launchingData.getShowTime();
                PostManager.getInstance().postMain(countDownRun,0);
            }
        }, 200L);
    }

    /**
     * The image view fades in immediately, but the countdown starts only 500 ms later.
     */
    private void setImageResource(final LaunchingDomain launchingData) {
        // An ad with an empty big-image URL shows nothing and is handled like an empty ad list.
        if (launchingData == null || StringUtil.isEmpty(BaseUtil.getBigImg(launchingData.getResourceUrl()))) {
            if (homepageLoadOK) {
                doFinishAction();
            }
            advertLoadOK = true;
            return;
        }
        BaseUtil.fadeInView(launchingImg);
        launchingImg.setTag(BaseUtil.getBigImg(launchingData.getResourceUrl()));
        // The image is requested at the full screen width and the screen height less 115 dp,
        // converted to pixels by CommonUtil.dip2px.
        SyncCommonLocalLoadImage.getInstance().loadNetImage(BaseUtil.getBigImg(launchingData.getResourceUrl()), launchingImg,
                width, height - CommonUtil.dip2px(getContext(), 115), 2, 0);
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                blockCountTime.setVisibility(View.VISIBLE);
                countDownTime = (int) launchingData.getShowTime();
                PostManager.getInstance().postMain(countDownRun,0);
            }
        }, 500L);
    }

    /**
     * 默认初始化
     */
    private void doDefaultInit() {
        // Library set-up runs on every launch, including the first, before the guide screen opens.
        NetUtils.init();
        SyncCommonLocalLoadImage.getInstance().init(DNApplication.getMainApplication());
        initTalkingData();
        initTencentIm();
        //清空礼物点击提示记录
        ShowBaseActivity.giftClickTipHistory.clear();
    }


    /**
     * 初始化腾讯云IM
     */
    private void initTencentIm() {
        // Every IM connection event is reported through HttpUtil.postTencentImStatus with the
        // current user token. Success sets TENCENT_IM_INIT; failure, kick-off and expired
        // signature clear it and send "tencentImFailed" with the SDK's code, -115 or -116, which
        // are fixed here.
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(4);
        V2TIMManager.getInstance().initSDK(DNApplication.getMainApplication(), TENCENT_IM_SDK_APP_ID, config, new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                HttpUtil.postTencentImStatus(UserInfoUtils.getUserToken(DNApplication.getMainApplication()), "", "onConnecting", "正在连接到腾讯云服务器");
            }

            @Override
            public void onConnectSuccess() {
                AppConstant.TENCENT_IM_INIT = true;
                HttpUtil.postTencentImStatus(UserInfoUtils.getUserToken(DNApplication.getMainApplication()), "", "onConnectSuccess", "已经成功连接到腾讯云服务器");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                AppConstant.TENCENT_IM_INIT = false;
                HttpUtil.postTencentImStatus(UserInfoUtils.getUserToken(DNApplication.getMainApplication()), "", "onConnectFailed", "连接腾讯云服务器失败");
                rxManager.send("tencentImFailed", code);
            }

            @Override
            public void onKickedOffline() {
                AppConstant.TENCENT_IM_INIT = false;
                HttpUtil.postTencentImStatus(UserInfoUtils.getUserToken(DNApplication.getMainApplication()), "", "onKickedOffline", "当前用户被踢下线");
                rxManager.send("tencentImFailed", -115);
            }

            @Override
            public void onUserSigExpired() {
                AppConstant.TENCENT_IM_INIT = false;
                HttpUtil.postTencentImStatus(UserInfoUtils.getUserToken(DNApplication.getMainApplication()), "", "onUserSigExpired", "登录票据已经过期");
                rxManager.send("tencentImFailed", -116);
            }
        });
    }

    /**
     * talking data 统计
     */
    private void initTalkingData() {
        // Only release builds start analytics; its own logging is turned off, and uncaught
        // exceptions are reported.
        if (BaseUtil.isRelease()) {//只有正式版本才统计数据
            TCAgent.LOG_ON = false;
            TCAgent.init(DNApplication.getMainApplication(), TALKING_DATA_APP_ID, BaseUtil.getChannel(DNApplication.getMainApplication()));
            TCAgent.setReportUncaughtExceptions(true);
        }
    }

    /**
     * Seconds left on the ad, loaded from the ad's show time just before each countdown starts.
     */
    private int countDownTime = 0;

    /**
     * Final step of the countdown, queued on handlerTimer.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            doFinishAction();
        }
    };

    /**
     * Ticks once per second on the main thread until the displayed value reaches zero.
     */
    private Runnable countDownRun = new Runnable() {
        @Override
        public void run() {
            // Post-decrement shows the current value and then lowers it. With a show time of 3 the
            // text reads 3, 2, 1, 0 one second apart, and the view finishes one second after 0,
            // about 4 s after the first tick.
            int nowTime = countDownTime--;
            launchingTimeTv.setText(nowTime + "");
            if (nowTime == 0) {
                // This runs on handlerTimer, so cancelCountDown cannot remove it. A skip during
                // this last second finishes the view, and this later call returns early through
                // the hasFinish guard.
                handlerTimer.postDelayed(runnable, 1000);
            } else {
                PostManager.getInstance().postMain(countDownRun, 1000);
            }
        }
    };

    /**
     * Set on the first doFinishAction call so the several paths that can reach it, including bus
     * events, ad outcomes, taps and the countdown, finish the view only once.
     */
    private boolean hasFinish = false;

    /**
     * 关闭动画
     */
    public void doFinishAction() {
        // "welcomeOk" is sent before the flag is set. Playback stops right away, even for image or
        // GIF ads, while hiding the view and clearing rxManager wait for the fade-out to end, so
        // subscriptions stay live during the animation.
        if(hasFinish){
            return;
        }
        rxManager.send("welcomeOk", true);
        hasFinish = true;
        AnimationUtil.doFadeOut(this, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);//完成广告显示之后隐藏View
                rxManager.clear();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        launchingMovie.stop();
    }
}
