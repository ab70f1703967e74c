/*
 * Opens a link from a data string. Strings starting with "http" (so https too) go to the in-app
 * web view with the share fields; anything else is handed to the system as an ACTION_VIEW intent.
 */
package cn.zenrorio.dudumusic.common.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.zenrorio.dudumusic.common.CommonManager;
import cn.zenrorio.dudumusic.utils.StringUtil;

/**
 * 页面跳转的管理器，供给需要统一管理的地方（例如push），需要区别于CommonManager
 */


public class PageJumpManager {

    private static PageJumpManager pageJumpManager = new PageJumpManager();

    private PageJumpManager() {}

    public static PageJumpManager getInstance() {
        return pageJumpManager;
    }

    public void jump(Context context, String data, String share_title, String share_content, String share_image, String share_type) {

        // Empty data or a null context makes the call do nothing.
        if(StringUtil.isEmpty(data) || context == null) {return;}

        if (data.startsWith("http")) {

            CommonManager.welcomeJumpToWebView(context, data, share_title, share_content, true, share_image, share_type);

        } else {
            /** 跳到第三方应用 */
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // If no installed app handles the URI, the exception is caught and the jump is
                // silently dropped.
                e.getMessage();
            }
        }
    }
}
