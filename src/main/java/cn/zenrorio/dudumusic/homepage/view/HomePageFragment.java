/*
 * Drives the home screen: it builds a collapsible search bar, a city picker popup, a scan button
 * and a tab pager, and it follows the device location through the Baidu location SDK. Each
 * location fix updates the static coordinate and city fields. Those fields then feed the
 * guess-shop request, the launch report and the city popup. The first fix and the welcome-finished
 * bus event are matched through two flags, so the guess-list request waits until both have
 * happened. Every network reply goes through one shared listener that picks a handler by request
 * path, and onDestroy removes the bus subscriptions and the location listener.
 */
package cn.zenrorio.dudumusic.homepage.view;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.ui.view.Loading.LoadingErroView;
import cn.zenrorio.dudumusic.ui.view.Loading.LoadingPager;
import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.FindCityAdapter;
import cn.zenrorio.dudumusic.artist.entity.ArtistLabelCategoryEntity;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.entity.ScrollShowHideEntity;
import cn.zenrorio.dudumusic.common.iface.DialogYesOrNoCallBack;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.utils.ViewScrollShowHideUtil;
import cn.zenrorio.dudumusic.common.utils.ZeroSubject;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;
import cn.zenrorio.dudumusic.domain.SearchDomain;
import cn.zenrorio.dudumusic.domain.ShouYeDianPuBean;
import cn.zenrorio.dudumusic.domain.WhiteListDomain;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.entity.DialogQueueBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.PopupsInfoEntity;
import cn.zenrorio.dudumusic.homepage.manager.QueueEntityManager;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.MineCollectionClickListener;
import cn.zenrorio.dudumusic.iface.TextColorClickListener;
import cn.zenrorio.dudumusic.iface.ViewInit;
import cn.zenrorio.dudumusic.search.FinalSearchView;
import cn.zenrorio.dudumusic.search.GlobalSearchView;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.CommonUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.view.ClearEditText5;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import java.util.Queue;

import org.json.JSONException;

import rx.functions.Action1;

/**
 * 首页
 *
 */
public class HomePageFragment extends BaseFragment implements ViewInit, EasyPermissions.PermissionCallbacks {

    // 视图相关
    private View rootView;
    private TextView searchCancel;
    private ImageView btnSearch,btnSweep;
    private View  btnAddress,coverView;
    private TextView tvAddress;
    private RelativeLayout searchLayout, topLayout;
    private GlobalSearchView  searchView;
    private FinalSearchView finalSearchView;

    // 搜索相关
    private List<SearchDomain> mSearchList;
    private ClearEditText5 editTextSearch;
    /**
     * Last non-blank text typed in the search box. The IME search action submits this value, so
     * blanking the box leaves the previous keyword here.
     */
    private String searchContent;
    /**
     * Text captured in beforeTextChanged, so that afterTextChanged can tell a real edit from a
     * change that leaves the same text.
     */
    private String beforeTextStr;

    /**
     * Read once in initData from index 0 of the stored user info, then sent with the guess-list
     * and launch requests.
     */
    private String userToken;

    /**
     * City entries for the picker popup, replaced as a whole by doArtistGetLabelCallBack.
     * mTextColorClickListener treats the last entry as no city limit.
     */
    private ArrayList<PopupItemInfo> popupItemInfoList = new ArrayList<>();

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private ViewPageFragmentAdapter viewPageAdapter;

    private MineCollectionClickListener myMineCollectionClickListener;
    private WindowManager wm;
    private LoadingPager mLoadingPager;
    private LoadingErroView mErrorView;
    /**
     * Set to true once the located city matches a picker entry; while it is false, the label
     * callback clears the located city.
     */
    private boolean ISLOCATION = false;

    private PopupWindow labelPopup;
    private List<ArtistLabelCategoryEntity> labelCategoryList = new ArrayList<>();

    /**
     * Static fields shared across the app. currentCity is the city in use, where empty means no
     * limit. localtionCity starts as the city from the last fix, and the picker, the dialog or the
     * label list may overwrite it.
     */
    public static String currentCity = "",localtionCity = "";
    /**
     * Coordinates of the last fix, where -1 marks no usable position. They are sent by string
     * concatenation, so a request without a fix carries "-1.0".
     */
    public static double jingDu = -1,weiDu = -1;
    private WhiteListDomain whiteListData;
    private Intent intent;
    private List<ShouYeDianPuBean> shouYeDianPuList;
    private LocationClient mLocationClient = null;
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Flags that pair the first location fix with the welcome-finished event: each side sets its
     * own flag, or sends the guess-list request if the other side has already arrived.
     */
    private boolean getLocationOk = false,welcomeOk = false;
    /**
     * Last visibility posted on bus event 9. packUpListener reads it to restore the address and
     * scan buttons, so closing search doesn't show buttons the filter had hidden.
     */
    private boolean isSelected = true;
    private List<PopupsInfoEntity> popupsInfoEntityList;
    private ZeroSubject<Boolean> zeroObserver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_page_v3, null);
        // init must run before the view is returned, because all three of its steps read fields
        // looked up from rootView.
        init();
        return rootView;
    }

    @Override
    public void init() {
        // Order matters: initData and initListener both use the views found here.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        btnSearch = (ImageView) rootView.findViewById(R.id.homepage_v3_search_btn);
        btnSweep = (ImageView) rootView.findViewById(R.id.homepage_v3_sweep_btn);
        btnAddress = rootView.findViewById(R.id.homepage_v3_address_block);
        tvAddress = (TextView) rootView.findViewById(R.id.homepage_v3_address_txt);
        searchCancel = (TextView) rootView.findViewById(R.id.global_search_first_cancel);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.homepage_v3_tab_strip);
        viewPager = (ViewPager) rootView.findViewById(R.id.homepage_v3_viewpager);
        searchLayout = (RelativeLayout) rootView .findViewById(R.id.homepage_v3_search_Rl);
        topLayout = (RelativeLayout) rootView.findViewById(R.id.homepage_v3_topbar);
        editTextSearch = (ClearEditText5) rootView.findViewById(R.id.global_search_first_et);
        searchView = (GlobalSearchView) rootView.findViewById(R.id.homepage_v3_search_view);
        finalSearchView = (FinalSearchView) rootView.findViewById(R.id.homepage_v3_final_search_view);
        coverView = rootView.findViewById(R.id.cover_view);

    }

    @Override
    public void initData() {
        Log.e("HomeTag","in home page fragment init.");
        intent = getActivity().getIntent();
        userToken = SPUtils.getUserInfo(getContext())[0];
        try {
            // Built on the application context rather than the activity. The listener is
            // registered and the options are set before gotoLogin restarts the client.
            mLocationClient = new LocationClient(getActivity().getApplicationContext());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        mLocationClient.registerLocationListener( myListener ); //注册监听函数
        topLayout.setBackgroundColor(getResources().getColor(R.color.head_color));
        setLocationOption();

        gotoLogin();

        // Kept so doOpenSearchAction can read the screen width for the expand animation.
        wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        //版本更新信息拉取
        HttpImpls.checkVersion(getActivity(), getActivity(), netCallBackListener);

        //安全域名白名单
        HttpImpls.getWhiteList(getActivity(),"safeDomain",netCallBackListener);

        HttpImpls.getAppPopupsInfo(getActivity(), "home", "",netCallBackListener);

        mSearchList = new ArrayList<>();

        // The adapter is bound to tabStrip and viewPager but holds no pages yet.
        // HomePageManager.setHomePagerAdapter fills it later, either in the 1000 ms fallback below
        // or on the first location fix.
        viewPageAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), tabStrip, viewPager, 1);
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                // hasInit keeps the pages from being added twice, since the location listener
                // posts the same setup.
                if (!viewPageAdapter.hasInit()) {
                    HomePageManager.setHomePagerAdapter(getContext(), viewPageAdapter, tabStrip);
                }
            }
        },1000);
        // Registers the top bar under the key selectFollow, with its height of 48 dp converted to
        // pixels, so scroll code using that key can slide the bar in and out.
        ViewScrollShowHideUtil.getInstance("selectFollow").registerListenerView(
                new ScrollShowHideEntity(topLayout, ViewUtil.dipToPix(getContext(),48f)));

    }

    /**
     * Posts to the main thread with no delay. It unregisters and then registers myListener, so the
     * listener is never attached twice, and then restarts the client to ask for a fresh fix. It
     * runs at start-up and again after location permission is granted.
     */
    private void gotoLogin() {
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                mLocationClient.unRegisterLocationListener(myListener);
                mLocationClient.registerLocationListener( myListener );
                mLocationClient.restart();
            }
        },0);

    }

    @Override
    public void initListener() {
        btnSearch.setOnClickListener(onClickListener);
        searchCancel.setOnClickListener(onClickListener);
        btnAddress.setOnClickListener(onClickListener);
        btnSweep.setOnClickListener(onClickListener);
        editTextSearch.addTextChangedListener(myTextWatcher);
        editTextSearch.setOnEditorActionListener(myOnEditorActionListener);
        searchView.getSearchListView().setOnItemClickListener(myOnItemClickListener);

        // Each bus code is paired with an action field defined below, and onDestroy unregisters
        // the same five actions.
        RxBus.getInstance().registerMain(1, rxLoginAction);
        //欢迎界面数据结束
        RxBus.getInstance().registerMain(2, rxWelcomeAction);
        //首页筛选按钮显示隐藏
        RxBus.getInstance().registerMain(9, rxFilterVisiableAction);
        //设置透明遮罩隐藏
        RxBus.getInstance().registerMain(27, rxViewVisiableAction);
        //定位城市切换
        RxBus.getInstance().registerMain(28, rxDuDuGuessAction);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns false, so the default editor-action handling still runs after searchContent is
     * submitted.
     */
    private TextView.OnEditorActionListener myOnEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                switchSearchView(searchContent);
            }
            return false;
        }
    };


    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dispatch compares view identity, so each branch matches exactly one view found in
            // initView.
            if (v == btnSearch) {
                doOpenSearchAction();
            } else if (v == btnAddress) {
                doOpenAddressAction();

            } else if (v == searchCancel) {
                doCancelAction();
            }else if(v == btnSweep){
                doClickScanAction();
            }
        }
    };

    private AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // When mSearchList has entries (history or server matches), the tapped position
            // indexes into it. Otherwise it falls back to the search view's original values for
            // the same position.
            String searchName;
            if(mSearchList != null && mSearchList.size() > 0){
                searchName = mSearchList.get(position).getName();
            }else{
                searchName = searchView.getOriginalValues().get(position).getName();
            }
            switchSearchView(searchName);

        }
    };

    private TextWatcher myTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // If the box is still empty before this edit, stored history is reloaded into the
            // adapter, so the list is filled before the first character is processed.
            beforeTextStr = s.toString();
            if(StringUtil.isEmpty(editTextSearch.getText().toString())){
                mSearchList =  SPUtils.initSearchHistory(getContext());
                searchView.getGlobalSearchAdapter().initList(mSearchList);
                searchView.getGlobalSearchAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A real change hides the final result view and shows the suggestion view again,
            // clearing the old suggestions so stale entries aren't tapped.
            if(!beforeTextStr.equals(s.toString())){
                finalSearchView.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                if(mSearchList != null){
                    mSearchList.clear();
                }
            }
            // Input made only of spaces counts as blank here because of trim, and searchContent
            // then keeps its previous value.
            if (!StringUtil.isEmpty(s.toString().trim())) {
                searchContent = s.toString();
                searchView.getDeleteBtn().setVisibility(View.GONE);


                // For non-blank input, the list header shows the query and a global search is
                // sent. searchDataCallBack later replaces mSearchList with the server matches.
                searchView.getHistoryTextView().setText("搜索“"+s.toString()+"”");
                HttpImpls.getGlobalSearch(getActivity(), getContext(),
                        searchContent, netCallBackListener);
            } else {
                // For blank input, the hint and focus are restored and stored history is shown,
                // with the history header hidden when there is no history.
                editTextSearch.setHint(R.string.search_hint_prompt);
                editTextSearch.setFocusable(true);
                editTextSearch.setFocusableInTouchMode(true);

                searchView.getDeleteBtn().setVisibility(View.VISIBLE);
                mSearchList = SPUtils.initSearchHistory(getContext());

                if( mSearchList != null && mSearchList.size() > 0 ){
                    searchView.getHistoryLayout().setVisibility(View.VISIBLE);
                    searchView.getHistoryTextView().setText("搜索历史");
                    searchView.getGlobalSearchAdapter().initList(mSearchList);
                    searchView.getGlobalSearchAdapter().notifyDataSetChanged();
                }else{
                    searchView.getHistoryLayout().setVisibility(View.GONE);
                }
            }
        }
    };


    //===============百度地图
    /**
     * 定位监听，更新经纬度和城市
     */
    private class MyLocationListenner implements BDLocationListener {
        /**
         * Runs on every fix, which setLocationOption makes repeat on a fixed interval. Each fix
         * updates the coordinates and cities, then triggers the guess list, pager setup and launch
         * report.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e("HomeTag","in 地图：" + JSONParser.toJson(location));
            if (location == null)
                return ;
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nreturn code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation){
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
            }
            sb.append("\nsdk version : ");
            sb.append(mLocationClient.getVersion());
            sb.append("\nisCellChangeFlag : ");
            sb.append(location.isCellChangeFlag());

            // Coordinates are stored before the city check. When the fix has no city they are
            // reset to -1 below, so such a fix counts as no position.
            HomePageFragment.jingDu = location.getLongitude();
            HomePageFragment.weiDu = location.getLatitude();
            // Storage is seeded from a fix only when nothing is stored yet. A fix without a city
            // stores the fallback label, and later fixes never overwrite a stored choice.
            if(StringUtil.isEmpty(SPUtils.getLocationCity(getContext()))){
                SPUtils.setLocationCity(getContext(),StringUtil.isEmpty(location.getCity())?"全国":location.getCity());
            }
            if(location.getCity() != null){
                HomePageFragment.localtionCity = location.getCity();
                // A stored city wins over the located one. For example, if storage holds A and the
                // fix reports B, localtionCity becomes B while currentCity and the label stay A.
                HomePageFragment.currentCity = StringUtil.isEmpty(SPUtils.getLocationCity(getContext()))?localtionCity:SPUtils.getLocationCity(getContext());
                tvAddress.setText(HomePageFragment.currentCity);
            }else{
                HomePageFragment.localtionCity = "" ;
                weiDu = -1;
                jingDu = -1;
                HomePageFragment.currentCity = StringUtil.isEmpty(SPUtils.getLocationCity(getContext()))?localtionCity:SPUtils.getLocationCity(getContext());
                tvAddress.setText(StringUtil.isEmpty(SPUtils.getLocationCity(getContext()))?"全国":SPUtils.getLocationCity(getContext()));
            }

            // If the welcome event already arrived, the guess list is requested now; otherwise the
            // flag tells rxWelcomeAction to send it.
            if(welcomeOk)
                HttpImpls.duduGuessList(getActivity(),userToken, jingDu + "",  weiDu + "",netCallBackListener);
            else
                getLocationOk = true;
            // Sets up the pager right after a fix instead of waiting for the 1000 ms fallback
            // posted in initData; hasInit prevents a second setup.
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    if (!viewPageAdapter.hasInit()) {
                        HomePageManager.setHomePagerAdapter(getContext(), viewPageAdapter, tabStrip);
                    }
                }
            },0);
            // A launch report with the current coordinates goes out on every fix, not only the
            // first.
            HttpImpls.getAppLaunch(getActivity(), getContext(), Constant.PROCESS_NAME, userToken, jingDu + "", weiDu + "",
                    netCallBackListener);
        }

        public void onReceivePoi(BDLocation poiLocation) {
            if (poiLocation == null){
                return ;
            }
        }

    }

    /**
     * 切换到搜索结果界面
     */

    private void switchSearchView(String keyword) {
        finalSearchView.setData(keyword);
        // setText fires the TextWatcher, which shows the suggestion view and sends a global
        // search. The two visibility calls below reverse that, so they must stay after this line.
        editTextSearch.setText(keyword);
        searchView.setVisibility(View.GONE);
        finalSearchView.setVisibility(View.VISIBLE);
        // The history entry is read from the edit text, so this must follow setText.
        SPUtils.saveSearchHistory(getActivity(), editTextSearch);
        editTextSearch.setSelection(editTextSearch.getText().length());
        hide_keyboard_from();
    }


    public void setListener(
            MineCollectionClickListener myMineCollectionClickListener) {
        this.myMineCollectionClickListener = myMineCollectionClickListener;
    }

    /**
     * Widens the bar from its current width to screen width minus 60 dp over 200 ms. For example,
     * a 1080 px screen at density 3 gives a target of 1080 − 180 = 900 px. unfoldListener hides
     * the buttons and opens the keyboard.
     */
    private void doOpenSearchAction() {
        searchView.setData();
        searchLayout.setVisibility(View.VISIBLE);
        tabStrip.setVisibility(View.GONE);
        AnimationUtil.doStretchWidthAnim(searchLayout,
                searchLayout.getWidth(), wm.getDefaultDisplay().getWidth()
                        - CommonUtil.dip2px(getContext(), 60), 200,
                unfoldListener, null, null, 16);
    }

    private void doCancelAction() {
        // Clearing the text runs the TextWatcher, which makes the suggestion view visible again,
        // so the hide calls must come after it. The bar then shrinks to 24 dp.
        editTextSearch.setText("");
        searchView.setVisibility(View.GONE);
        finalSearchView.setVisibility(View.GONE);
        AnimationUtil.doStretchWidthAnim(searchLayout,
                searchLayout.getWidth(), CommonUtil.dip2px(getContext(), 24),
                200, packUpListener, null, null, 16);
    }

    private void doOpenAddressAction() {
        // Without location permission, asks for it with request 10003, and onPermissionsGranted
        // restarts location. With permission, the popup shows only after the label list or a city
        // switch has built it; before that a tap does nothing.
        if(!PermissionManager.checkPermission(getActivity(),PermissionGroupConstants.PERMS_LOCATION)) {
            PermissionManager.requestLocation(this,10003);
        }
        else{
            if (labelPopup != null) {
                labelPopup.showAsDropDown(topLayout, 0, 1);
            }
        }

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only request 10003, the location request, triggers a restart of location; other granted
        // codes only log.
        Log.e("HomeTag","in onPermissionsGranted requestCode:" + requestCode);
        if(requestCode == 10003){
         gotoLogin();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A toast appears only when a permission is permanently denied; a one-time denial shows
        // nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            ViewUtil.showToast(getActivity(), getResources().getString(R.string.alert_no_permission_txt_content));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posts bus event 11 two seconds after each resume.
        PostManager.getInstance().postMain(new Runnable() {
            @Override
            public void run() {
                RxBus.getInstance().post(true,11);
            }
        },2000);

        if(isAdded()){
            isHidden();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible, the label shows the located city (the fallback label
        // when it is empty), event 11 is posted, and a kick-out check runs with the stored token.
        if(!hidden){
            tvAddress.setText(StringUtil.isEmpty(localtionCity)?"全国":localtionCity);
            RxBus.getInstance().post(true,11);
            HttpImpls.kickOutUser(getActivity(), BaseUtil.getUserToken(getContext()), netCallBackListener);
        }
        super.onHiddenChanged(hidden);
    }


    /**
     * 查店列表数据
     */
    private void showDuDuGuess(){
        // Called after the guess-shop list is parsed. With shops, an entity built from them goes
        // into the shared static list and the queue is shown. Constant.ISDUDUGUESS limits this to
        // once while the flag stays set. With an empty list, the queue is shown, and when nothing
        // is queued the user may be asked to switch to the located city.
        if(shouYeDianPuList != null){
            if(shouYeDianPuList.size() > 0 ){
                //首页果果弹窗显示
                if(!Constant.ISDUDUGUESS){
                    dialogQueueBaseEntityList.add(QueueEntityManager.getEntity(4,30,
                            shouYeDianPuList));
                    QueueEntityManager.showDialog(getActivity(),dialogQueue);
                    Constant.ISDUDUGUESS = true;
                }
            }else{
                if(dialogQueue.size() > 0){
                    QueueEntityManager.showDialog(getActivity(),dialogQueue);
                }else{
                    QueueEntityManager.showDialog(getActivity(),dialogQueue);
                    // Asks only when the located city is non-empty and differs from the stored
                    // one, so a user already on the located city isn't prompted.
                    if ( !TextUtils.isEmpty(localtionCity) && !localtionCity.equals(SPUtils.getLocationCity(getContext()))){
                        BaseViewUtil.openYesOrNoDialog(getActivity(), "果果定位到您当前是 " + localtionCity + ",是否切换?", dialogYesOrNoCallBack);
                    }
                }

                //停止定位
                if (null == mLocationClient){
                }else{
                    // Location updates stop only on the empty-list branch; with shops, periodic
                    // fixes keep running.
                    mLocationClient.stop();
                }
            }

        }
    }

    /**
     * 登录状态变化
     */
    private Action1<Boolean> rxLoginAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean isLogin) {
            // Only logout acts: the pager returns to the first page after 500 ms if it was
            // elsewhere. Login events are ignored.
            if(!isLogin){
                if(viewPager.getCurrentItem()!= 0 ){
                    PostManager.getInstance().postMain(new Runnable() {
                        @Override
                        public void run() {
                            viewPager.setCurrentItem(0);
                        }
                    },500);
                }
            }
        }
    };

    /**
     * 欢迎界面数据结束
     */
    private Action1<Boolean> rxWelcomeAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean isOk) {
            // The other half of the handshake in onReceiveLocation. If a fix has already come in,
            // the guess list is requested with its coordinates; otherwise the flag is set for the
            // next fix.
            if(isOk){
                if(getLocationOk ){
                    HttpImpls.duduGuessList(getActivity(), userToken, jingDu + "", weiDu + "",
                            netCallBackListener);
                }else{
                    welcomeOk = true;
                }

            }

        }
    };

    /**
     * 首页筛选按钮显示隐藏
     */
    private Action1<Boolean> rxFilterVisiableAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean isVisiable) {
            // The value is kept so packUpListener can restore the same visibility after the search
            // bar collapses.
            isSelected = isVisiable;
            btnAddress.setVisibility( isVisiable?View.VISIBLE:View.GONE);
            btnSweep.setVisibility(isVisiable?View.VISIBLE:View.GONE);
        }
    };

    /**
     * 透明遮罩隐藏
     */
    private Action1<Boolean> rxViewVisiableAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean isVisiable) {
            // Hides the cover whatever value is posted; onFailure also hides it when the version
            // check fails.
            coverView.setVisibility(View.GONE);
        }
    };

    /**
     * 果果定位城市切换
     */
    private Action1<Boolean> rxDuDuGuessAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean isVisiable) {
            // true adopts the located city as the current one, stores it, updates the label and
            // rebuilds the popup with it selected. false only offers the switch dialog, under the
            // same condition as showDuDuGuess.
            if(isVisiable){
                currentCity = localtionCity;
                SPUtils.setLocationCity(getContext(),localtionCity);
                tvAddress.setText(localtionCity);
                labelPopup = BaseViewUtil.getCustomCityPopupWindow(getActivity(),
                        popupItemInfoList, mTextColorClickListener,R.layout.city_label,localtionCity,currentCity);
            }else{
                    if (!TextUtils.isEmpty(localtionCity) && !localtionCity.equals(SPUtils.getLocationCity(getContext())))
                    BaseViewUtil.openYesOrNoDialog(getActivity(), "果果定位到您当前是 " + localtionCity + ",是否切换?", dialogYesOrNoCallBack);
            }


        }
    };

    //================================城市切换确认弹窗=============================================
    private DialogYesOrNoCallBack dialogYesOrNoCallBack = new DialogYesOrNoCallBack() {
        @Override
        public void onYesClick() {
            // Same steps as the true branch of rxDuDuGuessAction. The popup is rebuilt so its
            // selection matches the new city.
            currentCity = localtionCity;
            SPUtils.setLocationCity(getContext(),localtionCity);
            tvAddress.setText(localtionCity);

            labelPopup = BaseViewUtil.getCustomCityPopupWindow(getActivity(),
                    popupItemInfoList, mTextColorClickListener,R.layout.city_label,localtionCity,currentCity);

        }

        @Override
        public void onNoClick() {
            // Setting the located city to the stored choice makes later comparisons find no
            // difference, so the switch prompt isn't shown again. Then event 11 is posted.
            localtionCity = SPUtils.getLocationCity(getContext());
            RxBus.getInstance().post(true, 11);
        }
    };

    /**
     * 动画
     */
    private Animator.AnimatorListener unfoldListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator arg0) {
            // The address and search buttons hide as soon as expansion starts. The scan button
            // waits until the end so it stays visible while the bar widens.
            btnAddress.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The suggestion view and keyboard appear only once the bar has reached full width.
            btnSweep.setVisibility(View.GONE);
            searchCancel.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
            show_keyboard_from();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    };

    private Animator.AnimatorListener packUpListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator arg0) {
            // The cancel text hides at once, so it doesn't squeeze into the shrinking bar.
            searchCancel.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Restores the top bar after collapse, using isSelected so buttons hidden by event 9
            // stay hidden.
            btnAddress.setVisibility(isSelected?View.VISIBLE:View.GONE);
            btnSweep.setVisibility(isSelected?View.VISIBLE:View.GONE);
            searchLayout.setVisibility(View.GONE);
            tabStrip.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.VISIBLE);
            hide_keyboard_from();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }
    };


    /**
     * 软键盘隐藏
     */
    private void hide_keyboard_from() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                getContext().INPUT_METHOD_SERVICE);
        // Uses the edit text's window token. HIDE_NOT_ALWAYS leaves a keyboard that was forced
        // open by the user in place.
        imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void show_keyboard_from() {
        // Focus is requested first because showSoftInput acts on the focused view. SHOW_IMPLICIT
        // makes it a non-forced request.
        editTextSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                getContext().INPUT_METHOD_SERVICE);
        imm.showSoftInput(editTextSearch,InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 城市切换回调
     */
    private TextColorClickListener mTextColorClickListener = new TextColorClickListener() {

        @Override
        public void onClickListener(FindCityAdapter adapter, ArrayList<PopupItemInfo> clickList, int position) {
            // Clears every selection flag before marking the tapped entry, so only one city stays
            // selected.
            for(PopupItemInfo popupItemInfo:clickList){
                popupItemInfo.setSelect(false);
            }
            currentCity = popupItemInfoList.get(position).getBtnName();
            tvAddress.setText(currentCity);
            // 最后一项表示不限城市
            if (position == popupItemInfoList.size()-1){
                currentCity = "";
            }
            // Both city fields get the same value, so no switch prompt follows this choice. The
            // popup is dismissed, then events 11 and 4 are posted.
            localtionCity = currentCity;
            SPUtils.setLocationCity(getContext(),currentCity);
            clickList.get(position).setSelect(true);
            adapter.notifyDataSetChanged();
            RxBus.getInstance().post(true,11);
            labelPopup.dismiss();
            RxBus.getInstance().post(true,4);
        }
    };

    /**
     * 监听器
     */
    private NetUtils.NetCallBackListener netCallBackListener = new NetUtils.NetCallBackListener() {

        @Override
        public void onSuccess(String url, String jsonStr) {
            // The request path is taken from the URL and compared with API constants, and unknown
            // paths are ignored. The label-list request is sent from showDianPuData, so its reply
            // comes after the guess list.
            String requestType = BaseUtil.getGetUrl(url);
            if (ApiConstant.VERSION_URL.equals(requestType)) {
                HomePageManager.doCheckVersionCallBack(jsonStr, getActivity());
            } else if(ApiConstant.GLOBAL_SEARCH.equals(requestType)){
                searchDataCallBack(jsonStr);
            } else if (ApiConstant.DUDU_GUESS_SHOP.equals(requestType)) {
                doGetGuessListCallBack(jsonStr);
            } else  if (ApiConstant.SEARCH_LABEL_LIST.equals(requestType)) {
                doArtistGetLabelCallBack(jsonStr);
            } else if(ApiConstant.KICK_OUT_USER.equals(requestType)){
                BaseUtil.doKickOutUserCallBack(getActivity(), jsonStr);
            } else if(ApiConstant.GET_WHITE_LIST.equals(requestType)){
                doGetWhiteListCallBack(jsonStr);
            } else if(ApiConstant.APP_LAUNCH.equals(requestType)){
                doAppLaunchCallBack(jsonStr);
            }else if (ApiConstant.APP_POPUPS_INFO.equals(requestType)){
                doPopupsInfoCallBack(jsonStr);
            }
        }

        @Override
        public void onStartRequest() {

        }

        @Override
        public void onFailure(String url, HttpException exception, String strMsg) {
            // Only a failed version check is handled: it hides the cover so the screen isn't left
            // under it.
            String requestType = BaseUtil.getGetUrl(url);
            if(ApiConstant.VERSION_URL.equals(requestType)){
                coverView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 运营弹窗信息
     */
    private void doPopupsInfoCallBack(String json) {
        try {
            // A result of 1 means success. An empty list or a fragment that is no longer attached
            // shows no dialogs.
            if( JSONParser.getResult(json) == 1 ){
                popupsInfoEntityList = JSONParser.getDataList(json,new TypeToken<List<PopupsInfoEntity>>(){}.getType());
                if (null == popupsInfoEntityList || popupsInfoEntityList.size() <= 0){
                    return;
                }

                if(isAdded()){
                    QueueEntityManager.coustomDialogManager(getActivity(),popupsInfoEntityList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测app开机
     */
    private void doAppLaunchCallBack(String jsonStr) {
        try {
            // Only the result code is read. Parse errors are printed and nothing else happens.
            JSONParser.getResult(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取白名单
     */
    private void doGetWhiteListCallBack(String json) {
        try {
            // Items are saved under WHITE_LIST_KEY only when the reply succeeds, has items and the
            // fragment is attached. Otherwise the stored list is left as it was.
            if( JSONParser.getResult(json) == 1 ){
                whiteListData = JSONParser.getData(json,
                        WhiteListDomain.class);
                if (null == whiteListData || null == whiteListData.getItems() || whiteListData.getItems().size() == 0){
                    return;
                }

                if(isAdded()){
                    SPUtils.saveWhiteList(getActivity(), "WHITE_LIST_KEY", whiteListData.getItems());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 城市标签列表回调
     */
    private void doArtistGetLabelCallBack(String jsonStr) {

        try {
            // On success with categories, both the category list and the picker entries are
            // replaced, then the popup is built.
            if( JSONParser.getResult(jsonStr) == 1 ){
                //艺人城市
                List<ArtistLabelCategoryEntity> artistLabelEntityList = JSONParser.getDataList(jsonStr,
                        new TypeToken<List<ArtistLabelCategoryEntity>>() {
                        }.getType());

                if (null != artistLabelEntityList && artistLabelEntityList.size() > 0) {
                    labelCategoryList.clear();
                    labelCategoryList.addAll(artistLabelEntityList);
                    popupItemInfoList = HomePageManager.getPopupCityInfoList(HomePageManager.getCityCategory(artistLabelEntityList),getActivity());
                    // Checks whether the located city names a picker entry. For example, with
                    // entries A, B and C and a located city of D, no match is found and
                    // localtionCity is cleared, so the popup and switch prompt ignore it.
                    for(int i=0;i<popupItemInfoList.size();i++) {
                        if(popupItemInfoList.get(i).getBtnName().equals(localtionCity)){
                            ISLOCATION = true;
                        }
                    }
                    if ( !ISLOCATION ) {
                        localtionCity = "";
                    }
                    labelPopup = BaseViewUtil.getCustomCityPopupWindow(getActivity(),
                            popupItemInfoList, mTextColorClickListener,R.layout.city_label,localtionCity,currentCity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取猜你喜欢店铺列表
     */
    private void doGetGuessListCallBack(String jsonStr) {
        try {
            // Only a result of 1 goes on to parse the shop list; other codes leave the previous
            // list and dialogs untouched.
            int re = JSONParser.getResult(jsonStr);
            if( re == 1 ){

                showDianPuData(jsonStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查店列表数据
     */
    private void showDianPuData(String jsonStr){
        try {

            // The shop list is replaced before any branch reads it, so showDuDuGuess always sees
            // this reply.
            shouYeDianPuList = JSONParser.getDataList(jsonStr,
                    new TypeToken<List<ShouYeDianPuBean>>() {
                    }.getType());
            //首次登录显示邀请码登录
            if( SPUtils.isLogin(getContext()) ){
                // On a logged-in run whose invite flag is unset, the flag is set so this happens
                // once. The queued entities are an invite entry, plus the shop entry when there
                // are shops, and the queue is shown.
                boolean invitingFriends = SPUtils.getInvitingFriends(getContext());
                if(!invitingFriends){
                    SPUtils.setInvitingFriends(getContext(),true);
                    dialogQueueBaseEntityList.add(QueueEntityManager.getEntity(2,20,null));
                    if(shouYeDianPuList.size() > 0){
                        //首页果果引导弹窗显示
                        dialogQueueBaseEntityList.add(QueueEntityManager.getEntity(4,30,
                                shouYeDianPuList));
                    }
                    QueueEntityManager.showDialog(getActivity(),dialogQueue);
                }else{
                    showDuDuGuess();
                }
            }else{
                showDuDuGuess();
            }

            //获取店铺标签列表
            HttpImpls.getSearchLabelByType(getActivity(),getActivity(), "shop",netCallBackListener);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 全局搜索数据回调处理
     * @param jsonStr
     */
    private void searchDataCallBack(String jsonStr) {
        try {
            int re = JSONParser.getResult(jsonStr);
            if( re == 1 ){
                // Replaces mSearchList with the server matches, so item taps index into them.
                mSearchList = JSONParser.getDataList(jsonStr,
                        new TypeToken<List<SearchDomain>>() {
                        }.getType());

                searchView.getGlobalSearchAdapter().initList(mSearchList);
                searchView.getGlobalSearchAdapter().notifyDataSetChanged();

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    private void setLocationOption() {
        // Set before gotoLogin restarts the client. setIsNeedAddress asks for an address, so fixes
        // can carry the city that onReceiveLocation reads, and bd09ll asks for coordinates in the
        // SDK's own system.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        // 定位间隔10分钟
        option.setScanSpan(600000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * Queue passed to QueueEntityManager.showDialog from both dialog paths.
     */
    private Queue<DialogQueueBaseEntity> dialogQueue = new LinkedList<>();
    /**
     * Static list shared by every instance. Dialog entities built in showDuDuGuess and
     * showDianPuData are added here.
     */
    public static List<DialogQueueBaseEntity> dialogQueueBaseEntityList = new ArrayList<>();


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same five actions that initListener registered, so bus events no longer
        // reach a destroyed fragment.
        RxBus.getInstance().unregisterMain(rxLoginAction);
        RxBus.getInstance().unregisterMain(rxWelcomeAction);
        RxBus.getInstance().unregisterMain(rxFilterVisiableAction);
        RxBus.getInstance().unregisterMain(rxViewVisiableAction);
        RxBus.getInstance().unregisterMain(rxDuDuGuessAction);
        // The null check guards the case where building the client failed in initData.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results to PermissionManager with this fragment as the callback target.
        // Request 10014 comes from doClickScanAction and opens the scanner once camera permission
        // is present.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if(requestCode == 10014 && PermissionManager.checkPermission(getActivity(),PermissionGroupConstants.PERMS_CAMERA)){
            GoodsManager.jumpScanActionFromHomePage(getActivity());
        }
    }

    private void doClickScanAction(){
        // Without camera permission, asks for it with request 10014, and
        // onRequestPermissionsResult opens the scanner if it is granted. With permission, opens
        // the scanner directly.
        if(!PermissionManager.checkPermission(getActivity(),PermissionGroupConstants.PERMS_CAMERA)){
            PermissionManager.requestCameraByOrigin(this,10014);
        }else {
            GoodsManager.jumpScanActionFromHomePage(getActivity());
        }
    }
}
