/*
 * Runs the home feed screen: it pages feed data from the server, keyed by the chosen city and the
 * stored coordinates, and turns each item's loosely typed value into a concrete entity by its type
 * string before showing it in a RecyclerView inside a pull-to-refresh layout. Location and splash
 * events arrive through rxManager and decide when the guess-shop lookup runs, which needs both the
 * "locationOk" and the "welcomeOk" events whichever comes last. Startup dialogs (update, ad, guess
 * shop, teen mode) are not shown directly but queued in waitShowDialog, and dialogShow picks one
 * by fixed priority while each dismissal callback clears isDialogShow and calls dialogShow again.
 * A header for the shop the user is currently in is inflated on demand and kept in step with
 * server data. A location-off tip item is inserted right after the banners item whenever the feed
 * is rebuilt.
 */
package cn.zenrorio.dudumusic.aaNew.ui.fragment.homepageFragmen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.findAdapter.FindFragmentAdapter;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.AdInfoEntity;
import cn.zenrorio.dudumusic.entity.CurrentShopInfoEntity;
import cn.zenrorio.dudumusic.entity.NearbyShopEntity;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.PrefixServer;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBusMessage;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.CitySelectOnclick;
import cn.zenrorio.dudumusic.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.ArticleDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicReleaseActivity;
import cn.zenrorio.dudumusic.ui.activity.QRCodeActivity;
import cn.zenrorio.dudumusic.ui.activity.SearchActivity;
import cn.zenrorio.dudumusic.ui.dialog.AdDialog;
import cn.zenrorio.dudumusic.ui.dialog.CitySelectDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.DynamicReleaseDialog;
import cn.zenrorio.dudumusic.ui.dialog.GuessShopDialog;
import cn.zenrorio.dudumusic.ui.dialog.TeenModeDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.CommonManager;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.common.manager.PermissionManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.entity.VersionEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.search.SearchEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindActivityEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindArticleEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindBannersEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindBaseEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindLiveEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindRecommendShopEntity;
import cn.zenrorio.dudumusic.entity.findEntity.FindShopEntity;
import cn.zenrorio.dudumusic.entity.findEntity.TopRecommendBaseEntity;
import cn.zenrorio.dudumusic.entity.findEntity.TopRecommendEntity;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.util.download.UpdateManager;
import cn.zenrorio.dudumusic.show.ShowManager;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.ui.view.WaveView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;
import rx.functions.Action1;

/**
 * Acts as its own click listener for the title bar buttons and, once the current-shop header has
 * been inflated, for the header buttons too.
 */
public class FindNewFragment extends BaseTableFragment implements View.OnClickListener {

    private PrefixServer prefixServer;
    private RecyclerView findRv;
    private SmartRefreshLayout findXr;
    private String fragment;
    private FindFragmentAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initData, so clearing or adding here
     * changes what the adapter shows once it is notified.
     */
    private List<FindEntity> dataList;
    private ImageView QrCode;
    private RelativeLayout titleLayout;
    private LinearLayout addressLayout;
    private CustomTextView addressTv;
    private RRelativeLayout searchLayout;
    private CitySelectDialog citySelectDialog;
    /**
     * Longitude and latitude stay at -1 until the "locationOk" handler reads them from
     * LocationSharedPreferences, and they are sent to the server as they stand even before that.
     */
    private double longitude = -1;
    private double latitude = -1;
    private DynamicReleaseDialog dynamicReleaseDialog;
    /**
     * Index in the adapter's data of the inserted location-off tip, or -1 when no tip is in the
     * list.
     */
    private int unopenedPositionTip = -1;
    /**
     * Set when "welcomeOk" arrives before "locationOk", so the later location event knows it may
     * start the guess-shop lookup.
     */
    private boolean isSplashOk;
    /**
     * Set when "locationOk" arrives before "welcomeOk", so the later splash event starts the
     * guess-shop lookup.
     */
    private boolean isLocationOk;
    /**
     * Number of the last requested feed page: a refresh resets it to 1, a load-more adds one, and
     * a failed load-more takes the increment back.
     */
    private int pageCount;
    /**
     * True while a queued dialog is on screen; every dismissal callback sets it back to false
     * before asking dialogShow for the next one.
     */
    private boolean isDialogShow;
    /**
     * Becomes true once the version check has answered, success or failure, and gates the queue
     * start at the end of a successful guess-shop lookup.
     */
    private boolean isCheckVersion;
    /**
     * Pending dialogs by key ("updateDialog", "ad", "guessShop", "teenMode"); dialogShow reads the
     * keys in a fixed priority order rather than insertion order.
     */
    private HashMap<String, BaseDialog> waitShowDialog;
    private AdDialog adDialog;
    private GuessShopDialog guessShopDialog;
    private View coverView;
    /**
     * Hides the cover view whatever boolean is posted on RxBus code 27; checkVersion posts on that
     * code on each of its paths.
     */
    private Action1<Boolean> rxViewVisiableAction = new Action1<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            coverView.setVisibility(View.GONE);
        }
    };
    private List<String> cityList;
    /**
     * Overwritten with the selected city when the user picks one in the city dialog.
     */
    private String locationCity = "";
    /**
     * City name sent with every feed request and shown in the address bar.
     */
    private String selectCity = "";
    /**
     * Header for the current shop, inflated once on first use by initCurrentShopInfo; the widget
     * fields below are only set after that.
     */
    private View currentShopView;
    private LinearLayout enterShop;
    private LinearLayout findHeadOrderLayout;
    private LinearLayout findHeadCommentLayout;
    private LinearLayout findHeadSongLayout;
    private WaveView findHeadWave;
    private CustomTextView title;
    private CustomTextView shopName;
    private CustomTextView shopDescription;
    private RImageView shopShowArtistPhoto;
    private CustomTextView shopShowArtistName;
    private CustomTextView shopPeopleNumber;
    /**
     * Set by getUserCurrentShop before its request; when non-empty, pull-to-refresh also reloads
     * the header and the scroll listener may hide the title bar.
     */
    private String currentShopId;
    /**
     * Called when the camera page finishes editing: it opens the release page with the produced
     * path and closes the release dialog, which exists because this listener is only passed from
     * that dialog's flow.
     */
    private AlbumEditEndListener editEndListener = new AlbumEditEndListener() {
        @Override
        public void onEditEnd(String path, int type) {
            startActivity(DynamicReleaseActivity.class, DynamicReleaseActivity.getBundleData(path, null, ""));
            dynamicReleaseDialog.dismiss();
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qrcode:
                openQRcode();
                break;
            case R.id.address_layout:
                // The dialog is built on the first click, and again after the city list arrives,
                // with the selectCity and cityList of that moment. Later city changes reach it
                // only through setCurrentCity.
                if (cityList == null) {
                    // The request is asynchronous, so the dialog built just below on this click is
                    // created before the reply arrives.
                    getCityInfo();
                }
                if (citySelectDialog == null) {
                    citySelectDialog = new CitySelectDialog(mContext, selectCity, cityList);
                    citySelectDialog.setSelectOnclick(new CitySelectOnclick() {
                        @Override
                        public void citySelect(String city) {
                            // The choice is saved before the event is sent because the
                            // "selectCityChange" handler reads the city back from preferences.
                            LocationSharedPreferences.saveSelectCity(city);
                            rxManager.send("selectCityChange", new RxEventBusMessage());
                        }
                    });
                }
                citySelectDialog.show();
                break;
            case R.id.search_layout:
                startActivity(SearchActivity.class);
                break;
            case R.id.enter_shop:
                // The tag is the show id that initCurrentShopInfo stored when the show had an
                // artist.
                JumpPageManager.jumpToNormalShow(mContext, (String) enterShop.getTag(), "NEAR-SHOP");
                break;
            case R.id.find_head_order_layout:
                // Opens the shop page for the remembered current shop with the extra argument 2.
                JumpPageManager.jumpToShopHomePage(mContext, currentShopId, 2);
                break;
            case R.id.find_head_song_layout:
                JumpPageManager.jumpToNormalShow(mContext, (String) findHeadSongLayout.getTag(), 8, "NEAR-SHOP");
                break;
            case R.id.find_head_comment_layout:
                JumpPageManager.jumpToNormalShow(mContext, (String) findHeadCommentLayout.getTag(), -1, "NEAR-SHOP");
                break;
        }
    }

    @Override
    public void isGoneToUser(boolean hidden) {

    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void initData() {
        prefixServer = HttpRetrofit.getPrefixServer();
        dataList = new ArrayList<>();
        waitShowDialog = new HashMap<>();
        adapter = new FindFragmentAdapter(dataList, getChildFragmentManager());
    }

    @Override
    protected void findViewById() {
        titleLayout = mContentView.findViewById(R.id.title_layout);
        addressTv = mContentView.findViewById(R.id.address_tv);
        searchLayout = mContentView.findViewById(R.id.search_layout);
        QrCode = (ImageView) mContentView.findViewById(R.id.qrcode);
        findXr = (SmartRefreshLayout) mContentView.findViewById(R.id.find_xr);
        findRv = (RecyclerView) mContentView.findViewById(R.id.find_rv);
        addressLayout = mContentView.findViewById(R.id.address_layout);
        coverView = mContentView.findViewById(R.id.cover_view);
    }

    @Override
    protected void setListener() {
        findXr.setEnableRefresh(true);
        findRv.setLayoutManager(new LinearLayoutManager(mContext));
        findRv.setAdapter(adapter);
        QrCode.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        findXr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the next page and appends; the response handler does not
                // clear the list in this mode.
                getFindData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getFindData(false);
                // A refresh also re-reads the current shop header when a shop id is known, so the
                // header stays in step with the feed.
                if (!TextUtils.isEmpty(currentShopId)) {
                    getUserCurrentShop(currentShopId);
                }
            }
        });
        findRv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // canScrollVertically(-1) is false when the list sits at its top; the title bar is
                // hidden only then, and only while a shop header is present and a shop id is
                // known, so the header takes its place.
                if (!findRv.canScrollVertically(-1) && adapter.getHeaderLayoutCount() > 0 && !TextUtils.isEmpty(currentShopId)) {
                    titleLayout.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        adapter.setPositionClick(new FindFragmentAdapter.UnopenedPositionClick() {
            @Override
            public void unopenedPositionClose(int position) {
                // Removes the tip item and clears the index so the next showUnopenedPositionTip
                // does not remove some other item at that position.
                adapter.remove(position);
                unopenedPositionTip = -1;
            }

            @Override
            public void openPosition() {
                // Request code 10003 is matched in onRequestPermissionsResult, which re-evaluates
                // the location tip.
                PermissionManager.requestLocationByFragment((Activity) mContext, 10003);
            }

            @Override
            public void toTableCode() {
                openQRcode();
            }

            @Override
            public void dynamicRelease() {
                // The release dialog is built once on first use and reused afterwards.
                if (dynamicReleaseDialog == null) {
                    dynamicReleaseDialog = new DynamicReleaseDialog(mContext, new DynamicReleaseDialog.ReleaseDynamicOnClick() {
                        @Override
                        public void releaseDynamic() {
                            startActivity(DynamicReleaseActivity.class);
                            dynamicReleaseDialog.dismiss();
                        }

                        @Override
                        public void openScreen() {
                            // Without camera permission it requests it with code 10008;
                            // onRequestPermissionsResult then opens the camera page if the
                            // permission is now held.
                            if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_CAMERA)) {
                                PermissionManager.requestCamera(FindNewFragment.this, 10008);
                            } else {
                                CommonManager.openCameraPage((BaseNewActivity) mContext, editEndListener);
                            }
                        }

                        @Override
                        public void openVideo() {
                            // Without video permission it requests it with code 10007, which
                            // onRequestPermissionsResult matches by opening the camera for video.
                            if (!PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_VIDEO)) {
                                PermissionManager.requestVideo((BaseNewActivity) mContext, 10007);
                            } else {
                                ShowManager.jumpToCamera(mContext, "sendUseType", "videoType");
                                dynamicReleaseDialog.dismiss();
                            }
                        }
                    });
                }
                dynamicReleaseDialog.show();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the adapter item type; each cast below must match the entity class
                // getFindData stored for that item, or the cast fails.
                switch (dataList.get(position).getItemType()) {
                    case 2:
                        FindShopEntity shopEntity = (FindShopEntity) dataList.get(position).getValue();
                        JumpPageManager.jumpToShopHomePage(mContext, shopEntity.get_id());
                        break;
                    case 3:
                    case 4:
                        FindActivityEntity activityEntity = (FindActivityEntity) dataList.get(position).getValue();
                        Bundle activityBundle = new Bundle();
                        activityBundle.putString("activityId", activityEntity.get_id());
                        startActivity(ActivityDetailActivity.class, activityBundle);
                        break;
                    case 5:
                    case 6:
                    case 9:
                        FindArticleEntity articleEntity = (FindArticleEntity) dataList.get(position).getValue();
                        Bundle articleBundle = new Bundle();
                        articleBundle.putString("articleId", articleEntity.get_id());
                        startActivity(ArticleDetailsActivity.class, articleBundle);
                        break;
                    case 10:
                        FindLiveEntity liveEntity = (FindLiveEntity) dataList.get(position).getValue();
                        // Live items open the show page with both the show id and the live item's
                        // own id.
                        JumpPageManager.jumpToNormalShow(mContext, liveEntity.getShow_id(), liveEntity.get_id(), "", "APP_HOME");
                        break;
                }
            }
        });
        rxManager.on("locationOk", new Consumer<Object>() {
            @Override
            public void accept(Object o) {

                locationCity = LocationSharedPreferences.getLocationCity();
                longitude = LocationSharedPreferences.getLocationX();
                latitude = LocationSharedPreferences.getLocationY();
                selectCity = LocationSharedPreferences.getSelectCity();
                addressTv.setText(selectCity);
                // Whichever of the location and splash events comes second starts the guess-shop
                // lookup: if "welcomeOk" came first, isSplashOk is already true and the lookup
                // runs here; otherwise this event only records itself.
                if (isSplashOk) {
                    getGuessShop();
                } else {
                    isLocationOk = true;
                }
                // The library call runs the spinner without calling onRefresh, so the feed is
                // reloaded explicitly on the next line.
                findXr.autoRefreshAnimationOnly();
                getFindData(false);
            }
        });
        rxManager.on("selectCityChange", new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                selectCity = LocationSharedPreferences.getSelectCity();
                addressTv.setText(selectCity);
                // After a manual choice the chosen city also counts as the location city.
                locationCity = selectCity;
                if (citySelectDialog != null) {
                    // Keeps an already built city dialog showing the new selection instead of
                    // rebuilding it.
                    citySelectDialog.setCurrentCity(selectCity);
                }
                getFindData(false);
            }
        });
        rxManager.on("enterShop", new Consumer<String>() {
            @Override
            public void accept(String shopId) {
                // The event carries the id of the shop the user entered and fills the header for
                // it.
                getUserCurrentShop(shopId);
            }
        });
        rxManager.on("welcomeOk", new Consumer<Object>() {
            @Override
            public void accept(Object welcomeOk) {
                if (isLocationOk) {
                    getGuessShop();
                } else {
                    isSplashOk = true;
                }
            }
        });
        setLoginOk(findXr, findRv);
        // Subscribes the cover-hiding action to RxBus code 27, the code checkVersion posts on;
        // onDestroy unregisters it.
        RxBus.getInstance().registerMain(27, rxViewVisiableAction);
    }

    @Override
    public void processLogic() {
        checkVersion(false);
        if (BaseSharedPreferences.getAdPush()) {
            getAdInfo();
        }
        getCityInfo();
        getFindData(false);
    }

    /**
     * Fetches one feed page and rebuilds or extends dataList from it, also settling the refresh
     * and load-more states of the layout.
     */
    private void getFindData(boolean isMore) {
        if (!isMore) {
            // Example: a refresh requests page 1; after pages 1 to 3, load-more requests page 4,
            // and if that fails the error handler sets pageCount back to 3 so the next try asks
            // for 4 again.
            pageCount = 1;
        } else {
            pageCount++;
        }
        // The subscription is added to rxManager, and the server reads the user token, city,
        // coordinates and page number.
        rxManager.add(prefixServer.getFindData(UserInfoUtils.getUserToken(), selectCity, longitude, latitude, pageCount).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<FindBaseEntity>>() {
            @Override
            public void accept(BaseEntity<FindBaseEntity> findBaseEntityBaseEntity) {
                showLoadingComplete();
                if (isMore) {
                    if (findBaseEntityBaseEntity.getData().isEnd()) {
                        findXr.finishLoadMoreWithNoMoreData();
                    } else {
                        findXr.finishLoadMore();
                    }
                } else {
                    // The list is cleared only when the refresh reply arrives, so old items stay
                    // on screen until the new ones replace them.
                    dataList.clear();
                    if (findBaseEntityBaseEntity.getData().isEnd()) {
                        findXr.finishRefreshWithNoMoreData();
                    } else {
                        // Resets an earlier no-more-data state so load-more works again after a
                        // refresh that is not the last page.
                        findXr.setNoMoreData(false);
                        findXr.finishRefresh();
                    }
                }
                // Each item's value comes in untyped; it is written back to JSON with Gson and
                // read again as the concrete class its type string calls for.
                for (FindEntity entity : findBaseEntityBaseEntity.getData().getList()) {
                    Object value = entity.getValue();
                    int typeIndex;
                    // Maps the server type string to a local index; only indexes with a case in
                    // the next switch are added, so -1 and 4 ("ranking_list") are left out of the
                    // list.
                    switch (entity.getType()) {
                        case "top_recommends":
                            typeIndex = 0;
                            break;
                        case "article":
                            typeIndex = 1;
                            break;
                        case "banners":
                            typeIndex = 2;
                            break;
                        case "activity":
                            typeIndex = 3;
                            break;
                        case "ranking_list":
                            typeIndex = 4;
                            break;
                        case "shop":
                            typeIndex = 5;
                            break;
                        case "recommend_shops":
                            typeIndex = 6;
                            break;
                        case "live":
                            typeIndex = 7;
                            break;
                        default:
                            typeIndex = -1;
                            break;
                    }

                    switch (typeIndex) {
                        case 0:
                            String topRecommendJson = BaseUtils.createGson().toJson(value);
                            // The top-recommend block is skipped when its JSON is empty.
                            if (!TextUtils.isEmpty(topRecommendJson)) {
                                TopRecommendBaseEntity topRecommendEntity = BaseUtils.createGson().fromJson(topRecommendJson, TopRecommendBaseEntity.class);
                                // Only for a logged-in user the server list is extended with local
                                // entries; otherwise it is kept exactly as sent.
                                if (SPUtils.isLogin(mContext)) {
                                    List<TopRecommendEntity> list;
                                    if (topRecommendEntity.getList() != null && topRecommendEntity.getList().size() > 0) {
                                        list = topRecommendEntity.getList();
                                    } else {
                                        list = new ArrayList<>();
                                    }
                                    List<ShopEntity> historyList = BaseSharedPreferences.getShopHistory();

                                    // Example: server list [A, B], a non-empty shop history and a
                                    // qualifying role give [history, A, B], then [artist, history,
                                    // A, B], then [artist, history, A, B, add] after the closing
                                    // entry.
                                    if (historyList != null && historyList.size() > 0) {
                                        TopRecommendEntity historyShopEntity = new TopRecommendEntity("shopHistory");
                                        historyShopEntity.setName("我逛过");
                                        // The history entry shows the image of the first shop in
                                        // the stored history.
                                        historyShopEntity.setImage(historyList.get(0).getImage());
                                        list.add(0, historyShopEntity);
                                    }
                                    if (topRecommendEntity.getUserrole() != null) {
                                        // The role is compared with the enum constant names as
                                        // strings, and the allow-dynamic flag alone is also enough
                                        // to add the artist entry.
                                        if (topRecommendEntity.getUserrole().equals(UserRoleType.歌手.toString()) ||
                                                topRecommendEntity.getUserrole().equals(UserRoleType.铁粉.toString()) ||
                                                SPUtils.getIsAllowDynamic(mContext)) {
                                            list.add(0, new TopRecommendEntity("artistUser", topRecommendEntity.getArtistid()));
                                        }
                                    }

                                    // The closing "add" entry is always last in the list a
                                    // logged-in user sees.
                                    list.add(new TopRecommendEntity("add"));
                                    topRecommendEntity.setList(list);
                                }
                                entity.setValue(topRecommendEntity);
                                dataList.add(entity);
                            }
                            break;
                        case 1:
                            Type articleType = new TypeToken<FindArticleEntity>() {
                            }.getType();
                            String articleJson = BaseUtils.createGson().toJson(value);
                            entity.setValue(BaseUtils.createGson().fromJson(articleJson, articleType));
                            dataList.add(entity);
                            break;
                        case 5:
                            Type shopType = new TypeToken<FindShopEntity>() {
                            }.getType();
                            String shopJson = BaseUtils.createGson().toJson(value);
                            entity.setValue(BaseUtils.createGson().fromJson(shopJson, shopType));
                            dataList.add(entity);
                            break;
                        case 3:
                            Type activityType = new TypeToken<FindActivityEntity>() {
                            }.getType();
                            String activityJson = BaseUtils.createGson().toJson(value);
                            entity.setValue(BaseUtils.createGson().fromJson(activityJson, activityType));
                            dataList.add(entity);
                            break;
                        case 7:
                            Type liveType = new TypeToken<FindLiveEntity>() {
                            }.getType();
                            String liveJson = BaseUtils.createGson().toJson(value);
                            entity.setValue(BaseUtils.createGson().fromJson(liveJson, liveType));
                            dataList.add(entity);
                            break;
                        case 2:
                            Type bannerType = new TypeToken<FindBannersEntity>() {
                            }.getType();
                            List<FindBannersEntity> list = new ArrayList<>();
                            // A value that is not a list leaves the banner list empty.
                            if (value instanceof ArrayList<?>) {
                                for (Object obj : (List<?>) entity.getValue()) {
                                    String bannerJson = BaseUtils.createGson().toJson(obj);
                                    list.add(BaseUtils.createGson().fromJson(bannerJson, bannerType));
                                }
                            }
                            // Banners are added only when at least one parsed, so an empty block
                            // never shows.
                            if (list.size() > 0) {
                                entity.setValue(list);
                                dataList.add(entity);
                            }
                            break;
                        case 6:
                            Type recommendType = new TypeToken<FindRecommendShopEntity>() {
                            }.getType();
                            List<FindRecommendShopEntity> list2 = new ArrayList<>();
                            // Unlike banners, the recommend-shop block is added even when its list
                            // is empty.
                            if (value instanceof ArrayList<?>) {
                                for (Object obj : (List<?>) entity.getValue()) {
                                    String recommendJson = BaseUtils.createGson().toJson(obj);
                                    list2.add(BaseUtils.createGson().fromJson(recommendJson, recommendType));
                                }
                            }
                            entity.setValue(list2);
                            dataList.add(entity);
                            break;
                    }
                }
                // The tip is placed after the list is rebuilt, since it is inserted relative to
                // the banners item, and before the adapter is notified.
                showUnopenedPositionTip();
                adapter.notifyDataSetChanged();
                // Tells other screens that the home feed finished loading.
                rxManager.send("homePageDataLoadOk", true);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed load-more only takes back the page increment; a failed refresh shows
                // the error page, whose retry click reloads from page 1.
                if (isMore) {
                    pageCount--;
                    findXr.finishLoadMore();
                } else {
                    showLoadingError();
                    findXr.finishRefresh();
                }
            }
        }));
    }

    @Override
    protected void loadingErrorClick() {
        // Retry from the error page shows loading again and reloads the first page.
        showLoading();
        getFindData(false);
    }

    /**
     * 校验版本更新
     */
    private void checkVersion(boolean isFromResume) {
        // Runs on start and on each resume; every path posts on RxBus code 27, which hides the
        // cover view.
        prefixServer.getAppVersion("android", BaseUtil.getVersion()).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<VersionEntity>>() {
            @Override
            public void accept(final BaseEntity<VersionEntity> versionDomainBaseEntity) {

                isCheckVersion = true;
                // A result of 1 with a non-empty version code stores the version globally and,
                // when UpdateManager.isUpdate() is false, queues the update dialog and posts
                // false; otherwise true is posted.
                if (versionDomainBaseEntity.getResult() == 1) {
                    if (versionDomainBaseEntity.getData() != null && !TextUtils.isEmpty(versionDomainBaseEntity.getData().getCode())) {
                        Constant.VERSION = versionDomainBaseEntity.getData();
                        new UpdateManager(mContext);

                        if (!UpdateManager.isUpdate()) {
                            // A repeated check on resume replaces any queued update dialog, since
                            // HashMap.put keeps one entry per key.
                            waitShowDialog.put("updateDialog", UpdateManager.showUpdateDialog(new DialogDismissCallBack() {
                                @Override
                                public void dialogDismiss() {
                                    isDialogShow = false;
                                    waitShowDialog.remove("updateDialog");
                                    // For a forced update the queue is not resumed after
                                    // dismissal, so the dialogs behind it keep waiting.
                                    if (!versionDomainBaseEntity.getData().isEnforceUpdata()) {
                                        dialogShow();
                                    }
                                }
                            }));
                            RxBus.getInstance().post(false, 27);
                        } else {
                            RxBus.getInstance().post(true, 27);
                        }
                    } else {
                        RxBus.getInstance().post(false, 27);
                    }
                } else {
                    RxBus.getInstance().post(false, 27);
                }
                // Starts the queue unless a dialog is already open, so the update dialog gets
                // first place when it is queued.
                if (!isDialogShow) {
                    dialogShow();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed check still starts the queue, marks the check done so a later
                // guess-shop result may start the queue, and posts false on code 27.
                dialogShow();
                isCheckVersion = true;
                RxBus.getInstance().post(false, 27);
                BaseUtils.toastErrorShow(mContext, "获取更新信息失败");
            }
        });
    }

    /**
     * 加载广告数据
     */
    private void getAdInfo() {
        // Only the first ad is used; it is queued rather than shown, and dialogShow reaches it
        // after the update dialog. A failed fetch is ignored.
        prefixServer.getAdInfo("home", null).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<AdInfoEntity>>>() {
            @Override
            public void accept(BaseEntity<List<AdInfoEntity>> listBaseEntity) {
                if (listBaseEntity.getData().size() > 0) {
                    adDialog = new AdDialog(mContext, listBaseEntity.getData().get(0));
                    adDialog.setDismissCallBack(new DialogDismissCallBack() {
                        @Override
                        public void dialogDismiss() {
                            isDialogShow = false;
                            waitShowDialog.remove("ad");
                            dialogShow();
                        }
                    });
                    waitShowDialog.put("ad", adDialog);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    private void getGuessShop() {
        // Asks for shops near the stored coordinates; a non-empty answer queues the guess-shop
        // dialog, and teen mode is queued when this is not the first load and the preference asks
        // for it.
        prefixServer.getGuessShop(UserInfoUtils.getUserToken(), longitude, latitude).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<NearbyShopEntity>>>() {
            @Override
            public void accept(BaseEntity<List<NearbyShopEntity>> nearbyShopEntityBaseEntity) {
                if (nearbyShopEntityBaseEntity.getData().size() > 0) {
                    guessShopDialog = new GuessShopDialog();
                    guessShopDialog.setArguments(GuessShopDialog.getShopListDataBundle(nearbyShopEntityBaseEntity.getData()));
                    guessShopDialog.setConfirmShop(new GuessShopDialog.ConfirmShop() {
                        @Override
                        public void confirmShop(String shopId) {
                            isDialogShow = false;
                            // Picking a shop loads the header for it and opens its page; an empty
                            // id only closes the dialog, and in both cases the queue moves on.
                            if (!TextUtils.isEmpty(shopId)) {
                                getUserCurrentShop(shopId);
                                JumpPageManager.jumpToShopHomePage(mContext, shopId);
                            }
                            waitShowDialog.remove("guessShop");
                            dialogShow();
                        }

                        @Override
                        public void dismiss() {
                            isDialogShow = false;
                            waitShowDialog.remove("guessShop");
                            dialogShow();
                        }
                    });
                    // The map entry has a null value: dialogShow shows this key through the
                    // guessShopDialog field, because it is a fragment dialog shown through a
                    // FragmentManager.
                    waitShowDialog.put("guessShop", null);
                }
                if (!AppConstant.IS_FIRST_LOAD) {
                    if (BaseSharedPreferences.getTeenModeDialog()) {
                        TeenModeDialog teenModeDialog = new TeenModeDialog(mContext);
                        teenModeDialog.setDismissCallBack(new DialogDismissCallBack() {
                            @Override
                            public void dialogDismiss() {
                                isDialogShow = false;
                                BaseSharedPreferences.saveTeenModeDialog(false);
                                waitShowDialog.remove("teenMode");
                                dialogShow();
                            }
                        });
                        waitShowDialog.put("teenMode", teenModeDialog);
                    }
                }
                // The queue is only started once the version check has answered, so an update
                // dialog queued by it keeps its priority.
                if (!isDialogShow&&isCheckVersion) {
                    dialogShow();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure teen mode is still queued under the same conditions, but the queue is
                // started without waiting for the version check.
                if (!AppConstant.IS_FIRST_LOAD) {
                    if (BaseSharedPreferences.getTeenModeDialog()) {
                        TeenModeDialog teenModeDialog = new TeenModeDialog(mContext);
                        teenModeDialog.setDismissCallBack(new DialogDismissCallBack() {
                            @Override
                            public void dialogDismiss() {
                                isDialogShow = false;
                                BaseSharedPreferences.saveTeenModeDialog(false);
                                waitShowDialog.remove("teenMode");
                                dialogShow();
                            }
                        });
                        waitShowDialog.put("teenMode", teenModeDialog);
                    }
                }
                if (!isDialogShow) {
                    dialogShow();
                }
            }
        });
    }

    private void getCityInfo() {
        // Loads the city names for the city dialog from the first group of the search data and
        // appends one fixed entry at the end.
        prefixServer.getSearchData("city", "shop").compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<List<SearchEntity>>>() {
            @Override
            public void accept(BaseEntity<List<SearchEntity>> searchEntityBaseEntity) {
                cityList = searchEntityBaseEntity.getData().get(0).getItems();
                cityList.add("全国");
                // Dropping the dialog makes the next address click build a new one with the loaded
                // list.
                citySelectDialog = null;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }

    /**
     * 获取用户当前所在的演出店铺
     *
     * @param shopId 店铺ID
     */
    private void getUserCurrentShop(String shopId) {
        // The id is stored before the request, so pull-to-refresh keeps retrying this shop even if
        // this call fails.
        currentShopId = shopId;
        rxManager.add(prefixServer.getUserCurrentShopInfo(UserInfoUtils.getUserToken(), currentShopId).compose(RxSchedulers.io_main()).subscribe(new Consumer<BaseEntity<CurrentShopInfoEntity>>() {
            @Override
            public void accept(BaseEntity<CurrentShopInfoEntity> shopInfoEntityBaseEntity) {
                // Only a result of 1 updates the header; errors are ignored.
                if (shopInfoEntityBaseEntity.getResult() == 1) {
                    initCurrentShopInfo(shopInfoEntityBaseEntity.getData());
                    // Scrolls to the top so the refreshed header is in view.
                    findRv.smoothScrollToPosition(0);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        }));
    }

    /**
     * 位置未开启引导条目添加
     */
    private void showUnopenedPositionTip() {
        // The old tip is removed first and the index reset, so at most one tip is in the list.
        if (unopenedPositionTip != -1) {
            // after a refresh the list was cleared, so the old tip may no longer be at this index
            if (unopenedPositionTip < adapter.getData().size()
                    && "unopened_position".equals(adapter.getData().get(unopenedPositionTip).getType())) {
                adapter.remove(unopenedPositionTip);
            }
            unopenedPositionTip = -1;
        }
        // When the check reports location off, the tip goes right after the first "banners" item;
        // e.g. banners at index 2 puts the tip at 3. Without a banners item no tip is added.
        if (!checkGPSIsOpen()) {
            FindEntity unopenedEntity = new FindEntity();
            unopenedEntity.setType("unopened_position");
            for (int i = 0; i < adapter.getData().size(); i++) {
                if ("banners".equals(adapter.getData().get(i).getType())) {
                    adapter.addData(i + 1, unopenedEntity);
                    unopenedPositionTip = i + 1;
                    break;
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                // Re-evaluates the location tip when the activity for request code 10 returns.
                showUnopenedPositionTip();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each code matches a request made in this class: 10014 from openQRcode, 10003 from the
        // tip's openPosition, 10008 from the camera button and 10007 from the video button. The
        // permission is checked again rather than read from grantResults.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10014:
                if (PermissionManager.checkPermission(getActivity(), PermissionGroupConstants.PERMS_CAMERA)) {
                    startActivity(QRCodeActivity.class, QRCodeActivity.getScanHomePageBundle(1003));
                }
                break;
            case 10003:
                showUnopenedPositionTip();
                break;
            case 10008:
                if (PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_CAMERA)) {
                    CommonManager.openCameraPage((BaseNewActivity) mContext, editEndListener);
                }
                break;
            case 10007:
                if (PermissionManager.checkPermission(mContext, PermissionGroupConstants.PERMS_VIDEO)) {
                    ShowManager.jumpToCamera(mContext, "sendUseType", "videoType");
                }
                break;
            default:
                break;
        }
    }

    public void initType(String fragment) {
        this.fragment = fragment;
    }

    private void openQRcode() {
        // Without camera permission it asks with code 10014 and the scanner opens from
        // onRequestPermissionsResult once the permission is held.
        if (!PermissionManager.checkPermission(getActivity(), PermissionGroupConstants.PERMS_CAMERA)) {
            PermissionManager.requestCameraByOrigin(this, 10014);
        } else {
            startActivity(QRCodeActivity.class, QRCodeActivity.getScanHomePageBundle(1003));
        }
    }

    /**
     * Shows one queued dialog, chosen by priority: update, "cityDifferent", ad, guess shop, then
     * teen mode. It does not check isDialogShow, so callers do; e.g. with ad and teen mode queued,
     * the first call shows the ad, and its dismissal removes "ad" and calls again, showing teen
     * mode.
     */
    private void dialogShow() {
        if (waitShowDialog.size() > 0) {
            if (waitShowDialog.containsKey("updateDialog")) {
                isDialogShow = true;
                waitShowDialog.get("updateDialog").show();
            } else if (waitShowDialog.containsKey("cityDifferent")) {
                isDialogShow = true;
                waitShowDialog.get("cityDifferent").show();
            } else if (waitShowDialog.containsKey("ad")) {
                isDialogShow = true;
                waitShowDialog.get("ad").show();
            } else if (waitShowDialog.containsKey("guessShop")) {
                // While the fragment has no FragmentManager the guess-shop entry stays queued and
                // isDialogShow stays false, so a later call can still show it.
                if (getFragmentManager() != null) {
                    isDialogShow = true;
                    guessShopDialog.show(getFragmentManager(), "guessShopDialog");
                }
            } else if (waitShowDialog.containsKey("teenMode")) {
                isDialogShow = true;
                waitShowDialog.get("teenMode").show();
                // Teen mode is removed from the queue and its preference cleared as soon as it is
                // shown, not on dismissal.
                waitShowDialog.remove("teenMode");
                BaseSharedPreferences.saveTeenModeDialog(false);
            }
        }
    }

    /**
     * Inflates the header once, stores the shop id globally, resets that shop's live flag, and
     * shows the header only while the show reports a status, removing it otherwise.
     */
    private void initCurrentShopInfo(CurrentShopInfoEntity shopInfoEntity) {
        if (currentShopView == null) {
            currentShopView = View.inflate(mContext, R.layout.view_find_site_head, null);
            title = currentShopView.findViewById(R.id.title);
            shopName = currentShopView.findViewById(R.id.shop_name);
            shopDescription = currentShopView.findViewById(R.id.shop_description);
            shopShowArtistPhoto = currentShopView.findViewById(R.id.shop_show_artist_photo);
            shopShowArtistName = currentShopView.findViewById(R.id.shop_show_artist_name);
            shopPeopleNumber = currentShopView.findViewById(R.id.shop_people_number);
            enterShop = currentShopView.findViewById(R.id.enter_shop);
            findHeadOrderLayout = currentShopView.findViewById(R.id.find_head_order_layout);
            findHeadSongLayout = currentShopView.findViewById(R.id.find_head_song_layout);
            findHeadCommentLayout = currentShopView.findViewById(R.id.find_head_comment_layout);
            findHeadWave = currentShopView.findViewById(R.id.find_head_wave);
            // The wave animation is set up and started once at inflation; later updates only
            // start, stop, show or hide it.
            findHeadWave.setDuration(5000);
            findHeadWave.setStyle(Paint.Style.STROKE);
            findHeadWave.setSpeed(1000);
            findHeadWave.setColor(Color.parseColor("#29FFFFFF"));
            findHeadWave.start();
            enterShop.setOnClickListener(this);
            findHeadOrderLayout.setOnClickListener(this);
            findHeadSongLayout.setOnClickListener(this);
            findHeadCommentLayout.setOnClickListener(this);
        }
        Constant.SHOP_ID = shopInfoEntity.getShop_id();

        // The global map is created on first use with this shop set to false; afterwards only a
        // shop already in the map is reset to false, and a new shop is not added.
        if (Constant.isOpenLiveList == null) {
            Constant.isOpenLiveList = new HashMap<>();
            Constant.isOpenLiveList.put(shopInfoEntity.getShop_id(), false);
        } else {
            if (Constant.isOpenLiveList.get(shopInfoEntity.getShop_id()) != null) {
                Constant.isOpenLiveList.replace(shopInfoEntity.getShop_id(), false);
            }
        }

        if (shopInfoEntity.getShow() != null && shopInfoEntity.getShow().getCurrent_show_status() != null) {
            // The header-count check keeps the header from being added twice on repeated updates.
            if (adapter.getHeaderLayoutCount() == 0) {
                adapter.addHeaderView(currentShopView);
            }
            shopName.setText(shopInfoEntity.getShop_name());
            shopDescription.setText(shopInfoEntity.getIntroduce());
            if (shopInfoEntity.getShow().getCurrent_show_status() != null) {
                switch (shopInfoEntity.getShow().getCurrent_show_status()) {
                    case "InProgress":
                        title.setText("\uD83C\uDF89 正在演出 \uD83C\uDF89");
                        // "InProgress" shows how many people are present, "NotStarted" shows the
                        // start time, and any other status falls back to the generic title with
                        // the presence count.
                        shopPeopleNumber.setText(shopInfoEntity.getShow().getPresenceCount() + "人在现场");
                        break;
                    case "NotStarted":
                        title.setText("\uD83C\uDF79 即将演出 \uD83C\uDF79");
                        shopPeopleNumber.setText(shopInfoEntity.getShow().getStart_play_time() + " 开始演出");
                        break;
                    default:
                        title.setText("欢迎来到");
                        shopPeopleNumber.setText(shopInfoEntity.getShow().getPresenceCount() + "人在现场");
                        break;
                }
            } else {
                title.setText("欢迎来到");
            }

            // With an artist listed, the first photo and name are shown, the wave runs only while
            // the show is in progress, and the show id is stored as the enter-shop tag.
            if (shopInfoEntity.getShow().getArtistName() != null && shopInfoEntity.getShow().getArtistName().size() > 0) {
                if (shopInfoEntity.getShow().getCurrent_show_status() != null && shopInfoEntity.getShow().getCurrent_show_status().equals("InProgress")) {
                    findHeadWave.setVisibility(View.VISIBLE);
                    findHeadWave.start();
                } else {
                    findHeadWave.stop();
                    findHeadWave.setVisibility(View.GONE);
                }

                shopShowArtistPhoto.setVisibility(View.VISIBLE);
                shopShowArtistName.setVisibility(View.VISIBLE);
                enterShop.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, shopInfoEntity.getShow().getArtistHeadImage().get(0), shopShowArtistPhoto, R.drawable.userpic);
                shopShowArtistName.setText(shopInfoEntity.getShow().getArtistName().get(0));
                enterShop.setTag(shopInfoEntity.getShow().get_id());
            } else {
                enterShop.setVisibility(View.GONE);
            }

            // Each shop feature flag shows or hides its button; the song and comment buttons also
            // get the show id as their tag, which onClick reads.
            if (shopInfoEntity.isIs_support_order()) {
                findHeadOrderLayout.setVisibility(View.VISIBLE);
            } else {
                findHeadOrderLayout.setVisibility(View.GONE);
            }
            if (shopInfoEntity.isIs_support_song()) {
                findHeadSongLayout.setVisibility(View.VISIBLE);
                findHeadSongLayout.setTag(shopInfoEntity.getShow().get_id());
            } else {
                findHeadSongLayout.setVisibility(View.GONE);
            }
            if (shopInfoEntity.isIs_support_barrage()) {
                findHeadCommentLayout.setVisibility(View.VISIBLE);
                findHeadCommentLayout.setTag(shopInfoEntity.getShow().get_id());
            } else {
                findHeadCommentLayout.setVisibility(View.GONE);
            }
        } else {
            // Without a show status the header is removed, and the scroll listener then keeps the
            // title bar visible.
            if (adapter.getHeaderLayoutCount() > 0) {
                adapter.removeAllHeaderView();
            }
        }
    }

    @Override
    protected String getTCAgentName() {
        return "app首页";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the code-27 action so it no longer touches coverView after the fragment is
        // gone.
        RxBus.getInstance().unregisterMain(rxViewVisiableAction);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_find_new;
    }

    @Override
    public void onLazyLoad() {
        // A "refreshData" event with 0 scrolls to the top and starts a refresh; autoRefresh calls
        // the onRefresh listener, unlike the animation-only call used for location updates.
        rxManager.on("refreshData", new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                if (integer == 0) {
                    findRv.scrollToPosition(0);
                    findXr.autoRefresh();
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume repeats the version check before the base class handles the resume.
        isUpPageTitle = true;
        checkVersion(true);
        super.onResume();
    }
}
