/*
 * Static, stateless helpers behind the shop home screen, working only on what callers pass in.
 * They flatten cart items into a pay-info string, merge a refreshed goods list into an adapter's
 * list in place, and flatten categorised goods into one list tagged with header ids and positions.
 * For the view pager, initViewPageAdapter builds one page per shown tab of a known type, each with
 * arguments from getBundle, and setFragmentType later selects a page by tag. Introduce text
 * written as {{title}}body is parsed two ways, and the remaining methods style label views or open
 * map, show, song choosing, shop, artist and phone-call screens.
 */
package cn.zenrorio.dudumusic.shophome;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.fragment.CommentListFragment;
import cn.zenrorio.dudumusic.activity.other.MapShowActivity;
import cn.zenrorio.dudumusic.activity.qiangge.ChooseSongActivity;
import cn.zenrorio.dudumusic.artist.view.ArtistHomeActivity;
import cn.zenrorio.dudumusic.common.entity.CategoryGift;
import cn.zenrorio.dudumusic.domain.Gift;
import cn.zenrorio.dudumusic.goods.entity.GoodsCategoryEntity;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.goods.view.ShopHomeGoodsFragment;
import cn.zenrorio.dudumusic.homepage.entity.HomePageShopEntity;
import cn.zenrorio.dudumusic.homepage.entity.HomePageShopInfoEntity;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeEntity;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeIntroduceItem;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeTabEntity;
import cn.zenrorio.dudumusic.shophome.introduce.ShopHomeIntroduceFragment;
import cn.zenrorio.dudumusic.shophome.liveperform.LivePerformFragment;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.utils.AnimationUtil;
import cn.zenrorio.dudumusic.utils.InmemoryCache;
import cn.zenrorio.dudumusic.utils.MyLogUtil;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.ui.BaseFragment;
import cn.zenrorio.dudumusic.widget.PagerSlidingTabStrip;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.ContactAdapter;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatPullDownManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatTabViewManager;
import cn.zenrorio.dudumusic.widget.floatscrollview.FloatZoomManager;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageFragmentAdapter;
import cn.zenrorio.dudumusic.widget.viewpager.ViewPageInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeManager {

    /**
     * Does nothing unless the activity is a ShopHomeNewActivity that is not finishing and already
     * has a cart view, so it can be called from any screen; null is ignored too.
     */
    public static void refreshShopCar(Activity activity){
        if(activity != null && !activity.isFinishing()){
            if(activity instanceof ShopHomeNewActivity){
                ShopHomeNewActivity shopHomeActivity = (ShopHomeNewActivity) activity;
                if(shopHomeActivity.getShopCarView() != null){
                    shopHomeActivity.getShopCarView().refreshList();
                }
            }
        }

    }

    /**
     * Builds one record per item as name&#price&#count, plus &#gifts when the item has gifts, and
     * ends every record with #%. For example, "Tea" at price 12 with count 2 and no gifts gives
     * "Tea&#12&#2#%". A null or empty list gives "".
     */
    public static String getPayInfoContent(List<GoodsItemEntity> shopCarList) {
        if (shopCarList == null || shopCarList.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (GoodsItemEntity entity : shopCarList) {
            builder.append(entity.getName());
            builder.append("&#");
            builder.append(entity.getPrice());
            builder.append("&#");
            builder.append(entity.getCount());
            // The gift segment is added only for a non-empty category list; if those categories
            // hold no gifts, getCategoryGiftListStr returns "" and the record still gets the "&#"
            // separator, e.g. "Tea&#12&#2&##%".
            if (entity.getCategoryGiftList() != null && entity.getCategoryGiftList().size() > 0) {
                builder.append("&#");
                builder.append(getCategoryGiftListStr(entity.getCategoryGiftList()));
            }
            builder.append("#%");
        }
        return builder.toString();
    }

    /**
     * Joins gift names with "、" inside a category and categories with ";". Example: categories [A,
     * B] and [C] build "A、B;" then "A、B;C;", and the final trim gives "A、B;C". Each category's
     * gift list must be non-null, since the for-each loop throws on null.
     */
    public static String getCategoryGiftListStr(List<CategoryGift> categoryGiftList) {
        if (categoryGiftList == null || categoryGiftList.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean isHaveGift = false;
        for (CategoryGift giftCategory : categoryGiftList) {
            for (Gift gift : giftCategory.getGiftList()) {
                builder.append(gift.getName());
                builder.append("、");
                isHaveGift = true;
            }
            // Removes the "、" left after this category's last name; a category with no gifts
            // leaves the builder unchanged here.
            if (builder.length() > 0 && builder.lastIndexOf("、") == builder.length() - 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
            // Checking for a trailing ";" keeps an empty category from adding a second separator:
            // [A] then [] then [B] gives "A;B", not "A;;B".
            if (builder.length() > 0 && builder.lastIndexOf(";") != builder.length() - 1) {
                builder.append(";");
            }
        }
        // Drops the separator written after the last category.
        if (builder.length() > 0 && builder.lastIndexOf(";") == builder.length() - 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return isHaveGift ? builder.toString() : "";
    }

    public static void clearPageInfo(FragmentManager fm, ViewPageFragmentAdapter adapter, ViewPager viewPage) {
        // These are shared getInstance() singletons, so the clear() calls reach every holder of
        // those instances, not only this pager.
        FloatTabViewManager.getInstance().clear();
        FloatPullDownManager.getInstance().clear();
        FloatZoomManager.getInstance().clear();
    }

    public static void clearFragment(ViewPageFragmentAdapter adapter){
        // Calls clear() on each BaseFragment in the adapter's array; null slots and other fragment
        // types fail the instanceof test and are skipped.
        if(adapter != null && adapter.getFragmentArray() != null){
            for(int i=0;i<adapter.getFragmentArray().length;i++){
                if(adapter.getFragmentArray()[i] instanceof BaseFragment){
                    ((BaseFragment)adapter.getFragmentArray()[i]).clear();
                }
            }
        }
    }

    /**
     * Keeps the adapter's own list object: matching entries are updated field by field, otherwise
     * its contents are swapped for newList's. It only changes the list; any redraw is left to the
     * caller. A null adapter or list does nothing.
     */
    public static void compareGoodsItem(ContactAdapter adapter, List<GoodsItemEntity> newList) {
        if (adapter == null || newList == null) {
            return;
        }
        List<GoodsItemEntity> oldList = adapter.getShowData();
        // checkSameAndSetCount may already have updated some old entries before returning false;
        // they are discarded by the clear below.
        if (!checkSameAndSetCount(newList, oldList)) {
            oldList.clear();
            oldList.addAll(newList);
        }
    }


    /**
     * 判断列表是否相同，并设置数
     *
     * @param newList
     * @param oldList
     * @return
     */
    public static boolean checkSameAndSetCount(List<GoodsItemEntity> newList, List<GoodsItemEntity> oldList) {
        // A size difference returns false before any old entry is touched.
        if (newList.size() != oldList.size()) {
            return false;
        }
        // Linear search by product number for each new entry: the first old entry with the same
        // number receives ten fields from the new one, then the inner loop stops. A new entry with
        // a null product number throws.
        for (GoodsItemEntity newEntity : newList) {
            int i = 0;
            for (GoodsItemEntity oldEntity : oldList) {
                if (newEntity.getProductNumber().equals(oldEntity.getProductNumber())) {
                    oldEntity.setCount(newEntity.getCount());
                    oldEntity.setHaveGift(newEntity.isHaveGift());
                    oldEntity.setPrice(newEntity.getPrice());
                    oldEntity.setStatus(newEntity.getStatus());
                    oldEntity.setImage(newEntity.getImage());
                    oldEntity.setName(newEntity.getName());
                    oldEntity.setCategoryId(newEntity.getCategoryId());
                    oldEntity.setCategoryName(newEntity.getCategoryName());
                    oldEntity.setIndex(newEntity.getIndex());
                    oldEntity.setHeadId(newEntity.getHeadId());
                    break;
                }
                i++;
            }
            // i reaches oldList.size() only when the inner loop ran out without a match. Example:
            // old [P1, P2], new [P2, P3] copies P2, finds no P3 and returns false. Lookup goes one
            // way, so new [P1, P1] against old [P1, P2] returns true.
            if (i >= oldList.size()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the adapter with one page per tab that is shown and has a known type, in tabArray
     * order, after styling the strip (15dp adapter tab padding, 23dp strip padding). Returns
     * early, with only a log entry, when any input is null, tabArray is empty or shopId is empty.
     */
    public static void initViewPageAdapter(Context context, ViewPageFragmentAdapter adapter, PagerSlidingTabStrip tabStrip, List<ShopHomeTabEntity> tabArray, String shopId, ArrayList<String> descList, ArrayList<String> desUrlList, ShopHomeEntity entity,String homeIntroduce,String HOMEPAGE_SCAN,String tabTag,String tabType) {
        if (context == null || adapter == null || tabStrip == null || tabArray == null || tabArray.size() == 0 || StringUtil.isEmpty(shopId)) {
            MyLogUtil.e("ShopHomeManager", "in initViewPageAdapter has null datalikeIcon.setImageResource(R.drawable.show_liked);,or tabList's size is zero");
            return;
        }
        tabStrip.setAllowWidthFull(false);
        tabStrip.setSlidingBlockDrawable(InmemoryCache.getInstance().getDrawable(context, R.drawable.image_sliding_block));
        adapter.setTabPadding(ViewUtil.dipToPix(context, 15f), 0, ViewUtil.dipToPix(context, 15f), 0);
        tabStrip.setTabPadding(ViewUtil.dipToPix(context, 23f), 0, ViewUtil.dipToPix(context, 23f), 0);
        ArrayList<ViewPageInfo> commonPageInfoArray = new ArrayList<>();
        ViewPageInfo commonPageInfo = null;
        boolean isFirst = false;
        for (ShopHomeTabEntity tabEntity : tabArray) {
            // Hidden tabs are skipped before the first-tab check, so the first shown tab, not the
            // first in the list, is flagged.
            if (!tabEntity.isShow()) {
                continue;
            }
            // The flag is set before the type is checked, so if the first shown tab has an unknown
            // type no added page gets isFirstTab true.
            if(!isFirst){
                tabEntity.setFirst(true);
                isFirst = true;
            }
            // getType() must be non-null, since a switch on a null String throws
            // NullPointerException. Each known type picks its fragment class; all pages get the
            // same arguments apart from isFirstTab.
            switch (tabEntity.getType()) {
                case "ORDER":
                    commonPageInfo = new ViewPageInfo(0, tabEntity.getName(), tabEntity.getType(), ShopHomeGoodsFragment.class, getBundle(shopId, descList, desUrlList, entity,homeIntroduce,tabEntity.isFirst(),HOMEPAGE_SCAN,tabTag));
                    break;
                case "COMMENT":
                    commonPageInfo = new ViewPageInfo(0, tabEntity.getName(), tabEntity.getType(), CommentListFragment.class, getBundle(shopId, descList, desUrlList, entity,homeIntroduce,tabEntity.isFirst(),HOMEPAGE_SCAN,tabTag));
                    break;
                case "INTRODUCE":
                    commonPageInfo = new ViewPageInfo(0, tabEntity.getName(), tabEntity.getType(), ShopHomeIntroduceFragment.class, getBundle(shopId, descList, desUrlList, entity,homeIntroduce,tabEntity.isFirst(),HOMEPAGE_SCAN,tabTag));
                    break;
                case "PLAYBILL":
                    commonPageInfo = new ViewPageInfo(0, tabEntity.getName(), tabEntity.getType(), LivePerformFragment.class, getBundle(shopId, descList, desUrlList, entity,homeIntroduce,tabEntity.isFirst(),HOMEPAGE_SCAN,tabTag));
                    break;
                // continue skips the add below, so the previous tab's page is not added a second
                // time.
                default:
                    continue;
            }
            commonPageInfoArray.add(commonPageInfo);
        }
        adapter.addAllTab(commonPageInfoArray,tabType);
    }

    /**
     * Packs the arguments each shop page fragment receives. entity and entity.getInfo() must be
     * non-null because the shop code is read from them; tabTag goes under "desknums", and the
     * whole entity is stored as a Serializable.
     */
    public static Bundle getBundle(String shopId, ArrayList<String> descList, ArrayList<String> desUrlList, ShopHomeEntity entity,String introduce,boolean isFirst,String HOMEPAGE_SCAN,String tabTag) {
        Bundle bundle = new Bundle();
        bundle.putString("shopid", shopId);
        bundle.putString("introduceStr", introduce);
        bundle.putString("shopCode", entity.getInfo().getCode());
        bundle.putString("HOMEPAGE_SCAN",HOMEPAGE_SCAN);
        bundle.putString("desknums",tabTag);
        bundle.putStringArrayList("introduceList", descList);
        bundle.putStringArrayList("imageList", desUrlList);
        bundle.putSerializable("shopEntity", entity);
        bundle.putBoolean("isFirstTab", isFirst);
        bundle.putBoolean("isFirstTab", isFirst);
        return bundle;
    }

    /**
     * Selects the first page whose info tag equals type; when none matches, or the adapter has no
     * pages, the current page stays.
     */
    public static void setFragmentType(String type, ViewPageFragmentAdapter adapter, ViewPager viewPager) {
        if (StringUtil.isEmpty(type) || adapter == null || viewPager == null) {
            return;
        }
        ArrayList<ViewPageInfo> infoArray = adapter.getAllTabInfo();
        if (infoArray == null || infoArray.size() == 0) {
            return;
        }
        for (int i = 0; i < infoArray.size(); i++) {
            if (type.equals(infoArray.get(i).tag)) {
                viewPager.setCurrentItem(i);
                return;
            }
        }
    }

    /**
     * Copies title, oimage and tags into a new HomePageShopEntity; null input gives null.
     * entity.getInfo() must be non-null, and the image is appended to the list returned by
     * getImage() on the new entity.
     */
    public static HomePageShopEntity getHomePageShopEntity(ShopHomeEntity entity) {
        if (entity == null) {
            return null;
        }
        HomePageShopEntity homePageShopEntity = new HomePageShopEntity();
        HomePageShopInfoEntity info = new HomePageShopInfoEntity();
        homePageShopEntity.setName(entity.getInfo().getTitle());
        homePageShopEntity.getImage().add(entity.getInfo().getOimage());
        homePageShopEntity.setInfo(info);
        info.setTags(entity.getInfo().getTags());
        return homePageShopEntity;
    }

    /**
     * Parses text written as {{title}}body. Example: "intro{{Hours}}9-5{{Note}}" splits on "{{"
     * into "intro", "Hours}}9-5" and "Note}}", giving descList [intro, 9-5] and descTitle [Hours,
     * Note]; the two lists need not line up index by index.
     */
    public static void splitIntroduce(ArrayList<String> descList, ArrayList<String> descTitle, String introduce) {
        if (descList == null || descTitle == null || StringUtil.isEmpty(introduce)) {
            return;
        }
        // Both lists are emptied first, so their contents are replaced rather than extended; with
        // a null list or empty text they are left untouched.
        descList.clear();
        descTitle.clear();
        String[] pices = introduce.split("\\{\\{");
        for (String str : pices) {
            if (StringUtil.isEmpty(str)) {
                continue;
            }
            // A piece with more than one "}}", such as "a}}b}}c", splits into three parts and
            // falls to the else branch, where only "a" is kept as a title.
            String[] items = str.split("\\}\\}");
            if (items.length == 2) {
                descTitle.add(items[0]);
                descList.add(items[1]);
            } else {//说明只有title
                // A first part equal to the whole piece means there was no "}}" at all, so the
                // piece is body text; "Note}}" splits to just "Note" because split drops trailing
                // empties, so it is a title with no body.
                if (items[0].trim().equals(str.trim())) {
                    descList.add(str);
                } else {
                    descTitle.add(items[0]);
                }
            }
        }
    }

    /**
     * Same parsing as splitIntroduce, but keeps the order in one list: a title becomes an item
     * with the text in the second argument, a body an item with it in the first. "{{Hours}}9-5"
     * gives ("", "Hours") then ("9-5", ""). Empty text gives null, not an empty list.
     */
    public static ArrayList<ShopHomeIntroduceItem> getShopHomeIntroduceItemList(String introduce){
        if(StringUtil.isEmpty(introduce)){
            return null;
        }
        ArrayList<ShopHomeIntroduceItem> list = new ArrayList<>();
        String[] pieces = introduce.split("\\{\\{");
        for (String str : pieces) {
            if (StringUtil.isEmpty(str)) {
                continue;
            }
            String[] items = str.split("\\}\\}");
            if (items.length == 2) {
                list.add(new ShopHomeIntroduceItem("",items[0]));
                list.add(new ShopHomeIntroduceItem(items[1],""));
            } else {//说明只有title
                if (items[0].trim().equals(str.trim())) {
                    list.add(new ShopHomeIntroduceItem(str,""));
                } else {
                    list.add(new ShopHomeIntroduceItem("",items[0]));
                }
            }
        }
        return list;
    }

    /**
     * Concatenates the entries with no separator; null gives "".
     */
    public static String getAllIntroduceTxt(ArrayList<String> descList) {
        if (descList == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String str : descList) {
            builder.append(str);
        }
        return builder.toString();
    }

    /**
     * Opens the map page for a shop: locationx is sent as "jingdu" and locationy as "weidu", each
     * only when not exactly "", so a null coordinate is still put. entity.getInfo() must be
     * non-null.
     */
    public static void openAddressPage(Activity context, ShopHomeEntity entity) {
        if (entity == null) {
            return;
        }
        Intent it = new Intent();
        it.setClass(context, MapShowActivity.class);
        if (!"".equals(entity.getInfo().getLocationx())) {
            it.putExtra("jingdu", entity.getInfo().getLocationx());
        }
        if (!"".equals(entity.getInfo().getLocationy())) {
            it.putExtra("weidu", entity.getInfo().getLocationy());
        }
        it.putExtra("name", entity.getInfo().getTitle());
        it.putExtra("address", entity.getInfo().getAddress());
        context.startActivity(it);
    }

    public static void openAddressPage(Activity context, String locationx, String locationy, String title, String address) {
        // Unlike the entity overload, nothing is started unless StringUtil reports both
        // coordinates non-empty.
        if (StringUtil.isEmpty(locationx) || StringUtil.isEmpty(locationy)) {
            return;
        }
        Intent it = new Intent();
        it.setClass(context, MapShowActivity.class);
        if (!"".equals(locationx)) {
            it.putExtra("jingdu", locationx);
        }
        if (!"".equals(locationy)) {
            it.putExtra("weidu", locationy);
        }
        it.putExtra("name", title);
        it.putExtra("address", address);
        context.startActivity(it);
    }

    /**
     * 为各分类的商品设置分组信息，并合并为一个列表
     *
     * @param categoryList
     * @return
     */
    public static ArrayList<GoodsItemEntity> getAllItemByCategory(List<GoodsCategoryEntity> categoryList) {
        if (categoryList == null) {
            return null;
        }
        ArrayList<GoodsItemEntity> returnList = new ArrayList<>();
        ArrayList<GoodsItemEntity> categoryItemList;
        long headId;
        int index;
        // headId numbers categories from 0 and index numbers the non-null items inside each
        // category; both are written onto the item objects themselves, which are reused, not
        // copied.
        headId = 0;
        for (GoodsCategoryEntity category : categoryList) {
            categoryItemList = new ArrayList<>();
            index = 0;
            // Each category's product list must be non-null; null items are skipped without using
            // up an index.
            for (GoodsItemEntity item : category.getProduct()) {
                if (item == null) {
                    continue;
                }
                item.setHeadId(headId);
                item.setIndex(index);
                item.setCategoryId(category.getTypeId());
                item.setCategoryName(category.getName());
                index++;
                categoryItemList.add(item);
            }
            // 第一个分类没有typeId时只保留其第一个商品
            if (headId == 0 && categoryItemList.size() > 1 && StringUtil.isEmpty(category.getTypeId())) {
                // Example: a first category with three items and an empty typeId contributes only
                // its item at index 0. headId still advances for that category and for categories
                // with no items, so it always equals the category's position.
                returnList.addAll(categoryItemList.subList(0,1));
            } else {
                returnList.addAll(categoryItemList);
            }
            headId++;
        }
        return returnList;
    }

    /**
     * 根据不同的status跳转到不同的页面
     *
     * @param context
     * @param shopId
     * @param entity
     */
    public static void jumpByStatusBar(Context context, String shopId, ShopHomeEntity entity) {
        // Status "3" opens the show page for the current activity id, "2" and "4" open song
        // choosing with that code, and any other code or null does nothing.
        if (entity == null || entity.getLiveStatusCode() == null) {
            return;
        }
        switch (entity.getLiveStatusCode()) {
            case "3":
                jumpToShow(context, shopId, entity.getCurrentActivityId(),entity);
                break;
            case "2":
            case "4":
                jumpToChooseSong(context, shopId, entity.getLiveStatusCode());
                break;
        }
    }

    /**
     * 跳转到演出页
     */
    public static void jumpToShow(Context context, String shopId, String activityId,ShopHomeEntity entity) {
        // Only the activity types PLAYBILL and PK open a page; anything else returns without
        // starting one. entity must be non-null, and context must be an Activity because it is
        // cast to set the slide-in transition after startActivity.
        Intent intent = null;
        if("PLAYBILL".equals(entity.getActivityType())){
            intent = new Intent(context, ShowActivity.class);
        }else if("PK".equals(entity.getActivityType())){
            intent = new Intent(context, ShowPKActivity.class);
        }
        if (intent == null) {
            return;
        }
        intent.putExtra("activityid", activityId);
        intent.putExtra("shopid", shopId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * 跳转到点歌抢歌页
     *
     * @param context
     */
    public static void jumpToChooseSong(Context context, String shopId, String liveStatusCode) {
        Intent intent = new Intent(context, ChooseSongActivity.class);
        intent.putExtra("shopid", shopId);
        intent.putExtra("liveStatusCode", liveStatusCode);
        context.startActivity(intent);
    }

    /**
     * 开启动画
     *
     * @param liveStatusCode
     * @param bg
     * @param bgLivQiang
     * @param imageView
     */
    public static void startStatusAnim(String liveStatusCode, ImageView bg, View bgLivQiang, ImageView imageView) {
        // liveStatusCode must be non-null, since switching on a null String throws. "3" shows the
        // image and starts its rotation while bg becomes INVISIBLE, keeping its layout space; "2"
        // and "4" remove the image with GONE; other codes leave every view as it was.
        switch (liveStatusCode) {
            case "3":
                imageView.setVisibility(View.VISIBLE);
                bg.setVisibility(View.INVISIBLE);
                AnimationUtil.doRotateAnim(imageView);
                break;
            case "2":
                imageView.setVisibility(View.GONE);
                bg.setVisibility(View.INVISIBLE);
                break;
            case "4":
                imageView.setVisibility(View.GONE);
                bg.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // 拔打号码
    public static void openPhoneDialog(final Activity activity, final List<String> phoneArray) {
        // Does nothing for a null or empty list. The first number is always shown, the second row
        // only when there are at least two, and entries after the second are not offered.
        if (phoneArray == null || phoneArray.size() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dailog_callphone);
        View.OnClickListener itemsOnClick = new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.callphone_dailog_first:
                        Uri data = Uri.parse("tel:" + phoneArray.get(0));
                        // ACTION_CALL dials straight away rather than opening the dialer, which on
                        // Android requires the CALL_PHONE permission.
                        intent = new Intent(Intent.ACTION_CALL, data);
                        activity.startActivity(intent);
                        dialog.dismiss();
                        break;
                    // This row is visible only when the list has a second entry, so get(1) is
                    // reached only then.
                    case R.id.callphone_dailog_second:
                        Uri data2 = Uri.parse("tel:" + phoneArray.get(1));
                        intent = new Intent(Intent.ACTION_CALL, data2);
                        activity.startActivity(intent);
                        dialog.dismiss();
                        break;
                    case R.id.callphone_dailog_cancel:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        // 设置对话框的内容
        TextView firstPhoneTV = (TextView) dialog.findViewById(R.id.callphone_dailogphone_tv_first);
        TextView secondPhoneTV = (TextView) dialog.findViewById(R.id.callphone_dailogphone_tv_second);
        RelativeLayout firstLayout = (RelativeLayout) dialog.findViewById(R.id.callphone_dailog_first);
        RelativeLayout secondLayout = (RelativeLayout) dialog.findViewById(R.id.callphone_dailog_second);
        RelativeLayout cancelLayout = (RelativeLayout) dialog.findViewById(R.id.callphone_dailog_cancel);
        firstPhoneTV.setText(phoneArray.get(0));
        secondLayout.setVisibility(View.GONE);
        if (phoneArray.size() > 1) {
            secondLayout.setVisibility(View.VISIBLE);
            secondPhoneTV.setText(phoneArray.get(1));
        }
        firstLayout.setOnClickListener(itemsOnClick);
        secondLayout.setOnClickListener(itemsOnClick);
        cancelLayout.setOnClickListener(itemsOnClick);
        Window window = dialog.getWindow();
        // 显示在底部
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
    }


    /**
     * 跳转到店铺主页
     *
     * @param context
     * @param shopId
     */
    public static void jumpToShopHome(Context context, String shopId) {
        // Starts the shop home page with the shop id under "shopid", the key used by the other
        // shop jumps here.
        Intent intent = new Intent();
        intent.setClass(context, ShopHomeNewActivity.class);
        intent.putExtra("shopid", shopId);
        context.startActivity(intent);
    }

    /**
     * 跳转到艺人主页
     *
     * @param context
     * @param yirenId
     */
    public static void jumpArtistHome(Context context, String yirenId) {
        Intent intent = new Intent();
        intent.setClass(context, ArtistHomeActivity.class);
        intent.putExtra("yirenid", yirenId);
        context.startActivity(intent);
    }

    public static void jumpToShopHome(Context context, String shopId, String shopTabType) {
        // Same as jumpToShopHome(context, shopId) but also sends "shopTabType".
        Intent intent = new Intent();
        intent.setClass(context, ShopHomeNewActivity.class);
        intent.putExtra("shopid", shopId);
        intent.putExtra("shopTabType", shopTabType);
        context.startActivity(intent);
    }


    /**
     * 给控件设置 文字与标签
     * @param style
     * @param content
     * @param normalTV
     * @param labelTV
     */
    public  static void initLabel(String style, String content, TextView normalTV, TextView labelTV ){
        //判断是否有tag，有则显示label，无则不显示
        if(StringUtil.isEmpty(style)){
            // With no style the label is hidden and normalTV shows content, or is hidden too when
            // content is empty.
            labelTV.setVisibility(View.GONE);
            if(StringUtil.isEmpty(content)){
                normalTV.setVisibility(View.GONE);
            }else{
                normalTV.setVisibility(View.VISIBLE);
                normalTV.setText(content);
            }
        }else{
            // With a style, content moves to labelTV and normalTV is hidden.
            normalTV.setVisibility(View.GONE);
            labelTV.setVisibility(View.VISIBLE);
            labelTV.setText(content);
            switch (style){
                case "style1":
                    labelTV.setBackgroundResource(R.drawable.shop_item_label_blue);
                    break;
                case "style2":
                    labelTV.setBackgroundResource(R.drawable.shop_item_label_red);
                    break;
                case "style3":
                    labelTV.setBackgroundResource(R.drawable.shop_item_label_yellow);
                    break;
                // An unknown non-empty style hides the label as well, and normalTV was hidden
                // above, so content is not shown at all.
                default:
                    labelTV.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 给控件设置 文字与标签
     * @param style
     * @param content
     * @param normalTV
     */
    public  static void initLabel(Activity context, String style, String content, TextView normalTV ){
        //判断是否有tag，有则显示label，无则不显示
        if(StringUtil.isEmpty(style)){
            // Empty style: normalTV shows content on the black_percent_30 background color, or is
            // hidden when content is empty.
            if(StringUtil.isEmpty(content)){
                normalTV.setVisibility(View.GONE);
            }else{
                normalTV.setVisibility(View.VISIBLE);
                normalTV.setText(content);
                normalTV.setBackgroundColor(context.getResources().getColor(R.color.black_percent_30));
            }
        }else{
            // A known style sets the background color; an unknown one hides the view after its
            // text was set.
            normalTV.setVisibility(View.VISIBLE);
            normalTV.setText(content);
            switch (style){
                case "style1":
                    normalTV.setBackgroundColor(context.getResources().getColor(R.color.lan));
                    break;
                case "style2":
                    normalTV.setBackgroundColor(context.getResources().getColor(R.color.head_ranking_one));
                    break;
                case "style3":
                    normalTV.setBackgroundColor(context.getResources().getColor(R.color.ju_huang));
                    break;
                default:
                    normalTV.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 给控件设置 文字与文字颜色
     * @param style
     * @param content
     * @param normalTV
     */
    public  static void initLabelTextColor(Activity context, String style, String content, TextView normalTV ){
        //判断是否有tag，有则显示label，无则不显示
        if(StringUtil.isEmpty(style)){
            // Empty style uses the lan text color, the same as style1, so it differs from style1
            // only by hiding the view on empty content.
            if(StringUtil.isEmpty(content)){
                normalTV.setVisibility(View.GONE);
            }else{
                normalTV.setVisibility(View.VISIBLE);
                normalTV.setText(content);
                normalTV.setTextColor(context.getResources().getColor(R.color.lan));
            }
        }else{
            normalTV.setVisibility(View.VISIBLE);
            normalTV.setText(content);
            switch (style){
                case "style1":
                    normalTV.setTextColor(context.getResources().getColor(R.color.lan));
                    break;
                case "style2":
                    normalTV.setTextColor(context.getResources().getColor(R.color.head_ranking_one));
                    break;
                case "style3":
                    normalTV.setTextColor(context.getResources().getColor(R.color.ju_huang));
                    break;
                // An unknown non-empty style hides the view even though its text was already set.
                default:
                    normalTV.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
