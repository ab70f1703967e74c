/*
 * Shows the live-show recommendation page of the home screen: the city to show is read from
 * LocationSharedPreferences, fetched from the server, and shown as one SiteEntity row with a
 * "nearby" header view above it. Both city dialogs report a pick by sending a "selectCityChange"
 * event through rxManager. The listener registered in setListener then reads the saved city back,
 * updates the label and the select dialog, and reloads. A "refreshData" event with value 1 scrolls
 * to the top and starts the pull-to-refresh, whose listener also reloads. setListener uses the
 * adapter built in initData, so initData must run first.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.siteAdapter.SiteHomeAdapter;
import cn.zenrorio.dudumusic.aaNew.entity.SiteEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxEventBusMessage;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.interfaces.CitySelectOnclick;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.aaNew.ui.activity.QRCodeActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.CitySelectDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.CitySwitchDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.ui.view.ShopListView;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.SmartRefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.api.RefreshLayout;
import cn.zenrorio.dudumusic.aaNew.ui.widget.dampRreshView.listener.OnRefreshListener;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.UserInfoUtils;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.SearchEntity;

import java.util.ArrayList;
import java.util.List;

import rx.c.c;

/** 首页->现场推荐页
 */
public class SiteFragment extends BaseTableFragment implements View.OnClickListener{
    private LinearLayout addressLayout;//城市选择器
    private CustomTextView addressTv;//显示当前展示的城市
    private ImageView qrcode;//扫一扫打开
    private SmartRefreshLayout siteXr;
    private RecyclerView siteRv;

    private CitySelectDialog citySelectDialog;//城市选择弹框
    private CitySwitchDialog citySwitchDialog;//城市切换弹框

    private List<SiteEntity> dataList;
    /**
     * Adapter over dataList; getSiteData replaces the list's contents in place, so this instance
     * and list are kept for the fragment's life.
     */
    private SiteHomeAdapter adapte;

    private ShopListView headView;
    private String locationCity;//定位城市
    private String siteSelectCity;//选择的现场推荐城市

    private double locationx;
    private double locationy;

    /**
     * Stays null until getCityInfo succeeds; "全国" is appended as the last entry.
     */
    private List<String> cityList;

    @Override
    protected int getLayout() {
        return R.layout.fragment_site;
    }

    @Override
    protected String getTCAgentName() {
        return "现场推荐页";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.address_layout:
                if (citySelectDialog == null){
                    // Built on first tap with the current city and the city list as they are
                    // then, and built again on the next tap once the city list arrives; later
                    // city changes reach it only through setCurrentCity in the selectCityChange
                    // listener.
                    citySelectDialog = new CitySelectDialog(mContext, siteSelectCity,cityList);
                    citySelectDialog.setSelectOnclick(new CitySelectOnclick() {
                        @Override
                        public void citySelect(String cityStr) {
                            // The city is saved before the event is sent because the
                            // selectCityChange listener reads the city back from preferences, not
                            // from this argument.
                            LocationSharedPreferences.saveSelectCity(mContext,cityStr);
                            rxManager.send("selectCityChange",new RxEventBusMessage());
                        }
                    });
                }
                citySelectDialog.show();
                break;
            case R.id.qrcode:
                openQRcode();
                break;
        }
    }

    @Override
    public void onLazyLoad() {
        showLoading();
        // Shows the city loaded in initData right away, before any server data arrives.
        addressTv.setText(siteSelectCity);
        getCityInfo();
        getSiteData();

        //收到刷新事件时回到顶部并刷新
        rxManager.on("refreshData", new c<Integer>() {
            @Override
            public void call(Integer aBoolean) {
                // Only the value 1 acts; any other value is ignored.
                if (aBoolean == 1){
                    siteRv.scrollToPosition(0);
                    siteXr.autoRefresh();
                }
            }
        });
    }

    @Override
    protected void initData() {
        locationCity = LocationSharedPreferences.getLocationCity(mContext);//定位城市
        locationx = LocationSharedPreferences.getLocationX(mContext).floatValue();
        locationy = LocationSharedPreferences.getLocationY(mContext).floatValue();
        // May differ from locationCity; the check below compares the two.
        siteSelectCity = LocationSharedPreferences.getSelectCity(mContext);//现场推荐选择城市

        dataList = new ArrayList<>();
        // Child fragment manager is passed so rows can host child fragments.
        adapte = new SiteHomeAdapter(R.layout.item_home_show,dataList,getChildFragmentManager());

        // No located city means no switch prompt. A located city that differs from the saved
        // choice, including when no choice is saved yet, opens the switch dialog.
        if (locationCity != null){
            if (!locationCity.equals(siteSelectCity)){
                citySwitchDialog = new CitySwitchDialog(mContext,locationCity);
                citySwitchDialog.setSelectOnclick(new CitySelectOnclick() {
                    @Override
                    public void citySelect(String cityStr) {
                        // Accepting the switch makes the located city the selected one, so label,
                        // fields and preferences all agree.
                        siteSelectCity = cityStr;
                        addressTv.setText(siteSelectCity);
                        locationCity = siteSelectCity;
                        //切换城市数据刷新
                        rxManager.send("selectCityChange",new RxEventBusMessage());
                        LocationSharedPreferences.saveSelectCity(mContext,siteSelectCity);
                    }
                });
                citySwitchDialog.show();
            }
        }
    }

    @Override
    protected void findViewById() {
        addressLayout = mContentView.findViewById(R.id.address_layout);
        addressTv = mContentView.findViewById(R.id.address_tv);
        qrcode = mContentView.findViewById(R.id.qrcode);
        siteXr = mContentView.findViewById(R.id.site_xr);
        siteRv = mContentView.findViewById(R.id.site_rv);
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

        setLoginOk(siteXr,siteRv);

        //城市选择器/切换城市弹框 城市切换监听
        rxManager.on("selectCityChange", new c<Object>() {
            @Override
            public void call(Object o) {
                // Reads the city from preferences so both dialogs share one path, whichever sent
                // the event.
                siteSelectCity = LocationSharedPreferences.getSelectCity(mContext);
                addressTv.setText(siteSelectCity);//选择城市 首页上方展示城市
                locationCity = siteSelectCity;//重置定位城市
                // The dialog may not be built yet, or may have been dropped by getCityInfo; it
                // then picks up siteSelectCity when it is rebuilt.
                if (citySelectDialog != null){
                    citySelectDialog.setCurrentCity(siteSelectCity);//重新设置城市弹框中当前选择城市
                }
                getSiteData();//切换城市刷新数据
            }
        });
    }

    //拉取城市信息（城市选择弹框数据
    private void getCityInfo(){
        rxManager.add(HttpRetrofit.getPrefixServer().getSearchData("city","shop")
                .compose(RxSchedulers.<BaseEntity<List<SearchEntity>>>io_main())
                .subscribe(new c<BaseEntity<List<SearchEntity>>>() {
                    @Override
                    public void call(BaseEntity<List<SearchEntity>> listBaseEntity) {
                        // The list comes from the first search entry's items for the "city"/"shop"
                        // query.
                        cityList = listBaseEntity.getData().get(0).getItems();
                        cityList.add("全国");
                        citySelectDialog = null;
                    }
                }, new c<Throwable>() {
                    // Failures are ignored and leave cityList as it was; this request is made only
                    // from onLazyLoad.
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));
    }

    //拉取现场页面数据
    private void getSiteData(){
        // Sends the user token, the selected city and the saved coordinates, so a city change only
        // shows up after siteSelectCity is updated first.
        rxManager.add(HttpRetrofit.getPrefixServer().getSiteData(UserInfoUtils.getUserToken(mContext),siteSelectCity,locationx,locationy)
                .compose(RxSchedulers.<BaseEntity<SiteEntity>>io_main())
                .subscribe(new c<BaseEntity<SiteEntity>>() {
                    @Override
                    public void call(BaseEntity<SiteEntity> siteEntityBaseEntity) {
                        // Clears both the page loading state and any pull-to-refresh in progress,
                        // whichever started this load.
                        showLoadingComplete();
                        siteXr.finishRefresh(true);

                        // The list always holds exactly one entity after a success, so the nearby
                        // header reads index 0.
                        dataList.clear();
                        dataList.add(siteEntityBaseEntity.getData());
                        initListHead();
                        adapte.notifyDataSetChanged();//加载完成 刷新数据
                    }
                }, new c<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list keeps its previous contents and the refresh ends
                        // marked as failed.
                        showLoadingError();
                        siteXr.finishRefresh(false);
                    }
                }));
    }

    //地理位置推荐头部数据
    private void initListHead(){
        // The header is built once and reused on later loads; only its nearby data is replaced.
        if (headView == null){
            headView = new ShopListView(mContext);
            headView.setJump(true);
            headView.setTopMargin(BaseUtils.dp2px(mContext,24f));
            headView.setBottomMargin(BaseUtils.dp2px(mContext,24f));
        }
        headView.setNearby(dataList.get(0).getNearby(),getChildFragmentManager());

        // Old headers are removed first, so repeated loads never stack more than one header.
        if (adapte.getHeaderLayoutCount() > 0){
            adapte.removeAllHeaderView();
        }
        adapte.addHeaderView(headView);
        // Each successful load returns the list to the top.
        siteRv.smoothScrollToPosition(0);
    }

    //打开二维码
    private void openQRcode() {
        // Without camera permission it only requests it with code 10014 and does not open the
        // scanner on this tap.
        if (!PermissionManager.checkPermission(getActivity(), PermissionGroupConstants.PERMS_CAMERA)){
            PermissionManager.requestCameraByOrigin(this,10014);
        }else {
            startActivity(QRCodeActivity.class, QRCodeActivity.getScanHomePageBundle(1003));
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume(), so any use of the flag inside the base onResume already
        // sees true.
        isUpPageTitle = true;
        super.onResume();
    }

    @Override
    public void processLogic() {

    }

    @Override
    public void isVisibleToUser(boolean isFirstOpen) {

    }

    @Override
    public void isGoneToUser(boolean isFinishAll) {

    }
}
