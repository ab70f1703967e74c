/*
 * Static helpers that keep a list of cart lines (GoodsItemEntity) in step with product lists,
 * views and other screens. A cart line is identified by its pid together with its chosen gift
 * categories: addShopCar and reduceShopCar look a line up with isSameFlexibleGift, then change its
 * count, create a line with copied gift categories, or drop it when the count reaches zero.
 * resetShopCar applies a server check result to the same list in place, while getSumPrice and
 * updateShopInfo turn it into the totals shown in TextViews. updateItemListByShopCar and
 * onShopCarChange copy counts back onto product entries, matching a cart pid against a product's
 * productNumber. The remaining methods build Intents that carry the cart to the scan and detail
 * screens, or wrap HttpImpls requests; a hasShopcar value of 2 hides cart controls in both
 * initShopCar and initAddAndReduceStatus.
 */
package cn.zenrorio.dudumusic.goods;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.scan.MipcaActivityCapture;
import cn.zenrorio.dudumusic.common.entity.CategoryGift;
import cn.zenrorio.dudumusic.domain.Gift;
import cn.zenrorio.dudumusic.domain.ProductBean;
import cn.zenrorio.dudumusic.goods.entity.GoodsCheckResultEntity;
import cn.zenrorio.dudumusic.goods.entity.GoodsCheckResultItemEntity;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.goods.entity.ShopCarAllEntity;
import cn.zenrorio.dudumusic.goods.iface.GoodsItemClickListener;
import cn.zenrorio.dudumusic.goods.view.DrinksContentActivity2;
import cn.zenrorio.dudumusic.goods.view.OtherDrinkView;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.payment.entity.PaymentProductEntity;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.shophome.entity.ShopHomeEntity;
import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.NetUtils;
import cn.zenrorio.dudumusic.utils.SPUtils;
import cn.zenrorio.dudumusic.utils.StringUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;
import cn.zenrorio.dudumusic.widget.floatrecyclerview.ContactAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:加入购物车管理类
 */
public class GoodsManager {
    /**
     * Delegates entirely to ShopHomeManager.getCategoryGiftListStr, so the text format is decided
     * there.
     */
    public static String getAllGiftsStr(List<CategoryGift> giftList) {
        return ShopHomeManager.getCategoryGiftListStr(giftList);
    }

    /* 初始化购物车 */
    public static void initShopCar(View item, int hasShopcar, View... viewArray){
        // A null item makes the call a no-op, and only hasShopcar == 2 changes anything; any other
        // value leaves the item and the views untouched.
        if (item == null) return;
        if (hasShopcar == 2){
            item.setVisibility(View.GONE);
            if (viewArray != null && viewArray.length > 0) {
                for (int i = 0; i<viewArray.length;i++) {
                    // Left, top and right padding are kept and only the bottom is replaced by
                    // 10dp, converted to pixels through the item's context; every element of
                    // viewArray must be non-null.
                    viewArray[i].setPadding(viewArray[i].getPaddingLeft(), viewArray[i].getPaddingTop(), viewArray[i].getPaddingRight(), ViewUtil.dipToPix(item.getContext(), 10));
                }
            }
        }
    }

    /* 获取更新购物车的字符换 */
    public static String getProductInfoForUpdate(List<GoodsItemEntity> goodsItemEntities) {
        // A null list yields the text "[]", and an empty list produces the same text through
        // products.toString().
        if (goodsItemEntities == null) return "[]";
        JSONArray products = new JSONArray();
        JSONObject obj = null;

        // Each cart line becomes one object with pid, count and price, the price being parsed from
        // its stored string by BaseUtil.getDublueByStr.
        for (GoodsItemEntity goodsItemEntity : goodsItemEntities) {
            obj = new JSONObject();
            try {
                obj.put("pid", goodsItemEntity.getPid());
                obj.put("count", goodsItemEntity.getCount());
                obj.put("price", BaseUtil.getDublueByStr(goodsItemEntity.getPrice()));
                // The category_gifts key is written only when the line has a category list; an
                // empty list still writes an empty array.
                if (goodsItemEntity.getCategoryGiftList() != null) {
                    JSONArray categoryGifts = new JSONArray();
                    for (CategoryGift categoryGift : goodsItemEntity.getCategoryGiftList()) {
                        JSONObject categoryGiftObj = new JSONObject();
                        JSONArray gifts = new JSONArray();
                        // Each category's gift list must be non-null, or the loop throws a
                        // NullPointerException that the JSONException handler below does not
                        // catch.
                        for (Gift gift : categoryGift.getGiftList()) {
                            JSONObject giftObj = new JSONObject();
                            // An empty pid is written as "" so every gift object carries a pid
                            // key.
                            giftObj.put("pid", StringUtil.isEmpty(gift.getPid()) ? "" : gift.getPid());
                            giftObj.put("name", gift.getName());
                            giftObj.put("count", gift.getCount());
                            gifts.put(giftObj);
                        }
                        categoryGiftObj.put("gifts", gifts);
                        categoryGiftObj.put("max_select_count", categoryGift.getMaxSelectCount());
                        categoryGiftObj.put("min_select_count", categoryGift.getMinSelectCount());
                        categoryGiftObj.put("category_id", categoryGift.getId());
                        categoryGiftObj.put("name", categoryGift.getName());
                        categoryGifts.put(categoryGiftObj);
                    }
                    obj.put("category_gifts", categoryGifts);
                }
                // Every product is sent with an empty remark.
                obj.put("remark", "");
                // The product is added only after all of its keys are written, so a JSONException
                // leaves that line out of the result while the other lines are still serialized.
                products.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return products.toString();
    }

    /* 获取加入购物车商品的数量 */
    public static int getProductCountInShopCar(String pid, List<CategoryGift> categoryGifts, List<GoodsItemEntity> goodsItemEntities) {
        // Returns the count of the first line whose pid and gift selection both match; a line with
        // the same pid but different gifts counts as absent, giving 0.
        if (StringUtil.isEmpty(pid) || goodsItemEntities == null || goodsItemEntities.size() == 0) return 0;
        for (GoodsItemEntity goodsItemEntity : goodsItemEntities) {
            if (pid.equals(goodsItemEntity.getPid()) && isSameFlexibleGift(categoryGifts, goodsItemEntity.getCategoryGiftList())) {
                return goodsItemEntity.getCount();
            }
        }
        return 0;
    }

    /* id获取购物车实体 */
    public static GoodsItemEntity getProductById(List<GoodsItemEntity> data, String id) {
        // Matches on pid alone and ignores gifts, so when a product sits in the cart as several
        // gift variants only the first variant is returned.
        if (data == null || data.size() == 0 || StringUtil.isEmpty(id)) {
            return null;
        }
        for (GoodsItemEntity goodsItemEntity : data) {
            if (id.equals(goodsItemEntity.getPid()))
                return goodsItemEntity;
        }
        return null;
    }

    /* 重置购物车 */
    public static void resetShopCar(GoodsCheckResultEntity goodsCheckResultEntity, List<GoodsItemEntity> shopCarList) {
        // Mutates shopCarList in place. Out-of-stock and off-shelf lines are removed before prices
        // are updated, so the price step only reaches lines that are still present.
        if (goodsCheckResultEntity == null || shopCarList == null || shopCarList.size() == 0) return;
        List<GoodsItemEntity> goodsItemEntities = null;
        //缺货的商品直接删除；
        if (goodsCheckResultEntity.getLackGoods() != null && goodsCheckResultEntity.getLackGoods().size() > 0) {
            for (GoodsCheckResultItemEntity goodsCheckResultItemEntity : goodsCheckResultEntity.getLackGoods()) {
                // getProductListById gathers every line with that pid regardless of its gift
                // selection, so an out-of-stock product loses all of its variants.
                goodsItemEntities = getProductListById(shopCarList, goodsCheckResultItemEntity.getPid());
                if (goodsItemEntities == null || goodsItemEntities.size() == 0)
                    continue;
                shopCarList.removeAll(goodsItemEntities);
            }
        }
        //下架商品直接删除；
        if (goodsCheckResultEntity.getOffShelfGoods() != null && goodsCheckResultEntity.getOffShelfGoods().size() > 0) {
            for (GoodsCheckResultItemEntity goodsCheckResultItemEntity : goodsCheckResultEntity.getOffShelfGoods()) {
                // Off-shelf products lose every line with that pid, whatever gifts were chosen.
                goodsItemEntities = getProductListById(shopCarList, goodsCheckResultItemEntity.getPid());
                if (goodsItemEntities == null || goodsItemEntities.size() == 0) continue;
                shopCarList.removeAll(goodsItemEntities);
            }
        }
        //价格变动的商品更新为服务器的新价格；
        if (goodsCheckResultEntity.getPriceChangedGoods() != null && goodsCheckResultEntity.getPriceChangedGoods().size() > 0) {

            for (GoodsCheckResultItemEntity goodsCheckResultItemEntity : goodsCheckResultEntity.getPriceChangedGoods()) {
                goodsItemEntities = getProductListById(shopCarList, goodsCheckResultItemEntity.getPid());
                if (goodsItemEntities == null || goodsItemEntities.size() == 0)
                    continue;
                for (GoodsItemEntity goodsItemEntity : goodsItemEntities) {
                    // The new price is stored as its string form so getSumPrice and
                    // getProductInfoForUpdate can parse it back; every variant of the pid receives
                    // the same price.
                    goodsItemEntity.setPrice(goodsCheckResultItemEntity.getNewPrice() + "");
                }
            }
        }
    }

    /* id查商品列表 */
    public static List<GoodsItemEntity> getProductListById(List<GoodsItemEntity> data, String id) {
        // Returns null rather than an empty list for empty input or an empty id, which is why
        // callers test for both null and size 0; a non-empty list with no match gives an empty
        // list.
        if (data == null || data.size() == 0 || StringUtil.isEmpty(id)) {
            return null;
        }
        List<GoodsItemEntity> goodsItemEntities = new ArrayList<>();
        for (GoodsItemEntity goodsItemEntity : data) {
            if (id.equals(goodsItemEntity.getPid())) {
                goodsItemEntities.add(goodsItemEntity);
            }
        }
        return goodsItemEntities;
    }

    /* 获得商品剩余商品 */
    public static List<GoodsItemEntity> getLeftProducts(List<GoodsItemEntity> data,GoodsItemEntity item){
        // Unlike getProductListById, bad input yields an empty list, never null.
        List<GoodsItemEntity> goodsItemEntities = new ArrayList<>();
        if (data == null || data.size() == 0 || item == null ) {
            return goodsItemEntities;
        }
        for (GoodsItemEntity goodsItemEntity : data){
            // The comparison is by identity, so only the exact instance passed in is skipped.
            // Example: with cart [A without gifts, A with gift X, B] and item set to the A-with-X
            // instance, the result is [A without gifts].
            if (goodsItemEntity == item) continue;
            // Each cart line's pid must be non-null, since equals is called on it.
            if (goodsItemEntity.getPid().equals(item.getPid())){
                goodsItemEntities.add(goodsItemEntity);
            }
        }
        return goodsItemEntities;
    }

    /* 重现获取选中的商品 */
    public static void reGetSelectedFlexibleGift(List<CategoryGift> selectedCategoryGiftList,ViewGroup container){
        // The list is cleared and rebuilt in child order, one entry per child; every child of the
        // container must be an OtherDrinkView, or the cast throws ClassCastException.
        selectedCategoryGiftList.clear();
        int count = container.getChildCount();
        for (int index = 0; index<count;index++){
            selectedCategoryGiftList.add(((OtherDrinkView)container.getChildAt(index)).getSelectedCategoryGift());
        }
    }

    /* 判断两个分类是否相等 */
    public static boolean isSameFlexibleGift(List<CategoryGift> one, List<CategoryGift> two) {
        // Null and empty lists are treated alike, so a line created without gifts (its category
        // list never set) matches an empty selection.
        if (((one == null || one.size() == 0) && (two == null || two.size() == 0))) {
            //都为空相等
            return true;
        }
        // Lists must be the same size. Each category in one must then find a same-named category
        // in two, and every gift name in it must appear in that category's gifts; ids, counts and
        // gift pids are not compared.
        if (one != null && two != null && one.size() == two.size()) {
            for (CategoryGift oc : one) {
                boolean isSameCategory = false;
                for (CategoryGift tc : two) {
                    if (oc.getName().equals(tc.getName())) {
                        for (Gift og : oc.getGiftList()) {
                            boolean isSameGift = false;
                            for (Gift tg : tc.getGiftList()) {
                                // Gifts are compared in one direction only: one = [Drinks: Cola]
                                // and two = [Drinks: Cola, Tea] return true, while swapping the
                                // arguments returns false.
                                if (og.getName().equals(tg.getName())) {
                                    isSameGift = true;
                                }
                            }
                            // A missing gift name ends the check at once, even if a later category
                            // in two with the same name would have contained it.
                            if (!isSameGift) return false;
                        }
                        isSameCategory = true;
                    }
                }
                if (!isSameCategory) return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /* 添加至购物车 */
    public static void addShopCar(ProductBean bean, List<GoodsItemEntity> shopCarList, List<CategoryGift> selectedCategoryGiftList) {
        // The bean is matched through get_id() against each line's pid, so every line must have a
        // non-null pid.
        if (bean == null || shopCarList == null) {
            return;
        }
        boolean isExist = false;
        for (GoodsItemEntity goodsItemEntity : shopCarList) {
            if (goodsItemEntity.getPid().equals(bean.get_id()) && isSameFlexibleGift(selectedCategoryGiftList, goodsItemEntity.getCategoryGiftList())) {
                // Only the first matching line is incremented, by exactly one per call.
                goodsItemEntity.setCount(goodsItemEntity.getCount() + 1);
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            GoodsItemEntity goodsItemEntity = new GoodsItemEntity();
            goodsItemEntity.setCount(1);
            goodsItemEntity.setPid(bean.get_id());
            // The selection is copied, so later edits to the caller's selection list do not alter
            // categories already stored in the cart; isgift is set to 1 only for lines that have
            // gifts.
            if (selectedCategoryGiftList != null && selectedCategoryGiftList.size() > 0) {
                List<CategoryGift> categoryGifts = new ArrayList<>();
                copyFlexibleGiftList(categoryGifts, selectedCategoryGiftList);
                goodsItemEntity.setCategoryGiftList(categoryGifts);
                goodsItemEntity.setIsgift(1);
            }
            goodsItemEntity.setName(bean.getName());
            // The price is kept as the bean's string, and getSumPrice later parses it with
            // Double.parseDouble.
            goodsItemEntity.setPrice(bean.getPrice());
            goodsItemEntity.setStatus(bean.getStatus());
            shopCarList.add(goodsItemEntity);
        }
    }

    /* copy选中的商品列表 */
    public static void copyFlexibleGiftList(List<CategoryGift> targets, List<CategoryGift> temps) {
        // Appends to targets without clearing them first; a null on either side copies nothing.
        if (targets == null || temps == null) {
            return;
        }
        for (CategoryGift temp : temps) {
            // Each CategoryGift and its gift list are new objects, but the Gift objects inside are
            // the same references, so changing a Gift changes it in both lists.
            CategoryGift categoryGift = new CategoryGift();
            categoryGift.setMaxSelectCount(temp.getMaxSelectCount());
            categoryGift.setMinSelectCount(temp.getMinSelectCount());
            categoryGift.setName(temp.getName());
            List<Gift> gifts = new ArrayList<>();
            gifts.addAll(temp.getGiftList());
            categoryGift.setGiftList(gifts);
            categoryGift.setId(temp.getId());
            targets.add(categoryGift);
        }
    }

    /**
     * Copies the limits, name and id from category onto go, but leaves go's gift list untouched.
     */
    public static void initSelectedFlexible(CategoryGift go, CategoryGift category) {
        go.setMaxSelectCount(category.getMaxSelectCount());
        go.setMinSelectCount(category.getMinSelectCount());
        go.setName(category.getName());
        go.setId(category.getId());
    }

    /* 添加至购物车 */
    public static void addShopCar(GoodsItemEntity bean, List<GoodsItemEntity> shopCarList, List<CategoryGift> selectedCategoryGiftList) {
        if (bean == null || shopCarList == null) {
            return;
        }
        boolean isExist = false;
        // A non-empty product number overwrites the caller's bean pid, so both the lookup and any
        // new line use the product number; this changes the passed bean.
        if (!StringUtil.isEmpty(bean.getProductNumber())) {
            bean.setPid(bean.getProductNumber());
        }
        for (GoodsItemEntity goodsItemEntity : shopCarList) {
            // Apart from the pid source, matching and incrementing work as in the ProductBean
            // overload.
            if (goodsItemEntity.getPid().equals(bean.getPid()) && isSameFlexibleGift(selectedCategoryGiftList, goodsItemEntity.getCategoryGiftList())) {
                goodsItemEntity.setCount(goodsItemEntity.getCount() + 1);
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            GoodsItemEntity goodsItemEntity = new GoodsItemEntity();
            goodsItemEntity.setCount(1);
            goodsItemEntity.setPid(bean.getPid());
            if (selectedCategoryGiftList != null && selectedCategoryGiftList.size() > 0) {
                List<CategoryGift> categoryGifts = new ArrayList<>();
                copyFlexibleGiftList(categoryGifts, selectedCategoryGiftList);
                goodsItemEntity.setCategoryGiftList(categoryGifts);
                goodsItemEntity.setIsgift(1);
            }
            goodsItemEntity.setName(bean.getName());
            goodsItemEntity.setPrice(bean.getPrice());
            goodsItemEntity.setStatus(bean.getStatus());
            shopCarList.add(goodsItemEntity);
        }
    }

    /* 购物车中减少商品 */
    public static void reduceShopCar(ProductBean bean, List<GoodsItemEntity> shopCarList, List<CategoryGift> selectedCategoryGiftList) {
        // A null list or bean, or no line matching both pid and gift selection, leaves the cart
        // unchanged.
        if (shopCarList == null || bean == null) {
            return;
        }
        for (GoodsItemEntity goodsItemEntity : shopCarList) {
            if (goodsItemEntity.getPid().equals(bean.get_id()) && isSameFlexibleGift(selectedCategoryGiftList, goodsItemEntity.getCategoryGiftList())) {
                goodsItemEntity.setCount(goodsItemEntity.getCount() - 1);
                if (goodsItemEntity.getCount() == 0) {
                    // The removal happens inside the for-each loop, and the break right after it
                    // stops iteration before the iterator can detect the change and throw
                    // ConcurrentModificationException.
                    shopCarList.remove(goodsItemEntity);
                }
                break;
            }
        }
    }

    /* 购物车中减少商品 */
    public static void reduceShopCar(GoodsItemEntity bean, List<GoodsItemEntity> shopCarList, List<CategoryGift> selectedCategoryGiftList) {
        if (shopCarList == null || bean == null) {
            return;
        }
        for (GoodsItemEntity goodsItemEntity : shopCarList) {
            if (goodsItemEntity.getPid().equals(bean.getPid()) && isSameFlexibleGift(selectedCategoryGiftList, goodsItemEntity.getCategoryGiftList())) {
                // Decrements the first line matching pid and gift selection, and removes that line
                // once its count reaches 0.
                goodsItemEntity.setCount(goodsItemEntity.getCount() - 1);
                if (goodsItemEntity.getCount() == 0) {
                    shopCarList.remove(goodsItemEntity);
                }
                break;
            }
        }
    }

    /* 获取购物车中总价格 */
    public static double getSumPrice(List<GoodsItemEntity> shopCarList) {
        double sumPrice = 0;
        if (shopCarList == null || shopCarList.size() == 0) {
            return sumPrice;
        }
        for (GoodsItemEntity goodsItemEntity : shopCarList) {
            sumPrice = sumPrice + goodsItemEntity.getCount() * (Double.parseDouble(goodsItemEntity.getPrice()));
        }
        return sumPrice;
    }

    /* 加减商品按钮状态 */
    public static void initAddAndReduceStatus(GoodsItemEntity goodsItemEntity, View reduce, View countText, View noRepertory
            , View drinksMutipleChooseIcon, View drinksImgAdd, int hasShopcar) {
        // With hasShopcar 2 only the no-stock label, add and multi-choose views are hidden; the
        // reduce and count views keep their current state.
        if (hasShopcar == 2) {
            noRepertory.setVisibility(View.GONE);
            drinksImgAdd.setVisibility(View.GONE);
            drinksMutipleChooseIcon.setVisibility(View.GONE);
            return;
        }
        // Status 1 or 2 marks the product as unavailable: add and multi-choose are hidden, and the
        // no-stock label shows only when hasInventoryAttribute is 1.
        if (goodsItemEntity.getStatus() == 1 || goodsItemEntity.getStatus() == 2) {
            if (goodsItemEntity.getHasInventoryAttribute() == 1){
                noRepertory.setVisibility(View.VISIBLE);
            }else{
                noRepertory.setVisibility(View.GONE);
            }
            drinksImgAdd.setVisibility(View.GONE);
            drinksMutipleChooseIcon.setVisibility(View.GONE);
        } else {
            noRepertory.setVisibility(View.GONE);
            // Products with gifts show the multi-choose icon instead of the add button, and their
            // reduce and count views are left alone, since updateItemListByShopCar keeps their
            // counts at 0.
            if (goodsItemEntity.isHaveGift()) {
                drinksMutipleChooseIcon.setVisibility(View.VISIBLE);
                drinksImgAdd.setVisibility(View.GONE);
            } else {
                drinksMutipleChooseIcon.setVisibility(View.GONE);
                drinksImgAdd.setVisibility(View.VISIBLE);
                // Reduce and count appear only once the product has a positive count in the cart.
                if (goodsItemEntity.getCount() > 0) {
                    reduce.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.VISIBLE);
                } else {
                    reduce.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);
                }
            }
        }
    }

    /* 更新商铺详情 */
    public static void updateShopInfo(List<GoodsItemEntity> shopCarList, Context context, TextView totalPriceTV, TextView shopCarItemNum, TextView checkoutTV) {
        // With a null list only the price text is reset to 0; the item badge and the checkout
        // button keep their previous state.
        if (shopCarList == null) {
            totalPriceTV.setText(context.getResources().getString(R.string.unit_price, "0"));
            return;
        }
        //初始化商品数量；
        initGoodCount(shopCarList.size(), shopCarItemNum);
        //初始化按钮状态
        initSubBtnStatus(shopCarList.size(), checkoutTV, context);

        // The total from getSumPrice passes through BaseUtil.getNormalDouble and removeMantissa
        // before it is inserted into the unit_price string.
        totalPriceTV.setText(context.getResources().getString(R.string.unit_price,
                BaseUtil.removeMantissa(BaseUtil.getNormalDouble(Double.valueOf(getSumPrice(shopCarList))).doubleValue())));
    }

    /* 根据购物车更新菜品 */
    public static void updateItemListByShopCar(List<GoodsItemEntity> shopCarList, ArrayList<GoodsItemEntity> drinkType_ALL) {
        if (shopCarList == null || drinkType_ALL == null) {
            return;
        }
        for (GoodsItemEntity drinkType_ALLEntity : drinkType_ALL) {
            // Every product is reset to 0 first, so a product that has left the cart shows 0
            // again.
            drinkType_ALLEntity.setCount(0);
            for (GoodsItemEntity shopCarListEntity : shopCarList) {
                // A cart line pid is matched against the product's productNumber. Products with
                // gifts keep 0, because their cart lines can be split across gift variants. When
                // several lines match, the last one wins.
                if (shopCarListEntity.getPid().equals(drinkType_ALLEntity.getProductNumber()) && !drinkType_ALLEntity.isHaveGift()) {
                    drinkType_ALLEntity.setCount(shopCarListEntity.getCount());
                }
            }
        }
    }

    /* 初始化加菜的数量 */
    public static void initGoodCount(int count, TextView textView) {
        // A positive count shows the badge and replays its animation on every call. Zero or less
        // makes it INVISIBLE, keeping its layout space, unlike setZeroStatus, which uses GONE.
        if (count > 0) {
            textView.setText(count + "");
            textView.setVisibility(View.VISIBLE);
            BaseViewUtil.startGoodCountAnim(textView);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    public static void initSubBtnStatus(int size, TextView checkoutTV, Context context) {
        // The checkout view is clickable only while the cart has at least one line, and its
        // background color signals that state.
        if (size > 0) {
            checkoutTV.setClickable(true);
            checkoutTV.setBackgroundColor(context.getResources().getColor(R.color.qian_lan));
        } else {
            checkoutTV.setBackgroundColor(context.getResources().getColor(R.color.dan_hui));
            checkoutTV.setClickable(false);
        }
    }

    /* 获取购物车数量 */
    public static int getShopCarItemCount(int status, TextView countTV) {

        if (countTV == null) return 0;
        // status works as a delta on the number shown: 0 returns the current value, a positive
        // delta adds and caps at 999, and a negative one subtracts and floors at 0. Example: "998"
        // with +1 gives 999, "5" with -2 gives 3, and "1" with -1 gives 0.
        if (status == 0) {
            return Integer.parseInt(countTV.getText().toString());
        } else if (status > 0) {
            if (!StringUtil.isEmpty(countTV.getText().toString()) && Integer.parseInt(countTV.getText().toString()) + status < 999) {
                return Integer.parseInt(countTV.getText().toString()) + status;
            } else {
                return 999;
            }
        } else {
            if (!StringUtil.isEmpty(countTV.getText().toString()) && Integer.parseInt(countTV.getText().toString()) + status > 0) {
                return Integer.parseInt(countTV.getText().toString()) + status;
            } else {
                return 0;
            }
        }
    }

    /* 设置商品数量 */
    public static void setProductCount(int count, TextView countTV, View layout) {
        // A positive count shows both views with the number, and any other count falls through to
        // the zero state.
        if (count > 0) {
            countTV.setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            countTV.setText(count + "");
        } else {
            setZeroStatus(countTV, layout);
        }
    }

    /* 设置0状态 */
    public static void setZeroStatus(TextView countTV, View layout) {
        // Resetting the text to "0" lets a later getShopCarItemCount with status 0 parse the
        // hidden view without failing.
        countTV.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        countTV.setText("0");
    }

    /* 购物车中increase状态改变处理 */
    public static void onShopCarChange(boolean isIncrease, ContactAdapter adapter, GoodsItemEntity item, LinearLayoutManager layoutManager, GoodsItemClickListener goodsItemClickListener) {

        // Adjusts the first displayed product whose productNumber equals the cart line's pid by
        // one, without clamping at zero; if no product matches, the list is still redrawn.
        for (GoodsItemEntity data : adapter.getShowData()) {
            if (data.getProductNumber().equals(item.getPid())) {
                if (isIncrease) {
                    data.setCount(data.getCount() + 1);
                } else {
                    data.setCount(data.getCount() - 1);
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /* 购物车清零 */
    public static void onShopCarClear(ContactAdapter adapter, Activity context, String shopId, NetUtils.NetCallBackListener listener) {
        // Displayed counts are zeroed locally first, then the cart is fetched again, so the
        // listener receives the server's state.
        for (GoodsItemEntity data : adapter.getShowData()) {
            data.setCount(0);
        }
        adapter.notifyDataSetChanged();
        requestShopCar(context, shopId, listener);
    }

    /* 获取购物车 */
    public static void requestShopCar(Activity context, String shopId, NetUtils.NetCallBackListener listener) {
        String token = BaseUtil.getUserToken(context);
        // Without a stored token no request is sent, so the listener is never called for a
        // logged-out user.
        if (StringUtil.isEmpty(token)) return;
        // The activity is passed as both context arguments, together with the first element of the
        // stored user info.
        HttpImpls.getShoppingCar(context, context, SPUtils.getUserInfo(context)[0], shopId, listener);
    }

    /* 请求商品列表 */
    public static void requestAllGoods(Activity context, String shopId, boolean isFinishActivity, NetUtils.NetCallBackListener listener) {
        // Unlike requestShopCar, there is no token check here, so the request is always issued.
        HttpImpls.getProductAll(context, context, shopId, SPUtils.getUserInfo(context)[0], isFinishActivity, listener);
    }

    /* 商品点赞 */
    public static void requestProductAppreciates(Activity context, String pid, String shopId, NetUtils.NetCallBackListener listener) {
        HttpImpls.doProductAppreciates(context, pid, shopId, listener);
    }

    /* 扫描购物车商品界面 */
    public static void jumpToMipca(Context context, List<GoodsItemEntity> shopCarList, String shopid, String shopCode, String shopName, String scanDrinkKey, boolean alowLowConsShow) {
        // context must be an Activity, because it is cast to one after startActivity in order to
        // set the transition.
        Intent abt = new Intent();
        abt.setClass(context, MipcaActivityCapture.class);
        // The total is sent as text: a 33.0 total becomes "33.0".
        abt.putExtra("price", getSumPrice(shopCarList) + "");
        abt.putExtra("shopid", shopid);
        abt.putExtra("shopName", shopName);
        abt.putExtra("payinfo", ShopHomeManager.getPayInfoContent(shopCarList));
        abt.putExtra("shopCode", shopCode);
        abt.putExtra("HOMEPAGE_SCAN_DRINK_KEY", scanDrinkKey);
        abt.putExtra("alowLowConsShow", alowLowConsShow);
        // The cast requires the list to implement Serializable, such as an ArrayList, or a
        // ClassCastException is thrown.
        abt.putExtra("shopCarList", (Serializable) shopCarList);
        context.startActivity(abt);
        ((Activity) context).overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    /* 扫描购物车商品界面 */
    public static void jumpToMipca(Context context, double sumPrice, String shopid, String payInfo, String shopCode, String shopName, boolean alowLowConsShow, List<PaymentProductEntity> paymentProductEntities) {
        // Takes a precomputed total and pay info instead of deriving them from a cart list, sends
        // no scan-drink key, and plays no transition animation.
        Intent abt = new Intent();
        abt.setClass(context, MipcaActivityCapture.class);
        abt.putExtra("price", sumPrice + "");
        abt.putExtra("shopid", shopid);
        abt.putExtra("shopName", shopName);
        abt.putExtra("payinfo", payInfo);
        abt.putExtra("shopCode", shopCode);
        abt.putExtra("alowLowConsShow", alowLowConsShow);
        abt.putExtra("products", (Serializable) paymentProductEntities);
        context.startActivity(abt);
    }

    /* 跳转扫描商品页 */
    public static void jumpScanActionFromHomePage(Activity context) {
        // Navigation needs both the storage-write permission and BaseUtil.cameraIsCanUse(); if
        // either fails, the camera-permission toast is shown and nothing else happens.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED || !BaseUtil.cameraIsCanUse()) {
            ViewUtil.showToast(context, context.getResources().getString(R.string.permision_no_camera));
            return;
        }
        Intent abt = new Intent();
        abt.setClass(context, MipcaActivityCapture.class);
        // These two extras put the scan screen in the home-page ordering mode rather than the cart
        // mode used by jumpToMipca.
        abt.putExtra("HOMEPAGE_SCAN", "HOMEPAGE");
        abt.putExtra("shopTabType", "ORDER");
        context.startActivity(abt);
        context.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    public static void jumpToMipcaForChangeDesk(Context context, String orderid, String shopid, String desknum,String couponsid) {
        // Opens the scan screen for moving an order to another desk, passing the order, shop, desk
        // and coupon ids as extras.
        Intent at1 = new Intent();
        at1.putExtra("ordernums", orderid);
        at1.putExtra("updatenum", 1);
        at1.putExtra("updatenum", 1);
        at1.putExtra("shopid", shopid);
        at1.putExtra("desknum", desknum);
        at1.setClass(context, MipcaActivityCapture.class);
        at1.putExtra("couponsid",couponsid);
        context.startActivity(at1);
    }

    /* 详情页 */
    public static void jumpToDetal(Activity context, GoodsItemEntity item, String shopId, ShopHomeEntity entity,
                                   String sumPrice, List<GoodsItemEntity> shopCarList, boolean canScroll,String desknums) {

        // entity.getInfo() must be non-null, since the shop title, code and product-function flag
        // are all read from it.
        Intent intent = new Intent();
        intent.putExtra("id", item.getProductNumber());
        intent.putExtra("shangdianid", shopId);
        intent.putExtra("isShow", entity.getInfo().getProductfunction());
        intent.putExtra("kindsId", item.getCategoryId());
        intent.putExtra("sumPrice", sumPrice);
        intent.putExtra("desknums", desknums);
        intent.putExtra("shopName", entity.getInfo().getTitle());
        intent.putExtra("shopCode", entity.getInfo().getCode());
        intent.putExtra("canScroll", canScroll);
        Bundle bun = new Bundle();
        // The cart list is wrapped in ShopCarAllEntity so it travels as one Serializable extra
        // next to the tapped item.
        bun.putSerializable("shopCarList", new ShopCarAllEntity(shopCarList));
        bun.putSerializable("goodsItemEntity", item);
        intent.putExtras(bun);
        intent.setClass(context, DrinksContentActivity2.class);
        // The detail screen is started for a result, and the calling activity receives that result
        // under request code 10.
        context.startActivityForResult(intent, 10);
        context.overridePendingTransition(R.anim.zoom_enter, 0);
    }
}
