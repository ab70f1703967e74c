/*
 * Builds share links and sends image or webpage messages through the WeChat open SDK. It first
 * checks with JudgeUtil that WeChat is available and shows a toast when it is not. Callers use one
 * lazily created shared instance. Both send methods scale the given bitmap to a square thumbnail,
 * compress it to PNG bytes, and tag the request with a transaction string made from a prefix, a
 * scene label and the current time in milliseconds. The two URL helpers stand apart from the
 * sending path.
 */
package cn.zenrorio.dudumusic.util.shareUtil;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JudgeUtil;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 分享的控制类
 *
 */
public class ShareComponentUtil {
    /**
     * Holds the shared instance; it is assigned once, inside getInstance.
     */
    private static ShareComponentUtil share;

    /**
     * Default transaction prefix, used by shareImgWeChat and whenever shareToWX gets a null
     * transaction.
     */
    public static final String SHARE_TRANSACTION = "share";
    public static final String SHARE_WX_FRIEND = "WxFriend";
    public static final String SHARE_WX_CIRCLE_OF_FRIENDS = "WxCircleOfFriends";

    /**
     * Edge length in pixels for both width and height, so any source aspect ratio is stretched to
     * a square.
     */
    private static final int THUMB_SIZE = 150;//缩略图

    private ShareComponentUtil()
    {
    }

    /**
     * 将Bitmap压缩为PNG字节数组，并回收该Bitmap
     */
    private byte[] bmpToByteArray(final Bitmap bitmap) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect. The bitmap is recycled right
        // after compressing, so the caller must not use it again.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        bitmap.recycle();

        // The bytes are taken before close, so a close failure is only printed and the result is
        // still returned.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 构造一个用于请求的唯一标识，用于回调时判断
     */
    private String buildTransaction(int type,String transaction) {
        String pre = transaction;
        // With prefix "share", a WXSceneSession request gets "shareWxFriend" followed by the
        // millisecond time; any other scene value gets the circle label instead.
        switch (type) {
            case SendMessageToWX.Req.WXSceneSession://分享给微信好友
                return pre + SHARE_WX_FRIEND + System.currentTimeMillis();
            default://分享到朋友圈等其他场景
                return pre + SHARE_WX_CIRCLE_OF_FRIENDS
                        + System.currentTimeMillis();
        }
    }

    /**
     * 获取单例对象
     */
    public static ShareComponentUtil getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the first check from creating two instances.
        if (share == null) {
            synchronized (ShareComponentUtil.class) {
                if (share == null) {
                    share = new ShareComponentUtil();
                }
            }
        }
        return share;
    }

    /**
     * 邀请分享的链接，通过type区分
     */
    public static String getInvitationShareUrl(String type) {
        String baseUrl = ServerTypeConstant.at("http://share.example/share.html");
        // The release base URL is replaced when DEBUG is set. The type is appended unencoded, so
        // type "vip" gives the base URL plus "?type=vip".
        if (ServerTypeConstant.DEBUG) {
                baseUrl = ServerTypeConstant.at("http://rls.example/share.html");
        }
        String url = baseUrl + "?type=" + type;
        return url;
    }

    /**
     * 分享的链接地址拼接
     */
    public String getShareUrlString(String type, String id, String token) {
        String shareString = "/admin/share/tingo.html";
        StringBuilder strBuilder = new StringBuilder();
        // The parts are appended without encoding. A null id becomes the text "null", for example
        // "...?type=a&id=null". The link is public, so the sharer's login token stays out of it.
        strBuilder.append(ServerTypeConstant.URL_PREFIX)
                .append(shareString)
                .append("?type=")
                .append(type)
                .append("&id=")
                .append(id);
        return strBuilder.toString();
    }

    /**
     * 分享图片到微信好友/朋友圈
     */
    public void shareImgWeChat(Activity activity, Bitmap bmp, int mode) {
        // mode serves both as the message scene and as the selector for the transaction label.
        if (JudgeUtil.isWeixinAvailable(activity)) {
            IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");

            WXImageObject wxImageObject = new WXImageObject(bmp);
            //2 初始化WXMediaMessage对象
            WXMediaMessage wxMediaMessage = new WXMediaMessage();
            wxMediaMessage.mediaObject = wxImageObject;
            // The thumbnail is made before bmp is recycled. Afterwards the caller's bitmap is
            // unusable, and the thumbnail is recycled inside bmpToByteArray.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE,
                    THUMB_SIZE, true);
            bmp.recycle();
            //3 设置缩略图
            wxMediaMessage.thumbData = bmpToByteArray(thumbBmp);

            //4 构造Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction(mode, SHARE_TRANSACTION);
            req.message = wxMediaMessage;
            req.scene = mode;

            //5 调用api接口
            mIWXAPI.sendReq(req);
        } else {
            BaseUtils.toastErrorShow(activity, "尚未安装微信哦~");
        }
    }

    /**
     * Shares a webpage link with a thumbnail. If shareBm is already 150×150, createScaledBitmap
     * returns the same bitmap, so bmpToByteArray recycles the caller's bitmap as well.
     */
    public void shareToWX(Activity activity, int scene,String shareUrl,String title, String content, Bitmap shareBm, String transaction) {
        if (JudgeUtil.isWeixinAvailable(activity)) {
            IWXAPI mIWXAPI = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            mIWXAPI.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
            // 分享给好友时标题用title，其他场景用content
            if (scene == SendMessageToWX.Req.WXSceneSession) {
                wxMediaMessage.title = title;
            } else {
                wxMediaMessage.title = content;
            }
            wxMediaMessage.description = content;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBm, THUMB_SIZE,
                    THUMB_SIZE, true);
            wxMediaMessage.thumbData = bmpToByteArray(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A null transaction falls back to "share", so a WXSceneSession request yields
            // "shareWxFriend" plus the millisecond time.
            if (transaction == null) {
                transaction = SHARE_TRANSACTION;
            }
            req.transaction = buildTransaction(scene,transaction);
            req.message = wxMediaMessage;
            req.scene = scene;
            mIWXAPI.sendReq(req);
        } else {
            BaseUtils.toastErrorShow(activity, "尚未安装微信哦~");
        }
    }
}
