package cn.zenrorio.dudumusic.utils;

import android.content.Context;

/** Shares a link with its title, text and picture (see ShareUtil). */
public class ShareHelper {
    private static ShareHelper instance;

    public static synchronized ShareHelper getInstance() {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void share(Context context, String title, String titleUrl, String text, String url, String imageUrl) {
        ShareUtil.getInstance().showShare(context, title, titleUrl, text, url, imageUrl);
    }
}
