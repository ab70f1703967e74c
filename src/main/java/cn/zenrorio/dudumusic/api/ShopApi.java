package cn.zenrorio.dudumusic.api;

import android.app.Activity;
import android.content.Context;

import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.zenrorio.dudumusic.utils.BitmapUtils;
import cn.zenrorio.dudumusic.utils.HttpClient;
import cn.zenrorio.dudumusic.utils.HttpClient.RequestCallback;

/**
 * The older screens' server calls (HttpClient: OkHttp to the host the dudumusic.server setting
 * names). Each answer reaches the callback with the URL the screens compare against, which may
 * carry the request's type after a "?" (as "comment/list?4"), so one screen can tell its calls apart.
 */
public class ShopApi {
    private static final boolean GET = true;
    private static final boolean POST = false;

    public static void addProduct(Activity activity, Context context, String productId, String count, String giftId, String remark, String shopId, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("productId", productId);
        params.put("count", count);
        params.put("giftId", giftId);
        params.put("remark", remark);
        params.put("shopId", shopId);
        params.put("usertoken", usertoken);
        send(POST, "https://api.shop.example/shoppingcar/addProduct", "https://api.shop.example/shoppingcar/addProduct", params, callback);
    }

    public static void addToCart(Activity activity, Context context, String productIds, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("productIds", productIds);
        params.put("usertoken", usertoken);
        send(POST, "https://api.shop.example/shoppingcar/addProduct", "https://api.shop.example/shoppingcar/addProduct", params, callback);
    }

    public static void bindPhone(Activity activity, Context context, String usertoken, String phone, String code, String type, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", usertoken);
        params.put("phone", phone);
        params.put("code", code);
        params.put("type", type);
        send(POST, "https://api.app.example/admin/bindPhone", "https://api.app.example/admin/bindPhone", params, callback);
    }

    public static void cancelLike(Activity activity, Context context, String targetId, String type, String usertoken, String name, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("targetId", targetId);
        params.put("type", type);
        params.put("usertoken", usertoken);
        params.put("name", name);
        send(POST, "https://api.music.example/nice/delete?1", "https://api.music.example/nice/delete", params, callback);
    }

    public static void checkPhoneCode(Activity activity, Context context, String phone, String code, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        send(POST, "https://api.app.example/admin/phoneCodeCheck", "https://api.app.example/admin/phoneCodeCheck", params, callback);
    }

    public static void checkPlugToken(Activity activity, Context context, String openid, String clientid, String type, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("openid", openid);
        params.put("clientid", clientid);
        params.put("type", type);
        send(POST, "https://api.musicapp.example/admin/checkPlugToken", "https://api.musicapp.example/admin/checkPlugToken", params, callback);
    }

    public static void checkProducts(Activity activity, Context context, String products, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("products", products);
        send(POST, "https://api.musicshop.example/product/check", "https://api.musicshop.example/product/check", params, callback);
    }

    public static void checkRegisterCode(Activity activity, Context context, String phone, String code, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        send(POST, "https://api.app.example/admin/codecheck", "https://api.app.example/admin/codecheck", params, callback);
    }

    public static void checkSensitiveWord(Context context, String word, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("word", word);
        send(GET, "https://api.service-host.example/v2/common/filter/check", "https://api.service-host.example/v2/common/filter/check", params, callback);
    }

    public static void checkTicketBuy(Activity activity, Context context, String activityid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("activityid", activityid);
        send(POST, "https://api.music.example/ticket/buyCheck", "https://api.music.example/ticket/buyCheck", params, callback);
    }

    public static void checkVersion(Activity activity, Context context, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", "android");
        params.put("code", String.valueOf(BitmapUtils.getVersionCode(context)));
        send(GET, "https://api.musicapp.example/version?type=android&code=" + BitmapUtils.getVersionCode(context), "https://api.musicapp.example/version", params, callback);
    }

    public static void createComment(Activity activity, Context context, String id, String type, String usertoken, String replytoken, String comment, String name, String nickname, String replyname, String isanonymous, String image, String paytype, String price, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("usertoken", usertoken);
        params.put("replytoken", replytoken);
        params.put("comment", comment);
        params.put("name", name);
        params.put("nickname", nickname);
        params.put("replyname", replyname);
        params.put("isanonymous", isanonymous);
        params.put("image", image);
        params.put("paytype", paytype);
        params.put("price", price);
        send(POST, "https://api.music.example/comment/create_v3", "https://api.music.example/comment/create_v3", params, callback);
    }

    public static void createLike(Activity activity, Context context, String id, String type, String usertoken, String name, String nickname, String commenttype, String tousertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("usertoken", usertoken);
        params.put("name", name);
        params.put("nickname", nickname);
        params.put("commenttype", commenttype);
        params.put("tousertoken", tousertoken);
        send(POST, "https://api.music.example/nice/create?3", "https://api.music.example/nice/create", params, callback);
    }

    public static void createNice(Activity activity, Context context, String id, String type, String usertoken, String name, String nickname, String commenttype, String tousertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("usertoken", usertoken);
        params.put("name", name);
        params.put("nickname", nickname);
        params.put("commenttype", commenttype);
        params.put("tousertoken", tousertoken);
        send(POST, "https://api.music.example/nice/create?3", "https://api.music.example/nice/create", params, callback);
    }

    public static void deleteCartProducts(Activity activity, Context context, String productIds, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("productIds", productIds);
        params.put("usertoken", usertoken);
        send(POST, "https://api.musicshop.example/shoppingcar/deleteProduct", "https://api.musicshop.example/shoppingcar/deleteProduct", params, callback);
    }

    public static void deleteNice(Activity activity, Context context, String id, String type, String usertoken, String name, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("usertoken", usertoken);
        params.put("name", name);
        send(POST, "https://api.music.example/nice/delete?2", "https://api.music.example/nice/delete", params, callback);
    }

    public static void deleteNotice(Activity activity, Context context, String usertoken, String type, String noticeid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", usertoken);
        params.put("type", type);
        params.put("noticeid", noticeid);
        send(POST, "https://api.music-app.example/notice/delete", "https://api.music-app.example/notice/delete", params, callback);
    }

    public static void getActivityCategories(Activity activity, Context context, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        send(GET, "https://api.music.example/activity/category", "https://api.music.example/activity/category", params, callback);
    }

    public static void getActivityDetail(Activity activity, Context context, String activityid, String usertoken, RequestCallback callback) {
        String url = "https://api.music.example/activitys_2/" + activityid + "?usertoken=" + usertoken;
        send(GET, url, url, null, callback);
    }

    public static void getActivityList(Activity activity, Context context, String location, String keyword, String category, int pagesize, int pagecount, int sort, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("location", location);
        params.put("keyword", keyword);
        params.put("category", category);
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pagecount", String.valueOf(pagecount));
        params.put("sort", String.valueOf(sort));
        send(GET, "https://api.music.example/activity/appList", "https://api.music.example/activity/appList", params, callback);
    }

    public static void getArtistList(Activity activity, Context context, int pagesize, int pagecount, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pagecount", String.valueOf(pagecount));
        params.put("usertoken", usertoken);
        send(GET, "https://api.musicapp.example/artist/appList", "https://api.musicapp.example/artist/appList", params, callback);
    }

    public static void getCartCount(Activity activity, Context context, String shopid, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("shopid", shopid);
        params.put("usertoken", usertoken);
        send(GET, "https://api.shop-service.example/shoppingcar/getProductCount", "https://api.shop-service.example/shoppingcar/getProductCount", params, callback);
    }

    public static void getCartProducts(Activity activity, Context context, String usertoken, String shopid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", usertoken);
        params.put("shopid", shopid);
        send(GET, "https://api.musicshop.example/shoppingcar/getProduct", "https://api.musicshop.example/shoppingcar/getProduct", params, callback);
    }

    public static void getCityList(Activity activity, Context context, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        send(GET, "https://api.shop.example/shop/getCity", "https://api.shop.example/shop/getCity", params, callback);
    }

    public static void getCommentList(Activity activity, Context context, int pagesize, int pagecount, String id, String type, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pagecount", String.valueOf(pagecount));
        params.put("id", id);
        params.put("type", type);
        params.put("usertoken", usertoken);
        send(GET, "https://api.music.example/comment/list?" + type, "https://api.music.example/comment/list", params, callback);
    }

    public static void getDynamicDetail(Activity activity, Context context, String id, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("usertoken", usertoken);
        send(GET, "https://api.music.example/message/getInfo", "https://api.music.example/message/getInfo", params, callback);
    }

    public static void getHomeData(Activity activity, Context context, String city, String usertoken, String userid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("city", city);
        params.put("usertoken", usertoken);
        params.put("userid", userid);
        send(GET, "https://api.musicapp.example/form/home", "https://api.musicapp.example/form/home", params, callback);
    }

    public static void getHotComments(Activity activity, Context context, int pagesize, int lastid, String id, String type, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pagesize", String.valueOf(pagesize));
        params.put("lastid", String.valueOf(lastid));
        params.put("id", id);
        params.put("type", type);
        params.put("usertoken", usertoken);
        send(GET, "https://api.music-service.example/comment/list_2", "https://api.music-service.example/comment/list_2", params, callback);
    }

    public static void getInfoByUserToken(Activity activity, Context context, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", usertoken);
        send(GET, "https://api.musicapp.example/admin/getInfoByUserToken", "https://api.musicapp.example/admin/getInfoByUserToken", params, callback);
    }

    public static void getNearShop(Activity activity, Context context, String city, String longitude, String latitude, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("city", city);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        send(GET, "https://api.musicapp.example/form/nearShop_v2", "https://api.musicapp.example/form/nearShop_v2", params, callback);
    }

    public static void getNoticeList(Activity activity, Context context, int pagesize, int pagecount, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pagecount", String.valueOf(pagecount));
        params.put("usertoken", usertoken);
        send(GET, "https://api.music-app.example/notice/listOther_v2", "https://api.music-app.example/notice/listOther_v2", params, callback);
    }

    public static void getOtherActivities(Activity activity, Context context, String activityid, String shopid, String usertoken, int pagesize, int pagecount, int type, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("activityid", activityid);
        params.put("shopid", shopid);
        params.put("usertoken", usertoken);
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pagecount", String.valueOf(pagecount));
        params.put("type", String.valueOf(type));
        send(GET, "https://api.music.example/activity/getOtherList", "https://api.music.example/activity/getOtherList", params, callback);
    }

    public static void getProductCount(Activity activity, Context context, String shopid, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("shopid", shopid);
        params.put("usertoken", usertoken);
        send(GET, "https://api.musicapp.example/shoppingcar/getProductCount", "https://api.musicapp.example/shoppingcar/getProductCount", params, callback);
    }

    public static void getProductInfo(Activity activity, Context context, String productid, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("productid", productid);
        params.put("usertoken", usertoken);
        send(GET, "https://api.shop.example/product/appInfo", "https://api.shop.example/product/appInfo", params, callback);
    }

    public static void getProductTypeList(Activity activity, Context context, String shopid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("shopid", shopid);
        send(GET, "https://api.musicapp.example/product/typeList", "https://api.musicapp.example/product/typeList", params, callback);
    }

    public static void getShopInfo(Activity activity, Context context, String shopid, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("shopid", shopid);
        params.put("usertoken", usertoken);
        send(GET, "https://api.music.example/shop/view_2/" + shopid, "https://api.music.example/shop/view_2/" + shopid, params, callback);
    }

    public static void getShopList(Activity activity, Context context, String location, String city, int pagesize, int pagecount, int sort, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("location", location);
        params.put("city", city);
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pagecount", String.valueOf(pagecount));
        params.put("sort", String.valueOf(sort));
        send(GET, "https://api.shop.example/shop/getByCity", "https://api.shop.example/shop/getByCity", params, callback);
    }

    public static void getSongsByActivity(Activity activity, Context context, String activityid, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("activityid", activityid);
        params.put("usertoken", usertoken);
        send(GET, "https://api.livehouse.example/song/getByActivity", "https://api.livehouse.example/song/getByActivity", params, callback);
    }

    public static void checkSong(Activity activity, Context context, String activityid, String songids, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("activityid", activityid);
        params.put("songids", songids);
        send(GET, "https://api.livehouse.example/song/checkSong", "https://api.livehouse.example/song/checkSong", params, callback);
    }

    public static void getTicketList(Activity activity, Context context, String activityid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("activityid", activityid);
        send(GET, "https://api.music.example/ticket/getByActivity", "https://api.music.example/ticket/getByActivity", params, callback);
    }

    public static void getUnreadCount(Activity activity, Context context, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", usertoken);
        send(GET, "https://api.music-app.example/notice/getunread_v2", "https://api.music-app.example/notice/getunread_v2", params, callback);
    }

    public static void getUnreadNotice(Activity activity, Context context, String city, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("city", city);
        send(GET, "https://api.musicapp.example/notice/getunread_v2", "https://api.musicapp.example/notice/getunread_v2", params, callback);
    }

    public static void getUserInfo(Activity activity, Context context, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", usertoken);
        send(GET, "https://api.app.example/admin/getInfoByUserToken", "https://api.app.example/admin/getInfoByUserToken", params, callback);
    }

    public static void likeActivity(Activity activity, Context context, String id, String type, String usertoken, String deviceid, String name, String nickname, String tousertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("usertoken", usertoken);
        params.put("deviceid", deviceid);
        params.put("name", name);
        params.put("nickname", nickname);
        params.put("tousertoken", tousertoken);
        send(POST, "https://api.music-service.example/nice/create?2", "https://api.music-service.example/nice/create", params, callback);
    }

    public static void likeDynamic(Activity activity, Context context, String id, String type, String usertoken, String name, String nickname, String commenttype, String tousertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("type", type);
        params.put("usertoken", usertoken);
        params.put("name", name);
        params.put("nickname", nickname);
        params.put("commenttype", commenttype);
        params.put("tousertoken", tousertoken);
        send(POST, "https://api.music.example/nice/create?4", "https://api.music.example/nice/create", params, callback);
    }

    public static void loadArtistCondition(Activity activity, Context context, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        send(GET, "https://api.music-service.example/search/condition/show/artist", "https://api.music-service.example/search/condition/show/artist", params, callback);
    }

    public static void loadProductList(Activity activity, Context context, String shopid, String typeid, int pagesize, int pagecount, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("shopid", shopid);
        params.put("typeid", typeid);
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pagecount", String.valueOf(pagecount));
        send(GET, "https://api.shop-service.example/product/appList", "https://api.shop-service.example/product/appList", params, callback);
    }

    public static void loadShopInfo(Activity activity, Context context, String shopid, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("shopid", shopid);
        params.put("usertoken", usertoken);
        send(GET, "https://api.shop-service.example/shop/view/" + shopid, "https://api.shop-service.example/shop/view/" + shopid, params, callback);
    }

    public static void login(Activity activity, Context context, String phone, String password, String clientid, String type, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("clientid", clientid);
        params.put("type", type);
        send(POST, "https://api.musicapp.example/admin/login", "https://api.musicapp.example/admin/login", params, callback);
    }

    public static void logout(Activity activity, Context context, String usertoken, String clientid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", usertoken);
        params.put("clientid", clientid);
        send(POST, "https://api.musicapp.example/admin/logout", "https://api.musicapp.example/admin/logout", params, callback);
    }

    public static void markAllRead(Activity activity, Context context, int type, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", String.valueOf(type));
        params.put("usertoken", usertoken);
        send(POST, "https://api.music-app.example/notice/readbytype", "https://api.music-app.example/notice/readbytype", params, callback);
    }

    public static void markNoticeRead(Activity activity, Context context, String noticeid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("noticeid", noticeid);
        send(POST, "https://api.music-app.example/notice/read", "https://api.music-app.example/notice/read", params, callback);
    }

    public static void refreshCommentList(Activity activity, Context context, int pagesize, int pagecount, String id, String type, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pagecount", String.valueOf(pagecount));
        params.put("id", id);
        params.put("type", type);
        params.put("usertoken", usertoken);
        send(GET, "https://api.music.example/comment/list_2", "https://api.music.example/comment/list_2", params, callback);
    }

    public static void register(Activity activity, Context context, String nickname, String password, String sex, String phone, String openid, String image, String qq, String weibo, String weixin, String clientid, int type, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("nickname", nickname);
        params.put("password", password);
        params.put("sex", sex);
        params.put("phone", phone);
        params.put("openid", openid);
        params.put("image", image);
        params.put("qq", qq);
        params.put("weibo", weibo);
        params.put("weixin", weixin);
        params.put("clientid", clientid);
        params.put("type", String.valueOf(type));
        send(POST, "https://api.app.example/admin/register", "https://api.app.example/admin/register", params, callback);
    }

    public static void reportCalendarAdded(Activity activity, String usertoken, String activityid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", usertoken);
        params.put("activityid", activityid);
        send(POST, "https://api.music.example/activity/calendar", "https://api.music.example/activity/calendar", params, callback);
    }

    public static void requestFilterConditions(Activity activity, Context context, String type, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("type", type);
        send(GET, "https://api.service.example/search/condition/item", "https://api.service.example/search/condition/item", params, callback);
    }

    public static void requestGuessShops(Activity activity, String areaid, String longitude, String latitude, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("areaid", areaid);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        send(GET, "https://api.service.example/form/home/guessShops", "https://api.service.example/form/home/guessShops", params, callback);
    }

    public static void requestHomePage(Activity activity, Context context, String city, String areaid, String userid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("city", city);
        params.put("areaid", areaid);
        params.put("userid", userid);
        send(GET, "https://api.service.example/form/home", "https://api.service.example/form/home", params, callback);
    }

    public static void requestLogout(Activity activity, Context context, String areaid, String usertoken, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("areaid", areaid);
        params.put("usertoken", usertoken);
        send(POST, "https://api.service.example/admin/logout", "https://api.service.example/admin/logout", params, callback);
    }

    public static void requestUnreadNotice(Activity activity, Context context, String areaid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("areaid", areaid);
        send(GET, "https://api.service.example/notice/getunread_v2", "https://api.service.example/notice/getunread_v2", params, callback);
    }

    public static void requestUpcomingLive(Activity activity, Context context, String shopid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("shopid", shopid);
        send(GET, "https://api.music.example/song/checkSong", "https://api.music.example/song/checkSong", params, callback);
    }

    public static void requestUserCenter(Activity activity, Context context, String usertoken, String userid, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", usertoken);
        params.put("userid", userid);
        send(GET, "https://api.musicapp.example/admin/getInfoByUserToken", "https://api.musicapp.example/admin/getInfoByUserToken", params, callback);
    }

    public static void requestVersion(Activity activity, Context context, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        send(GET, "https://api.service.example/version", "https://api.service.example/version", params, callback);
    }

    public static void searchArtists(Activity activity, Context context, String keyword, String label, String city, int pagesize, int pagecount, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("keyword", keyword);
        params.put("label", label);
        params.put("city", city);
        params.put("pagesize", String.valueOf(pagesize));
        params.put("pagecount", String.valueOf(pagecount));
        send(GET, "https://api.music-service.example/search/operation/artist", "https://api.music-service.example/search/operation/artist", params, callback);
    }

    public static void sendFindPasswordCode(Activity activity, Context context, String phone, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        send(POST, "https://api.app.example/admin/checkPhone", "https://api.app.example/admin/checkPhone", params, callback);
    }

    public static void sendRegisterCode(Activity activity, Context context, String phone, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        send(POST, "https://api.app.example/admin/checkPhone", "https://api.app.example/admin/checkPhone", params, callback);
    }

    public static void sendResetCode(Activity activity, Context context, String phone, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        send(POST, "https://api.service-host.example/admin/checkPhone", "https://api.service-host.example/admin/checkPhone", params, callback);
    }

    public static void thirdPartyLogin(Activity activity, Context context, String nickname, String password, String sex, String phone, String openid, String image, String qq, String weibo, String weixin, String clientid, int type, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("nickname", nickname);
        params.put("password", password);
        params.put("sex", sex);
        params.put("phone", phone);
        params.put("openid", openid);
        params.put("image", image);
        params.put("qq", qq);
        params.put("weibo", weibo);
        params.put("weixin", weixin);
        params.put("clientid", clientid);
        params.put("type", String.valueOf(type));
        send(POST, "https://api.musicapp.example/admin/register", "https://api.musicapp.example/admin/register", params, callback);
    }

    /** a third-party sign-in by the account's id: the server answers with the user, if it knows the id */
    public static void thirdPartyLogin(Activity activity, Context context, String openid, String clientid, String type, RequestCallback callback) {
        checkPlugToken(activity, context, openid, clientid, type, callback);
    }

    public static void updatePassword(Activity activity, Context context, String usertoken, String password, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", usertoken);
        params.put("password", password);
        send(POST, "https://api.app.example/admin/updateByUserToken", "https://api.app.example/admin/updateByUserToken", params, callback);
    }

    public static void updateUserInfo(Activity activity, Context context, String usertoken, String phone, String sex, String nickname, String image, String sign, String birthday, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", usertoken);
        params.put("phone", phone);
        params.put("sex", sex);
        params.put("nickname", nickname);
        params.put("image", image);
        params.put("sign", sign);
        params.put("birthday", birthday);
        send(POST, "https://api.app.example/admin/updateByUserToken", "https://api.app.example/admin/updateByUserToken", params, callback);
    }

    public static void verifyRegisterCode(Activity activity, Context context, String phone, String code, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        send(POST, "https://api.service-host.example/admin/codecheck", "https://api.service-host.example/admin/codecheck", params, callback);
    }

    public static void verifyResetCode(Activity activity, Context context, String phone, String code, RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        send(POST, "https://api.service-host.example/admin/phoneCodeCheck", "https://api.service-host.example/admin/phoneCodeCheck", params, callback);
    }

    /** uploads a picture file; the answer's data is its URL */
    public static void uploadImage(Activity activity, Context context, String imagePath, String format, String contentType,
                                   RequestCallback callback) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("format", format);
        final String url = "https://api.app.example/file/upload/image";
        HttpClient.upload(url, "file", imagePath == null ? null : new File(imagePath), params, callback);
    }

    private static void send(boolean get, final String tag, String url, Map<String, String> params, final RequestCallback callback) {
        RequestCallback tagged = new RequestCallback() {
            @Override
            public void onStartRequest() {
                if (callback != null) {
                    callback.onStartRequest();
                }
            }

            @Override
            public void onSuccess(String requestUrl, String json) {
                if (callback != null) {
                    callback.onSuccess(tag, json);
                }
            }

            @Override
            public void onFailure(String requestUrl, HttpException e, String msg) {
                if (callback != null) {
                    callback.onFailure(tag, e, msg);
                }
            }
        };
        if (get) {
            HttpClient.get(url, params, tagged);
        } else {
            HttpClient.post(url, params, tagged);
        }
    }
}
