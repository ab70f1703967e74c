/*
 * Opens the release build of a WeChat mini program through the WeChat open SDK, or shows an error
 * toast when the WeChat app is not installed.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatManager {
    /**
     * 打开微信小程序
     *
     * @param userName ：小程序ID
     */
    public static void openMiniProgram(Context context, String userName) {
        // A new API object is created on every call and is not kept between calls.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // The request is built and sent only when WeChat is installed, and the result of sendReq
        // is not checked.
        if (api.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // 填小程序原始id
            req.userName = userName;
            // 打开正式版
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            // 发送调用
            api.sendReq(req);
        }else {
            BaseUtils.toastErrorShow(context,"您还未安装微信哦~");
        }
    }

}
