/*
 * Turns navigation requests into Android activity starts. Many jump methods fill a Bundle with the
 * extras a screen expects and pass it to jumpPage, which uses BaseActivity.startActivity when the
 * context is one and otherwise builds an explicit Intent. jumpUrlPage and jumpScanPage decode
 * string links (web links, the tzmusic and ddpush schemes, scanned codes) and dispatch to the same
 * helpers, so a link and a direct call reach a screen with the same extras. Some jumps also post
 * RxEventBus events, run a server lookup first, or are blocked by teen mode. The static
 * backgroundBm is the only state kept between calls.
 */
package cn.zenrorio.dudumusic.util;

import android.app.Activity;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.constant.Constant;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.entity.BaseEntity;
import cn.zenrorio.dudumusic.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.entity.routing.ActivityDetailEntity;
import cn.zenrorio.dudumusic.entity.routing.ArticleDetailEntity;
import cn.zenrorio.dudumusic.entity.routing.ArtistHomePageEntity;
import cn.zenrorio.dudumusic.entity.routing.DynamicDetailEntity;
import cn.zenrorio.dudumusic.entity.routing.ShopDetailEntity;
import cn.zenrorio.dudumusic.entity.routing.UserHomePageEntity;
import cn.zenrorio.dudumusic.entity.routing.WebTitleEntity;
import cn.zenrorio.dudumusic.http.HttpRetrofit;
import cn.zenrorio.dudumusic.http.rxManager.RxEventBus;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.ArticleDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.ui.activity.CouponActivity;
import cn.zenrorio.dudumusic.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.FeedbackActivity;
import cn.zenrorio.dudumusic.ui.activity.IndexActivity;
import cn.zenrorio.dudumusic.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.ui.activity.MessageCenterActivity;
import cn.zenrorio.dudumusic.ui.activity.PhoneBindActivity;
import cn.zenrorio.dudumusic.ui.activity.PrivateMessageChatRoomActivity;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.activity.TopicDetailsActivity;
import cn.zenrorio.dudumusic.ui.activity.UserAttentionActivity;
import cn.zenrorio.dudumusic.ui.activity.UserCollectActivity;
import cn.zenrorio.dudumusic.ui.activity.UserHomePageActivity;
import cn.zenrorio.dudumusic.ui.activity.UserHomePageFansActivity;
import cn.zenrorio.dudumusic.ui.activity.UserOrderActivity;
import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.ui.cameraMovieRecorder.MediaShootActivity;
import cn.zenrorio.dudumusic.ui.dialog.OpenMapViewDialog;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Has only static members; each method returns as soon as its start request, event or network
 * subscription is issued, without waiting for the target screen.
 */
public class JumpPageManager {

    //绑定手机界面使用的背景图
    public static Bitmap backgroundBm;

    /**
     * Starts a screen with no extras by passing a null Bundle to the three-argument form.
     */
    public static void jumpPage(Context context, Class<?> mClass) {
        jumpPage(context, mClass, null);
    }

    public static void jumpPage(Context context, Class<?> mClass, Bundle bundle) {
        // A BaseActivity context takes its own startActivity path with the class and bundle as
        // given, including a null bundle; any other context gets a plain explicit Intent.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivity(mClass, bundle);
        }
        else {
            Intent intent = new Intent();
            intent.setClass(context, mClass);
            // Extras are copied only when a bundle is given; the two-argument overload passes
            // null.
            if (bundle != null)
                intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }


    public static void openMap(Context context, double latitude, double lontitude, String address, String regionName) {
        // Longitude is passed to the dialog before latitude, the reverse of this method's
        // parameter order.
        new OpenMapViewDialog(context, lontitude, latitude).show();
    }

    /**
     * 跳转到个人主页
     */
    public static void jumpUserHome(Context context, String userToken) {
        Intent intent = new Intent();
        intent.setClass(context, UserHomePageActivity.class);
        intent.putExtra("userToken", userToken);
        // NEW_TASK lets this start work from a non-Activity context, and EXCLUDE_FROM_RECENTS
        // keeps the resulting task out of the recent-apps list; jumpToUserHomepage opens the same
        // screen without these flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * 跳转到歌手主页
     */
    public static void jumpToArtistHomePage(Context context, String artistId) {
        Bundle bundle = new Bundle();
        bundle.putString("artistId", artistId);
        jumpPage(context, ArtistHomePageActivity.class, bundle);
    }

    /**
     * 拍摄界面
     */
    public static void jumpToCamera(Context context, String activityId, String cameraType) {
        // Delegates with an empty topic id, which the four-argument form treats as no topic.
        jumpToCamera(context, activityId, cameraType, "");
    }

    /**
     * 拍摄界面
     */
    public static void jumpToCamera(Context context, String activityId, String cameraType, String topicId) {
        Bundle bundle = new Bundle();
        // The activityId argument is stored under the key "useType", not under an id key.
        bundle.putString("useType", activityId);
        bundle.putString("CAMERA_TYPE_KEY", cameraType);

        // TextUtils.isEmpty covers both null and "", so in either case the bundle carries no
        // "topicId" key at all.
        if (!TextUtils.isEmpty(topicId))
            bundle.putString("topicId", topicId);
        jumpPage(context, MediaShootActivity.class, bundle);
    }

    /**
     * 跳转到内置web界面
     */
    public static void jumpTitleWeb(Context context, String url, String title, String subtitle) {
        // getWebViewBundle receives url, title and subtitle in that order; jumpUrlPage calls it
        // with an empty first argument and the link second.
        jumpPage(context, WebTitleActivity.class, WebTitleActivity.getWebViewBundle(url, title, subtitle));
    }

    /**
     * 跳转到文章详情
     */
    public static void jumpToArticleDetail(Context context, String articleId) {
        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        jumpPage(context, ArticleDetailsActivity.class, bundle);
    }

    /**
     * 跳转到文章详情
     */
    public static void jumpToArticleDetail(Context context, String articleId, String commentId) {
        // The commentId is stored even when null or empty; the link routing in jumpUrlPage
        // substitutes "" for an empty one before calling here.
        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        bundle.putString("commentId", commentId);
        jumpPage(context, ArticleDetailsActivity.class, bundle);
    }

    /**
     * 跳转到动态详情
     */
    public static void jumpDynamicDetails(Context context, String dynamicId) {
        // Delegates with an empty videoPath, so the "videoPath" key is always present, holding ""
        // rather than missing.
        jumpDynamicDetails(context, dynamicId, "");
    }

    /**
     * 跳转到动态详情
     */
    public static void jumpDynamicDetails(Context context, String dynamicId, String videoPath) {
        Bundle bundle = new Bundle();
        bundle.putString("dynamicId", dynamicId);
        bundle.putString("videoPath", videoPath);
        jumpPage(context, DynamicDetailsActivity.class, bundle);
    }

    /**
     * 跳转到动态详情
     */
    public static void jumpDynamicDetails(Context context, String dynamicId, String videoPath, String commentId) {
        Bundle bundle = new Bundle();
        bundle.putString("dynamicId", dynamicId);
        bundle.putString("videoPath", videoPath);
        bundle.putString("commentId", commentId);
        jumpPage(context, DynamicDetailsActivity.class, bundle);
    }

    /**
     * 跳转到话题详情
     */
    public static void jumpTopicDetails(Context context, String topicId) {
        Bundle bundle = new Bundle();
        bundle.putString("topicId", topicId);
        jumpPage(context, TopicDetailsActivity.class, bundle);
    }

    /**
     * 跳转到用户的关注、粉丝、动态
     */
    public static void jumpToUserHomepageFans(Context context, int type, String userToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userToken", userToken);
        jumpPage(context, UserHomePageFansActivity.class, bundle);
    }

    /**
     * 跳转到用户个人主页
     */
    public static void jumpToUserHomepage(Context context, String userToken) {
        // Unlike jumpUserHome, this goes through jumpPage, so no NEW_TASK or EXCLUDE_FROM_RECENTS
        // flags are set and a BaseActivity caller uses its own start path.
        Bundle bundle = new Bundle();
        bundle.putString("userToken", userToken);


        jumpPage(context, UserHomePageActivity.class, bundle);
    }

    /**
     * 跳转到用户登录主页
     */
    public static void jumpToLogin(Context context) {
        // Defaults homePageUser to false, so the "homePageUser" extra is always written, never
        // absent.
        jumpToLogin(context, false);
    }

    /**
     * 跳转到用户登录主页
     * homePageUser:是否从用户个人主页跳转
     */
    public static void jumpToLogin(Context context, boolean homePageUser) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("homePageUser", homePageUser);
        jumpPage(context, LoginActivity.class, bundle);
    }

    /**
     * 跳转到手机绑定界面
     */
    public static void jumpPhoneBandPage(Context context) {
        // The cast requires an Activity context; any other context throws ClassCastException
        // before the jump. The bitmap is captured from the current screen and stored in the static
        // field, replacing any earlier one, before PhoneBindActivity is started.
        backgroundBm = BaseUtils.getBackgroundBm((Activity) context);
        jumpPage(context, PhoneBindActivity.class);
    }

    /**
     * 跳转到商家店铺
     */
    public static void jumpToShopHomePage(Context context, String shopId) {
        // Uses -1 as the open-fragment position, and the next overload adds "" as the select date;
        // ddpush links and scanned codes reach the shop with these defaults.
        jumpToShopHomePage(context, shopId, -1);
    }

    /**
     * 跳转到商家店铺
     */
    public static void jumpToShopHomePage(Context context, String shopId, int openFragmentPosition) {
        jumpToShopHomePage(context, shopId, openFragmentPosition, "");
    }

    /**
     * 跳转到商家店铺
     */
    public static void jumpToShopHomePage(Context context, String shopId, int openFragmentPosition, String selectDate) {
        // Repeats jumpPage's two branches, but the bundle from
        // ShopDetailActivity.getShopDetailBundle is always built, so extras are copied
        // unconditionally.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivity(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle(shopId, openFragmentPosition, selectDate));
        }
        else {
            Intent intent = new Intent();
            intent.setClass(context, ShopDetailActivity.class);
            intent.putExtras(ShopDetailActivity.getShopDetailBundle(shopId, openFragmentPosition, selectDate));
            context.startActivity(intent);
        }
    }

    /**
     * 跳转到活动详情
     */
    public static void jumpActivityPage(Context context, String activityId, String commentId) {
        // This form stores "commentId" even when null; the two-argument form below omits the key
        // entirely.
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        bundle.putString("commentId", commentId);
        jumpPage(context, ActivityDetailActivity.class, bundle);
    }

    /**
     * 跳转到活动详情
     */
    public static void jumpActivityPage(Context context, String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        jumpPage(context, ActivityDetailActivity.class, bundle);
    }

    /**
     * 主动切换底部栏
     */
    public static void jumpIndexPage(Context context, ShopDetailEntity data) {
        // Starts IndexActivity with no extras; the tab choice travels through the event bus, not
        // the Intent.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivity(IndexActivity.class);
        }
        else {
            Intent intent = new Intent();
            intent.setClass(context, IndexActivity.class);
            context.startActivity(intent);
        }
        // The event is sent right after the start request, on the caller's thread, and is sent
        // even when data is null.
        RxEventBus.getDefault().send("changeIndexTab", data);
    }

    /**
     * 跳转到内置界面
     */
    public static void jumpUrlPage(Context context, String url) {
        // Delegates with an empty title.
        jumpUrlPage(context, url, "");
    }

    /**
     * 根据Method值跳转界面
     */
    public static void jumpUrlPage(Context context, String url, String title) {
        //判断是跳转到web界面还是应用内界面
        if (url.trim().startsWith("http:") || url.trim().startsWith("https:")) {
            // After trimming, any http: or https: link opens in WebTitleActivity, with "" first,
            // the link second and title third in getWebViewBundle. url must not be null, since
            // trim() is called on it before any check.
            jumpPage(context, WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", url.trim(), title));
        } else {
            // Everything else is parsed as a URI; a string with no scheme, such as a bare path,
            // yields an empty scheme and the method does nothing.
            Uri uri = Uri.parse(url.trim());
            String scheme = uri.getScheme();
            if (!TextUtils.isEmpty(scheme)) {
                // Scheme matching is exact and case-sensitive; any scheme other than tzmusic and
                // ddpush is ignored.
                if ("tzmusic".equals(uri.getScheme())) {
                    // needLogin counts only when present and parsing to 1; with needLogin=1 and no
                    // logged-in user, the login screen opens and this call returns without opening
                    // the requested page.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("needLogin")) && Integer.parseInt(uri.getQueryParameter("needLogin")) == 1) {
                        //需要登录
                        if (!UserInfoUtils.isLogin()) {
                            jumpToLogin(context);
                            return;
                        }
                    }
                    // A link without AndroidClass opens nothing.
                    if (TextUtils.isEmpty(uri.getQueryParameter("AndroidClass"))) {
                        return;
                    }
                    Class<?> aClass;
                    try {
                        String androidClassName = uri.getQueryParameter("AndroidClass");
                        // Named cases match a simple class name and decode their arguments as JSON
                        // from the AndroidParm query parameter. For example,
                        // AndroidClass=UserOrderActivity with an AndroidParm ShopDetailEntity
                        // whose open-fragment position is 2 starts UserOrderActivity with
                        // openFragmentPosition 2.
                        switch (androidClassName) {
                            case "ShopDetailActivity":
                                // Shop links forward shop id, position and select date from the
                                // entity. ShopDetailEntity is also the parameter type for
                                // IndexActivity, orders, messages, collections, attention and
                                // coupons; the last five use only its position.
                                ShopDetailEntity shopDetailEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), ShopDetailEntity.class);
                                int position = shopDetailEntity.getOpenFragmentPosition();
                                jumpToShopHomePage(context, shopDetailEntity.getShopId(), position, shopDetailEntity.getSelectDate());
                                break;
                            case "IndexActivity":
                                ShopDetailEntity indexEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), ShopDetailEntity.class);
                                jumpIndexPage(context, indexEntity);
                                break;
                            case "UserOrderActivity"://订单
                                ShopDetailEntity userOrderEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), ShopDetailEntity.class);
                                int opPosition = userOrderEntity.getOpenFragmentPosition();
                                Bundle orderBundle = new Bundle();
                                orderBundle.putInt("openFragmentPosition", opPosition);
                                jumpPage(context, UserOrderActivity.class, orderBundle);
                                break;
                            case "ActivityDetailActivity"://活动详情
                                ActivityDetailEntity activityDetailEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), ActivityDetailEntity.class);
                                // The parsed entity's commentId is passed, or "" when it is empty.
                                String activityCommentId = TextUtils.isEmpty(activityDetailEntity.getCommentId()) ? "" : activityDetailEntity.getCommentId();
                                jumpActivityPage(context, activityDetailEntity.getActivityId(), activityCommentId);
                                break;
                            case "ArticleDetailsActivity"://文章详情
                                ArticleDetailEntity articleDetailEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), ArticleDetailEntity.class);
                                String articleCommentId = TextUtils.isEmpty(articleDetailEntity.getCommentId()) ? "" : articleDetailEntity.getCommentId();
                                jumpToArticleDetail(context, articleDetailEntity.getArticleId(), articleCommentId);
                                break;
                            case "DynamicDetailsActivity"://动态详情
                                DynamicDetailEntity dynamicDetailEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), DynamicDetailEntity.class);
                                String dynamicCommentId = TextUtils.isEmpty(dynamicDetailEntity.getCommentId()) ? "" : dynamicDetailEntity.getCommentId();
                                // The four-argument jumpDynamicDetails takes videoPath before
                                // commentId.
                                jumpDynamicDetails(context, dynamicDetailEntity.getDynamicId(), "", dynamicCommentId);
                                break;
                            case "MessageCenterActivity"://消息中心类
                                ShopDetailEntity messageEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), ShopDetailEntity.class);
                                int messagePosition = messageEntity.getOpenFragmentPosition();
                                Bundle messageBundle = new Bundle();
                                messageBundle.putInt("openFragmentPosition", messagePosition);
                                jumpPage(context, MessageCenterActivity.class, messageBundle);
                                break;
                            case "UserCollectActivity"://我的收藏
                                ShopDetailEntity collectEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), ShopDetailEntity.class);
                                int collectPosition = collectEntity.getOpenFragmentPosition();
                                Bundle collectBundle = new Bundle();
                                collectBundle.putInt("openFragmentPosition", collectPosition);
                                jumpPage(context, UserCollectActivity.class, collectBundle);
                                break;
                            case "UserAttentionActivity"://我的关注
                                ShopDetailEntity attentionEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), ShopDetailEntity.class);
                                int attentionPosition = attentionEntity.getOpenFragmentPosition();
                                Bundle attentionBundle = new Bundle();
                                attentionBundle.putInt("openFragmentPosition", attentionPosition);
                                jumpPage(context, UserAttentionActivity.class, attentionBundle);
                                break;
                            case "CouponActivity"://优惠券
                                ShopDetailEntity couponEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), ShopDetailEntity.class);
                                int couponPosition = couponEntity.getOpenFragmentPosition();
                                Bundle couponBundle = new Bundle();
                                couponBundle.putInt("openFragmentPosition", couponPosition);
                                jumpPage(context, CouponActivity.class, couponBundle);
                                break;
                            case "UserHomePageActivity"://用户主页
                                UserHomePageEntity userHomePageEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), UserHomePageEntity.class);
                                // Routes through jumpUserHome, so this screen opens with NEW_TASK
                                // and EXCLUDE_FROM_RECENTS rather than via jumpPage.
                                jumpUserHome(context, userHomePageEntity.getUserToken());
                                break;
                            case "FeedbackActivity"://意见反馈
                                // Needs no AndroidParm; FindFragment and SiteFragment also ignore
                                // it.
                                jumpPage(context, FeedbackActivity.class);
                                break;
                            case "ArtistHomePageActivity"://歌手首页
                                ArtistHomePageEntity artistHomePageEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), ArtistHomePageEntity.class);
                                jumpToArtistHomePage(context, artistHomePageEntity.getArtistId());
                                break;
                            case "FindFragment"://发现
                                jumpPage(context, IndexActivity.class);
                                // FindFragment and SiteFragment are not activities: each opens
                                // IndexActivity and then sends "changeSelectTab" with 0 or 1
                                // respectively.
                                RxEventBus.getDefault().send("changeSelectTab", 0);
                                break;
                            case "WebTitleActivity"://内置web
                                WebTitleEntity webTitleEntity = BaseUtils.createGson().fromJson(uri.getQueryParameter("AndroidParm"), WebTitleEntity.class);
                                // Recurses into the two-argument jumpUrlPage with the entity's
                                // link and an empty title, so an http(s) link opens in the web
                                // screen and a nested tzmusic link is routed again.
                                jumpUrlPage(context, webTitleEntity.getBaseWebViewUrl());
                                break;
                            case "SiteFragment"://场地
                                jumpPage(context, IndexActivity.class);
                                RxEventBus.getDefault().send("changeSelectTab", 1);
                                break;
                            default:
                                // Any other AndroidClass must be a fully qualified class name for
                                // Class.forName. Loading with initialize=false keeps static
                                // initialisers from running, and the class is started only if
                                // isExportedActivity returns true. An unknown name throws
                                // ClassNotFoundException, caught below, so the link opens nothing.
                                aClass = Class.forName(uri.getQueryParameter("AndroidClass"), false, context.getClassLoader());
                                if (isExportedActivity(context, aClass)) {
                                    jumpPage(context, aClass);
                                }
                                break;
                        }
                    } catch (ClassNotFoundException e) {
                        // Only ClassNotFoundException is caught here; parse or JSON errors raised
                        // in the cases above propagate to the caller.
                        e.printStackTrace();
                    }
                } else if ("ddpush".equals(uri.getScheme())) {
                    //推送链接，按路径跳转对应界面
                    switch (uri.getPath()) {
                        // ddpush links pick the screen from the URI path and the target id from
                        // the "id" query parameter; a path with no matching case opens nothing.
                        case "/activityhome":
                            Bundle bundle = new Bundle();
                            // This case starts the activity page through BaseActivity directly, so
                            // it needs a BaseActivity context; the other paths go through the
                            // helpers.
                            bundle.putString("activityId", uri.getQueryParameter("id"));
                            ((BaseActivity) context).startActivity(ActivityDetailActivity.class, bundle);
                            break;
                        case "/article":
                            jumpToArticleDetail(context, uri.getQueryParameter("id"));
                            break;
                        case "/shop":
                        case "/shophome":
                            // "/shop" and "/shophome" are aliases; both get the default position
                            // -1 and an empty date.
                            jumpToShopHomePage(context, uri.getQueryParameter("id"));
                            break;
                        case "/artisthome":
                            jumpToArtistHomePage(context, uri.getQueryParameter("id"));
                            break;
                        case "/artistdynamic":
                            jumpDynamicDetails(context, uri.getQueryParameter("id"));
                            break;
                    }
                }
            }
        }
    }

    public static boolean isExportedActivity(Context context, Class<?> cls) {
        // Any class that is not an Activity subclass is rejected before PackageManager is asked,
        // so a link naming a non-activity class is ignored.
        if (!Activity.class.isAssignableFrom(cls)) {
            return false;
        }
        try {
            // Looks up the manifest entry for the class in this app's package. A class without one
            // throws NameNotFoundException and counts as not exported; otherwise the entry's
            // exported flag decides.
            ActivityInfo info = context.getPackageManager().getActivityInfo(new ComponentName(context, cls), 0);
            return info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 录播
     */
    public static void jumpToNormalShow(Context context, String recordingId, String showType) {
        // A teen-mode value of 1 blocks playback with a tip toast, and any other value proceeds.
        // This overload delegates with an empty cover link, and the called overload repeats the
        // same check.
        if (UserInfoUtils.getTeenMode() == 1) {
            BaseUtils.toastTeenModeTips(context);
        } else {
            jumpToNormalShow(context, recordingId, "", showType);
        }
    }

    /**
     * 录播
     */
    public static void jumpToNormalShow(Context context, String recordingId, String videoConverUrl, String showType) {
        if (UserInfoUtils.getTeenMode() == 1) {
            BaseUtils.toastTeenModeTips(context);
        } else {
            // Each String-only overload passes -1 as the message count, with the recording id
            // first and the show type last.
            jumpPage(context, LiveActivity.class, LiveActivity.getLiveDataBundle(recordingId, "", videoConverUrl, -1, showType));
        }
    }

    /**
     * 录播
     */
    public static void jumpToNormalShow(Context context, String recordingId, String videoTitle, String videoConverUrl, String showType) {
        if (UserInfoUtils.getTeenMode() == 1) {
            BaseUtils.toastTeenModeTips(context);
        } else {
            jumpPage(context, LiveActivity.class, LiveActivity.getLiveDataBundle(recordingId, videoTitle, videoConverUrl, -1, showType));
        }
    }


    /**
     * 录播
     */
    public static void jumpToNormalShow(Context context, String recordingId, int messageCount, String showType) {
        if (UserInfoUtils.getTeenMode() == 1) {
            BaseUtils.toastTeenModeTips(context);
        } else {
            // Here the title and cover link are both empty, and messageCount is passed through in
            // place of -1.
            jumpPage(context, LiveActivity.class, LiveActivity.getLiveDataBundle(recordingId, "", "", messageCount, showType));
        }
    }


    /**
     * 通过二维码等扫描的内容跳转对应界面
     */
    public static void jumpScanPage(Context context, String method) {
        // Parses the scanned text as a URI and reads type, id and playbillType from its query
        // string.
        Uri uri = Uri.parse(method);
        String type = uri.getQueryParameter("type");
        // Missing parameters become "", so the switch on type never sees null (a null String in a
        // switch throws NullPointerException), and the helpers receive "" rather than null ids.
        if (type == null) {
            type = "";
        } else {
            type = uri.getQueryParameter("type");
        }
        String id = uri.getQueryParameter("id");
        if (id == null) {
            id = "";
        } else {
            id = uri.getQueryParameter("id");
        }
        String playbillType = uri.getQueryParameter("playbillType");
        if (playbillType == null) {
            playbillType = "";
        } else {
            playbillType = uri.getQueryParameter("playbillType");
        }
        // For example, text ending in ?type=shop&id=42 opens shop 42 with position -1 and an empty
        // date. Text with no type, or with a type not listed here, falls to default.
        switch (type) {
            case "shop":
                jumpToShopHomePage(context, id);
                break;
            case "activity":
                jumpActivityPage(context, id);
                break;
            case "article":
                jumpToArticleDetail(context, id);
                break;
            case "dynamic":
                jumpDynamicDetails(context, id);
                break;
            case "playbill":
                if (TextUtils.isEmpty(playbillType)) {
                    if ("1".equals(playbillType)) {
                        jumpToNormalShow(context, playbillType, "OTHER");
                    } else if ("5".equals(playbillType)) {
                        jumpToNormalShow(context, playbillType, "OTHER");
                    }
                } else {
                    // With a non-empty playbillType, the id is used as the recording id and
                    // "OTHER" as the show type, still subject to the teen-mode check.
                    jumpToNormalShow(context, id, "OTHER");
                }
                break;
            case "artist":
                jumpToArtistHomePage(context, id);
                break;
            default:
                // The whole original string, not the parsed parts, is passed on, so scanned web,
                // tzmusic and ddpush links follow jumpUrlPage's rules.
                jumpUrlPage(context, method);
                break;

        }
    }


    /**
     * 跳转到腾讯应用宝
     */
    public static void jumpTencentYYBaoWebAction(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Opens the link from Constant.VERSION with ACTION_VIEW and no explicit component, so the
        // system chooses the handling app; if none exists, startActivity throws
        // ActivityNotFoundException.
        Uri content_url = Uri.parse(Constant.VERSION.getUrl());
        intent.setData(content_url);
        context.startActivity(intent);
    }

    //个人社区聊天
    public static void jumpToPersonalCommunication(Context context, String tousertoken, String tousername) {
        Bundle bundle = new Bundle();
        bundle.putString("tousertoken", tousertoken);
        bundle.putString("tousername", tousername);
        jumpPage(context, PrivateMessageChatRoomActivity.class, bundle);
    }

    //歌手身份的用户跳转到绑定的艺人主页，其他跳转到用户主页
    public static void jumpToUserHomePage(Context mContext, String userType, String userToken) {
        // userType must be non-null because equals is called on it, and it is compared with the
        // enum constant's toString(). Only that role triggers a server lookup; all others open the
        // user page through jumpToUserHomepage (lowercase p).
        if (userType.equals(UserRoleType.歌手.toString())) {
            // The request is composed with RxSchedulers.io_main(), and this method returns before
            // the response arrives, so the jump happens later from a callback.
            HttpRetrofit.getPrefixServer().getUserBindArtistInfo(userToken)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<BaseEntity<UserBindArtistInfoEntity>>() {
                        @Override
                        public void accept(BaseEntity<UserBindArtistInfoEntity> response) throws Throwable {
                            // Only result 1 leads to the artist page, using the artist id from the
                            // response data; any other result ends with no jump and no message.
                            if (response.getResult() == 1) {
                                jumpToArtistHomePage(mContext, response.getData().getArtistId());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Only errors signalled on the stream reach this handler and show a
                            // failure toast; an unsuccessful result code does not.
                            BaseUtils.toastErrorShow(mContext, "获取艺人信息失败");
                        }
                    });
        } else {
            jumpToUserHomepage(mContext, userToken);
        }
    }
}
