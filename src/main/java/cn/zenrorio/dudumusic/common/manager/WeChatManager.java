/*
 * Opens a WeChat mini program by its original id through the WeChat Open SDK, and only shows a
 * short toast and returns when the WeChat app is not installed.
 */
package cn.zenrorio.dudumusic.common.manager;

import android.content.Context;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatManager {
    /*打开小程序*/
    public static void openMiniProgram(Context context, String id){
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if(!wxapi.isWXAppInstalled()){
            Toast.makeText(context,context.getResources().getString(R.string.wechat_not_install),Toast.LENGTH_SHORT).show();
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id; // 填小程序原始id
        // The request always targets the release build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        wxapi.sendReq(req);
    }
}
