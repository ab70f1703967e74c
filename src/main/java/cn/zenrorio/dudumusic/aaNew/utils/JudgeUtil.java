/*
 * Reports whether the WeChat client is installed, by creating an IWXAPI through the WeChat SDK
 * with a fixed app id and asking it.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class JudgeUtil {

    // 判断是否安装微信客户端
    public static boolean isWeixinAvailable(Context context) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        return api.isWXAppInstalled();
    }
}
