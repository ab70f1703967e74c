/*
 * Hosts the app's four bottom-tab pages and drives the start-up location work. Tab pages are
 * created lazily by switchToFragment, cached in sparseArray under positions 0 to 3, and shown one
 * at a time with the rest hidden. After the activity is recreated, they are found again by tag.
 * Once the privacy agreement is accepted, initData asks for location permission and getLocation
 * takes a last known fix or waits for one. getAddress reverse-geocodes that fix into the static
 * city and coordinate fields and the location preferences, broadcasts "locationOk" and reports the
 * launch to the server. Event-bus messages switch tabs and register the push client, and
 * processLogic downloads emoji images that are not yet on disk.
 */
package cn.zenrorio.dudumusic.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.EmojiEntity;
import cn.zenrorio.dudumusic.entity.routing.ShopDetailEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.postBody.AppLaunchBody;
import cn.zenrorio.dudumusic.http.postBody.RegistPushDeviceBody;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBusMessage;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.PromptOnclickListener;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.dialog.PrivacyAgreementDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.DialogOnclickListener;
import cn.zenrorio.dudumusic.ui.fragment.homepageFragmen.CircleFragment;
import cn.zenrorio.dudumusic.ui.fragment.homepageFragmen.FindFragment;
import cn.zenrorio.dudumusic.ui.fragment.homepageFragmen.PersonalCenterFragment;
import cn.zenrorio.dudumusic.ui.fragment.homepageFragmen.SiteFragment;
import cn.zenrorio.dudumusic.ui.widget.BottomTableLayout;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.FileUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.download.DownloadInfo;
import cn.zenrorio.dudumusic.util.download.DownloadManager;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.hjq.permissions.OnPermissionCallback;
import com.igexin.sdk.PushManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class IndexActivity extends BaseActivity {

    /**
     * Shared with other screens through static access. Latitude and longitude stay -1 until a fix
     * is geocoded, and go back to -1 when the geocoder returns no locality.
     */
    public static String locationCity = "";
    public static double latitude = -1;
    public static double longitude = -1;
    /**
     * Cache of created tab fragments keyed by tab position 0 to 3. A key appears only once its tab
     * is first opened, or when it is restored in initData.
     */
    private SparseArray<Fragment> sparseArray = new SparseArray<>(4);
    private BottomTableLayout tableLayout;
    /**
     * Request code for the platform permission dialog raised in getLocation and matched in
     * onRequestPermissionsResult.
     */
    public static final int LOCATION_CODE = 301;
    private LocationManager locationManager;
    private String locationProvider = null;
    /**
     * True for two seconds after the first back press; a second press inside that window finishes
     * the activity.
     */
    private boolean canBack;
    private int selectedPosition;
    /**
     * Sub-tab to open inside the tab-2 page; -1 means none, and only the changeIndexTab event sets
     * another value.
     */
    private int openFragmentPosition = -1;
    /**
     * Read once in initData and sent with the launch report, so a login made later does not change
     * the value used here.
     */
    private String usertoken;
    private AtomicBoolean animatorDoing;
    private int tabLayoutHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A null configuration skips the saturation change; when applied, it runs before
        // super.onCreate.
        if (BaseSharedPreferences.getAppAConfigure() != null && BaseSharedPreferences.getAppAConfigure().isEnable_mourn_mode()) {
            setSaturation();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_index;
    }

    @Override
    protected void findViewById() {
        tableLayout = this.findViewById(R.id.index_bottom_tab_layout);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // After recreation the FragmentManager restores the tab fragments itself. Each one found
        // by its tag is put back into the cache and hidden, so the later tab selection shows only
        // one. Without this, switchToFragment would find an empty cache and add a second copy
        // under the same tag. selectedPosition falls back to 0 when the bundle lacks it.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selectedPosition", 0);
            FragmentManager fm = getSupportFragmentManager();
            for (int i = 0; i < 4; i++) {
                Fragment fragment = fm.findFragmentByTag(getFragmentByKey(i));
                if (fragment != null) {
                    sparseArray.put(i, fragment);
                    fm.beginTransaction().hide(fragment).commit();
                }
            }
        }
        usertoken = UserInfoUtils.getUserToken();
        // Location work waits for the privacy agreement. On a first run the dialog is shown and
        // both of its confirm listeners run the same permission flow, while cancelling leaves
        // location untouched.
        if (!BaseSharedPreferences.isPrivacyAgreementAgree()) {//隐私协议没有同意
            PrivacyAgreementDialog privacyAgreementDialog = new PrivacyAgreementDialog(mContext);
            privacyAgreementDialog.setDialogOnclickListener(new DialogOnclickListener() {
                @Override
                public void confirm() {
                    // The saved flag records whether location permission has already been asked
                    // for. First time: a full grant stores the flag and locates. A denial also
                    // stores it and still calls getLocation, which rechecks the permission and, on
                    // API 23 and up, raises its own request. A grant with all false stores nothing
                    // in onGranted.
                    if (!BaseSharedPreferences.isFirstRequestMustPermission()) {
                        PermissionManager.requestPermissions(new OnPermissionCallback() {//先请求必要权限
                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                if (all) {
                                    BaseSharedPreferences.saveFirstRequestMustPermission(true);
                                    getLocation();
                                }
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean never) {
                                BaseSharedPreferences.saveFirstRequestMustPermission(true);
                                getLocation();
                            }
                        }, PermissionGroupConstants.PERMS_LOCATION, mContext);
                    } else if (PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_LOCATION)) {
                        getLocation();
                    } else {
                        // Asked before but still not granted: the flag is cleared so that the next
                        // launch asks again through the library.
                        BaseSharedPreferences.saveFirstRequestMustPermission(false);
                    }
                }

                @Override
                public void cancel() {
                }
            });
            privacyAgreementDialog.setPromptOnclickListener(new PromptOnclickListener() {
                @Override
                public void confirm() {
                    // Same permission flow as the dialog confirm above, run from the dialog's
                    // prompt listener.
                    if (!BaseSharedPreferences.isFirstRequestMustPermission()) {
                        PermissionManager.requestPermissions(new OnPermissionCallback() {//先请求必要权限
                            @Override
                            public void onGranted(@NonNull List<String> permissions, boolean all) {
                                if (all) {
                                    BaseSharedPreferences.saveFirstRequestMustPermission(true);
                                    getLocation();
                                }
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissions, boolean never) {
                                BaseSharedPreferences.saveFirstRequestMustPermission(true);
                                getLocation();
                            }
                        }, PermissionGroupConstants.PERMS_LOCATION, mContext);
                    } else if (PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_LOCATION)) {
                        getLocation();
                    } else {
                        BaseSharedPreferences.saveFirstRequestMustPermission(false);
                    }
                }

                @Override
                public void cancel() {
                }
            });
            privacyAgreementDialog.show();
        } else {
            // The agreement is already accepted, so the permission flow runs straight away with
            // the same rules as in the dialog.
            if (!BaseSharedPreferences.isFirstRequestMustPermission()) {
                PermissionManager.requestPermissions(new OnPermissionCallback() {//先请求必要权限
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean all) {
                        if (all) {
                            BaseSharedPreferences.saveFirstRequestMustPermission(true);
                            getLocation();
                        }
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean never) {
                        BaseSharedPreferences.saveFirstRequestMustPermission(true);
                        getLocation();
                    }
                }, PermissionGroupConstants.PERMS_LOCATION, mContext);
            } else if (PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_LOCATION)) {
                getLocation();
            } else {
                BaseSharedPreferences.saveFirstRequestMustPermission(false);
            }
        }
    }

    @Override
    protected void setListener() {
        tableLayout.setTabSelectedListener(new BottomTableLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Tab 3 opens the login screen for a signed-out user, yet still switches to tab 3
                // behind it.
                if (position == 3) {//点击上个人中心
                    if (!UserInfoUtils.isLogin()) {
                        startActivity(LoginActivity.class);
                    }
                }
                selectedPosition = position;
                switchToFragment(selectedPosition);
            }
        });
        // A successful login result (true) selects tab 3 on the bar.
        rxManager.on("loginOk", new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Throwable {
                if (aBoolean) {
                    selectedPosition = 3;
                    tableLayout.select(selectedPosition);
                }
            }
        });
        // Applies the restored or default position once the listener above is attached.
        tableLayout.select(selectedPosition);

        // Updates the field, switches the page, then syncs the bar to the same position.
        rxManager.on("changeSelectTab", new Consumer<Integer>() {
            @Override
            public void accept(Integer selectedPosition) {
                IndexActivity.this.selectedPosition = selectedPosition;
                switchToFragment(IndexActivity.this.selectedPosition);
                tableLayout.select(IndexActivity.this.selectedPosition);
            }
        });

        // Only tab 2 takes a sub-tab; any other tab clears openFragmentPosition so a later switch
        // does not reapply a stale sub-tab. Example: position 2 with sub-tab 1 stores 1, and
        // switchToFragment then calls selectTab(1) on the circle page.
        rxManager.on("changeIndexTab", new Consumer<ShopDetailEntity>() {
            @Override
            public void accept(ShopDetailEntity shopDetailEntity) throws Throwable {
                selectedPosition = shopDetailEntity.getSelectedPosition();
                if (selectedPosition == 2) {
                    openFragmentPosition = shopDetailEntity.getOpenFragmentPosition();
                } else {
                    openFragmentPosition = -1;
                }
                switchToFragment(selectedPosition);
                tableLayout.select(selectedPosition);
            }
        });

        // Once the push SDK reports a client id, it is registered with the server together with
        // the process name and the current token. The reply and any error are ignored.
        rxManager.on("geTuiOk", new Consumer<Object>() {//个推收到了
            @Override
            public void accept(Object o) {
                RegistPushDeviceBody registPushDeviceBody = new RegistPushDeviceBody();
                registPushDeviceBody.setBundle_id(Constant.PROCESS_NAME);
                registPushDeviceBody.setGetui_client_id(Constant.CLIENTID);
                registPushDeviceBody.setUsertoken(UserInfoUtils.getUserToken());
                rxManager.add(HttpRetrofit.getPrefixServer().postRegistPushDevice(registPushDeviceBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
            }
        });

        // Starts the push SDK only after privacy consent, then refreshes the bar's login-dependent
        // state.
        rxManager.on("loginOk", new Consumer<Object>() {//登录成功的时候，通知模块
            @Override
            public void accept(Object o) {
                if (BaseSharedPreferences.isPrivacyAgreementAgree()) {
                    PushManager.getInstance().initialize(getApplicationContext());
                }
                tableLayout.judgmentUserLogin();
            }
        });
    }

    /**
     * Always returns a new instance. Only tab 2 gets arguments: an empty bundle unless a sub-tab
     * is pending. Positions outside 0 to 3 give null.
     */
    private Fragment getFragment(int position) {
        Fragment fragmentTmp = null;
        switch (position) {
            case 0:
                fragmentTmp = new FindFragment();
                break;
            case 1:
                fragmentTmp = new SiteFragment();
                break;
            case 2:
                fragmentTmp = new CircleFragment();
                Bundle data = new Bundle();
                if (openFragmentPosition != -1) {
                    data.putInt("openFragmentPosition", openFragmentPosition);
                }
                fragmentTmp.setArguments(data);
                break;
            case 3:
                fragmentTmp = new PersonalCenterFragment();
                break;
            default:
                break;
        }
        return fragmentTmp;
    }

    /**
     * Tags used when adding, saving and restoring fragments; changing one breaks the lookup of
     * fragments saved under the old tag. Unknown positions map to the empty string.
     */
    private String getFragmentByKey(int position) {
        switch (position) {
            case 0:
                return "FindFragment";
            case 1:
                return "SiteFragment";
            case 2:
                return "CircleFragment";
            case 3:
                return "UserFragment";
            default:
                return "";
        }
    }

    /**
     * Creates and adds the page on first use, then walks every cached page, showing the one at
     * position and hiding the others, all in one transaction.
     */
    public void switchToFragment(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment fragment = sparseArray.get(position);
        if (fragment == null) {
            fragment = getFragment(position);
            fragmentTransaction.add(R.id.index_fragment_container, fragment, getFragmentByKey(position));
            sparseArray.put(position, fragment);
        }
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            Fragment value = sparseArray.get(key);
            // A pending sub-tab is pushed to the circle page on every switch, whichever tab is
            // chosen, until changeIndexTab clears it.
            if (value instanceof CircleFragment && openFragmentPosition != -1) {
                CircleFragment temp = (CircleFragment) value;
                temp.selectTab(openFragmentPosition);
            }
            if (value != null) {
                if (key == position) {
                    fragmentTransaction.show(value);
                } else {
                    fragmentTransaction.hide(value);
                }
            }
        }
        // Allows the commit after state has been saved, for example when a bus event arrives while
        // in the background. The cost is that the change can be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    // 底部导航栏以高度和透明度动画显示或隐藏
    private void startAnimation(boolean show) {
        ViewGroup.LayoutParams layoutParams = tableLayout.getLayoutParams();
        if (tabLayoutHeight == 0) {
            tabLayoutHeight = tableLayout.getHeight();
            layoutParams.height = tabLayoutHeight;
            tableLayout.setLayoutParams(layoutParams);
        }
        if (animatorDoing == null) {
            animatorDoing = new AtomicBoolean(false);
        }
        if (!show && layoutParams.height == 0) {
            return;
        }
        if (show && layoutParams.height != 0) {
            return;
        }
        if (!animatorDoing.getAndSet(true)) {
            ValueAnimator heightAnimator;
            ObjectAnimator alphaAnimator;
            if (show) {
                heightAnimator = ValueAnimator.ofInt(0, tabLayoutHeight);
                alphaAnimator = ObjectAnimator.ofFloat(tableLayout, "alpha", new float[]{0.0F, 1.0F});
            } else {
                heightAnimator = ValueAnimator.ofInt(tabLayoutHeight, 0);
                alphaAnimator = ObjectAnimator.ofFloat(tableLayout, "alpha", new float[]{1.0F, 0.0F});
            }
            heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutParams.height = (Integer) animation.getAnimatedValue();
                    tableLayout.setLayoutParams(layoutParams);
                }
            });
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animatorDoing.set(false);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animatorSet.setDuration(500);
            animatorSet.playTogether(heightAnimator, alphaAnimator);
            animatorSet.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when getLocation never ran. Removing the listener stops pending updates once the
        // activity ends.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    protected void onResume() {
        isUpPageTitle = false;
        super.onResume();
    }

    private void getLocation() {
        //获取地理位置管理器
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //获取所有可用的位置提供器
        List<String> providers = locationManager.getProviders(true);
        // GPS is preferred over the network provider; with neither enabled, location is silently
        // skipped.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            //没有可用的位置提供器
            return;
        }
        // From API 23, location permission is granted at run time and must be checked; below that,
        // it is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = ContextCompat.checkSelfPermission(IndexActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);
            int checkCoarser = ContextCompat.checkSelfPermission(IndexActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

            if (check == PackageManager.PERMISSION_GRANTED && checkCoarser == PackageManager.PERMISSION_GRANTED) {
                // A cached fix is used at once. Otherwise updates are requested at least 3000 ms
                // and 1 m apart, and the listener handles the first one.
                Location lastKnownLocation = locationManager.getLastKnownLocation(locationProvider);
                if (lastKnownLocation != null) {
                    getAddress(lastKnownLocation);
                } else {
                    /*
                     * 第二个参数minTime，定位的最小时间间隔
                     * 第三个参数minDistance，最小的定位间距
                     * */
                    locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
                }
            } else {
                // The answer comes back in onRequestPermissionsResult, which calls this method
                // again once every permission is granted.
                ActivityCompat.requestPermissions(IndexActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
            }
        } else {
            Location lastKnownLocation = locationManager.getLastKnownLocation(locationProvider);
            if (lastKnownLocation != null) {
                getAddress(lastKnownLocation);
            } else {
                /*
                 * 第二个参数minTime，定位的最小时间间隔
                 * 第三个参数minDistance，最小的定位间距
                 * */
                locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
            }
        }
    }

    /**
     * Only onLocationChanged acts: every fix goes to getAddress, which removes this listener once
     * it has run without an exception.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                //不为空,解析地理位置
                getAddress(location);
            }
        }
    };

    /**
     * Looks up at most one address. Coordinates go into the static fields first; if the address
     * has no locality, they are reset to -1 before being saved, so consumers see -1 and a null
     * city. Results are saved as floats, broadcast as "locationOk" and reported by postAppLaunch
     * only when an address came back. An exception from the geocoder skips removeUpdates, so the
     * listener keeps trying with later fixes.
     */
    private List<Address> getAddress(Location addressLocation) {
        List<Address> result = null;
        try {
            if (addressLocation != null) {
                Geocoder gc = new Geocoder(IndexActivity.this, Locale.getDefault());
                result = gc.getFromLocation(addressLocation.getLatitude(), addressLocation.getLongitude(), 1);
                longitude = addressLocation.getLongitude();
                latitude = addressLocation.getLatitude();
                if (result != null && result.size() > 0) {
                    Address address = result.get(0);
                    // A saved selection of the nationwide value is replaced by the detected
                    // locality when there is one; a city the user picked is kept.
                    if (LocationSharedPreferences.getSelectCity().equals("全国") && !TextUtils.isEmpty(address.getLocality())) {//如果当前选择的是全国
                        LocationSharedPreferences.saveSelectCity(address.getLocality());
                    }
                    locationCity = address.getLocality();
                    if (address.getLocality() == null) {
                        longitude = -1;
                        latitude = -1;
                    }
                    LocationSharedPreferences.saveLocationX((float) longitude);
                    LocationSharedPreferences.saveLocationY((float) latitude);
                    LocationSharedPreferences.saveLocationCity(locationCity);
                    AppConstant.IS_LOCATION_OK = true;
                    rxManager.send("locationOk", new RxEventBusMessage());//发送定位完成
                    postAppLaunch();
                }
                // Makes location one-shot: after the first fix is handled, with or without an
                // address, no more updates arrive.
                locationManager.removeUpdates(locationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the coordinates as text, so unknown values go out as "-1.0". A failure shows a network
     * error toast; success is ignored.
     */
    private void postAppLaunch() {
        AppLaunchBody appLaunchBody = new AppLaunchBody();
        appLaunchBody.setBundle_id(Constant.PROCESS_NAME);
        appLaunchBody.setLoc_lat(latitude + "");
        appLaunchBody.setLoc_long(longitude + "");
        appLaunchBody.setUsertoken(usertoken);
        rxManager.add(HttpRetrofit.getPrefixServer().postAppLaunch(appLaunchBody).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity>() {
            @Override
            public void accept(BaseEntity baseEntity) {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                BaseUtils.toastErrorShow(mContext, "网络连接遇到问题，等下再试吧");
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Empty results, as when the dialog is dismissed, are skipped. Location is retried only if
        // every requested permission was granted.
        if (requestCode == LOCATION_CODE && grantResults.length > 0) {
            boolean granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                getLocation();
            }
        }
        // Every cached tab page also gets the result, whatever the request code, so pages that
        // asked through the activity see their answer.
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            Fragment value = sparseArray.get(key);
            if (value != null) {
                value.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!canBack) {
            canBack = true;
            Toast.makeText(mContext, "再按一次退出应用", Toast.LENGTH_SHORT).show();
            // The timer runs on an io thread and resets canBack after two seconds.
            rxManager.add(Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    canBack = false;
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {

                }
            }));
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each cached page is saved under its tag before super is called.
        FragmentManager fm = getSupportFragmentManager();
        for (int i = 0; i < sparseArray.size(); i++) {
            int key = sparseArray.keyAt(i);
            Fragment value = sparseArray.get(key);
            if (value != null) {
                fm.putFragment(outState, getFragmentByKey(key), value);
            }
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void processLogic() {
        // Fetches the emoji list and, in the map step, keeps only entries whose "<key>.png" is
        // missing under the emoji folder. Each becomes a waiting DownloadInfo that holds the
        // remote URL as its path. Example: keys a and b with only a.png present yield one item,
        // for b. Errors are ignored.
        HttpRetrofit.getPrefixServer().getEmojiList().map(new io.reactivex.rxjava3.functions.Function<BaseEntity<List<EmojiEntity>>, List<DownloadInfo>>() {
            @Override
            public List<DownloadInfo> apply(BaseEntity<List<EmojiEntity>> listBaseEntity) throws Throwable {
                List<DownloadInfo> emojiInfos = new ArrayList<>();
                for (EmojiEntity emojiEntity : listBaseEntity.getData()) {
                    if (!FileUtils.isExist(DownloadManager.EMOJI_FILE + emojiEntity.getKey() + ".png")) {
                        DownloadInfo emojiInfo = new DownloadInfo();
                        emojiInfo.setFileName(emojiEntity.getKey() + ".png");
                        emojiInfo.setFilePath(emojiEntity.getUrl());
                        emojiInfo.setId(emojiEntity.getKey());
                        emojiInfo.setDownloadStatus("wait");
                        emojiInfos.add(emojiInfo);
                    }
                }
                return emojiInfos;
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Consumer<List<DownloadInfo>>() {
            @Override
            public void accept(List<DownloadInfo> list) throws Throwable {
                // Points the shared download manager at the emoji folder before starting; the list
                // may be empty.
                DownloadManager.getInstance().setFILE_PATH(DownloadManager.EMOJI_FILE);
                DownloadManager.getInstance().download(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {

            }
        });
        DownloadManager.getInstance().setCallBackDownloadInfo(new DownloadManager.CallBackDownloadInfo() {
            @Override
            public void callBackDownloadInfo(DownloadInfo info, boolean isSuccess) {

            }
        });
    }

}
