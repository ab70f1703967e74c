/*
 * Shows a two-page pager, with the shop list at index 0 and the activity list at index 1, plus a
 * city picker, a sort filter dialog and a large/small layout switch. The city starts from
 * HomePageFragment.localtionCity. The city popup is only built after the label request in initView
 * returns through onSuccess. Each city pick or filter choice updates currentCity or the sort
 * fields, then jumpFragment passes the coordinates, city, sort type and layout pattern to both
 * child pages and refreshes them. onHiddenChanged resyncs with the shared city when the fragment
 * is shown again.
 */
package cn.zenrorio.dudumusic.activity.fragment;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.fragment.Manager.ShopTabViewManager;
import cn.zenrorio.dudumusic.adapter.FindCityAdapter;
import cn.zenrorio.dudumusic.artist.entity.ArtistLabelCategoryEntity;
import cn.zenrorio.dudumusic.common.entity.FilterInfo;
import cn.zenrorio.dudumusic.common.entity.ScrollShowHideEntity;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.utils.ViewScrollShowHideUtil;
import cn.zenrorio.dudumusic.common.view.FilterDialog;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;
import cn.zenrorio.dudumusic.homepage.HomePageManager;
import cn.zenrorio.dudumusic.homepage.view.HomePageFragment;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.iface.FilterItemClickListener;
import cn.zenrorio.dudumusic.iface.TextColorClickListener;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.utils.ViewUtil;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import rx.functions.Action1;

public class FindFragment extends BaseFragment implements View.OnClickListener, NetUtils.NetCallBackListener {
    // 当前的Fragment
    private String fragment;
    // 当前城市是否在城市列表中
    private boolean ISLOCATION = false;
    private View view;
    private LinearLayout find_address_ll;
    private TextView find_address_tv;
    private ImageView find_sort;
    private ImageView btnSwitch;
    private RelativeLayout find_list_top;
    private FilterDialog filterDialog;
    /**
     * "-1" is the unsorted default; each page keeps its own sort type and display name, and the
     * name preselects the dialog entry.
     */
    private String shopSortType = "-1";
    private String activitySortType = "-1";
    private String shopSortName = "";
    private String activitySortName = "";
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    // 商家与活动的适配器
    private ViewPageFragmentAdapter viewPageAdapter;
    // 城市弹框
    private PopupWindow labelPopup;
    // 城市列表、原始数据
    private ArrayList<PopupItemInfo> popupItemInfoList;
    // 当前城市
    private String currentCity = "";
    /**
     * Toggles between "LARGE" and "SMALL"; it is passed to the shop page both on the switch click
     * and in every jumpFragment.
     */
    private String pattern = "LARGE";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_find, null);
        // initView must run first because initData uses tabStrip, viewPager and find_list_top,
        // which are looked up there.
        initView();
        initData();
        return view;
    }

    public void initType(String from) {
        this.fragment = from;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A pending "shop" or "activity" jump refreshes only that page with its own stored
            // sort type; any other value is ignored.
            if (!StringUtil.isEmpty(fragment)) {
                if ("shop".equals(fragment)) {
                    jumpShopList();
                } else if ("activity".equals(fragment)) {
                    jumpActivityList();
                }
            }
            fragment = "";
            // Refreshes only when another screen changed the shared city while this one was
            // hidden; an empty city shows the fallback label instead of a name.
            if (!currentCity.equals(HomePageFragment.localtionCity)) {
                currentCity = HomePageFragment.localtionCity;
                if (StringUtil.isEmpty(currentCity)) find_address_tv.setText("\u5168\u56fd");
                else find_address_tv.setText(currentCity);
                jumpFragment();
            }
            // Sent every time the fragment becomes visible; the reply is routed through onSuccess
            // to BaseUtil.doKickOutUserCallBack.
            HttpImpls.kickOutUser(getActivity(), BaseUtil.getUserToken(getContext()), this);
        }
    }

    private void initView() {
        find_address_ll = (LinearLayout) view.findViewById(R.id.find_address_ll);
        find_address_tv = (TextView) view.findViewById(R.id.find_address_tv);
        find_sort = (ImageView) view.findViewById(R.id.find_sort);
        btnSwitch = (ImageView) view.findViewById(R.id.find_switch);
        // 隐藏头部
        find_list_top = (RelativeLayout) view.findViewById(R.id.find_list_top);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.shop_tab_strip);
        viewPager = (ViewPager) view.findViewById(R.id.shop_tab_viewpager);
        currentCity = HomePageFragment.localtionCity;
        if (StringUtil.isEmpty(currentCity)) find_address_tv.setText("\u5168\u56fd");
        else find_address_tv.setText(currentCity);
        // Requests the "shop" labels; until the reply builds labelPopup, tapping the address row
        // does nothing because of the null check in onClick.
        if (isAdded()) HttpImpls.getSearchLabelByType(getActivity(), getActivity(), "shop", this);
        find_address_ll.setOnClickListener(this);
        find_sort.setOnClickListener(this);
        btnSwitch.setOnClickListener(this);
        // Listens on RxBus channel 40 for the switch button's visibility; onDestroy removes this
        // registration.
        RxBus.getInstance().registerMain(40, rxSwitchVisiableAction);
    }

    @Override
    public void initData() {
        /** 城市列表*/
        popupItemInfoList = new ArrayList<>();
        ISLOCATION = false;
        // The adapter holds exactly two pages, and getFragment(0) and getFragment(1) are later
        // cast to the shop and activity list types.
        viewPageAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), tabStrip, viewPager, 2);
        ShopTabViewManager.setShopTabAdapter(getContext(), viewPageAdapter, tabStrip);
        // Registers the header under the "shopActivity" key with a 48dp height, so scrolling
        // elsewhere can hide and show it.
        ViewScrollShowHideUtil.getInstance("shopActivity").registerListenerView(new ScrollShowHideEntity(find_list_top, ViewUtil.dipToPix(getContext(), 48f)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_address_ll:
                if (labelPopup != null) {
                    labelPopup.showAsDropDown(find_list_top, 0, 1);
                }
                break;
            case R.id.find_sort:
                doShowFilterDialog();
                break;
            case R.id.find_switch:
                // Each click flips the pattern, swaps the icon and tells the shop page directly,
                // without refreshing the activity page.
                if (pattern.equals("LARGE")){
                    pattern = "SMALL";
                    btnSwitch.setImageResource(R.drawable.sence_icon_small);
                    ((FindShopList)viewPageAdapter.getFragment(0)).switchShop(pattern);
                } else {
                    pattern = "LARGE";
                    btnSwitch.setImageResource(R.drawable.sence_icon_big);
                    ((FindShopList)viewPageAdapter.getFragment(0)).switchShop(pattern);
                }
                break;
            default:
                break;
        }
    }

    /** 展示筛选器 */
    private void doShowFilterDialog() {
        // A newly created dialog is shown without setFilter; later shows preselect the sort name
        // saved for the page currently visible.
        if (filterDialog == null) {
            filterDialog = new FilterDialog(getActivity(), "LIVE", filterItemClickListener);
        } else {
            if (viewPager.getCurrentItem() == 0) {
                filterDialog.setFilter(shopSortName);
            } else {
                filterDialog.setFilter(activitySortName);
            }
        }
        filterDialog.show();
    }

    /** 筛选条件点击时 */
    private FilterItemClickListener filterItemClickListener = new FilterItemClickListener() {

        @Override
        public void onItemClickListener(View v, int position, FilterInfo info) {
            // Sort type "4" is refused with a toast when both coordinates are still -1, meaning no
            // location is known; nothing is changed in that case.
            if ("4".equals(info.getSorttype()) && -1 == HomePageFragment.jingDu && -1 == HomePageFragment.weiDu) {
                ViewUtil.showToast(getContext(), getResources().getString(R.string.location_farlure_sort));
            } else {
                // Only the visible page's sort is updated, but jumpFragment then reloads both
                // pages; a null choice resets the type to "-1" and keeps the old name.
                if (viewPager.getCurrentItem() == 0) {
                    if (info == null) {
                        shopSortType = "-1";
                    } else {
                        shopSortType = info.getSorttype();
                        shopSortName = info.getContent();
                    }
                } else {
                    if (info == null) {
                        activitySortType = "-1";
                    } else {
                        activitySortType = info.getSorttype();
                        activitySortName = info.getContent();
                    }
                }
                jumpFragment();
            }
        }
    };

    /**
     * Unlike jumpFragment, this refreshes just the activity page and does not touch the pattern.
     */
    private void jumpActivityList() {
        ((FindActivityList) viewPageAdapter.getFragment(1)).initData(HomePageFragment.jingDu, HomePageFragment.weiDu, currentCity, activitySortType);
        ((FindActivityList) viewPageAdapter.getFragment(1)).refreshData();
    }

    /**
     * Refreshes only the shop page and leaves its layout pattern as it is.
     */
    private void jumpShopList() {
        ((FindShopList) viewPageAdapter.getFragment(0)).initData(HomePageFragment.jingDu, HomePageFragment.weiDu, currentCity, shopSortType);
        ((FindShopList) viewPageAdapter.getFragment(0)).refreshData();
    }

    @Override
    public void onStartRequest() {

    }

    @Override
    public void onSuccess(String url, String result) {
        // The query part is stripped so the base URL can be compared with the API constants.
        String u = BaseUtil.getGetUrl(url);
        if (ApiConstant.SEARCH_LABEL_LIST.equals(u)) {
            doArtistGetLabelCallBack(result);
        } else if (ApiConstant.KICK_OUT_USER.equals(u)) {
            BaseUtil.doKickOutUserCallBack(getActivity(), result);
        }
    }

    private void doArtistGetLabelCallBack(String result) {
        try {
            // Only a result code of 1 builds the popup; other codes leave any earlier popup and
            // city state as they were.
            if (JSONParser.getResult(result) == 1) {
                List<ArtistLabelCategoryEntity> artistEntityList = JSONParser.getDataList(result, new TypeToken<List<ArtistLabelCategoryEntity>>() {
                }.getType());
                if (artistEntityList != null && artistEntityList.size() > 0) {
                    ArtistLabelCategoryEntity newEntityList = HomePageManager.getCityCategory(artistEntityList);
                    popupItemInfoList = HomePageManager.getPopupCityInfoList(newEntityList, getActivity());
                    // The loop does not stop at the first match; one match is enough to set the
                    // flag.
                    for (int i = 0; i < popupItemInfoList.size(); i++) {
                        if (currentCity.equals(popupItemInfoList.get(i).getBtnName())) {
                            ISLOCATION = true;
                        }
                    }
                    // A city that is not in the list is cleared, so the queries run with an empty
                    // city and the popup is built with no current selection.
                    if (!ISLOCATION) {
                        currentCity = "";
                    }
                    labelPopup = BaseViewUtil.getCustomCityPopupWindow(getActivity(), popupItemInfoList, mTextColorClickListener, R.layout.city_label, currentCity, "");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, HttpException e, String result) {

    }

    /** 城市列表点击时 */
    private TextColorClickListener mTextColorClickListener = new TextColorClickListener() {

        @Override
        public void onClickListener(FindCityAdapter findCityAdapter, ArrayList<PopupItemInfo> popupList, int position) {
            // Every item is unselected first so that exactly one entry is highlighted after the
            // click.
            for (PopupItemInfo popupItem : popupList) {
                popupItem.setSelect(false);
            }
            // The position indexes both popupItemInfoList and popupList, so the two lists are
            // expected to share one order.
            currentCity = popupItemInfoList.get(position).getBtnName();
            HomePageFragment.localtionCity = currentCity;
            find_address_tv.setText(currentCity);
            // Picking the last entry shows its name, but the lists are queried with an empty city,
            // which is also what HomePageFragment.localtionCity keeps.
            if (position == popupItemInfoList.size() - 1) {
                currentCity = "";
                HomePageFragment.localtionCity = currentCity;
            }
            popupList.get(position).setSelect(true);
            findCityAdapter.notifyDataSetChanged();
            // The refresh happens before the popup closes, and both pages reload with the newly
            // chosen city.
            jumpFragment();
            labelPopup.dismiss();
            // Posts true on RxBus channel 5 after every city pick.
            RxBus.getInstance().post(true, 5);
        }
    };

    /**
     * 点击完成操作后跳调用
     */
    private void jumpFragment() {
        ((FindShopList) viewPageAdapter.getFragment(0)).initData(HomePageFragment.jingDu, HomePageFragment.weiDu, currentCity, shopSortType);
        ((FindShopList) viewPageAdapter.getFragment(0)).setPattern(pattern);
        ((FindShopList) viewPageAdapter.getFragment(0)).refreshData();
        ((FindActivityList) viewPageAdapter.getFragment(1)).initData(HomePageFragment.jingDu, HomePageFragment.weiDu, currentCity, activitySortType);
        ((FindActivityList) viewPageAdapter.getFragment(1)).refreshData();
    }

    /** 切换小图标的显示 */
    private Action1<Boolean> rxSwitchVisiableAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean visible) {
            // A false value uses GONE rather than INVISIBLE, so the button frees its space in the
            // header.
            if (visible) btnSwitch.setVisibility(View.VISIBLE);
            else btnSwitch.setVisibility(View.GONE);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the registration in initView, so the action stops receiving events after
        // this fragment is destroyed.
        RxBus.getInstance().unregisterMain(rxSwitchVisiableAction);
    }
}
