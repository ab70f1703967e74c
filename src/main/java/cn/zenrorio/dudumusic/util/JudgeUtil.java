/*
 * Reports whether the WeChat app is installed by asking the WeChat open SDK through a new API
 * handle created on every call.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 判断工具类
 */
public class JudgeUtil {
    /**
     * 检测微信是否已经安装
     *
     * @param context 上下文
     * @return true ：表示已经安装、false ：微信没有被安装
     */
    public static boolean isWeixinAvailable(Context context) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");


        return api.isWXAppInstalled();
    }


}
