/*
 * Lets the user pick a nearby place name and hands it back to the screen that opened this one. On
 * start, the location client asks for a fix. Its listener stores the coordinates, resets paging
 * and runs a reverse geocode, and the POI list from that geocode fills the list with load-more
 * turned off. A keyword search, from the button or the keyboard's search key, turns load-more back
 * on, resets paging and runs a nearby POI search around the stored coordinates; load-more then
 * asks for the following pages. Both result paths end in setData, which uses isFirstLoad and
 * pageCount to choose between replacing the list and appending to it.
 */
package cn.zenrorio.dudumusic.aaNew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.adapter.DynamicReleaseAddressAdapter;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.widget.SearchClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import cn.zenrorio.dudumusic.util.InputManager;
import cn.zenrorio.dudumusic.ui.view.RTextView;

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
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**发动态选择地址页面
 *
 * 搜索地址
 */
public class DynamicReleaseAddressActivity extends BaseNewActivity {
    private SearchClearEditText searchEditText;
    private RTextView addressSearchBtn;
    private SmartRefreshLayout addressSl;
    private RecyclerView addressRv;

    private DynamicReleaseAddressAdapter adapter;
    private List<PoiInfo> dataList;

    /**
     * True means the next result replaces the list. Only the load-more listener sets it to false,
     * and initPageData sets it back to true.
     */
    private boolean isFirstLoad = true;
    /**
     * Index of the last page received, where -1 means none yet, so the next request asks for page
     * pageCount+1. For example, after a reset the first search asks for page 0 and setData moves
     * this to 0, so the first load-more asks for page 1.
     */
    private int pageCount = -1;

    /**
     * Both coordinates stay 0 until the first location fix arrives, so a keyword search run before
     * then is centred on (0, 0).
     */
    private double longitude;//经度
    private double latitude;//纬度
    private String keyWord;//关键字
    private boolean needToRelease = false;
    private LocationClient locationClient;//百度定位客户端
    //百度地点搜索
    private PoiSearch poiSearch;
    private GeoCoder geoCoder;
    /**
     * Stays null until the user makes a choice; onBackPressed attaches it to the result only when
     * it is set.
     */
    private Intent intent;//返回给上一页面的结果

    @Override
    protected int getLayout() {
        return R.layout.activity_dynamic_release_address;
    }

    @Override
    protected void findViewById() {
        searchEditText = (SearchClearEditText) findViewById(R.id.search_edit_text);
        addressSearchBtn = (RTextView) findViewById(R.id.address_search_btn);
        addressSl = (SmartRefreshLayout) findViewById(R.id.address_sl);
        addressRv = (RecyclerView) findViewById(R.id.address_rv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolBarTitle("我在这里");
        try {
            // If the constructor throws, the error is printed and locationClient stays null;
            // onDestroy checks for null before using it.
            locationClient = new LocationClient(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dataList = new ArrayList<>();
        poiSearch = PoiSearch.newInstance();
        // Both listeners are registered before any search starts, so every result reaches setData.
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoSearchListener);

        adapter = new DynamicReleaseAddressAdapter(dataList);
        addressRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(addressRv);

        // The header row lets the user publish with no location: tapping it returns an empty
        // addressName.
        CustomTextView headView = (CustomTextView) View.inflate(mContext, R.layout.view_dynamic_release_address_head, null);
        adapter.addHeaderView(headView);
        //头部点击事件：返回空地址
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent();
                intent.putExtra("addressName", "");
                onBackPressed();
            }
        });
        // The first list content comes from this fix, through locationListener and then the
        // reverse geocode.
        startLocationListener();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {
        //点击搜索按钮
        addressSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputManager.hideALlSoftInput(DynamicReleaseAddressActivity.this);
                // The keyword is read before the field is cleared; clearing fires the text
                // watcher, which disables the button again.
                keyWord = searchEditText.getText().toString();
                searchEditText.setText("");
                searchEditText.clearFocus();

                // Load-more is turned back on here because the reverse geocode result turns it
                // off.
                addressSl.setEnableLoadMore(true);
                addressSl.setEnableAutoLoadMore(true);
                // Resetting paging first makes the search ask for page 0 and makes setData replace
                // the current list.
                initPageData();
                startSearchByKyWord(keyWord);
            }
        });

        searchEditText.setOnEditorActionListener(onEditActionListener);

        searchEditText.setSearchTextWatcher(new SearchClearEditText.SearchTextWatcher() {
            @Override
            public void textChanged(CharSequence s, int start, int before, int count) {
                // The search button is enabled only while the field holds at least one character.
                if(s.length()>0){
                    addressSearchBtn.setSelected(true);
                    addressSearchBtn.setEnabled(true);
                }else{
                    addressSearchBtn.setSelected(false);
                    addressSearchBtn.setEnabled(false);
                }
            }

            @Override
            public void onFocusChang(boolean hasFocus) {

            }

            @Override
            public void touchable() {

            }
        });

        //加载更多
        addressSl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Marks the result as a follow-up page so setData appends it; the search reuses
                // the last keyword.
                isFirstLoad = false;
                startSearchByKyWord(keyWord);
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                intent = new Intent();
                // The chosen POI's name is returned as addressName through onBackPressed.
                intent.putExtra("addressName", dataList.get(position).name);
                onBackPressed();
            }
        });
    }

    /**
     * 根据关键字搜索当前位置附近的地点
     */
    private void startSearchByKyWord(String keyWord) {
        //创建POI检索参数类
        PoiNearbySearchOption poiOption = new PoiNearbySearchOption();
        poiOption.location(new LatLng(latitude,longitude));
        // keyWord is null only while no search has run, and then no keyword is set on the option.
        if(keyWord != null)
        poiOption.keyword(keyWord);
        // Asks for the page after the last one received; pageCount is -1 right after a reset, so
        // this asks for page 0.
        poiOption.pageNum(pageCount+1);
        //设置POI检索参数类，并调用POI检索接口
        poiSearch.searchNearby(poiOption);
    }

    /**
     * 开启定位监听
     */
    private void startLocationListener() {
        LocationClientOption option = new LocationClientOption();
        //打开gps 设置坐标类型
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        locationClient.setLocOption(option);
        //开始定位
        locationClient.start();
        //注册地理位置监听事件
        locationClient.registerLocationListener(locationListener);
    }

    /**
     * 使页面下拉加载变为首次加载
     */
    private void initPageData() {
        // Makes the next result count as a first load: it asks for page 0 and replaces the list.
        pageCount = -1;
        isFirstLoad = true;
    }

    /**
     * 在定位之后，搜索定位的地址
     */
    private void startSearchCurrentAddress() {
        // geoCoder is set to null in onDestroy, so a fix that arrives afterwards does nothing
        // here.
        if (geoCoder == null) {
            return;
        }
        LatLng ptCenter = new LatLng(latitude, longitude);
        //获取反地理编码结果
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
    }

    /**
     * 设置数据
     * @param datas
     */
    private void setData(List<PoiInfo> datas) {
        // Both branches advance pageCount by one. A first load clears the list and clears the
        // no-more-data flag. A later load ends the load-more spinner and marks the end when the
        // page is null or empty: for example, an empty page 2 leaves pageCount at 2 and stops
        // further loading.
        if (isFirstLoad) {
            pageCount++;
            dataList.clear();
            addressSl.setNoMoreData(false);
        } else {
            pageCount++;
            if(datas != null && datas.size()>0)
                addressSl.finishLoadMore();
            else
                addressSl.finishLoadMoreWithNoMoreData();
        }
        // A null list still counts as a page but leaves the shown rows unchanged.
        if (datas != null) {
            dataList.addAll(datas);
            adapter.notifyDataSetChanged();
        }
    }

    //百度监听
    private OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        //获取POI检索结果
        @Override
        public void onGetPoiResult(PoiResult result) {
            // setData accepts a null list, so a search with no POIs only advances paging.
            setData(result.getAllPoi());
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult result) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    //百度地址转换监听
    private OnGetGeoCoderResultListener geoSearchListener = new OnGetGeoCoderResultListener() {
        //获取地理编码结果
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        //获取反地理编码结果
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // Reverse-geocode results are not paged, so load-more stays off until a keyword search
            // turns it back on. isFirstLoad was reset by the location listener, so this list
            // replaces the current rows.
            addressSl.setEnableLoadMore(false);
            addressSl.setEnableAutoLoadMore(false);
            setData(result.getPoiList());
        }
    };

    //编辑框软键盘事件
    private TextView.OnEditorActionListener onEditActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard's search action is handled; any other action returns false so the
            // default handling goes on. Unlike the button, this path leaves the typed text in the
            // field.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputManager.hideALlSoftInput(DynamicReleaseAddressActivity.this);
                keyWord = v.getText().toString();

                addressSl.setEnableLoadMore(true);
                addressSl.setEnableAutoLoadMore(true);
                initPageData();
                startSearchByKyWord(keyWord);
                return true;
            }
            return false;
        }
    };

    //获取地理位置信息监听
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored, and the client keeps running until a real fix arrives.
            if (location == null) {
                return;
            }
            // Stopping after the first fix means the list is filled from a single reverse geocode.
            locationClient.stop();
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            initPageData();
            startSearchCurrentAddress();
        }
    };

    @Override
    protected String getTCAgentName() {
        return "发动态选择订位";
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener and stops the client, then frees both search objects, before the
        // base class is destroyed.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (poiSearch != null) {
            poiSearch.destroy();
        }
        if (geoCoder != null) {
            geoCoder.destroy();
            geoCoder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The result code is RESULT_CANCELED in every case; a choice is signalled only by the
        // attached Intent that carries addressName.
        if (intent != null) {
            setResult(RESULT_CANCELED, intent);
        } else {
            setResult(RESULT_CANCELED);
        }
        super.onBackPressed();
    }
}
