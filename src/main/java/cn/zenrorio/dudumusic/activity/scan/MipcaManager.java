/*
 * Routes the URL from a QR-code scan to the matching screen. jumpActionManager first checks for a
 * product share path; otherwise it asks getJumpeActionType for a code from 1 to 7.
 * getJumpeActionType gets that code by matching share prefixes for the configured API base and
 * reading the type and playbillType query parameters through getJumpType. Each code opens a show,
 * shop, activity, artist home or PK show, looks up a product, or opens a web page. Several helpers
 * cast the passed Context to MipcaActivityCapture, so they need that scanner activity as the
 * caller.
 */
package cn.zenrorio.dudumusic.activity.scan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.activity.ActivityManager;
import cn.zenrorio.dudumusic.activity.scan.entity.ProductInfoEntity;
import cn.zenrorio.dudumusic.artist.ArtistViewManager;
import cn.zenrorio.dudumusic.goods.GoodsManager;
import cn.zenrorio.dudumusic.goods.entity.GoodsItemEntity;
import cn.zenrorio.dudumusic.goods.entity.ShopCarAllEntity;
import cn.zenrorio.dudumusic.goods.view.DrinksContentActivity2;
import cn.zenrorio.dudumusic.http.ApiConstant;
import cn.zenrorio.dudumusic.http.HttpImpls;
import cn.zenrorio.dudumusic.shophome.ShopHomeManager;
import cn.zenrorio.dudumusic.show.ShowActivity;
import cn.zenrorio.dudumusic.show.ShowPKActivity;
import cn.zenrorio.dudumusic.utils.StringUtil;

import java.util.List;

public class MipcaManager {

    /**
     * The activity must be a MipcaActivityCapture, because confirming calls its jumpWebPageAction;
     * cancelling only dismisses the dialog.
     */
    public static void showRiskDialog(final Activity activity) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("访问外部网站可能有风险").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ((MipcaActivityCapture) activity).jumpWebPageAction();
                dialogInterface.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).show();
    }

    /**
     * productInfoEntity.getShop() must be non-null, since it is read four times. The goods list
     * supplies both the summed price and the serialized "shopCarList" cart. The result returns to
     * the caller's onActivityResult with request code 10.
     */
    public static void doJumpDrinksContent(Activity activity, ProductInfoEntity productInfoEntity, List<GoodsItemEntity> goodsList, String sortType) {
        Intent intent = new Intent();
        intent.putExtra("id", productInfoEntity.getId());
        intent.putExtra("shangdianid", productInfoEntity.getShop().getId());
        intent.putExtra("isShow", productInfoEntity.getShop().getProduct_enabled());
        intent.putExtra("kindsId", productInfoEntity.getType());
        intent.putExtra("sumPrice", GoodsManager.getSumPrice(goodsList));
        intent.putExtra("shopName", productInfoEntity.getShop().getName());
        intent.putExtra("shopCode", productInfoEntity.getShop().getCode());
        intent.putExtra("canScroll", true);
        // Tells the target screen that the item was added through a scan.
        intent.putExtra("HOMEPAGE_SCAN_DRINK_KEY", sortType);//判断是否是扫码所加
        Bundle bundle2 = new Bundle();
        ShopCarAllEntity saAE = new ShopCarAllEntity(goodsList);
        bundle2.putSerializable("shopCarList", saAE);
        intent.putExtras(bundle2);
        intent.setClass(activity, DrinksContentActivity2.class);
        activity.startActivityForResult(intent, 10);
        activity.overridePendingTransition(R.anim.zoom_enter, 0);
    }

    public static void jumpActionManager(Context context, String url, String urlIdPrex) {//处理扫二维码后的业务逻辑
        // This is a plain substring test anywhere in the URL. On a match, type parsing is skipped
        // and product info is requested with the scanner as callback, so the scanner stays open.
        int urlStartIndex = url.indexOf("admin/share/product.html?");
        if (urlStartIndex != -1) {
            HttpImpls.getProductInfo(context, urlIdPrex, (MipcaActivityCapture) context);
        } else {
            String jumpType = getJumpeActionType(url);
            // For example, type=playbill with playbillType=5 gives "5", which opens the PK show.
            // Codes 1 to 5 finish the scanner after starting the next screen. Code 6 keeps it open
            // for the product reply, and 7 or any other value opens the web page.
            switch (jumpType) {
                case "1"://演出
                    jumpToNormalShow(context, urlIdPrex);
                    ((MipcaActivityCapture) context).finish();
                    break;
                case "2"://商铺
                    ShopHomeManager.jumpToShopHome(context, urlIdPrex);
                    ((MipcaActivityCapture) context).finish();
                    break;
                case "3"://活动
                    ActivityManager.jumpToActivity(context, urlIdPrex);
                    ((MipcaActivityCapture) context).finish();
                    break;
                case "4"://艺人主页
                    ArtistViewManager.jumpToArtistHome(context, urlIdPrex);
                    ((MipcaActivityCapture) context).finish();
                    break;
                case "5"://pk演出
                    jumpToPKShow(context, urlIdPrex);
                    ((MipcaActivityCapture) context).finish();
                    break;
                case "6"://商品
                    HttpImpls.getProductInfo(context, urlIdPrex, (MipcaActivityCapture) context);
                    break;
                case "7"://http
                    ((MipcaActivityCapture) context).openWebPage();
                    break;
                default:
                    ((MipcaActivityCapture) context).openWebPage();
                    break;
            }
        }
    }

    /**
     * The context must be an Activity for the transition cast; the id goes in the "activityid"
     * extra.
     */
    public static void jumpToPKShow(Context context, String activityid) {
        Intent intent = new Intent();
        intent.putExtra("activityid", activityid);
        intent.setClass(context, ShowPKActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * Works like jumpToPKShow, but opens ShowActivity.
     */
    public static void jumpToNormalShow(Context context, String activityid) {
        Intent intent = new Intent();
        intent.putExtra("activityid", activityid);
        intent.setClass(context, ShowActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_from_bottom, 0);
    }

    /**
     * 根据扫码所得 url 返回跳转类型
     * 1 演出  2 店铺  3 活动  4 艺人主页  5 pk演出  6 商品  7 网页
     *
     * @param url 扫码所得 url
     */
    public static String getJumpeActionType(String url) {
        String type = "";
        // Missing query parameters come back as null, and getJumpType maps them to "7".
        Uri uri = Uri.parse(url);
        String type2 = uri.getQueryParameter("type");
        String playbillType = uri.getQueryParameter("playbillType");
        // Only the third case has a break, so the first base checks all three prefixes in order,
        // the second base checks the last two, and the third checks only its own. Any other base
        // goes straight to "7". getJumpType returns a non-null code on every path, so the first
        // prefix the URL contains decides the result.
        switch (ApiConstant.BASE_NORMAL_URL) {
            case "http://dev.api.app.example/":

                if (-1 != url.indexOf("http://203.0.113.10:8001/share.html?")) {
                    type = getJumpType(type2, playbillType);
                    if (null != type) {
                        return type;
                    }
                }
            case "http://rls.api.app.example/":
                if (-1 != url.indexOf("http://rls.app.example/share.html?")) {
                    type = getJumpType(type2, playbillType);
                    if (null != type) {
                        return type;
                    }
                }
            case "http://api.app.example/":
                if (-1 != url.indexOf("http://share.app.example?")) {
                    type = getJumpType(type2, playbillType);
                    if (null != type) {
                        return type;
                    }
                }
                break;
        }
        // A URL that matches no prefix is treated as a web page.
        return "7";
    }

    /**
     * Every path returns one of "1" to "7"; none returns null.
     */
    @Nullable
    private static String getJumpType(String type2, String playbillType) {
        // playbillType "1" gives "1" and "5" gives "5". An empty or different playbillType falls
        // through to the final "7".
        if ("playbill".equals(type2)) {//演出活动
            if (!StringUtil.isEmpty(playbillType)) {
                if ("1".equals(playbillType)) {
                    return "1";
                } else if ("5".equals(playbillType)) {
                    return "5";
                }
            }
        } else if ("shop".equals(type2)) {//店铺主页
            return "2";
        } else if ("activity".equals(type2)) {//活动主页
            return "3";
        } else if ("artist".equals(type2)) {//艺人主页
            return "4";
        } else if ("product".equals(type2)) {//商品
            return "6";
        }
        return "7";
    }

}
