/*
 * Static helpers behind the home page. Most of them keep the shared static list
 * HomePageSelectFragment.goOverShopList of visited shops, newest first: the addGoOver overloads
 * fill it and move repeat visits to the front, and clearGoOver empties it. updateGoOver,
 * checkAndAddGoOver and getGoOverData turn its first element into a type-16 card at position 0 of
 * the displayed list, so addGoOver must run before those card builders. The rest set up the two
 * home tabs, handle the version-check response, build the city filter popup list and route banner,
 * palace, shop, activity and guess-you-like taps to their screens.
 */
package cn.zenrorio.dudumusic.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.artist.entity.ArtistLabelCategoryEntity;
import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.common.manager.PageJumpManager;
import cn.zenrorio.dudumusic.common.utils.RxBus;
import cn.zenrorio.dudumusic.common.view.CommonFilterActivity;
import cn.zenrorio.dudumusic.domain.PopupItemInfo;
import cn.zenrorio.dudumusic.domain.ShopBean;
import cn.zenrorio.dudumusic.entity.VersionEntity;
import cn.zenrorio.dudumusic.homepage.adapter.HomePageAdapter;
import cn.zenrorio.dudumusic.homepage.entity.FollowGuessYLItemEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBannerEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageBaseEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePagePalaceEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageShopEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectActivityEntity;
import cn.zenrorio.dudumusic.homepage.entity.SelectShopEntity;
import cn.zenrorio.dudumusic.homepage.view.HomePageFollowFragment;
import cn.zenrorio.dudumusic.homepage.view.HomePageSelectFragment;
import cn.zenrorio.dudumusic.homepage.view.select.GoOverListActivity;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.util.download.UpdateManager;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.Constant;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.JSONParser;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.PostManager;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageInfo;

import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HomePageManager {

    /**
     * Looks only at position 0 of the shown list: an existing type-16 go-over card there is
     * dropped, and a fresh card from the newest visited shop is inserted at 0. Example:
     * showDataList [card(A), banner] and goOverShopList [B, A] give [card(B), banner].
     */
    public static void updateGoOver(List<ShopBean> goOverShopList, List<HomePageBaseEntity> showDataList) {
        // 如果没有数据则不进行更新
        if (goOverShopList == null || goOverShopList.size() == 0 || showDataList == null || showDataList.size() == 0) return;

        // 如果第一条是去过类型的数据，则删除
        if (showDataList.get(0) instanceof SelectShopEntity && showDataList.get(0).getHomePageItemType() == 16) {
            showDataList.remove(0);
        }

        // 添加最新的数据
        showDataList.add(0, getGoOverData(goOverShopList.get(0)));
    }

    public static void jumpToGoOverList(Context context) {
        Intent intent = new Intent(context, GoOverListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Keeps the RecyclerView in step with updateGoOver. When there is no card yet, it first
     * scrolls to the top and only inserts the card on a delayed main-thread task, so the new row
     * appears above a list that is already at offset 0.
     */
    public static void checkAndAddGoOver(final List<ShopBean> goOverShopList, final List<HomePageBaseEntity> showDataList, final HomePageAdapter homePageAdapter,
                                         final FloatRecyclerView recyclerView) {
        // 如果为第一次添加，则回到顶部，则进行更新
        if (goOverShopList == null || goOverShopList.size() <= 0 || showDataList == null || showDataList.size() <= 0
                || showDataList.get(0).getHomePageItemType() == 16) {
            // Covers the cases where nothing has to scroll: either a list is empty, so
            // updateGoOver returns at once, or a go-over card already sits at position 0 and is
            // swapped in place and the adapter is told that position 0 changed.
            updateGoOver(goOverShopList, showDataList);
            // Repeats updateGoOver's emptiness test, so position 0 is reported as changed only
            // when a card was really replaced.
            if (goOverShopList != null && goOverShopList.size() > 0 && showDataList != null && showDataList.size() > 0) {
                homePageAdapter.notifyItemChanged(0);
            }
        } else {
            // 回到顶部
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);

            // 当在页面顶部时，进行刷新过操作
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    showDataList.add(0, HomePageManager.getGoOverData(goOverShopList.get(0)));
                    homePageAdapter.notifyItemInserted(0);
                }
            }, 500);

        }
    }

    /**
     * Empties the shared list in place and posts true with code 18 on RxBus for subscribers;
     * returns without posting when the list was never created.
     */
    public static void clearGoOver() {
        if (HomePageSelectFragment.goOverShopList == null) return;
        HomePageSelectFragment.goOverShopList.clear();
        RxBus.getInstance().post(true, 18);
    }

    /**
     * Wraps one shop in a SelectShopEntity of type 16 whose item list holds exactly one
     * HomePageShopEntity with the shop's name, id and first image. The image stays unset when the
     * shop has none, and the result is null when the bean or the shared list is null.
     */
    public static SelectShopEntity getGoOverData(final ShopBean bean) {
        if (bean == null || HomePageSelectFragment.goOverShopList == null) return null;

        SelectShopEntity entity = new SelectShopEntity();
        entity.setHomePageItemType(16);
        HomePageShopEntity shopItem = new HomePageShopEntity();
        List<HomePageShopEntity> items = new ArrayList<>();
        shopItem.setName(bean.getName());
        shopItem.setKeyId(bean.get_id());
        if (bean.getImage() != null && bean.getImage().size() > 0) {
            shopItem.setOimage(bean.getImage().get(0));
        }
        items.add(shopItem);
        entity.setItem(items);

        return entity;
    }

    /**
     * A shop already in the list is only moved to the front, with no request. Otherwise its home
     * info is fetched, and on a result of 1 it is added through the ShopHomeEntity overload;
     * failures and JSON errors leave the list unchanged.
     */
    public static void addGoOver(final Activity activity, final String shopId) {
        if (activity == null || StringUtil.isEmpty(shopId)) {
            return;
        }

        // 判断是否之前已经点击过
        for (int i = 0; i < HomePageSelectFragment.goOverShopList.size(); i++) {
            ShopBean bean = HomePageSelectFragment.goOverShopList.get(i);
            if (bean.get_id().equals(shopId)) {
                // Remove then add(0) moves the entry to the front; the immediate return stops the
                // index loop after the list has shifted.
                HomePageSelectFragment.goOverShopList.remove(bean);
                HomePageSelectFragment.goOverShopList.add(0, bean);
                return;
            }
        }

        HttpImpls.getShopHomeInfo2_3(activity, activity, shopId, BaseUtil.getUserToken(activity), "2.22", false, new NetUtils.NetCallBackListener() {
            @Override
            public void onSuccess(String url, String obj) {
                try {
                    if (JSONParser.getResult(obj) == 1) {
                        ShopHomeEntity item = JSONParser.getData(obj, ShopHomeEntity.class);
                        // Forces both ids to the requested shopId, so the id stored in the bean is
                        // the one later duplicate checks compare against.
                        item.getInfo().setShopid(shopId);
                        item.getInfo().set_id(shopId);
                        addGoOver(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String url, HttpException e, String msg) {

            }

            @Override
            public void onStartRequest() {

            }
        });
    }

    /**
     * Entry point for callers that already hold a ShopHomeEntity; does nothing when the entity or
     * the shared list is null.
     */
    public static void addGoOver(final ShopHomeEntity shopHomeEntity) {
        if (shopHomeEntity == null || HomePageSelectFragment.goOverShopList == null) {
            return;
        }

        // 判断是否之前已经点击过
        for (ShopBean bean : HomePageSelectFragment.goOverShopList) {
            // Matching is by _id only; a matching shop keeps its old bean, and only its position
            // moves.
            if (bean.get_id().equals(shopHomeEntity.getInfo().get_id())) {
                // The return right after changing the list matters: letting the for-each loop call
                // next() after remove would throw ConcurrentModificationException.
                HomePageSelectFragment.goOverShopList.remove(bean);
                HomePageSelectFragment.goOverShopList.add(0, bean);
                return;
            }
        }
        // Copies the shop info fields into a new ShopBean. The coordinates become strings by
        // concatenation, and cannice goes through Integer.parseInt, which throws
        // NumberFormatException here for non-numeric text.
        ShopBean bean = new ShopBean();
        bean.set_id(shopHomeEntity.getInfo().get_id());
        bean.setName(shopHomeEntity.getInfo().getTitle());
        bean.setAddress(shopHomeEntity.getInfo().getAddress());
        bean.setCannice(Integer.parseInt(shopHomeEntity.getInfo().getCannice()));
        bean.setCommentcount(shopHomeEntity.getInfo().getCommentcount());
        bean.setContent(shopHomeEntity.getInfo().getContent());
        bean.setInfoTag(shopHomeEntity.getInfo().getInfoTag());
        bean.setIntroduce(shopHomeEntity.getInfo().getIntroduce());
        bean.setLocationx(shopHomeEntity.getInfo().getLocationx() + "");
        bean.setLocationy(shopHomeEntity.getInfo().getLocationy() + "");
        bean.setTags(shopHomeEntity.getInfo().getTags());
        // The image list holds the single oimage value from the shop info.
        bean.setImage(new ArrayList<String>() {{
            add(shopHomeEntity.getInfo().getOimage());
        }});

        // New shops go to index 0, keeping the list newest first for getGoOverData callers that
        // read get(0).
        HomePageSelectFragment.goOverShopList.add(0, bean);
    }

    /**
     * Flags only the first entity whose type is 4 or that is a SelectActivityEntity; later matches
     * are not touched and no flags are cleared. Example: [banner, type 4, activity] flags only the
     * type-4 entry.
     */
    public static void locateAndSetFirstShopActivity(List<HomePageBaseEntity> list) {
        if (list == null || list.size() == 0) return;

        for (HomePageBaseEntity entity : list) {
            int homePageItemType = entity.getHomePageItemType();
            if (homePageItemType == 4 || entity instanceof SelectActivityEntity) {
                entity.setFirstShopOrActivity(true);
                break;
            }
        }
    }

    /**
     * Returns true when isLogin is set or a user token is stored. Otherwise it returns false at
     * once and runs BaseUtil.checkLogin on the main thread 200 ms later, so callers should stop
     * their follow action on false.
     */
    public static boolean checkFollowLogin(final boolean isLogin, final Activity context) {
        if (!isLogin && com.zero.zerolib.util.StringUtil.isEmpty(BaseUtil.getUserToken(context))) {
            PostManager.getInstance().postMain(new Runnable() {
                @Override
                public void run() {
                    BaseUtil.checkLogin(context);
                }
            }, 200);
            return false;
        } else {
            return true;
        }
    }

    /*************************************************************开始进行控件初始化*************************************************************/
    public static void setHomePagerAdapter(Context mContext, ViewPageFragmentAdapter pageAdapter, PagerSlidingTabStrip indicator) {
        // Logs and returns without adding tabs if any argument is null.
        if (mContext == null || pageAdapter == null || indicator == null) {
            MyLogUtil.e("ArtistGeneralFragment", "in setGeneralAdapter has null datalikeIcon.setImageResource(R.drawable.show_liked);,or tabList's size is zero");
            return;
        }

        indicator.setAllowWidthFull(false);
        indicator.setSlidingBlockDrawable(InmemoryCache.getInstance().getDrawable(mContext, R.drawable.image_sliding_block));

        // The adapter gets 13 dp of horizontal tab padding and the indicator 23 dp; vertical
        // padding is zero for both.
        pageAdapter.setTabPadding(ViewUtil.dipToPix(mContext, 13), 0, ViewUtil.dipToPix(mContext, 13), 0);
        indicator.setTabPadding(ViewUtil.dipToPix(mContext, 23), 0, ViewUtil.dipToPix(mContext, 23), 0);
        // List order sets the pager positions: index 0 is the selected tab and index 1 the
        // followed tab, each with an empty Bundle.
        ArrayList<ViewPageInfo> tabs = new ArrayList<>();
        tabs.add(new ViewPageInfo(0, mContext.getString(R.string.home_selected), "HOMEPAGE_SELECT",
                HomePageSelectFragment.class, new Bundle()));
        tabs.add(new ViewPageInfo(0, mContext.getString(R.string.home_followed), "HOMEPAGE_FOLLOW",
                HomePageFollowFragment.class, new Bundle()));
        ///开始添加
        pageAdapter.addAllTab(tabs, "");
    }
    /*************************************************************结束进行控件初始化*************************************************************/

    public static void doCheckVersionCallBack(String obj, Activity context) {
        // A result of 1 with a parsed VersionEntity stores it in Constant.VERSION, then either
        // starts UpdateManager.checkUpdate for an enforced update or posts false with code 27. A
        // result other than 1 posts true with code 27. A null parse or a JSONException posts
        // nothing.
        try {
            if (JSONParser.getResult(obj) == 1) {
                VersionEntity versionDomain = JSONParser.getData(obj, VersionEntity.class);
                if (versionDomain != null) {
                    Constant.VERSION = versionDomain;
                    if (versionDomain.isEnforceUpdata()) {
                        UpdateManager mUpdateManager = new UpdateManager(context);
                        mUpdateManager.checkUpdate();
                    } else {
                        RxBus.getInstance().post(false, 27);

                    }
                }
            } else {

                RxBus.getInstance().post(true, 27);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear search returning the first category whose key is "city", or null for an empty list or
     * no match.
     */
    public static ArtistLabelCategoryEntity getCityCategory(List<ArtistLabelCategoryEntity> mTagList) {
        if (mTagList == null || mTagList.size() == 0) {
            return null;
        }
        for (ArtistLabelCategoryEntity entity : mTagList) {
            if (entity.getKey().equals("city")) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Never returns null. Cities keep their order and the whole-country entry is appended last:
     * items [A, B] give [A, B, whole country]. Missing input gives an empty list without that
     * entry.
     */
    public static ArrayList<PopupItemInfo> getPopupCityInfoList(ArtistLabelCategoryEntity cityCategory, Context mContext) {
        ArrayList<PopupItemInfo> list = new ArrayList<>();
        if (cityCategory == null || cityCategory.getItems() == null || cityCategory.getItems().size() == 0 || mContext == null) {
            return list;
        }

        for (String cityName : cityCategory.getItems()) {
            list.add(new PopupItemInfo(cityName));
        }

        String wholeCountry = mContext.getResources().getString(R.string.find_whole_country);
        list.add(new PopupItemInfo(wholeCountry));

        return list;
    }

    public static void bannerJumpManager(int position, HomePageBannerEntity bannerList, Context context) {
        // Passes "banner" as the source tag along with the banner's url, name, image path and id.
        PageJumpManager.getInstance().jump(context, bannerList.getUrl(),
                bannerList.getName(), "banner", bannerList.getImagePath(), bannerList.get_id());
    }

    public static void palaceJumpManager(int position, List<HomePagePalaceEntity> palaceList, Context context) {
        // get(position) throws IndexOutOfBoundsException for a position outside the list.
        HomePagePalaceEntity entityManager = palaceList.get(position);

        // 列表型跳转
        if (BaseUtil.isPalaceListType(entityManager)) {
            Intent intent = new Intent(context, CommonFilterActivity.class);
            intent.putExtra("palaceEntity", palaceList.get(position)); // 跳转的是列表，
            context.startActivity(intent);
            // H5跳转
        } else if (BaseUtil.isPalaceWebType(entityManager)) {
            CommonManager.jumpToComWebView(context, entityManager.getUrl(), entityManager.getName(), null, entityManager);
        }
    }

    /**
     * An empty id shows the network_error toast instead of opening the shop home.
     */
    public static void shopJumpManager(String objId, Context context) {
        // 如果数据为空，则直接返回
        if (com.zero.zerolib.util.StringUtil.isEmpty(objId)) {
            ViewUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        } else {
            ShopHomeManager.jumpToShopHome(context, objId);
        }
    }

    /**
     * Same guard as shopJumpManager, but the target is the activity page.
     */
    public static void activityJumpManager(String objId, Context context) {
        // 如果数据为空，则直接返回
        if (com.zero.zerolib.util.StringUtil.isEmpty(objId)) {
            ViewUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        } else {
            ActivityManager.jumpToActivity(context, objId);
        }
    }

    /**
     * A null entity shows the network_error toast.
     */
    public static void guessYLJumpManager(FollowGuessYLItemEntity entity, Context context) {
        // 如果数据为空，则直接返回
        if (entity == null) {
            ViewUtil.showToast(context, context.getResources().getString(R.string.network_error));
            return;
        } else {
            // Type 1 opens a shop, 2 an artist and 3 an activity, all with getObjid(); any other
            // value is ignored.
            switch (entity.getGuessType()) {
                case 1:
                    ShopHomeManager.jumpToShopHome(context, entity.getObjid());
                    break;
                case 2:
                    ArtistViewManager.jumpToArtistHome(context, entity.getObjid());
                    break;
                case 3:
                    ActivityManager.jumpToActivity(context, entity.getObjid());
                    break;
            }
        }
    }
}
