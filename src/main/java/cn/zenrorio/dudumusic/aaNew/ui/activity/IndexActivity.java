/*
 * Hosts the main screen's four bottom-tab fragments and, at start, gets a device location,
 * initializes push and fetches app configuration. Fragments are created lazily by switchToFragment
 * and cached in sparseArray by tab index, each added under the tag from getFragmentByKey, so after
 * the process is recreated initData can find them by tag and re-cache them hidden. Event-bus
 * messages "loginOk", "changeSelectTab" and "geTuiOk" change the selected tab or register the push
 * device with the server. The location listener writes the fix to static fields and preferences,
 * broadcasts "locationOk", reports the launch, then unregisters itself. Back has to be pressed
 * twice within two seconds to finish.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.AppConfigureEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.postBody.AppLaunchBody;
import cn.zenrorio.dudumusic.aaNew.http.postBody.RegistPushDeviceBody;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBusMessage;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.SplashView;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen.CircleFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen.FindNewFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen.PersonalCenterFragment;
import cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen.SiteFragment;
import cn.zenrorio.dudumusic.aaNew.ui.widget.BottomTableLayout;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.myapplication.DNApplication;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.mob.moblink.Scene;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class IndexActivity extends BaseNewActivity {

    /**
     * Static so other screens can read the last located city; empty until the first fix arrives.
     */
    public static String locationCity = "";
    /**
     * -1 marks "no usable location"; the listener resets both back to -1 when the fix has no city.
     */
    public static double latitude = -1, longitude = -1;
    /**
     * Keys are tab indices 0 to 3; a tab has an entry only after it has been shown once or
     * restored.
     */
    private SparseArray<Fragment> sparseArray = new SparseArray<>(4);//第一个为保存的key，第二个为保存的Fragment，实质上是替代HashMap
    private BottomTableLayout tableLayout;
    private SplashView welcomeView;
    private int tabLayoutHeight, selectedPosition;
    /**
     * Created on first use in startAnimation; getAndSet on it lets only one height animation run
     * at a time.
     */
    private AtomicBoolean animatorDoing;
    /**
     * Read once in initData, so postAppLaunch sends the token from that moment even if the user
     * logs in later.
     */
    private String usertoken;
    private LocationClient mLocationClient = null;
    private MyLocationListener myLocationListener;

    /**
     * The location client and listener are set up before super.onCreate; setLocationOption and
     * gotoLogin both dereference mLocationClient.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //同意定位SDK隐私协议
        LocationClient.setAgreePrivacy(true);
        myLocationListener = new MyLocationListener();
        try {
            mLocationClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //注册监听函数
        mLocationClient.registerLocationListener(myLocationListener);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_index;
    }

    @Override
    protected void findViewById() {
        welcomeView = (SplashView) findViewById(R.id.home_frame_welcome);
        tableLayout = (BottomTableLayout) findViewById(R.id.index_bottom_tab_layout);
    }


    @Override
    protected void onResume() {
        isUpPageTitle = false;
        super.onResume();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, and the fragment manager has
        // already restored the tab fragments.
        if (savedInstanceState != null) {//进入此处说明app被系统意外关闭，切换背景的时候
            selectedPosition = savedInstanceState.getInt("selectedPosition", 0);
            FragmentManager fm = getSupportFragmentManager();
            // Each of the four tags is looked up; tabs never opened before the activity was killed
            // are simply missing.
            for (int i = 0; i < 4; i++) {
                //意外关闭的时候，这里的findFragmentByTag就能拿到对应的Fragment了
                Fragment fragment = fm.findFragmentByTag(getFragmentByKey(i));
                if (fragment != null) {
                    sparseArray.put(i, fragment);
                    // Restored fragments are hidden so none shows until a tab switch picks the
                    // visible one.
                    fm.beginTransaction().hide(fragment).commit();//隐藏起来
                }
            }
        }
        // The first element of the stored user info is used as the token.
        usertoken = SPUtils.getUserInfo(mContext)[0];
        setLocationOption();

        gotoLogin();
    }

    /**
     * 设置定位参数
     */
    private void setLocationOption() {
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setOpenGps(true);
        // bd09ll asks the location SDK for Baidu's latitude/longitude coordinate system.
        locationOption.setCoorType("bd09ll");
        //发起定位请求的时间间隔，单位毫秒
        locationOption.setScanSpan(10 * 60 * 1000);
        //需要地址信息
        locationOption.setIsNeedAddress(true);
        //需要最新版本的地址信息
        locationOption.setNeedNewVersionRgc(true);
        mLocationClient.setLocOption(locationOption);
    }

    /**
     * Posted to the main thread with zero delay; unregistering first keeps the listener from being
     * attached twice, since onCreate already registered it, and restart starts a fresh location
     * request.
     */
    private void gotoLogin() {
        //重新注册定位监听并重新开始定位
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                mLocationClient.unRegisterLocationListener(myLocationListener);
                mLocationClient.registerLocationListener(myLocationListener);    //注册监听函数
                mLocationClient.restart();
            }
        }, 0L);
    }

    /**
     * 兼容Fragment内使用onRequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to every cached tab fragment, so a fragment that asked
        // for a permission through this activity still gets its callback.
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            Fragment fragment = sparseArray.get(key);
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) { //意外关闭的时候会调用，保存fragment以及选中的position
        // The selected tab and each cached fragment are written under their tags before the
        // superclass saves its own state.
        outState.putInt("selectedPosition", selectedPosition);

        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            Fragment fragment = sparseArray.get(key);
            if (fragment != null) {
                fm.putFragment(outState, getFragmentByKey(key), fragment);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setListener() {
        tableLayout.setTabSelectedListener(new BottomTableLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Tab 3 is the personal center; a logged-out user is sent to login, but the tab
                // still switches below.
                if (position == 3) {//如果点击的tab是个人中心，则检查是否登录
                    if (!SPUtils.isLogin(mContext)) {
                        startActivity(LoginActivity.class);
                    }
                }
                selectedPosition = position;
                switchToFragment(selectedPosition);
            }
        });

        // This handler only moves to tab 3 when the payload is true; a second "loginOk" handler
        // below also reinitializes push and refreshes the tab bar.
        rxManager.on("loginOk", new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

                if (aBoolean) {
                    selectedPosition = 3;
                    tableLayout.select(selectedPosition);
                }
            }
        });

        // Selects the restored tab, or 0 on a fresh start.
        tableLayout.select(selectedPosition);

        rxManager.on("changeSelectTab", new Action1<Integer>() {
            @Override
            public void call(Integer index) {
                // Switches the fragment directly and then updates the tab bar's highlighted item.
                selectedPosition = index;
                switchToFragment(selectedPosition);
                tableLayout.select(selectedPosition);
            }
        });

        rxManager.on("geTuiOk", new Action1<Object>() {
            @Override
            public void call(Object object) {
                // Registers the push client id with the server for this app and user; the response
                // and any error are ignored.
                RegistPushDeviceBody body = new RegistPushDeviceBody();
                body.setBundle_id(Constant.PROCESS_NAME);
                body.setGetui_client_id(Constant.CLIENTID);
                body.setUsertoken(UserInfoUtils.getUserToken(mContext));

                rxManager.add(HttpRetrofit.getPrefixServer().postRegistPushDevice(body)
                        .compose(RxSchedulers.<BaseEntity>io_main())
                        .subscribe(new Action1<BaseEntity>() {
                            @Override
                            public void call(BaseEntity entity) {

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                            }
                        })
                );
            }
        });

        rxManager.on("loginOk", new Action1<Object>() {
            @Override
            public void call(Object object) {
                PushManager.getInstance().initialize(getApplicationContext());
                tableLayout.judgmentUserLogin();
            }
        });
    }

    @Override
    protected void processLogic() {
        // Push is initialized with the application context; checkManifest failures are only
        // printed so startup continues.
        PushManager.getInstance().initialize(getApplication());
        PushManager.getInstance().setDebugLogger(mContext, new IUserLoggerInterface() {
            @Override
            public void log(String log) {
                Log.i("PUSH_LOG", log);
            }
        });

        try {
            PushManager.getInstance().checkManifest(this);
        } catch (Exception throwable) {
            throwable.printStackTrace();
        }

        rxManager.add(HttpRetrofit.getPrefixServer().getAppConfigure()
                .compose(RxSchedulers.<BaseEntity<AppConfigureEntity>>io_main())
                .subscribe(new Action1<BaseEntity<AppConfigureEntity>>() {
                    @Override
                    public void call(BaseEntity<AppConfigureEntity> entity) {
                        // Stores the configuration data from the response; a failed request is
                        // ignored.
                        BaseSharedPreferences.saveAppAConfigure(entity.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
        );
    }

    @Override
    public void onReturnSceneData(Scene scene) {
        super.onReturnSceneData(scene);

        // The sale channel is recorded only once: with no channel saved and a channelId query
        // parameter in the intent's URI, a download report is sent and the id is saved, so a later
        // scene only reaches the logging branch.
        if (scene != null && StringUtil.isEmpty(BaseUtil.getSaleChannelId(this))) {
            MyLogUtil.d("DevTrace", "come from channel:" + scene.params);
            String channelId = getIntent().getData() != null ? getIntent().getData().getQueryParameter("channelId") : null;
            if (!StringUtil.isEmpty(channelId)) {
                HttpImpls.saleReport(this, channelId, "download", null);
                BaseUtil.saveSaleChannelId(this, channelId);
            }
        } else if (scene != null && !StringUtil.isEmpty(BaseUtil.getSaleChannelId(this))) {
            MyLogUtil.d("DevTrace", "come from channel but had recorded:" + scene.params);
        }
    }

    /**
     * Collapses or expands the tab bar over 500 ms by animating its layout height together with
     * its alpha. The first call records the measured height, for example 150 px, so hiding runs
     * height 150 to 0 with alpha 1 to 0, and showing runs 0 to 150 with alpha 0 to 1.
     */
    private void startAnimation(boolean up) {
        final ViewGroup.LayoutParams p = tableLayout.getLayoutParams();
        if (tabLayoutHeight == 0) {//获取tab的初始化高度
            tabLayoutHeight = tableLayout.getHeight();
            p.height = tabLayoutHeight;
            tableLayout.setLayoutParams(p);
        }
        if (animatorDoing == null) {
            animatorDoing = new AtomicBoolean(false);
        }
        // A height of 0 means the bar is already hidden, so hiding again is skipped; the next
        // check skips showing a bar that is already visible.
        if (!up && p.height == 0)//如果是向下滑动，而且此时也是不可见状态，则不需要处理了
            return;

        if (up && p.height != 0)//如果是向上滑动，而且也是可见状态，则不需要处理了
            return;

        // getAndSet returns the old value, so only the caller that flips it from false starts an
        // animation; onAnimationEnd clears it for the next one.
        if (!animatorDoing.getAndSet(true)) {//如果是false就表示当前没有执行动画
            ValueAnimator va;
            ObjectAnimator oa;
            if (up) {//向上，显示动画
                va = ValueAnimator.ofInt(0, tabLayoutHeight);
                oa = ObjectAnimator.ofFloat(tableLayout, "alpha", 0f, 1f);
            } else {//向下，隐藏动画
                va = ValueAnimator.ofInt(tabLayoutHeight, 0);
                oa = ObjectAnimator.ofFloat(tableLayout, "alpha", 1f, 0f);
            }
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int height = (int) valueAnimator.getAnimatedValue();
                    p.height = height;
                    tableLayout.setLayoutParams(p);
                }
            });
            AnimatorSet set = new AnimatorSet();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    animatorDoing.set(false);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.setDuration(500);
            set.playTogether(va, oa);
            set.start();
        }
    }

    /**
     * Adds the tab's fragment on first use under its tag, then shows only the fragment at position
     * and hides every other cached one in the same transaction.
     */
    public void switchToFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (sparseArray.get(position) == null) {//第一次切换过后，才会缓存进去
            Fragment fragment = getFragment(position);
            transaction.add(R.id.index_fragment_container, fragment, getFragmentByKey(position));
            sparseArray.put(position, fragment);
        }

        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            Fragment fragment = sparseArray.get(key);
            if (fragment != null) {
                if (key == position) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        // commitAllowingStateLoss keeps a switch that arrives after onSaveInstanceState, such as
        // one from an event-bus message, from throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns null for any position outside 0 to 3.
     */
    private Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new FindNewFragment();
                break;
            case 1:
                fragment = new SiteFragment();
                break;
            case 2:
                fragment = new CircleFragment();
                break;
            case 3:
                fragment = new PersonalCenterFragment();
                break;
        }
        return fragment;
    }

    /**
     * True during the two seconds after the first back press; a second press in that window
     * finishes the activity.
     */
    private boolean canBack;

    public void onBackPressed() {
        if (!canBack) {
            canBack = true;
            Toast.makeText(mContext, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            // After two seconds the flag is cleared, so the next press shows the hint again
            // instead of exiting.
            rxManager.add(Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    canBack = false;
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {

                }
            }));
            return;
        }

        finish();
    }

    /**
     * Handles one fix and then unregisters itself; only gotoLogin registers it again.
     */
    private class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bDLocation) {
            if (bDLocation == null) {
                return;
            }
            Log.e("DevTrace", String.valueOf(bDLocation.getAddrStr()));
            longitude = bDLocation.getLongitude();
            latitude = bDLocation.getLatitude();
            // The saved city is replaced only while it is "全国" and the fix has a city, so a city
            // the user picked is kept.
            if (LocationSharedPreferences.getSelectCity(mContext).equals("全国") && !StringUtil.isEmpty(bDLocation.getCity())) {
                LocationSharedPreferences.saveSelectCity(mContext, bDLocation.getCity());
            }
            //当前城市
            locationCity = bDLocation.getCity();
            // Coordinates were already assigned above, so a fix without a city still ends up
            // stored and reported as -1, -1.
            if (bDLocation.getCity() == null) {
                longitude = -1;
                latitude = -1;
            }
            // Stored as floats, which drops precision from the double coordinates.
            LocationSharedPreferences.saveLocationX(mContext, (float) longitude);
            LocationSharedPreferences.saveLocationY(mContext, (float) latitude);
            LocationSharedPreferences.saveLocationCity(mContext, locationCity);

            //使用通知告知定位完成
            rxManager.send("locationOk", new RxEventBusMessage());
            // The launch report goes out only after a fix has been processed, so it carries the
            // coordinates, or -1 when there is no city.
            postAppLaunch();

            // Unregistering here stops further callbacks even though the scan span requests
            // repeated updates.
            mLocationClient.unRegisterLocationListener(myLocationListener);    //取消注册监听函数
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
        }

    }

    /**
     * Sends coordinates as strings, for example "-1.0" when no city was found; a successful
     * response is ignored.
     */
    private void postAppLaunch() {
        AppLaunchBody body = new AppLaunchBody();
        body.setBundle_id(Constant.PROCESS_NAME);
        body.setLoc_lat(latitude + "");
        body.setLoc_long(longitude + "");
        body.setUsertoken(usertoken);

        rxManager.add(HttpRetrofit.getPrefixServer().postAppLaunch(body)
                .compose(RxSchedulers.<BaseEntity>io_main())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Only a network failure is surfaced, as a timeout toast through the
                        // application context.
                        ViewUtil.showToast(DNApplication.getMainApplication(), DNApplication.getMainApplication().getResources().getString(R.string.net_outtime));
                    }
                })

        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops location requests once the activity is gone.
        mLocationClient.unRegisterLocationListener(myLocationListener);    //取消注册监听函数
        mLocationClient.stop();
    }

    /**
     * Returns the fragment tag for a tab index, or an empty string for any key outside 0 to 3;
     * saving, restoring and adding fragments all rely on these tags matching.
     */
    private String getFragmentByKey(int key) {
        String tag = "";
        switch (key) {
            case 0:
                tag = "FindFragment";
                break;
            case 1:
                tag = "SiteFragment";
                break;
            case 2:
                tag = "CircleFragment";
                break;
            case 3:
                tag = "UserFragment";
                break;
        }
        return tag;
    }

}
