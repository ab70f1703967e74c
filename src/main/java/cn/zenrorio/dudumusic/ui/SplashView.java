/*
 * Covers the screen on startup and decides when to reveal what lies beneath it. On a first launch
 * it opens the guide and closes at once. Otherwise it checks the stored login token and fetches
 * launch ads in parallel, then shows one ad chosen at random as an image, GIF or video with a
 * per-second countdown. It closes when the countdown ends, when the skip area or a linked ad is
 * tapped, or when the ad side and the home page's "homePageDataLoadOk" event are both done. Every
 * close goes through doFinishAction, and rxManager holds the subscriptions until the fade-out or
 * detach clears them.
 */
package cn.zenrorio.dudumusic.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.KickoutEntity;
import cn.zenrorio.dudumusic.entity.LaunchPageADEntity;
import cn.zenrorio.dudumusic.entity.UserPersonalCenterInfoEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.LogoutBody;
import cn.zenrorio.dudumusic.http.rxManager.RxManager;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayType;
import cn.zenrorio.dudumusic.play.videoPlay.VideoPlayer;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.baseView.RLinearLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.HttpUtil;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.animatorUtil.AnimationListener;
import cn.zenrorio.dudumusic.util.animatorUtil.ViewAnimator;
import cn.zenrorio.dudumusic.util.download.DownloadInfo;
import cn.zenrorio.dudumusic.util.download.DownloadManager;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 欢迎页面
 */
public class SplashView extends LinearLayout {

    /**
     * Holds the constructor's context. processLogic casts it to BaseActivity, so the view must be
     * created inside one.
     */
    private Context mContext;

    // 欢迎页
    private RelativeLayout startupLayout;
    private AppCompatImageView startupIv;
    private GifImageView startupGv;
    private VideoPlayer startupPlayer;
    private RLinearLayout countdownLayout;
    private CustomTextView countdownTimeTv;
    /**
     * Set when the home page reports its data loaded. Whichever of this flag and advertLoadOK
     * arrives second triggers the close.
     */
    private boolean homepageLoadOK = false;
    /**
     * Set only when the ad side ends without a countdown running: no ad, a failed or erroneous
     * request, or an unusable resource. While an ad is shown it stays false, so the home event
     * alone does not cut the ad short.
     */
    private boolean advertLoadOK = false;
    /**
     * Makes doFinishAction send its event and start the fade-out only once, however many paths
     * call it.
     */
    private boolean hasFinish = false;
    /**
     * The running countdown ticker. It is disposed before a new one starts and on every close.
     */
    private Disposable disposable;
    /**
     * Seconds the ad stays up, taken from the ad's show time truncated to int.
     */
    private int countDownTime = 0;
    private UserPersonalCenterInfoEntity user;

    // 启动页广告
    private List<LaunchPageADEntity> launchingListData;
    /**
     * The ad picked at random for display. It is null until one is chosen, and the tap handler
     * ignores taps while it is null.
     */
    private LaunchPageADEntity launchingData;

    private RxManager rxManager;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, @NonNull AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so init runs on every construction path and the
     * network requests begin as soon as the view is created.
     */
    public SplashView(Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    /**
     * initView must come first because the listeners attach to the views it finds. initData must
     * precede initListener and processLogic because both use rxManager.
     */
    private void init() {
        initView();
        initData();
        initListener();
        processLogic();
    }

    private void initData() {
        rxManager = new RxManager();
    }

    private void initListener() {
        // 设置点击事件
        startupLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap opens the ad's link and closes the splash only when an ad was chosen and
                // it has a non-empty URL; otherwise the tap does nothing.
                if (launchingData != null) {
                    if (!TextUtils.isEmpty(launchingData.getUrl())) {
                        JumpPageManager.jumpUrlPage(getContext(), launchingData.getUrl());
                        if (disposable != null && !disposable.isDisposed()) {
                            disposable.dispose();
                        }
                        doFinishAction();
                    }
                }
            }
        });
        countdownLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                doFinishAction();
            }
        });
        // 等待头部轮播图加载结束
        rxManager.on("homePageDataLoadOk", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean ok) throws Throwable {
                if (ok) {
                    if (advertLoadOK) {
                        doFinishAction();
                    }
                    homepageLoadOK = ok;
                }
            }
        });
    }

    private void initView() {
        // Inflates the splash layout directly into this LinearLayout, so the lookups below search
        // this view's own children.
        View.inflate(mContext, R.layout.activity_welcome, this);
        // 查找View
        startupLayout = findViewById(R.id.startup_layout);
        startupIv = findViewById(R.id.startup_iv);
        startupGv = findViewById(R.id.startup_gv);
        startupPlayer = findViewById(R.id.startup_player);
        countdownLayout = findViewById(R.id.countdown_layout);
        countdownTimeTv = findViewById(R.id.countdown_time_tv);
    }

    private void processLogic() {
        // A first launch skips the network entirely: it opens the guide on top and closes the
        // splash immediately.
        if (BaseUtils.isFirstLoad(getContext())) {
            AppConstant.IS_FIRST_LOAD = true;
            ((BaseActivity) mContext).startActivity(GuidActivity.class);
            doFinishAction();
        } else {
            // Runs alongside the ad request and does not affect when the splash closes.
            checkLoginByToken();
            // 获取启动列表
            rxManager.add(HttpRetrofit.getPrefixServer().getLaunchPage(BaseUtils.getUUID())
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity<List<LaunchPageADEntity>>>() {
                        @Override
                        public void accept(BaseEntity<List<LaunchPageADEntity>> listBaseEntity) throws Throwable {
                            if (listBaseEntity.getResult() == 1) {
                                launchingListData = listBaseEntity.getData();
                                // Must run before setResource, because it fills in the local file
                                // path that the GIF display reads for cached GIFs.
                                handlerLauncherData(listBaseEntity.getData());
                                if (launchingListData != null && launchingListData.size() > 0) {
                                    // Math.random() is in [0, 1), so the index stays below the
                                    // size. With 3 ads, a draw of 0.7 gives 2.1, which truncates
                                    // to index 2.
                                    int position = (int) (Math.random() * launchingListData.size());
                                    launchingData = launchingListData.get(position);
                                    setResource(launchingData);
                                } else {
                                    // 没有广告 延迟三秒结束
                                    BaseUtils.delayTime(3L, new Consumer<Long>() {
                                        @Override
                                        public void accept(Long item) throws Throwable {
                                            doFinishAction();
                                        }
                                    });
                                    // Marked done right away, so a home-page event that arrives
                                    // within the delay closes the splash sooner.
                                    advertLoadOK = true;
                                }
                            } else {
                                // A non-success result closes the splash now if the home page is
                                // ready, otherwise waits for the home event, and shows the
                                // server's error text.
                                if (homepageLoadOK) {
                                    doFinishAction();
                                }
                                advertLoadOK = true;
                                BaseUtils.toastErrorShow(getContext(), listBaseEntity.getError());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            // A request failure closes the splash immediately without waiting for
                            // the home page.
                            advertLoadOK = true;
                            doFinishAction();
                        }
                    }));
        }
    }

    // 启动页下载处理
    public static void handlerLauncherData(List<LaunchPageADEntity> launchPageADEntities) {
        // Static and public, so it can run outside the view. Only resource type 2 (GIF) entries
        // are handled. Each entry's file name comes from its resource URL via getBase64Url. A file
        // already on disk is recorded as the entry's local path, and a missing one is queued as a
        // DownloadInfo with status "wait" and the entry id. The queue, which is empty when every
        // GIF is cached, then goes to the shared DownloadManager along with its launching file
        // path.
        if (launchPageADEntities != null && launchPageADEntities.size() != 0) {
            ArrayList<DownloadInfo> downloadInfoList = new ArrayList<>();
            for (LaunchPageADEntity launchPageADEntity : launchPageADEntities) {
                switch (launchPageADEntity.getResource_type()) {
                    case 2:
                        // 存在在本地 直接用
                        String fileName = DownloadManager.getBase64Url(launchPageADEntity.getResource_url());
                        if (!FileUtils.isExist(fileName)) {
                            DownloadInfo downloadInfo = new DownloadInfo();
                            downloadInfo.setFileName(fileName);
                            downloadInfo.setFilePath(fileName);
                            downloadInfo.setId(launchPageADEntity.get_id());
                            downloadInfo.setDownloadStatus("wait");
                            downloadInfoList.add(downloadInfo);
                        } else {
                            launchPageADEntity.setLocalResourceUrl(fileName);
                        }
                        break;
                }
            }
            // 下载文件
            String fILE_PATH = DownloadManager.LAUNCHING_FILE_PATH;
            FileUtils.isExist(fILE_PATH);
            DownloadManager.getInstance().setFILE_PATH(fILE_PATH);
            DownloadManager.getInstance().download(downloadInfoList);
        }
    }

    private void setResource(final LaunchPageADEntity launchPageADEntity) {

        // 1 is an image, 2 is a GIF and 3 is a video. Any other type shows nothing and is handled
        // like a failed ad request.
        switch (launchPageADEntity.getResource_type()) {
            case 1:
                setImageResource(launchPageADEntity);
                break;
            case 2:
                setGifResource(launchPageADEntity);
                break;
            case 3:
                setMovieResource(launchPageADEntity);
                break;
            default:
                if (homepageLoadOK) {
                    doFinishAction();
                }
                advertLoadOK = true;
                break;
        }
    }

    private void setGifResource(final LaunchPageADEntity launchPageADEntity) {
        if (launchPageADEntity == null) return;
        // Starts hidden so the later fade-in reveals it.
        startupGv.setVisibility(View.INVISIBLE);
        startupGv.setImageURI(Uri.parse(launchPageADEntity.getLocalResourceUrl()));
        ((GifDrawable) startupGv.getDrawable()).setLoopCount(0);
        ((GifDrawable) startupGv.getDrawable()).start();
        // The countdown starts only after this 200 ms pause, so the ad's full show time counts
        // from when it fades in.
        BaseUtils.delayTime(rxManager, 200, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long item) throws Throwable {
                ViewAnimator.animate(startupGv).fadeIn().duration(300);
                countdownLayout.setVisibility(View.VISIBLE);
                countDownTime = (int) launchPageADEntity.getShow_time();
                adCountdown();
            }
        });
    }

    private void setImageResource(LaunchPageADEntity launchPageADEntity) {
        // Without a big-image URL nothing is shown, and it is handled like a failed ad request.
        if (launchPageADEntity == null || TextUtils.isEmpty(BaseUtils.getBigImg(launchPageADEntity.getResource_url()))) {
            if (homepageLoadOK) {
                doFinishAction();
            }
            advertLoadOK = true;
            return;
        }
        // Set before adCountdown, which reads it on each tick.
        countDownTime = (int) launchPageADEntity.getShow_time();
        startupIv.setVisibility(View.VISIBLE);
        ViewAnimator.animate(startupIv).fadeIn().duration(300);
        startupIv.setTag(BaseUtils.getBigImg(launchPageADEntity.getResource_url()));
        ViewUtil.loadImg(mContext, BaseUtils.getBigImg(launchPageADEntity.getResource_url()), startupIv);
        countdownLayout.setVisibility(View.VISIBLE);
        adCountdown();
    }

    private void setMovieResource(final LaunchPageADEntity launchPageADEntity) {
        if (launchPageADEntity == null) return;
        startupPlayer.setNetChangeListener(true)
                .setMediaPlayerType(3)
                .setScaleType("fillParent");
        startupPlayer.setShowLoading(false);
        startupPlayer.setPlayerWH(0, startupPlayer.getMeasuredHeight());
        startupPlayer.setVideoPlayType(VideoPlayType.视频广告);
        startupPlayer.play(launchPageADEntity.getResource_url());
        // Tapping the video opens the ad link and stops playback. The splash itself stays until
        // the countdown or another close path ends it.
        startupPlayer.setSingleClickReturn(new VideoPlayer.SingleClickReturn() {
            @Override
            public void onSingleClick() {
                if (!TextUtils.isEmpty(launchPageADEntity.getUrl())) {
                    JumpPageManager.jumpUrlPage(getContext(), launchPageADEntity.getUrl());
                    startupPlayer.stop();
                }
            }
        });
        startupPlayer.setVisibility(View.VISIBLE);
        // The same 200 ms pause as the GIF path comes before the fade-in and the countdown.
        BaseUtils.delayTime(rxManager, 200, TimeUnit.MILLISECONDS, new Consumer<Long>() {
            @Override
            public void accept(Long item) throws Throwable {
                ViewAnimator.animate(startupPlayer).fadeIn().duration(300);
                countdownLayout.setVisibility(View.VISIBLE);
                countDownTime = (int) launchPageADEntity.getShow_time();
                adCountdown();
            }
        });
    }

    /**
     * interval emits 0, 1, 2, … once per second, the first after one second, and the label shows
     * the seconds left. With countDownTime 5, tick 0 shows 5, tick 4 shows 1, and tick 5, six
     * seconds in, closes the splash. A value of 0 closes on the first tick. Any earlier ticker is
     * disposed first, so two never run at once.
     */
    private void adCountdown() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long currentTime) throws Throwable {
                        if (currentTime < countDownTime) {
                            countdownTimeTv.setText((countDownTime - currentTime) + "");
                        } else {
                            doFinishAction();
                        }
                    }
                });
        // Also registered with rxManager, so clearing it stops the ticker too.
        rxManager.add(disposable);
    }

    /**
     * 通过本地Token值向服务端重新请求用户信息
     */
    public void checkLoginByToken() {
        //如果检测到有Token值 就去请求重新用户信息
        if (UserInfoUtils.isLogin()) {
            // Asks the server whether this token was kicked out. If so, the chain switches to the
            // logout request. Otherwise it becomes an error carrying the server's message, which
            // lands in the error consumer and refreshes the user info. A logout result of 1 clears
            // the stored user and sign. Any other result also falls back to refreshing the user
            // info, and only when the token is non-blank.
            HttpRetrofit.getPrefixServer().getKickout(UserInfoUtils.getUserToken())
                    .flatMap(new Function<BaseEntity<KickoutEntity>, ObservableSource<BaseEntity>>() {
                        @Override
                        public ObservableSource<BaseEntity> apply(BaseEntity<KickoutEntity> entity) throws Throwable {
                            if (entity.getData().isKickout()) {
                                return HttpRetrofit.getPrefixServer().postLogout(new LogoutBody(Constant.CLIENTID, UserInfoUtils.getUserToken()));
                            }
                            return Observable.error(new Throwable(entity.getError()));
                        }
                    })
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity>() {
                        @Override
                        public void accept(BaseEntity baseEntity) throws Throwable {
                            if (baseEntity.getResult() == 1) {
                                UserInfoUtils.clearUserInfo();
                                BaseSharedPreferences.saveUserSign("");
                            } else {
                                //如果本地有用户Token值则 获取用户信息
                                if (UserInfoUtils.getUserToken().trim().length() > 0 && UserInfoUtils.getUserToken().trim().length() > 0) {
                                    getUserInfo();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            if (UserInfoUtils.getUserToken().trim().length() > 0 && UserInfoUtils.getUserToken().trim().length() > 0) {
                                getUserInfo();
                            }
                        }
                    });
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // On result 1 the stored user is replaced by the fresh one and teen mode is refreshed with
        // its token. Any other result logs the user out locally with a login-failure toast. A
        // network failure is ignored, which leaves the stored info as it is.
        rxManager.add(HttpRetrofit.getPrefixServer().getPersonalCenterInfo(UserInfoUtils.getUserToken())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<UserPersonalCenterInfoEntity>>() {
                    @Override
                    public void accept(BaseEntity<UserPersonalCenterInfoEntity> responseObject) throws Throwable {
                        if (responseObject.getResult() == 1) {
                            user = responseObject.getData();
                            UserInfoUtils.clearUserInfo(); //清空之前的用户信息
                            UserInfoUtils.saveUserInfo(user); //保存用户信息
                            HttpUtil.getTeenMode(user.getUsertoken());//用于刷新青少年模式
                        } else {
                            doGetUserInfoErrorCallBack();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                    }
                }));
    }

    private void doGetUserInfoErrorCallBack() {
        UserInfoUtils.clearUserInfo();
        BaseUtils.toastErrorShow(mContext, "登录失败");
    }

    public void doFinishAction() {
        // The dispose step comes before the hasFinish guard, so any call stops a ticker that is
        // still running.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (hasFinish) {
            return;
        }
        // The "welcomeOk" event goes out before the 300 ms fade, so listeners react as the splash
        // starts to disappear. The view becomes GONE and rxManager is cleared only when the fade
        // stops, so the event subscriptions stay live until then.
        rxManager.send("welcomeOk", true);
        hasFinish = true;
        ViewAnimator.animate(this)
                .fadeOut()
                .duration(300)
                .onStop(new AnimationListener.Stop() {
                    @Override
                    public void onStop() {
                        setVisibility(GONE);
                        rxManager.clear();
                    }
                }).start();
        // Stops the video at once rather than after the fade.
        startupPlayer.stop();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops playback, the countdown and pending work if the view leaves the window before the
        // splash finishes.
        if (startupPlayer != null) {
            startupPlayer.stop();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (rxManager != null) {
            rxManager.clear();
        }
        super.onDetachedFromWindow();
    }
}
