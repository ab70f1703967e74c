/*
 * Shows the live-venue feed on the home page for a chosen city. The feed is loaded from the server
 * using the stored coordinates and appears as a single adapter entry under a nearby-venue header.
 * initData reads the saved location and the selected city, and offers a switch dialog when the two
 * cities differ. Both city dialogs save the chosen city and broadcast "selectCityChange" on the rx
 * bus; the handler registered in setListener re-reads the saved city, updates the label and
 * reloads the feed. The feed also reloads on pull-to-refresh, on a "refreshData" bus event of type
 * 1, and when the fragment is shown again more than ten minutes after its last successful load.
 */
package cn.zenrorio.dudumusic.ui.fragment.homepageFragmen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.siteAdapter.SiteHomeAdapter;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.SiteEntity;
import cn.zenrorio.dudumusic.entity.search.SearchEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBusMessage;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.CitySelectOnclick;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.QRCodeActivity;
import cn.zenrorio.dudumusic.ui.dialog.CitySelectDialog;
import cn.zenrorio.dudumusic.ui.dialog.CitySwitchDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.ShopListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.hjq.permissions.OnPermissionCallback;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页——现场
 */
public class SiteFragment extends BaseTableFragment implements View.OnClickListener {
    private LinearLayout addressLayout;
    private CustomTextView addressTv;
    private ImageView qrcode;
    private SmartRefreshLayout siteXr;
    private RecyclerView siteRv;
    private CitySelectDialog citySelectDialog;
    private CitySwitchDialog citySwitchDialog;

    private String locationCity;
    /**
     * Read from preferences as floats and widened to double, so they carry only float precision;
     * they are sent with every feed request.
     */
    private double locationx, locationy;
    private String siteSelectCity;
    /**
     * Stays null until getCityInfo succeeds; after that it holds the server's city items plus a
     * trailing 全国 entry.
     */
    private List<String> cityList;

    /**
     * Holds at most one SiteEntity: getSiteData clears it and adds the latest response, and
     * initListHead reads index 0.
     */
    private List<SiteEntity> dataList;
    private SiteHomeAdapter adapte;
    /**
     * Created once and reused; each load only replaces its nearby data.
     */
    private ShopListView headView;


    @Override
    protected void findViewById() {
        addressLayout = mContentView.findViewById(R.id.address_layout);
        addressTv = mContentView.findViewById(R.id.address_tv);
        qrcode = mContentView.findViewById(R.id.qrcode);
        siteXr = mContentView.findViewById(R.id.site_xr);
        siteRv = mContentView.findViewById(R.id.site_rv);
    }

    @Override
    protected String getTCAgentName() {
        return "现场推荐页";
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_site;
    }

    @Override
    protected void initData() {
        locationCity = LocationSharedPreferences.getLocationCity();
        // floatValue narrows the stored number before it is widened to double, so any extra
        // precision in the stored value is lost here.
        locationx = LocationSharedPreferences.getLocationX().floatValue();
        locationy = LocationSharedPreferences.getLocationY().floatValue();
        siteSelectCity = LocationSharedPreferences.getSelectCity();

        dataList = new ArrayList<>();
        adapte = new SiteHomeAdapter(R.layout.item_home_show, dataList, getChildFragmentManager());

        // Offers a switch only when a located city is known and differs from the saved choice; a
        // null saved choice also counts as different, because equals(null) is false.
        if (locationCity != null && !locationCity.equals(siteSelectCity)) {
            citySwitchDialog = new CitySwitchDialog(mContext, locationCity);
            citySwitchDialog.setSelectOnclick(new CitySelectOnclick() {
                @Override
                public void citySelect(String cityName) {
                    // Updates the fields directly, then saves and broadcasts; the selectCityChange
                    // handler then re-reads the same saved value and reloads the feed.
                    siteSelectCity = cityName;
                    addressTv.setText(siteSelectCity);
                    locationCity = siteSelectCity;
                    LocationSharedPreferences.saveSelectCity(siteSelectCity);
                    rxManager.send("selectCityChange", new RxEventBusMessage());
                }
            });
            citySwitchDialog.show();
        }
    }

    @Override
    protected void setListener() {
        addressLayout.setOnClickListener(this);
        qrcode.setOnClickListener(this);

        siteRv.setLayoutManager(new LinearLayoutManager(mContext));
        siteRv.setAdapter(adapte);

        siteXr.setEnableRefresh(true);
        siteXr.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSiteData();
            }
        });

        setLoginOk(siteXr, siteRv);

        // Single sink for city changes from both dialogs. The saved preference is the source of
        // truth here, and locationCity is overwritten so it matches the chosen city.
        rxManager.on("selectCityChange", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                siteSelectCity = LocationSharedPreferences.getSelectCity();
                addressTv.setText(siteSelectCity);
                locationCity = siteSelectCity;
                // The select dialog may not have been built yet, or may have been discarded by
                // getCityInfo.
                if (citySelectDialog != null) {
                    citySelectDialog.setCurrentCity(siteSelectCity);
                }
                getSiteData();
            }
        });
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void onLazyLoad() {
        showLoading();
        addressTv.setText(siteSelectCity);
        getCityInfo();
        getSiteData();

        // Only type 1 reacts: it scrolls to the top, then autoRefresh shows the refresh header and
        // fires the refresh listener, which calls getSiteData.
        rxManager.on("refreshData", new Consumer<Integer>() {
            @Override
            public void accept(Integer type) {
                if (type == 1) {
                    siteRv.scrollToPosition(0);
                    siteXr.autoRefresh();
                }
            }
        });
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isVisibleToUser) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout:
                // Built on the first tap and again on the next tap once the city list arrives; the
                // current city is kept in sync by the selectCityChange handler.
                if (citySelectDialog == null) {
                    citySelectDialog = new CitySelectDialog(mContext, siteSelectCity, cityList);
                    citySelectDialog.setSelectOnclick(new CitySelectOnclick() {
                        @Override
                        public void citySelect(String cityName) {
                            // Only saves and broadcasts; the label, the fields and the reload are
                            // all handled by the selectCityChange handler.
                            LocationSharedPreferences.saveSelectCity(cityName);
                            rxManager.send("selectCityChange", new RxEventBusMessage());
                        }
                    });
                }
                citySelectDialog.show();
                break;
            case R.id.qrcode:
                openQRcode();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume is called, so the flag is already true while the base class
        // resumes.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible and a positive refresh time has been stored.
        if (!hidden && BaseSharedPreferences.getSiteFragmentRefreshTime() > 0) {
            long timeDiff = System.currentTimeMillis() - BaseSharedPreferences.getSiteFragmentRefreshTime();
            // 10 * 60 * 1000 = 600000 ms. For example, a load stored 11 minutes ago gives 660000,
            // which triggers a refresh; at exactly 10 minutes the check is not greater, so nothing
            // happens.
            if (timeDiff > 10 * 60 * 1000) {
                //超过10min
                siteXr.autoRefresh();
            }
        }
    }

    /**
     * 获取城市列表
     */
    private void getCityInfo() {
        // Requests search data for "city" and "shop" and keeps the items of the first returned
        // group. Failures are ignored, leaving cityList unchanged.
        rxManager.add(HttpRetrofit.getPrefixServer().getSearchData("city", "shop")
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<SearchEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<SearchEntity>> baseEntity) {
                        cityList = baseEntity.getData().get(0).getItems();
                        // Appended to the freshly returned list on each successful fetch.
                        cityList.add("全国");
                        // Drops any existing select dialog so that the next tap rebuilds it with
                        // the new list.
                        citySelectDialog = null;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }));
    }

    private void getSiteData() {
        // Sends the user token, the selected city and the stored coordinates. On success it
        // replaces the feed and stamps the refresh time; on failure it shows the error state. Both
        // paths end the pull-to-refresh, passing true or false.
        rxManager.add(HttpRetrofit.getPrefixServer().getSiteData(UserInfoUtils.getUserToken(),
                siteSelectCity, locationx, locationy)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<SiteEntity>>() {
                    @Override
                    public void accept(BaseEntity<SiteEntity> baseEntity) {
                        showLoadingComplete();
                        siteXr.finishRefresh(true);

                        dataList.clear();
                        dataList.add(baseEntity.getData());
                        // Must run after dataList is filled, because it reads index 0.
                        initListHead();
                        adapte.notifyDataSetChanged();

                        // Recorded only on success, so after a failed load the older time remains
                        // and the ten-minute check in onHiddenChanged still compares against it.
                        BaseSharedPreferences.saveSiteFragmentRefreshTime();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showLoadingError();
                        siteXr.finishRefresh(false);
                    }
                }));
    }

    /**
     * Passes the current entry's nearby data to the reused header view. It then installs that view
     * as the adapter's only header and scrolls to the top.
     */
    private void initListHead() {
        if (headView == null) {
            headView = new ShopListView(mContext);
            headView.setJump(true);
            headView.setTopMargin(BaseUtils.dp2px(mContext, 24));
            headView.setBottomMargin(BaseUtils.dp2px(mContext, 24));
        }
        headView.setNearby(dataList.get(0).getNearby(), getChildFragmentManager());
        // Removing the old header first keeps repeated loads from stacking the same view more than
        // once.
        if (adapte.getHeaderLayoutCount() > 0) {
            adapte.removeAllHeaderView();
        }
        adapte.addHeaderView(headView);
        siteRv.smoothScrollToPosition(0);
    }

    //调起二维码扫描
    private void openQRcode() {
        // Opens the scanner only when every permission in the camera group is granted; a partial
        // grant does nothing here.
        PermissionManager.requestPermissions(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all) {
                    startActivity(QRCodeActivity.class, QRCodeActivity.getScanHomePageBundle(1003));
                }
            }
        }, PermissionGroupConstants.PERMS_CAMERA, mContext);
    }
}
