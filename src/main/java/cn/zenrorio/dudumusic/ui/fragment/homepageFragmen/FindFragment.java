/*
 * Drives the home feed screen: it fetches the feed one page at a time, turns each item's loosely
 * typed value into a typed entity according to its type string, and shows the result in a
 * RecyclerView with pull-to-refresh and load-more. Startup dialogs (version update, ad, guessed
 * shop, teen mode) are queued in waitShowDialog, and dialogShow shows them one at a time in a
 * fixed priority order. It only starts once both the splash flag and the location data, which
 * arrive through event-bus messages, have been handled. An optional header above the list shows
 * the shop the user is currently at; it is filled by getUserCurrentShop and refreshed along with
 * the list. Nearly every user action is first gated on the privacy agreement, and the flags
 * isSplashOk, isLocationOk, isCheckVersion and isDialogShow coordinate which asynchronous callback
 * may advance the dialog queue.
 */
package cn.zenrorio.dudumusic.ui.fragment.homepageFragmen;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.functions.Consumer;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.adapter.findAdapter.FindFragmentAdapter;
import cn.zenrorio.dudumusic.constant.AppConstant;
import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.AdInfoEntity;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.CurrentShopInfoEntity;
import cn.zenrorio.dudumusic.entity.NearbyShopEntity;
import cn.zenrorio.dudumusic.entity.ShopEntity;
import cn.zenrorio.dudumusic.entity.VersionEntity;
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
import cn.zenrorio.dudumusic.entity.search.SearchEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.PrefixServer;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBusMessage;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.interfaces.AlbumEditEndListener;
import cn.zenrorio.dudumusic.interfaces.CitySelectOnclick;
import cn.zenrorio.dudumusic.interfaces.DialogDismissCallBack;
import cn.zenrorio.dudumusic.interfaces.PromptOnclickListener;
import cn.zenrorio.dudumusic.interfaces.ReleaseDynamicOnClick;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.sharedPreferences.LocationSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.BaseTableFragment;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.ArticleDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicReleaseActivity;
import cn.zenrorio.dudumusic.ui.activity.QRCodeActivity;
import cn.zenrorio.dudumusic.ui.activity.SearchActivity;
import cn.zenrorio.dudumusic.ui.dialog.AdDialog;
import cn.zenrorio.dudumusic.ui.dialog.CitySelectDialog;
import cn.zenrorio.dudumusic.ui.dialog.GuessShopDialog;
import cn.zenrorio.dudumusic.ui.dialog.PrivacyAgreementDialog;
import cn.zenrorio.dudumusic.ui.dialog.ReleaseDynamicDialog;
import cn.zenrorio.dudumusic.ui.dialog.TeenModeDialog;
import cn.zenrorio.dudumusic.ui.dialog.UpdateDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.DialogOnclickListener;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.WaveView;
import cn.zenrorio.dudumusic.ui.view.baseView.RImageView;
import cn.zenrorio.dudumusic.ui.view.baseView.RRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.CommonManager;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.UserInfoUtils;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.util.download.UpdateManager;
import cn.zenrorio.dudumusic.util.permission.PermissionGroupConstants;
import cn.zenrorio.dudumusic.util.permission.PermissionManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.OnPermissionCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FindFragment extends BaseTableFragment implements View.OnClickListener {

    /**
     * Scan button in the title bar; its clicks go through onClick to openQRcode.
     */
    private ImageView QrCode;
    private RecyclerView findRv;
    private SmartRefreshLayout findXr;
    private LinearLayout addressLayout;
    private RRelativeLayout searchLayout;

    private RelativeLayout titleLayout;
    private CustomTextView addressTv;

    /**
     * Built over dataList in initData, so getFindData edits dataList directly and then calls
     * notifyDataSetChanged to show the changes.
     */
    private FindFragmentAdapter adapter;
    private PrefixServer prefixServer;
    /**
     * Holds the feed items after getFindData has converted each value to its typed entity; the
     * item click handler reads and casts values from this list by position.
     */
    private List<FindEntity> dataList;
    private String fragment;

    private CitySelectDialog citySelectDialog;
    private AdDialog adDialog;
    private GuessShopDialog guessShopDialog;
    /**
     * Pending startup dialogs keyed by name. dialogShow checks the keys in priority order, and
     * each dialog's dismiss callback removes its own key and calls dialogShow again, so the queue
     * drains one dialog at a time. "guessShop" is stored with a null value because that dialog is
     * shown from the guessShopDialog field; for that key only its presence matters.
     */
    private HashMap<String, BaseDialog> waitShowDialog;
    /**
     * Set by the "welcomeOk" event; until then dialogShow shows nothing, so dialogs that arrive
     * early stay queued.
     */
    private boolean isSplashOk;
    /**
     * Records that location data arrived before the splash finished, so the "welcomeOk" handler
     * knows it must still call getGuessShop.
     */
    private boolean isLocationOk;
    /**
     * True while one queued dialog is on screen; it keeps dialogShow from opening a second one on
     * top, and every dismiss path sets it back to false before advancing the queue.
     */
    private boolean isDialogShow;
    /**
     * Set when the version check has finished, whether it succeeded or failed; getGuessShop only
     * advances the queue itself after this, otherwise the version callback's own dialogShow call
     * does it.
     */
    private boolean isCheckVersion;

    /**
     * Both coordinates stay at -1 until location data is read in setListener, and they are sent to
     * the feed and guess-shop requests as they are.
     */
    private double longitude = -1;
    private double latitude = -1;

    /**
     * Number of the page last requested; 1 after a refresh, increased before a load-more and
     * decreased again if that load-more fails.
     */
    private int pageCount;
    /**
     * 未开启定位提示在列表中的位置
     */
    private int unopenedPositionTip = -1;
    /**
     * Created on the first "release dynamic" click and reused afterwards; editEndListener and the
     * video path dismiss it after they navigate away.
     */
    private ReleaseDynamicDialog dynamicReleaseDialog;
    private String locationCity = "";
    /**
     * City name sent with every feed request and shown in addressTv; reread from
     * LocationSharedPreferences whenever location arrives or the user picks a city.
     */
    private String selectCity = "";
    /**
     * Stays null until getCityInfo succeeds; a city dialog built before then gets the null list.
     */
    private List<String> cityList;
    /**
     * Shop whose header is shown. It is set before the header request, so pull-to-refresh
     * re-requests it and the scroll listener treats it as set even if that request failed.
     */
    private String currentShopId;
    //顶部当前店铺信息视图
    private View currentShopView;
    /**
     * These header views stay null until initCurrentShopInfo first inflates the header; the header
     * click cases in onClick can only fire after that, because their listeners are attached there.
     */
    private RImageView shopShowArtistPhoto;
    private CustomTextView shopShowArtistName;
    private CustomTextView title;
    private CustomTextView shopName;
    private CustomTextView shopDescription;
    private CustomTextView shopPeopleNumber;
    private LinearLayout enterShop;
    private LinearLayout findHeadOrderLayout;
    private LinearLayout findHeadSongLayout;
    private LinearLayout findHeadCommentLayout;
    private WaveView findHeadWave;

    @Override
    protected void findViewById() {
        titleLayout = mContentView.findViewById(R.id.title_layout);
        addressTv = mContentView.findViewById(R.id.address_tv);
        searchLayout = mContentView.findViewById(R.id.search_layout);
        QrCode = mContentView.findViewById(R.id.qrcode);
        findXr = mContentView.findViewById(R.id.find_xr);
        findRv = mContentView.findViewById(R.id.find_rv);
        addressLayout = mContentView.findViewById(R.id.address_layout);
    }

    @Override
    protected String getTCAgentName() {
        return "app首页";
    }

    @Override
    public void onClick(View v) {
        // Every click is gated on the privacy agreement: without it, only the agreement dialog
        // opens and the clicked action is dropped, and confirming through either listener just
        // triggers a list refresh.
        if (!BaseSharedPreferences.isPrivacyAgreementAgree()) {
            PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(mContext);
            dialog.setDialogOnclickListener(new DialogOnclickListener() {
                @Override
                public void confirm() {
                    findXr.autoRefresh();
                }

                @Override
                public void cancel() {
                }
            });
            dialog.setPromptOnclickListener(new PromptOnclickListener() {
                @Override
                public void confirm() {
                    findXr.autoRefresh();
                }

                @Override
                public void cancel() {

                }
            });
            dialog.show();
        } else {
            switch (v.getId()) {
                case R.id.address_layout:
                    // The dialog is built with whatever city list is loaded at that moment, and
                    // built again once the list arrives. Later opens reuse it, and only its
                    // current city is updated through "selectCityChange".
                    if (citySelectDialog == null) {
                        citySelectDialog = new CitySelectDialog(mContext, selectCity, cityList);
                        citySelectDialog.setSelectOnclick(new CitySelectOnclick() {
                            @Override
                            public void citySelect(String city) {
                                // Saving and then broadcasting makes the fragment's own
                                // "selectCityChange" handler in setListener reread the city,
                                // update the label and reload page 1.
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
                case R.id.qrcode:
                    openQRcode();
                    break;
                case R.id.enter_shop:
                    // The tag holds the show id that initCurrentShopInfo set on enterShop the last
                    // time a show with an artist was displayed.
                    JumpPageManager.jumpToNormalShow(mContext, (String) enterShop.getTag(), "NEAR-SHOP");
                    break;
                case R.id.find_head_order_layout:
                    JumpPageManager.jumpToShopHomePage(mContext, currentShopId, 2);
                    break;
                case R.id.find_head_song_layout:
                    //点歌
                    JumpPageManager.jumpToNormalShow(mContext, (String) findHeadSongLayout.getTag(), 8, "NEAR-SHOP");
                    break;
                case R.id.find_head_comment_layout:
                    // The comment button reuses the show id tagged in initCurrentShopInfo, and
                    // that tag is only set while barrage support is on.
                    JumpPageManager.jumpToNormalShow(mContext, (String) findHeadCommentLayout.getTag(), -1, "NEAR-SHOP");
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_find_new;
    }

    /**
     * Creates the shared list, the dialog queue and the adapter; it must run before setListener,
     * which installs this adapter and registers callbacks on it.
     */
    @Override
    public void initData() {
        prefixServer = HttpRetrofit.getPrefixServer();
        dataList = new ArrayList<>();
        waitShowDialog = new HashMap<>();
        adapter = new FindFragmentAdapter(dataList, getChildFragmentManager());
    }

    public void initType(String fragment) {
        this.fragment = fragment;
    }

    /**
     * Retry from the error page: shows the loading state again and requests page 1; a successful
     * reply clears it through showLoadingComplete.
     */
    @Override
    protected void loadingErrorClick() {
        showLoading();
        getFindData(false);
    }

    @Override
    public void onLazyLoad() {
        // A "refreshData" message with type 0 scrolls to the top and calls autoRefresh, whose
        // animation fires onRefresh and so reloads page 1; any other type is ignored.
        rxManager.on("refreshData", new Consumer<Integer>() {
            @Override
            public void accept(Integer type) {
                if (type == 0) {
                    findRv.scrollToPosition(0);
                    findXr.autoRefresh();
                }
            }
        });
    }

    @Override
    public void onResume() {
        isUpPageTitle = true;
        super.onResume();
    }

    /**
     * 检查版本更新
     */
    private void checkVersion(boolean isAutoDismiss) {
        // Asks the server for version info for the "android" platform with the running app
        // version. A reply only counts when result is 1 and the data carries a non-empty code; in
        // every other case nothing is queued, but the queue still advances.
        prefixServer
                .getAppVersion("android", BaseUtils.getVersion())
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<VersionEntity>>() {
                    @Override
                    public void accept(BaseEntity<VersionEntity> versionDomainBaseEntity) {
                        // Marked as checked before the reply is inspected, so even a reply without
                        // an update lets getGuessShop advance the queue later.
                        isCheckVersion = true;
                        if (versionDomainBaseEntity.getResult() == 1 && versionDomainBaseEntity.getData() != null && !TextUtils.isEmpty(versionDomainBaseEntity.getData().getCode())) {
                            Constant.VERSION = versionDomainBaseEntity.getData();
                            // An update dialog is queued only when UpdateManager.isUpdate()
                            // returns false.
                            if (!UpdateManager.isUpdate()) {
                                // Queued under "updateDialog", the first key dialogShow checks, so
                                // when several dialogs are waiting, this one wins.
                                waitShowDialog.put("updateDialog", UpdateManager.showUpdateDialog(new UpdateDialog.UpdateClick() {
                                    @Override
                                    public void dismiss() {
                                        isDialogShow = false;
                                        waitShowDialog.remove("updateDialog");
                                        // Only a non-enforced update lets the queue move on after
                                        // dismissal; when isEnforceUpdata is true, the remaining
                                        // queued dialogs stay waiting.
                                        if (!versionDomainBaseEntity.getData().isEnforceUpdata()) {
                                            dialogShow();
                                        }
                                    }

                                    @Override
                                    public void update() {
                                        UpdateManager.update();
                                    }
                                }, mContext));
                            }
                        }
                        // Called whether or not something was queued: dialogShow does nothing
                        // while the queue is empty, the splash is unfinished or another dialog is
                        // open.
                        FindFragment.this.dialogShow();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // On failure, any dialogs already queued (ad, guess shop, teen mode) may
                        // be shown, the check is marked done so getGuessShop can advance the queue
                        // later, and an error toast appears.
                        FindFragment.this.dialogShow();
                        isCheckVersion = true;
                        BaseUtils.toastErrorShow(mContext, "获取更新信息失败");
                    }
                });
    }

    /**
     * dialog展示时机
     */
    private void dialogShow() {
        // Shows at most one dialog per call, and only when something is queued, the splash has
        // finished and no queued dialog is open. The order is updateDialog, cityDifferent, ad,
        // guessShop, teenMode. Example: with {ad, teenMode} queued, the first call shows the ad;
        // its dismissal removes "ad" and calls again, which shows teen mode.
        if (waitShowDialog.size() > 0 && isSplashOk && !isDialogShow) {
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
                // Without a fragment manager nothing is shown and isDialogShow stays false;
                // "guessShop" stays queued and blocks teen mode until a later call finds the
                // fragment attached.
                if (getFragmentManager() != null) {
                    isDialogShow = true;
                    guessShopDialog.show(getFragmentManager(), "guessShopDialog");
                }
            } else if (waitShowDialog.containsKey("teenMode")) {
                isDialogShow = true;
                waitShowDialog.get("teenMode").show();
                // Unlike the others, teen mode leaves the queue as soon as it is shown and its
                // preference is cleared at once, so it is not shown a second time even if the
                // dismiss callback never runs.
                waitShowDialog.remove("teenMode");
                BaseSharedPreferences.saveTeenModeDialog(false);
            }
        }
    }

    /**
     * 获取首页广告弹窗
     */
    private void getAdInfo() {
        // Requests ads for the "home" placement; only the first entry of a non-empty list is used.
        // The dialog is only queued, so it appears on the next dialogShow call once
        // higher-priority dialogs are done. Failures are ignored, and no ad is queued then.
        prefixServer
                .getAdInfo("home", null)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<AdInfoEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<AdInfoEntity>> domainBaseEntity) {
                        if (domainBaseEntity.getData().size() > 0) {
                            adDialog = new AdDialog(mContext, domainBaseEntity.getData().get(0));
                            adDialog.setDismissCallBack(new DialogDismissCallBack() {
                                @Override
                                public void dialogDismiss() {
                                    isDialogShow = false;
                                    waitShowDialog.remove("ad");
                                    dialogShow();
                                }
                            });
                            // Queuing does not show anything; if every dialogShow call has already
                            // happened, the ad waits until the next one.
                            waitShowDialog.put("ad", adDialog);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {

                    }
                });
    }

    /**
     * Loads the city list offered by the city dialog from the first group of a "city"/"shop"
     * search reply; failures are ignored, and cityList keeps its previous value.
     */
    private void getCityInfo() {
        prefixServer
                .getSearchData("city", "shop")
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<SearchEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<SearchEntity>> listBaseEntity) {
                        cityList = listBaseEntity.getData().get(0).getItems();
                        // The fixed entry "全国" is appended after the server's cities, so it is
                        // always the last option.
                        cityList.add("全国");
                        // Dropping the cached dialog makes the next address tap build a new one
                        // that holds this list.
                        citySelectDialog = null;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }


    /**
     * Loads one page of the feed. isMore false means a refresh of page 1 that replaces the list;
     * true means the next page is appended. Example: after pages 1 and 2 have loaded, pageCount is
     * 2; a load-more asks for 3, and if that fails it returns to 2, so the next load-more asks for
     * 3 again.
     */
    private void getFindData(boolean isMore) {
        if (!isMore) {
            pageCount = 1;
        } else {
            pageCount += 1;
        }
        prefixServer
                .getFindData(UserInfoUtils.getUserToken(), selectCity, longitude, latitude, pageCount)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<FindBaseEntity>>() {
                    @Override
                    public void accept(BaseEntity<FindBaseEntity> domainBaseEntity) {
                        showLoadingComplete();
                        // The time is saved after every successful load, including load-more, and
                        // onHiddenChanged measures its ten-minute limit from it.
                        BaseSharedPreferences.saveFindFragmentRefreshTime();
                        // isEnd from the server decides whether the footer switches to "no more
                        // data" or stays ready for another load-more.
                        if (isMore) {
                            if (domainBaseEntity.getData().isEnd()) {
                                findXr.finishLoadMoreWithNoMoreData();
                            } else {
                                findXr.finishLoadMore();
                            }
                        } else {
                            // The old items are cleared only once a refresh succeeds, so they stay
                            // on screen while the request is in flight and after it fails.
                            dataList.clear();
                            if (domainBaseEntity.getData().isEnd()) {
                                findXr.finishRefreshWithNoMoreData();
                            } else {
                                // Resets the no-more-data state a previous last page may have set,
                                // so load-more works again after this refresh.
                                findXr.setNoMoreData(false);
                                findXr.finishRefresh();
                            }
                        }

                        // Each item arrives with a type string and a generic value. Each branch
                        // writes the value back to JSON with Gson and reads it into the matching
                        // entity class, then stores that entity as the value, so the adapter and
                        // the click handler can cast it. Types not listed are dropped, and the
                        // server's order is kept.
                        for (FindEntity data : domainBaseEntity.getData().getList()) {
                            Object value = data.getValue();
                            switch (data.getType()) {
                                //推荐
                                case "recommend_shops":
                                    Type findRecommendShopEntityType = new TypeToken<FindRecommendShopEntity>() {
                                    }.getType();
                                    List<FindRecommendShopEntity> tjList = new ArrayList<>();
                                    // Only an ArrayList value is converted; any other shape gives
                                    // an empty list, and the section is still added, unlike
                                    // banners.
                                    if (value instanceof ArrayList<?>) {
                                        for (Object object : ((List<?>) data.getValue())) {
                                            String tjValueString = BaseUtils.createGson().toJson(object);
                                            tjList.add(BaseUtils.createGson().fromJson(tjValueString, findRecommendShopEntityType));
                                        }
                                    }
                                    data.setValue(tjList);
                                    dataList.add(data);
                                    break;
                                case "top_recommends":
                                    //顶部推荐
                                    String arrayString = BaseUtils.createGson().toJson(value);
                                    // The section is kept only when the serialized value is
                                    // non-empty; logged-out users get the server's list unchanged.
                                    if (!TextUtils.isEmpty(arrayString)) {
                                        TopRecommendBaseEntity fragmentTopRecommendsEntity = BaseUtils.createGson().fromJson(arrayString, TopRecommendBaseEntity.class);
                                        //判断是否登录
                                        if (UserInfoUtils.isLogin()) {
                                            //如果有推荐列表
                                            List<TopRecommendEntity> topRecommendEntityList;
                                            // When logged in, the list is rebuilt. Example: server
                                            // items A and B, a shop history, and a user role that
                                            // allows posting give [artistUser, shopHistory, A, B,
                                            // add], because both extra entries are inserted at
                                            // index 0 and "add" goes at the end.
                                            if (fragmentTopRecommendsEntity.getList() != null && fragmentTopRecommendsEntity.getList().size() > 0) {
                                                topRecommendEntityList = fragmentTopRecommendsEntity.getList();
                                            } else {
                                                topRecommendEntityList = new ArrayList<>();
                                            }
                                            //查看本地逛过的店铺
                                            List<ShopEntity> shopHistory = BaseSharedPreferences.getShopHistory();
                                            // The history entry uses the image of the first stored
                                            // shop and only appears when the history is non-empty.
                                            if (shopHistory != null && shopHistory.size() > 0) {
                                                TopRecommendEntity topRecommendEntity = new TopRecommendEntity("shopHistory");
                                                topRecommendEntity.setName("我逛过");
                                                topRecommendEntity.setImage(shopHistory.get(0).getImage());
                                                topRecommendEntityList.add(0, topRecommendEntity);
                                            }
                                            //判断是否可发布动态的用户
                                            if (fragmentTopRecommendsEntity.getUserrole() != null && (fragmentTopRecommendsEntity.getUserrole().equals(UserRoleType.歌手.toString()) || fragmentTopRecommendsEntity.getUserrole().equals(UserRoleType.铁粉.toString()) || UserInfoUtils.getIsAllowDynamic())) {
                                                // The userrole must be non-null; then the 歌手 or 铁粉
                                                // role, or getIsAllowDynamic() returning true, adds
                                                // the entry. With a null role the allow flag alone
                                                // adds nothing.
                                                topRecommendEntityList.add(0, new TopRecommendEntity("artistUser", fragmentTopRecommendsEntity.getArtistid()));
                                            }
                                            topRecommendEntityList.add(new TopRecommendEntity("add"));
                                            fragmentTopRecommendsEntity.setList(topRecommendEntityList);
                                        }
                                        data.setValue(fragmentTopRecommendsEntity);
                                        dataList.add(data);
                                    }
                                    break;
                                case "activity":
                                    //活动
                                    Type findActivityEntityType = new TypeToken<FindActivityEntity>() {
                                    }.getType();
                                    // Activity, shop, live and article items each carry one
                                    // object, so each is converted directly into its entity with
                                    // no list handling.
                                    String hdValueString = BaseUtils.createGson().toJson(value);
                                    data.setValue(BaseUtils.createGson().fromJson(hdValueString, findActivityEntityType));
                                    dataList.add(data);
                                    break;
                                case "banners":
                                    //广告
                                    Type findBannersEntityType = new TypeToken<FindBannersEntity>() {
                                    }.getType();
                                    List<FindBannersEntity> ggList = new ArrayList<>();
                                    if (value instanceof ArrayList<?>) {
                                        for (Object object : ((List<?>) data.getValue())) {
                                            String ggValueString = BaseUtils.createGson().toJson(object);
                                            ggList.add(BaseUtils.createGson().fromJson(ggValueString, findBannersEntityType));
                                        }
                                    }
                                    // A banners section is added only if it holds at least one
                                    // converted banner; showUnopenedPositionTip places its tip
                                    // right after this section, so an empty banner list also means
                                    // no tip.
                                    if (ggList.size() > 0) {
                                        data.setValue(ggList);
                                        dataList.add(data);
                                    }
                                    break;
                                case "shop":
                                    //店铺
                                    Type findStoreShowEntityType = new TypeToken<FindShopEntity>() {
                                    }.getType();
                                    String zbqValueString = BaseUtils.createGson().toJson(value);
                                    data.setValue(BaseUtils.createGson().fromJson(zbqValueString, findStoreShowEntityType));
                                    dataList.add(data);
                                    break;
                                case "live":
                                    //直播
                                    Type findLiveEntityType = new TypeToken<FindLiveEntity>() {
                                    }.getType();
                                    String lshValueString = BaseUtils.createGson().toJson(value);
                                    data.setValue(BaseUtils.createGson().fromJson(lshValueString, findLiveEntityType));
                                    dataList.add(data);
                                    break;
                                case "article":
                                    //资讯栏
                                    Type findArticleEntityType = new TypeToken<FindArticleEntity>() {
                                    }.getType();
                                    String zxlValueString = BaseUtils.createGson().toJson(value);
                                    data.setValue(BaseUtils.createGson().fromJson(zxlValueString, findArticleEntityType));
                                    dataList.add(data);
                                    break;
                            }
                        }
                        // Runs after the list is rebuilt, because the tip is placed relative to
                        // the new position of the banners item and any stale tip index must be
                        // checked against the new data.
                        showUnopenedPositionTip();
                        adapter.notifyDataSetChanged();
                        // Broadcast after every successful page, load-more included.
                        rxManager.send("homePageDataLoadOk", true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed load-more steps the page back and closes the footer. A failed
                        // refresh shows the error page, whose retry reloads page 1.
                        if (isMore) {
                            pageCount -= 1;
                            findXr.finishLoadMore();
                        } else {
                            showLoadingError();
                            findXr.finishRefresh();
                        }
                    }
                });
    }

    /**
     * 获取猜测所在的店铺
     */
    private void getGuessShop() {
        // Asks for shops near the stored coordinates. A non-empty reply queues a guess-shop
        // dialog, and both the success and failure paths may queue the teen-mode dialog. This runs
        // once both the splash and location have been handled, whichever arrives last.
        prefixServer
                .getGuessShop(UserInfoUtils.getUserToken(), longitude, latitude)
                .compose(RxSchedulers.io_main())
                .subscribe(new Consumer<BaseEntity<List<NearbyShopEntity>>>() {
                    @Override
                    public void accept(BaseEntity<List<NearbyShopEntity>> data) {
                        if (data.getData().size() > 0) {
                            guessShopDialog = new GuessShopDialog();
                            guessShopDialog.setArguments(GuessShopDialog.getShopListDataBundle(data.getData()));
                            // Confirming with a non-empty shop id loads that shop into the header
                            // and opens its home page; an empty id behaves like dismiss. Both
                            // paths release the queue slot and move on.
                            guessShopDialog.setConfirmShop(new GuessShopDialog.ConfirmShop() {
                                @Override
                                public void confirmShop(String shopId) {
                                    isDialogShow = false;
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
                            // A null value is enough here because dialogShow shows guessShopDialog
                            // itself and only checks that the key exists.
                            waitShowDialog.put("guessShop", null);
                        }

                        // Teen mode is offered only when AppConstant.IS_FIRST_LOAD is false and
                        // the stored teen-mode flag is still set; the flag is cleared when the
                        // dialog is shown or dismissed.
                        if (!AppConstant.IS_FIRST_LOAD && BaseSharedPreferences.getTeenModeDialog()) {
                            BaseDialog teenModeDialog = new TeenModeDialog(mContext);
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

                        // If the version check is still running, its callback will call dialogShow
                        // once it has had the chance to queue the higher-priority update dialog.
                        if (!isDialogShow && isCheckVersion) {
                            dialogShow();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        if (!AppConstant.IS_FIRST_LOAD && BaseSharedPreferences.getTeenModeDialog()) {
                            BaseDialog teenModeDialog = new TeenModeDialog(mContext);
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

                        // Unlike the success path, failure advances the queue without waiting for
                        // the version check.
                        if (!isDialogShow) {
                            dialogShow();
                        }
                    }
                });
    }

    /**
     * Loads the current-shop header for shopId. Callers are guess-shop confirmation, the
     * "enterShop" event and pull-to-refresh when a shop is set. This subscription is handed to
     * rxManager, unlike the others in this class.
     */
    private void getUserCurrentShop(String shopId) {
        currentShopId = shopId;
        rxManager.add(
                prefixServer
                        .getUserCurrentShopInfo(UserInfoUtils.getUserToken(), currentShopId)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new Consumer<BaseEntity<CurrentShopInfoEntity>>() {
                            @Override
                            public void accept(BaseEntity<CurrentShopInfoEntity> baseEntity) {
                                // Only result 1 updates the header; the list then scrolls to
                                // position 0 so the header is in view. Failures are ignored, and
                                // the previous header stays.
                                if (baseEntity.getResult() == 1) {
                                    initCurrentShopInfo(baseEntity.getData());
                                    findRv.smoothScrollToPosition(0);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {

                            }
                        })
        );
    }


    /**
     * Starts the version check, the optional ad fetch (only when the ad-push preference is on),
     * the city list and page 1 of the feed; these requests run in parallel and each finishes on
     * its own.
     */
    @Override
    public void processLogic() {
        checkVersion(false);

        if (BaseSharedPreferences.getAdPush()) {
            getAdInfo();
        }
        getCityInfo();
        getFindData(false);
    }

    @Override
    public void isVisibleToUser(boolean isVisibleToUser) {

    }

    @Override
    public void isGoneToUser(boolean isGoneToUser) {

    }

    /**
     * API 23 (M) is required because View.setOnScrollChangeListener was added in that version. The
     * method wires the list, the refresh callbacks, the adapter callbacks and the event-bus
     * listeners, then reads location or waits for it.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void setListener() {
        findXr.setEnableRefresh(true);
        findRv.setLayoutManager(new LinearLayoutManager(mContext));
        findRv.setAdapter(adapter);

        QrCode.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);

        // Pull-down reloads page 1 and also refreshes the shop header when a shop is set; pulling
        // up loads the next page.
        findXr.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getFindData(true);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getFindData(false);
                //刷新当前店铺信息
                if (!TextUtils.isEmpty(currentShopId)) {
                    getUserCurrentShop(currentShopId);
                }
            }
        });

        //滑动吸顶
        findRv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                // canScrollVertically(-1) is false only when the list is at its very top; the
                // title bar is hidden there only if a header view exists and a current shop is
                // set, and shown in every other case.
                if (!findRv.canScrollVertically(-1) && adapter.getHeaderLayoutCount() > 0 && !TextUtils.isEmpty(currentShopId)) {
                    titleLayout.setVisibility(View.GONE);
                } else {
                    titleLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Callbacks for the buttons on the location tip item; each one, except close, first checks
        // the privacy agreement the same way onClick does.
        adapter.setPositionClick(new FindFragmentAdapter.UnopenedPositionClick() {
            @Override
            public void dynamicRelease() {
                if (!BaseSharedPreferences.isPrivacyAgreementAgree()) {
                    PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(mContext);
                    dialog.setDialogOnclickListener(new DialogOnclickListener() {
                        @Override
                        public void confirm() {
                            findXr.autoRefresh();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    dialog.setPromptOnclickListener(new PromptOnclickListener() {
                        @Override
                        public void confirm() {
                            findXr.autoRefresh();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.show();
                } else {
                    // The dialog offers three routes: the camera editor (camera permission), video
                    // recording (video permission with an explanation text, then camera
                    // permission), or the plain release screen. The camera route leaves the
                    // dismissal to editEndListener.
                    if (dynamicReleaseDialog == null) {
                        dynamicReleaseDialog = new ReleaseDynamicDialog(mContext, new ReleaseDynamicOnClick() {
                            @Override
                            public void openScreen() {
                                PermissionManager.requestPermissions(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                        if (allGranted) {
                                            CommonManager.openCameraPage((BaseActivity) mContext, editEndListener);
                                        }
                                    }
                                }, PermissionGroupConstants.PERMS_CAMERA, mContext);
                            }

                            @Override
                            public void openVideo() {
                                PermissionManager.requestPermissions(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                        if (allGranted) {
                                            // Camera permission is requested only after every
                                            // video permission has been granted; the dialog is
                                            // dismissed only once both have been granted and the
                                            // camera has been opened.
                                            PermissionManager.requestPermissions(new OnPermissionCallback() {
                                                @Override
                                                public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                                    if (allGranted) {
                                                        JumpPageManager.jumpToCamera(mContext, "sendUseType", "videoType");
                                                        dynamicReleaseDialog.dismiss();
                                                    }
                                                }
                                            }, PermissionGroupConstants.PERMS_CAMERA, mContext);
                                        }
                                    }
                                }, PermissionGroupConstants.PERMS_VIDEO, mContext, getResources().getString(R.string.permission_dynamic_tip));
                            }

                            @Override
                            public void releaseDynamic() {
                                startActivity(DynamicReleaseActivity.class);
                                dynamicReleaseDialog.dismiss();
                            }
                        });
                    }

                    dynamicReleaseDialog.show();
                }
            }

            @Override
            public void openPosition() {
                if (!BaseSharedPreferences.isPrivacyAgreementAgree()) {
                    PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(mContext);
                    dialog.setDialogOnclickListener(new DialogOnclickListener() {
                        @Override
                        public void confirm() {
                            findXr.autoRefresh();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    dialog.setPromptOnclickListener(new PromptOnclickListener() {
                        @Override
                        public void confirm() {
                            findXr.autoRefresh();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.show();
                } else {
                    // Once location permission is granted, autoRefresh fires onRefresh and reloads
                    // page 1, and that load re-runs showUnopenedPositionTip.
                    PermissionManager.requestPermissions(new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                            if (allGranted) {
                                findXr.autoRefresh();
                            }
                        }
                    }, PermissionGroupConstants.PERMS_LOCATION, mContext);
                }

            }

            @Override
            public void toTableCode() {
                if (!BaseSharedPreferences.isPrivacyAgreementAgree()) {
                    PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(mContext);
                    dialog.setDialogOnclickListener(new DialogOnclickListener() {
                        @Override
                        public void confirm() {
                            findXr.autoRefresh();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    dialog.setPromptOnclickListener(new PromptOnclickListener() {
                        @Override
                        public void confirm() {
                            findXr.autoRefresh();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.show();
                } else {
                    openQRcode();
                }
            }

            @Override
            public void unopenedPositionClose(int unopenedPositionTip) {
                // Resetting the field keeps showUnopenedPositionTip from removing a second item at
                // an index that no longer holds the tip.
                adapter.remove(unopenedPositionTip);
                FindFragment.this.unopenedPositionTip = -1;
            }
        });

        // Opens the detail screen for the tapped item, by item type; types not listed do nothing.
        // The casts depend on getFindData having replaced the generic value with the matching
        // entity.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!BaseSharedPreferences.isPrivacyAgreementAgree()) {
                    PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(mContext);
                    dialog.setDialogOnclickListener(new DialogOnclickListener() {
                        @Override
                        public void confirm() {
                            findXr.autoRefresh();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    dialog.setPromptOnclickListener(new PromptOnclickListener() {
                        @Override
                        public void confirm() {
                            findXr.autoRefresh();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.show();
                } else {
                    switch (dataList.get(position).getItemType()) {
                        case 2:
                            FindShopEntity shopData = (FindShopEntity) dataList.get(position).getValue();
                            JumpPageManager.jumpToShopHomePage(mContext, shopData.get_id());
                            break;
                        case 3:
                        case 4:
                            FindActivityEntity activityData = (FindActivityEntity) dataList.get(position).getValue();
                            Bundle bundle = new Bundle();
                            bundle.putString("activityId", activityData.get_id());
                            startActivity(ActivityDetailActivity.class, bundle);
                            break;
                        case 5:
                        case 6:
                        case 9:
                            FindArticleEntity articleData = (FindArticleEntity) dataList.get(position).getValue();
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("articleId", articleData.get_id());
                            startActivity(ArticleDetailsActivity.class, bundle1);
                            break;
                        case 10:
                            FindLiveEntity liveData = (FindLiveEntity) dataList.get(position).getValue();
                            JumpPageManager.jumpToNormalShow(mContext, liveData.getShow_id(), liveData.get_id(), "", "APP_HOME");
                            break;
                    }
                }
            }
        });

        // When location is already known, the values are read at once; otherwise the same steps
        // run when "locationOk" arrives. Example: location first sets isLocationOk, and
        // "welcomeOk" later calls getGuessShop; splash first means "locationOk" calls getGuessShop
        // itself.
        if (AppConstant.IS_LOCATION_OK) {
            locationCity = LocationSharedPreferences.getLocationCity();
            longitude = LocationSharedPreferences.getLocationX();
            latitude = LocationSharedPreferences.getLocationY();
            selectCity = LocationSharedPreferences.getSelectCity();
            addressTv.setText(selectCity);
            if (isSplashOk) {
                getGuessShop();
            } else {
                isLocationOk = true;
            }
            // autoRefreshAnimationOnly shows the refresh animation without firing onRefresh, so
            // page 1 is requested directly on the next line, using the coordinates just read.
            findXr.autoRefreshAnimationOnly();
            getFindData(false);
        } else {
            rxManager.on("locationOk", new Consumer<Object>() {
                @Override
                public void accept(Object message) {
                    locationCity = LocationSharedPreferences.getLocationCity();
                    longitude = LocationSharedPreferences.getLocationX();
                    latitude = LocationSharedPreferences.getLocationY();
                    selectCity = LocationSharedPreferences.getSelectCity();
                    addressTv.setText(selectCity);
                    if (isSplashOk) {
                        getGuessShop();
                    } else {
                        isLocationOk = true;
                    }
                    findXr.autoRefreshAnimationOnly();
                    getFindData(false);
                }
            });
        }

        rxManager.on("selectCityChange", new Consumer<Object>() {
            @Override
            public void accept(Object message) {
                selectCity = LocationSharedPreferences.getSelectCity();
                addressTv.setText(selectCity);
                // After a manual city choice, locationCity is overwritten with the chosen city
                // rather than reread from location data.
                locationCity = selectCity;
                if (citySelectDialog != null) {
                    citySelectDialog.setCurrentCity(selectCity);
                }
                // Reloads page 1 with the new city but starts no refresh animation.
                getFindData(false);
            }
        });

        // Other screens post a shop id under "enterShop" to have this header show that shop.
        rxManager.on("enterShop", new Consumer<String>() {
            @Override
            public void accept(String shopId) {
                getUserCurrentShop(shopId);
            }
        });

        rxManager.on("welcomeOk", new Consumer<Object>() {
            @Override
            public void accept(Object message) {
                isSplashOk = true;
                // If location came first, the guess-shop request, which also leads to dialogShow,
                // is still pending and is made now; otherwise only already queued dialogs, such as
                // update or ad, are considered.
                if (isLocationOk) {
                    getGuessShop();
                } else {
                    dialogShow();
                }
            }
        });

        setLoginOk(findXr, findRv);
    }

    /**
     * Opens the scanner only when all camera permissions are granted; otherwise nothing happens.
     */
    private void openQRcode() {
        PermissionManager.requestPermissions(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    startActivity(QRCodeActivity.class, QRCodeActivity.getScanHomePageBundle(1003));
                }
            }
        }, PermissionGroupConstants.PERMS_CAMERA, mContext);
    }


    /**
     * 修改到店情况
     *
     * @param showEntity 当前到店信息
     */
    private void initCurrentShopInfo(CurrentShopInfoEntity showEntity) {
        //如果没有视图就初始化
        if (currentShopView == null) {
            // The header view is inflated and its children looked up only once; later calls reuse
            // them and just rebind the data. Its clickable parts report to this fragment's
            // onClick, so they share the privacy gate.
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
            // Configures the WaveView once with a 5000 duration, 1000 speed, stroke style and a
            // translucent white; later calls only start, stop or hide it.
            findHeadWave.setDuration(5000);
            findHeadWave.setStyle(Paint.Style.STROKE);
            findHeadWave.setSpeed(1000);
            findHeadWave.setColor(Color.parseColor("#29FFFFFF"));
            findHeadWave.start();
            enterShop.setOnClickListener(FindFragment.this);
            findHeadOrderLayout.setOnClickListener(FindFragment.this);
            findHeadSongLayout.setOnClickListener(FindFragment.this);
            findHeadCommentLayout.setOnClickListener(FindFragment.this);
        }
        // The shown shop also becomes the shared global Constant.SHOP_ID.
        Constant.SHOP_ID = showEntity.getShop_id();
        // When the map does not exist yet it is created holding this shop as false; otherwise an
        // existing entry for this shop is reset to false, and a shop not yet in the map is not
        // added. Example: {A:true} becomes {A:false} when A is shown, and stays unchanged when B
        // is shown.
        if (Constant.isOpenLiveList == null) {
            Constant.isOpenLiveList = new HashMap<>();
            Constant.isOpenLiveList.put(showEntity.getShop_id(), false);
        } else {
            if (Constant.isOpenLiveList.get(showEntity.getShop_id()) != null) {
                Constant.isOpenLiveList.replace(showEntity.getShop_id(), false);
            }
        }
        // Without a show or a show status the header is removed; with one it is added only if
        // absent, so repeated calls never stack headers.
        if (showEntity.getShow() == null || showEntity.getShow().getCurrent_show_status() == null) {
            if (adapter.getHeaderLayoutCount() > 0) {
                adapter.removeAllHeaderView();
            }
        } else {
            if (adapter.getHeaderLayoutCount() == 0) {
                adapter.addHeaderView(currentShopView);
            }
            shopName.setText(showEntity.getShop_name());
            shopDescription.setText(showEntity.getIntroduce());
            if (showEntity.getShow().getCurrent_show_status() != null) {
                // NotStarted shows the start time; InProgress and any other status show the
                // presence count, with different titles.
                switch (showEntity.getShow().getCurrent_show_status()) {
                    case "NotStarted":
                        title.setText("🍹 即将演出 🍹");
                        shopPeopleNumber.setText(showEntity.getShow().getStart_play_time() + " 开始演出");
                        break;
                    case "InProgress":
                        title.setText("🎉 正在演出 🎉");
                        shopPeopleNumber.setText(showEntity.getShow().getPresenceCount() + "人在现场");
                        break;
                    default:
                        title.setText("欢迎来到");
                        shopPeopleNumber.setText(showEntity.getShow().getPresenceCount() + "人在现场");
                        break;
                }
            } else {
                title.setText("欢迎来到");
            }
            // With at least one artist, the first artist's photo and name are shown and the show
            // id is stored for the enter button. The wave animates only while the show is
            // InProgress. With no artist, only the enter button is hidden; the photo and name keep
            // their earlier visibility.
            if (showEntity.getShow().getArtistName() != null && showEntity.getShow().getArtistName().size() > 0) {
                if (showEntity.getShow().getCurrent_show_status() != null && showEntity.getShow().getCurrent_show_status().equals("InProgress")) {
                    findHeadWave.setVisibility(View.VISIBLE);
                    findHeadWave.start();
                } else {
                    findHeadWave.stop();
                    findHeadWave.setVisibility(View.GONE);
                }
                shopShowArtistPhoto.setVisibility(View.VISIBLE);
                shopShowArtistName.setVisibility(View.VISIBLE);
                enterShop.setVisibility(View.VISIBLE);
                ViewUtil.loadImg(mContext, showEntity.getShow().getArtistHeadImage().get(0), shopShowArtistPhoto, R.drawable.userpic);
                shopShowArtistName.setText(showEntity.getShow().getArtistName().get(0));
                enterShop.setTag(showEntity.getShow().get_id());
            } else {
                enterShop.setVisibility(View.GONE);
            }
            // Each service button follows its support flag from the server; the song and comment
            // buttons also receive the show id that onClick reads back from their tags.
            if (showEntity.isIs_support_order()) {
                findHeadOrderLayout.setVisibility(View.VISIBLE);
            } else {
                findHeadOrderLayout.setVisibility(View.GONE);
            }
            if (showEntity.isIs_support_song()) {
                findHeadSongLayout.setVisibility(View.VISIBLE);
                findHeadSongLayout.setTag(showEntity.getShow().get_id());
            } else {
                findHeadSongLayout.setVisibility(View.GONE);
            }
            if (showEntity.isIs_support_barrage()) {
                findHeadCommentLayout.setVisibility(View.VISIBLE);
                findHeadCommentLayout.setTag(showEntity.getShow().get_id());
            } else {
                findHeadCommentLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 10, the GPS check is run again, and the tip is removed or inserted to
        // match.
        if (requestCode == 10) {
            //更新未开启定位提示
            showUnopenedPositionTip();
        }
    }

    /**
     * 列表中显示未开启定位提示
     */
    private void showUnopenedPositionTip() {
        // Removes any earlier tip, then inserts a new one only if GPS is off. The new tip goes
        // right after the first banners item. Example: [top_recommends, banners, shop] becomes
        // [top_recommends, banners, tip, shop] with index 2; with no banners item, no tip is added
        // and the index stays -1.
        if (unopenedPositionTip != -1) {
            //刷新后列表已清空，只移除仍在原位置的提示项
            if (unopenedPositionTip < adapter.getData().size()
                    && "unopened_position".equals(adapter.getData().get(unopenedPositionTip).getType())) {
                adapter.remove(unopenedPositionTip);
            }
            // Reset even when nothing was removed, since after a refresh the old index no longer
            // points at the tip.
            unopenedPositionTip = -1;
        }
        if (!FindFragment.this.checkGPSIsOpen()) {
            FindEntity tipData = new FindEntity();
            tipData.setType("unopened_position");
            for (int i = 0; i < adapter.getData().size(); i++) {
                if ("banners".equals(adapter.getData().get(i).getType())) {
                    adapter.addData(i + 1, tipData);
                    unopenedPositionTip = i + 1;
                    break;
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // A stored time of 0 or less means no load has ever succeeded, and nothing happens.
            // Otherwise the list refreshes once more than 600000 ms (ten minutes) have passed
            // since the last successful load, for example 601000 ms.
            if (BaseSharedPreferences.getFindFragmentRefreshTime() > 0) {
                if (System.currentTimeMillis() - BaseSharedPreferences.getFindFragmentRefreshTime() > 10 * 60 * 1000) {
                    findXr.autoRefresh();
                }
            }
        }
    }

    /**
     * Receives the result of the camera editor started by the release dialog's camera route and
     * opens the release screen with that media. dynamicReleaseDialog already exists here, because
     * this listener is only passed from inside that dialog.
     */
    private AlbumEditEndListener editEndListener = new AlbumEditEndListener() {

        @Override
        public void onEditEnd(String urlInfo, int editType) {
            startActivity(DynamicReleaseActivity.class, DynamicReleaseActivity.getBundleData(urlInfo, null, ""));
            dynamicReleaseDialog.dismiss();
        }
    };

}
