/*
 * Lets the user pick a nearby place from a list fed by the Baidu map SDK, then either returns the
 * place name to the caller or opens the dynamic release page with it. On startup it reads one
 * location fix, reverse geocodes it, and shows the surrounding points of interest with paging
 * switched off. A keyboard search instead runs a paged nearby search around the same stored
 * coordinates, and pulling up from the end asks for the next page. Both search callbacks pass
 * their results to refreshSearchAdapter. That method uses isFirstLoad and pageCount, which the
 * search starters also set, to decide whether a page replaces the list or extends it.
 */
package cn.zenrorio.dudumusic.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.BaseActivity;
import cn.zenrorio.dudumusic.artist.view.ArtistDynamicReleaseActivity;
import cn.zenrorio.dudumusic.common.adapter.AddressSearchAdapter;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择地址列表界面，该界面显示搜索到的地址，支持用作动态添加地点，也支持把选中的地址返回给上一个界面
 *
 * @说明 程序流程：
 * 启动地图定位监听器，获取当定位的地点
 * 根据定位监听器获取的地点经纬度，反查当前的地址及周边地点，作为初始显示列表
 * 当用户点击键盘检索按钮以后，按用户输入的关键字检索周边地点
 *
 */
public class AddressSearchActivity extends BaseActivity {
    private View btnBack;       // 返回按钮
    private EditText etSearch;  // 地址输入框
    private ImageView btnClear; // 清空输入框内容按钮
    private PullToRefreshListView refreshView;  // 地址列表刷新列表
    /**
     * The inner ListView of the pull-to-refresh wrapper; the adapter and item clicks are attached
     * to it rather than to the wrapper.
     */
    private ListView refreshListView;

    /**
     * When true, the next non-empty result replaces the list; a pull-up sets it to false so that
     * results are appended instead.
     */
    private boolean isFirstLoad = true;         // 当前是否为首次加载
    /**
     * Index of the last page shown, where -1 means none, so the next request asks for page
     * pageCount + 1 = 0.
     */
    private int pageCount = -1;                 // 当前所在页码，从0开始

    /**
     * Set only by the location callback; until a fix arrives both coordinates hold the double
     * default of zero, and searches use whatever is stored.
     */
    private double longitude;                   // 用户的当前经度坐标
    private double latitude;                    // 用户当前的纬度坐标
    private String keyWord;                     // 地点检索的关键字
    /**
     * Created once in initData and handed to the adapter, so it is cleared and refilled in place
     * and never reassigned.
     */
    private List<PoiInfo> poiInfoList;          // 当前页面显示的周边地点列表
    private AddressSearchAdapter addressSearchAdapter;

    /**
     * Read from the "addressToRelease" intent extra; it decides between launching the release page
     * and returning a result.
     */
    private boolean needToRelease = false;      // 是否需要跳转到动态发布
    private String artistId;

    private LocationClient locationClient;      // 定位监听器
    private PoiSearch poiSearch;                // 周边地点搜索服务
    private GeoCoder geoCoder;                  // 地址解析服务
        /**
         * 键盘搜索按钮监听器
         */
    private TextView.OnEditorActionListener onEditActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search key is handled; returning false for other actions leaves them to the
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                BaseUtil.hiddenSoftKeybord(v);
                keyWord = v.getText().toString();
                // Resetting paging before the request makes the result replace the current list,
                // starting from page 0.
                initPageData();
                startSearchByKyWord(keyWord);
                return true;
            }
            return false;
        }
    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_address_search);
        refreshView = findViewById(R.id.address_search_listview);
        btnBack = findViewById(R.id.address_search_btn_back);
        etSearch = findViewById(R.id.address_search_edit);
        btnClear = findViewById(R.id.address_search_clear);
        refreshListView = refreshView.getRefreshableView();
    }

    /**
     * 地址列表Item点击监听器
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            // The tapped row's place name is passed under "addressName" in both modes.
            Intent intent = new Intent();
            intent.putExtra("addressName", poiInfoList.get(position).name);
            // 如果是用做动态添加地址，那么需要把选中的周边地点返回给发布动态的界面
            if(needToRelease){
                // Forwards the artist id read from this page's starting intent, together with a
                // fixed release type.
                intent.setClass(AddressSearchActivity.this, ArtistDynamicReleaseActivity.class);
                intent.putExtra("yirenid", artistId);
                intent.putExtra("artistReleaseType", 4);
                AddressSearchActivity.this.startActivity(intent);
            }else{
                setResult(RESULT_OK, intent);
            }
            // Finishes in both modes, so the picker does not stay behind the page it opened.
            doFinishAction();
        }
    };

    /**
     * 上下拉刷新监听器
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Marks the request as a continuation so that refreshSearchAdapter appends; the page
            // requested is pageCount + 1, for example page 1 after page 0 was shown.
            isFirstLoad = false;
            startSearchByKyWord(keyWord);
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // If construction throws, the exception is only printed and locationClient stays null.
        try {
            locationClient = new LocationClient(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        poiInfoList = new ArrayList<>();
        needToRelease = getIntent().getBooleanExtra("addressToRelease", false);
        artistId = getIntent().getStringExtra("yirenid");

        // Both services report through the listener fields defined below; results arrive later in
        // those callbacks, not as return values of the calls that start a search.
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoSearchListener);

        addressSearchAdapter = new AddressSearchAdapter(mContext, poiInfoList);
        refreshListView.setAdapter(addressSearchAdapter);
        // Started last so that the list, adapter and search services exist before the first fix
        // can trigger a lookup.
        startLocationListener();
    }

    @Override
    public void setClickListener() {
        btnBack.setOnClickListener(onClickListener);
        etSearch.setOnEditorActionListener(onEditActionListener);
        refreshView.setOnRefreshListener(onRefreshListener);
        refreshListView.setOnItemClickListener(onItemClickListener);
        btnClear.setOnClickListener(onClickListener);
    }

    /**
     * 初始化分页数据，在用户检索关键字或定位成功后调用
     */
    private void initPageData() {
        pageCount = -1;
        isFirstLoad = true;
    }

    /**
     * 反查地址，解析地址成为对应的周边地点
     */
    private void startSearchCurrentAddress() {
        // Returns silently if the geocoder does not exist: no request is sent and the list is not
        // updated.
        if (geoCoder == null) {
            return;
        }
        LatLng ll = new LatLng(latitude, longitude);
        // The answer arrives in onGetReverseGeoCodeResult, which shows its point list as a single
        // unpaged page.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
    }

    /**
     * 根据关键字检索周边地点的下一页
     *
     * @param keyword 检索关键字
     */
    private void startSearchByKyWord(String keyword) {
        PoiNearbySearchOption nearbySearchOption = new PoiNearbySearchOption();
        nearbySearchOption.location(new LatLng(latitude, longitude));
        nearbySearchOption.keyword(keyword);
        // With pageCount at -1 after a reset this requests page 0; after page 0 has been shown it
        // requests page 1.
        nearbySearchOption.pageNum(pageCount + 1);
        poiSearch.searchNearby(nearbySearchOption);
    }

    /**
     * 开始定位监听
     */
    private void startLocationListener() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Asks for coordinates in the "bd09ll" system; these are the values later stored and
        // placed into the LatLng search options.
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        locationClient.start();
        locationClient.registerLocationListener(locationListener);
    }

    @Override
    public void processNetData(String requestType, String result) {

    }

    @Override
    public void doFinishAction() {
        finish();
        // An enter animation of 0 means the page underneath appears without one, while this page
        // fades out.
        overridePendingTransition(0, R.anim.fade_exit);
    }

    /**
     * 点击清空按钮执行对应的事件
     */
    private void doClearEditAction() {
        // A blank or whitespace-only box counts as already cleared, so no new lookup is made.
        if (StringUtil.isEmpty(etSearch.getText().toString().trim())) {
            return;
        }
        etSearch.setText("");
        initPageData();
        // Restores the initial reverse-geocoded list around the stored coordinates in place of the
        // last keyword results.
        startSearchCurrentAddress();
    }

    /**
     * 刷新地址列表
     */
    private void refreshSearchAdapter(List<PoiInfo> allPoi) {
        // On a null or empty page, pageCount stays as it was, and the items stay unless this is a
        // first load. The empty flag and a toast change.
        if (allPoi == null || allPoi.size() == 0) {
            if (isFirstLoad) {
                poiInfoList.clear();
                addressSearchAdapter.notifyDataSetChanged();
            }
            refreshView.onRefreshComplete();
            ViewUtil.showToast(this, getResources().getString(R.string.no_more_data));
            refreshView.setListEmpty(true);
            return;
        }
        refreshView.setListEmpty(false);
        // Worked example: after a new search pageCount is -1, so the first page replaces the list
        // and sets it to 0; a pull-up then asks for page 1 and, on success, appends it and sets
        // pageCount to 1.
        if (isFirstLoad) {
            poiInfoList.clear();
            pageCount = -1;
        }
        pageCount++;
        poiInfoList.addAll(allPoi);
        addressSearchAdapter.notifyDataSetChanged();
        refreshView.onRefreshComplete();
    }

    @Override
    protected void onDestroy() {
        // Releases the location client and both search services before the activity itself is torn
        // down.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        super.onDestroy();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both buttons and tells them apart by identity.
            if (v == btnBack) {
                doFinishAction();
            } else if (v == btnClear) {
                doClearEditAction();
            }
        }
    };

    /**
     * 定位监听器
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix is ignored and the client keeps running, so a later fix can still arrive.
            if (bdLocation == null) {
                return;
            }
            // Stopping after the first usable fix means the coordinates, and so the initial list,
            // are taken once per screen.
            locationClient.stop();
            longitude = bdLocation.getLongitude();
            latitude = bdLocation.getLatitude();
            initPageData();
            startSearchCurrentAddress();
        }
    };

    /**
     * 地图地址解析成功后，回调接口
     */
    private OnGetGeoCoderResultListener geoSearchListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // The reverse-geocode result has no page number, so pull-to-refresh is switched off
            // after it is shown.
            refreshSearchAdapter(reverseGeoCodeResult.getPoiList());
            refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    };

    /**
     * 周边地点搜索结果回调
     */
    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            refreshSearchAdapter(poiResult.getAllPoi());
            // Keyword results allow pulling up from the end to fetch the next page.
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    /**
     * Activity按键检测
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press is handled, closing through doFinishAction with the same fade;
        // key repeats and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            doFinishAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
