/*
 * Routes the app to its screens: each jump method packs ids into a Bundle or Intent under fixed
 * keys and starts the target activity. Most calls cast the Context to BaseNewActivity and use its
 * startActivity(Class, Bundle), so they throw ClassCastException from any other context. openMap,
 * jumpToPersonalCommunication, jumpToPKShow and jumpUserHome build a plain Intent instead, and
 * jumpToArticleDetail does so when the context is not a BaseNewActivity. jumpUrlPage opens http(s)
 * links in an in-app web page and decodes tzmusic and ddpush links into calls to the other jump
 * methods. jumpScanPage does the same for scanned codes and falls back to jumpUrlPage. Normal
 * live-show jumps are blocked in teen mode.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.constant.UserRoleType;
import cn.zenrorio.dudumusic.aaNew.entity.article.UserBindArtistInfoEntity;
import cn.zenrorio.dudumusic.aaNew.entity.routing.ActivityDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.routing.ArticleDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.routing.ArtistHomePageEntity;
import cn.zenrorio.dudumusic.aaNew.entity.routing.DynamicDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.routing.ShopDetailEntity;
import cn.zenrorio.dudumusic.aaNew.entity.routing.UserHomePageEntity;
import cn.zenrorio.dudumusic.aaNew.entity.routing.WebTitleEntity;
import cn.zenrorio.dudumusic.aaNew.http.HttpRetrofit;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ActivityDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ArticleDetailsActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ArtistHomePageActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.DynamicDetailsActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LiveActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.LoginActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.TopicDetailsActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.UserHomePageActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.UserHomePageFansActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.WebTitleActivity;
import cn.zenrorio.dudumusic.activity.other.MapShowActivity;
import cn.zenrorio.dudumusic.activity.yiren.SiXinContentActivity;
import cn.zenrorio.dudumusic.homepage.entity.BaseEntity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.utils.SPUtils;

import rx.c.c;

public class JumpPageManager {

    /**
     * 跳到商家主页
     *
     * @param context
     */
    public static void jumpToShopHomePage(final Context context, String shopId) {
        // Defaults openFragmentPosition to -1; the next overload adds an empty selectDate before
        // ShopDetailActivity.getShopDetailBundle builds the Bundle.
        jumpToShopHomePage(context, shopId, -1);
    }

    /**
     * 跳到商家主页
     *
     * @param context
     */
    public static void jumpToShopHomePage(final Context context, String shopId, int openFragmentPosition) {
        jumpToShopHomePage(context, shopId, openFragmentPosition, "");
    }

    /**
     * 跳到商家主页
     *
     * @param context
     */
    public static void jumpToShopHomePage(final Context context, String shopId, int openFragmentPosition, String selectDate) {
        ((BaseNewActivity) context).startActivity(ShopDetailActivity.class, ShopDetailActivity.getShopDetailBundle(shopId, openFragmentPosition, selectDate));
    }

    /**
     * jingdu and weidu are put only when greater than -1, so -1 or any lower value leaves that
     * extra out entirely. name and address are always put, even when null.
     */
    public static void openMap(Context context, double jingdu, double weidu, String name, String address) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, MapShowActivity.class);
        if (jingdu > -1)
            mIntent.putExtra("jingdu", jingdu);
        if (weidu > -1)
            mIntent.putExtra("weidu", weidu);
        mIntent.putExtra("name", name);
        mIntent.putExtra("address", address);
        context.startActivity(mIntent);
    }

    /**
     * Opens the private-message screen with the peer's token and name under the extras
     * "tousertoken" and "tousername".
     */
    public static void jumpToPersonalCommunication(Context context, String toUserToken, String userName) {
        Intent intent = new Intent();
        intent.putExtra("tousertoken", toUserToken);
        intent.putExtra("tousername", userName);
        intent.setClass(context, SiXinContentActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳到艺人主页
     *
     * @param context
     * @param artistId
     */
    public static void jumpToArtistHomePage(Context context, String artistId) {
        // Puts artistId under "artistId"; used directly and by the tzmusic, ddpush and scan
        // routes.
        Bundle bundle = new Bundle();
        bundle.putString("artistId", artistId);
        ((BaseNewActivity) context).startActivity(ArtistHomePageActivity.class, bundle);
    }

    /**
     * @param context
     * @param userToken
     */
    public static void jumpToUserHomepage(Context context, String userToken) {
        // Same "userToken" key as jumpUserHome, but this route requires a BaseNewActivity context.
        Bundle bundle = new Bundle();
        bundle.putString("userToken", userToken);
        ((BaseNewActivity) context).startActivity(UserHomePageActivity.class, bundle);
    }

    /**
     * PK直播
     *
     * @param mContext
     * @param activityid
     */
    public static void jumpToPKShow(Context mContext, String activityid) {
        // Unlike the normal-show jumps, this path has no teen-mode check. It needs an Activity
        // context for overridePendingTransition, which slides the new screen in from the bottom
        // with no exit animation for the current one.
        Intent mIntent = new Intent();
        mIntent.putExtra("activityid", activityid);
        mIntent.setClass(mContext, ShowPKActivity.class);
        mContext.startActivity(mIntent);
        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * 普通直播
     *
     * @param context
     * @param showId
     */
    public static void jumpToNormalShow(Context context, String showId, String title) {
        // Teen mode is checked here and again in the overload called below. The String passed as
        // title lands in that overload's showType parameter, with an empty title. For example,
        // jumpScanPage's call with "OTHER" reaches LiveActivity.getLiveDataBundle with empty name
        // and title and showType "OTHER".
        int flg = SPUtils.getTeenMode(context);
        if (flg == 1) {
            BaseUtils.toastTeenModeTips(context);
        } else {
            jumpToNormalShow(context, showId, "", title);
        }
    }

    public static void jumpToNormalShow(Context context, String showId, String name, String title, String showType) {
        // A teen-mode value of 1 shows BaseUtils.toastTeenModeTips and starts nothing; otherwise
        // all fields are passed through with openFragmentPosition -1.
        int flg = SPUtils.getTeenMode(context);
        if (flg == 1) {
            BaseUtils.toastTeenModeTips(context);
        } else {
            ((BaseNewActivity) context).startActivity(LiveActivity.class, LiveActivity.getLiveDataBundle(showId, name, title, -1, showType));
        }
    }

    public static void jumpToNormalShow(Context context, String showId, String title, String showType) {
        int flg = SPUtils.getTeenMode(context);
        if (flg == 1) {
            BaseUtils.toastTeenModeTips(context);
        } else {
            ((BaseNewActivity) context).startActivity(LiveActivity.class, LiveActivity.getLiveDataBundle(showId, "", title, -1, showType));
        }
    }

    /**
     * Opens the live screen on a chosen openFragmentPosition, with empty name and title; the
     * teen-mode rule is the same as in the other overloads.
     */
    public static void jumpToNormalShow(Context context, String showId, int openFragmentPosition, String showType) {
        int flg = SPUtils.getTeenMode(context);
        if (flg == 1) {
            BaseUtils.toastTeenModeTips(context);
        } else {
            ((BaseNewActivity) context).startActivity(LiveActivity.class, LiveActivity.getLiveDataBundle(showId, "", "", openFragmentPosition, showType));
        }
    }


    public static void jumpDynamicDetails(Context context, String dynamicId) {
        // videoPath defaults to an empty string rather than being left out, so the Bundle always
        // carries the key.
        jumpDynamicDetails(context, dynamicId, "");
    }

    public static void jumpDynamicDetails(Context context, String dynamicId, String videoPath) {
        Bundle bundle = new Bundle();
        bundle.putString("dynamicId", dynamicId);
        bundle.putString("videoPath", videoPath);
        ((BaseNewActivity) context).startActivity(DynamicDetailsActivity.class, bundle);
    }

    /**
     * Only this overload adds commentId; jumpUrlPage passes an empty string when the link carries
     * none.
     */
    public static void jumpDynamicDetails(Context context, String dynamicId, String videoPath, String commentId) {
        Bundle bundle = new Bundle();
        bundle.putString("dynamicId", dynamicId);
        bundle.putString("videoPath", videoPath);
        bundle.putString("commentId", commentId);
        ((BaseNewActivity) context).startActivity(DynamicDetailsActivity.class, bundle);
    }

    public static void jumpTopicDetails(Context context, String topicId) {
        Bundle bundle = new Bundle();
        // Puts topicId under "topicId" and requires a BaseNewActivity context.
        bundle.putString("topicId", topicId);
        ((BaseNewActivity) context).startActivity(TopicDetailsActivity.class, bundle);
    }

    public static void jumpActivityPage(Context context, String activityId, String commentId) {
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        bundle.putString("commentId", commentId);
        ((BaseNewActivity) context).startActivity(ActivityDetailActivity.class, bundle);
    }

    /**
     * Leaves commentId out of the Bundle entirely, unlike the two-id overload above.
     */
    public static void jumpActivityPage(Context context, String activityId) {
        Bundle bundle = new Bundle();
        bundle.putString("activityId", activityId);
        ((BaseNewActivity) context).startActivity(ActivityDetailActivity.class, bundle);
    }

    /**
     * 主要跳转那APP外部URL一些自己特殊标识
     *
     * @param context
     * @param url
     */
    public static void jumpUrlPage(Context context, String url) {
        jumpUrlPage(context, url, "");
    }

    public static void jumpUrlPage(Context context, String url, String title) {

        // Only URLs starting with lowercase "http:" or "https:" open WebTitleActivity. Everything
        // else is parsed as a URI. A URI with no scheme, or with a scheme other than tzmusic or
        // ddpush, starts nothing.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {

            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            if (!TextUtils.isEmpty(uri.getScheme())) {
                if ("tzmusic".equals(uri.getScheme())) {
                    int needLogin = 0;
                    // A missing or empty needLogin counts as 0. A present value must be an
                    // integer: parseInt throws NumberFormatException otherwise, and only
                    // ClassNotFoundException is caught below.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("needLogin"))) {
                        needLogin = Integer.parseInt(uri.getQueryParameter("needLogin"));
                    } else {
                        needLogin = 0;
                    }
                    // Worked case: needLogin=1 from a logged-out user opens the login screen and
                    // drops the requested target. needLogin=1 when logged in, or any other number,
                    // goes on to the AndroidClass dispatch. A link with no AndroidClass then does
                    // nothing.
                    if (needLogin == 1 && !SPUtils.isLogin(context)) {
                        //如果必须要登录，且没有登录，则跳转登录页面
                        jumpToLogin(context);
                    } else if (!TextUtils.isEmpty(uri.getQueryParameter("AndroidClass"))) {
                        try {
                            // Each named case parses AndroidParm as JSON with
                            // BaseUtils.createGson() into its routing entity and calls the
                            // matching jump method with the entity's fields.
                            switch (uri.getQueryParameter("AndroidClass")) {
                                case "ShopDetailActivity":
                                    String ShopDetailEntity = uri.getQueryParameter("AndroidParm");
                                    ShopDetailEntity shopDetailEntity = BaseUtils.createGson().fromJson(ShopDetailEntity, ShopDetailEntity.class);
                                    // Unlike the ddpush /shop path, this route takes
                                    // openFragmentPosition and selectDate from the JSON instead of
                                    // the defaults.
                                    int openFragmentPosition = shopDetailEntity.getOpenFragmentPosition();
                                    jumpToShopHomePage(context, shopDetailEntity.getShopId(), openFragmentPosition, shopDetailEntity.getSelectDate());
                                    break;
                                case "ArticleDetailsActivity":
                                    String shopDetailEntity1 = uri.getQueryParameter("AndroidParm");
                                    ArticleDetailEntity articleDetailEntity = BaseUtils.createGson().fromJson(shopDetailEntity1, ArticleDetailEntity.class);
                                    String commentid = "";
                                    // A null or empty comment id from the JSON is turned into ""
                                    // before it is passed on; the dynamic and activity cases below
                                    // do the same.
                                    if (!TextUtils.isEmpty(articleDetailEntity.getCommentId())) {
                                        commentid = articleDetailEntity.getCommentId();
                                    }
                                    jumpToArticleDetail(context, articleDetailEntity.getArticleId(), commentid);
                                    break;
                                case "DynamicDetailsActivity":
                                    String DynamicDetailEntity = uri.getQueryParameter("AndroidParm");
                                    DynamicDetailEntity dynamicDetailEntity1 = BaseUtils.createGson().fromJson(DynamicDetailEntity, DynamicDetailEntity.class);
                                    String dynamicCommentId = "";
                                    if (!TextUtils.isEmpty(dynamicDetailEntity1.getCommentId())) {
                                        dynamicCommentId = dynamicDetailEntity1.getCommentId();
                                    }
                                    jumpDynamicDetails(context, dynamicDetailEntity1.getDynamicId(), "", dynamicCommentId);
                                    break;
                                case "ActivityDetailActivity":
                                    String ActivityDetailActivity = uri.getQueryParameter("AndroidParm");
                                    ActivityDetailEntity activityDetailEntity = BaseUtils.createGson().fromJson(ActivityDetailActivity, ActivityDetailEntity.class);
                                    String ActivityCommentId = "";
                                    if (!TextUtils.isEmpty(activityDetailEntity.getCommentId())) {
                                        ActivityCommentId = activityDetailEntity.getCommentId();
                                    }
                                    jumpActivityPage(context, activityDetailEntity.getActivityId(), ActivityCommentId);
                                    break;
                                case "UserHomePageActivity":
                                    String userHomePageActivity = uri.getQueryParameter("AndroidParm");

                                    UserHomePageEntity userHomePageEntity = BaseUtils.createGson().fromJson(userHomePageActivity, UserHomePageEntity.class);

                                    // Uses jumpUserHome, the plain Intent with
                                    // FLAG_ACTIVITY_NEW_TASK, rather than the
                                    // BaseNewActivity-based jumpToUserHomepage.
                                    jumpUserHome(context, userHomePageEntity.getUserToken());

                                    break;
                                case "WebTitleActivity":
                                    String webTitleActivity = uri.getQueryParameter("AndroidParm");

                                    WebTitleEntity webTitleEntity = BaseUtils.createGson().fromJson(webTitleActivity, WebTitleEntity.class);

                                    // Recurses with an empty title: an http(s) baseWebViewUrl
                                    // opens the web page, while a tzmusic or ddpush value is
                                    // dispatched once more.
                                    jumpUrlPage(context, webTitleEntity.getBaseWebViewUrl());

                                    break;

                                case "ArtistHomePageActivity":
                                    String artistHomePageActivity1 = uri.getQueryParameter("AndroidParm");
                                    ArtistHomePageEntity artistHomePageEntity1 = BaseUtils.createGson().fromJson(artistHomePageActivity1, ArtistHomePageEntity.class);
                                    jumpToArtistHomePage(context, artistHomePageEntity1.getArtistId());
                                    break;
                                default:
                                    // The class is loaded without its static initializers and is
                                    // started only if it is an Activity that the manifest exports.
                                    Class<?> aClass = Class.forName(uri.getQueryParameter("AndroidClass"), false, context.getClassLoader());
                                    if (cn.zenrorio.dudumusic.util.JumpPageManager.isExportedActivity(context, aClass)) {
                                        ((BaseNewActivity) context).startActivity(aClass);
                                    }
                                    break;
                            }
                        } catch (ClassNotFoundException e) {
                            // An unknown class name is only logged; no screen opens and the caller
                            // sees no exception.
                            e.printStackTrace();
                        }
                    }
                } else if ("ddpush".equals(uri.getScheme())) {
                    // Every ddpush path takes its target from the id query parameter, and paths
                    // not listed here start nothing.
                    switch (uri.getPath()) {

                        case "/article":
                            // Uses the one-argument article jump, so no commentId is sent.
                            jumpToArticleDetail(context, uri.getQueryParameter("id"));
                            break;

                        case "/shop":
                        // Both paths open the shop page with the default tab -1 and an empty
                        // selectDate.
                        case "/shophome":
                            jumpToShopHomePage(context, uri.getQueryParameter("id"));
                            break;
                        case "/artistdynamic":
                            jumpDynamicDetails(context, uri.getQueryParameter("id"));
                            break;
                        case "/artisthome":
                            jumpToArtistHomePage(context, uri.getQueryParameter("id"));
                            break;
                        case "/activityhome":
                            // Builds the same Bundle as jumpActivityPage(context, id), inline.
                            Bundle bundle = new Bundle();
                            bundle.putString("activityId", uri.getQueryParameter("id"));
                            ((BaseNewActivity) context).startActivity(ActivityDetailActivity.class, bundle);
                            break;
                    }
                }
            }
        } else {
            ((BaseNewActivity) context).startActivity(WebTitleActivity.class, WebTitleActivity.getWebViewBundle("", url, title));
        }
    }

    /**
     * 扫码
     *
     * @param context
     * @param url
     */
    public static void jumpScanPage(Context context, String url) {
        Uri uri = Uri.parse(url);
        // Absent type, id and playbillType become "", so the switch never sees null. A code with
        // no type falls to the default, which hands the whole url to jumpUrlPage.
        String type = "";
        if (uri.getQueryParameter("type") != null) {
            type = uri.getQueryParameter("type");
        }
        String id = "";
        if (uri.getQueryParameter("id") != null) {
            id = uri.getQueryParameter("id");
        }
        String playbillType = "";
        if (uri.getQueryParameter("playbillType") != null) {
            playbillType = uri.getQueryParameter("playbillType");
        }
        // For example, type=playbill with id=7 and playbillType=5 opens the PK show for 7. Any
        // other playbillType, including none, opens a normal show with showType "OTHER".
        switch (type) {
            case "shop":
                jumpToShopHomePage(context, id);
                break;
            case "artist":
                jumpToArtistHomePage(context, id);
                break;
            case "dynamic":
                jumpDynamicDetails(context, id);
                break;
            case "article":
                jumpToArticleDetail(context, id);
                break;
            case "playbill":
                if ("5".equals(playbillType)) {
                    jumpToPKShow(context, id);
                } else {
                    jumpToNormalShow(context, id, "OTHER");
                }
                break;
            case "activity":
                jumpActivityPage(context, id);
                break;
            default:
                jumpUrlPage(context, url);
                break;
        }
    }

    /**
     * Builds the Intent directly, so any Context works. FLAG_ACTIVITY_NEW_TASK lets a non-activity
     * context start it, and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the new task out of the
     * recents list.
     */
    public static void jumpUserHome(Context context, String usertoken) {
        Intent intent = new Intent();
        intent.setClass(context, UserHomePageActivity.class);
        intent.putExtra("userToken", usertoken);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * Works from any Context: a BaseNewActivity uses its own startActivity, and any other context
     * gets an explicit Intent carrying the same Bundle.
     */
    public static void jumpToArticleDetail(Context context, String articleId) {
        Bundle bundle = new Bundle();
        bundle.putString("articleId", articleId);
        if (context instanceof BaseNewActivity)
            ((BaseNewActivity) context).startActivity(ArticleDetailsActivity.class, bundle);
        else {
            // 启动目标activity
            Intent intent = new Intent();
            intent.setClass(context, ArticleDetailsActivity.class);
            // 封装数据
            if (bundle != null) {
                intent.putExtras(bundle); // 使用bundle传递数据
            }
            context.startActivity(intent);

        }
    }


    /**
     * The parameter named activityId is stored under "articleId", next to commentId; the context
     * handling is the same as in the overload above.
     */
    public static void jumpToArticleDetail(Context context, String activityId, String commentId) {
        Bundle bundle = new Bundle();
        bundle.putString("articleId", activityId);
        bundle.putString("commentId", commentId);

        if (context instanceof BaseNewActivity)
            ((BaseNewActivity) context).startActivity(ArticleDetailsActivity.class, bundle);
        else {
            // 启动目标activity
            Intent intent = new Intent();
            intent.setClass(context, ArticleDetailsActivity.class);
            // 封装数据
            if (bundle != null) {
                intent.putExtras(bundle); // 使用bundle传递数据
            }
            context.startActivity(intent);
        }
    }

    public static void jumpToLogin(Context context) {
        // homePageUser is false unless a caller passes true through the two-argument overload.
        jumpToLogin(context, false);
    }

    public static void jumpToLogin(Context context, boolean ishomepageuser) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("homePageUser", ishomepageuser);
        ((BaseNewActivity) context).startActivity(LoginActivity.class, bundle);
    }

    //跳转到个人关注界面
    public static void jumpToUserHomepageFans(Context context, int type, String userToken) {
        // Passes the int type and the target userToken through unchanged under "type" and
        // "userToken".
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userToken", userToken);
        ((BaseNewActivity) context).startActivity(UserHomePageFansActivity.class, bundle);
    }

    //个人主页艺人判断，若为艺人则跳到艺人主页
    public static void jumpToUserHomePage(final Context context, String usertype, String userToken) {
        // Compares usertype with UserRoleType.歌手.toString(), so a null usertype throws here. A
        // match sends getUserBindArtistInfo through HttpRetrofit.getPrefixServer(). Only result 1
        // opens the artist page with the returned artistId, any other result stays on the current
        // screen, and a request error shows "获取艺人信息失败". Any other user type opens the user home
        // page at once.
        if (usertype.equals(UserRoleType.歌手.toString())) {
            HttpRetrofit.getPrefixServer().getUserBindArtistInfo(userToken).compose(RxSchedulers.io_main())
                    .subscribe(new c<BaseEntity<UserBindArtistInfoEntity>>() {
                        @Override
                        public void call(BaseEntity<UserBindArtistInfoEntity> data) {
                            if (data.getResult() == 1) {
                                jumpToArtistHomePage(context, data.getData().getArtistId());
                            }
                        }
                    }, new c<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            BaseUtils.toastErrorShow(context, "获取艺人信息失败");
                        }
                    });
        } else {
            jumpToUserHomepage(context, userToken);
        }
    }

}
