package cn.zenrorio.dudumusic.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a link or a picture through the apps of the device (the system share sheet): the title
 * as subject, the text (with the link) as body; a picture goes as its URL. The platform named
 * (WeChat, QQ, ...) is left to the person to pick in the sheet.
 */
public class ShareUtil {
    private static ShareUtil instance;

    public static synchronized ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    public void showShare(Context context, String title, String titleUrl, String text, String url, String imageUrl) {
        send(context, title, text != null && url != null && !text.contains(url) ? text + " " + url : text);
    }

    public void showShareCommon(Context context, String title, String titleUrl, String text, String url, String imageUrl,
                                String platform) {
        showShare(context, title, titleUrl, text, url, imageUrl);
    }

    public void showShareCommon(Context context, String title, String titleUrl, String text, String url, String imageUrl,
                                String type, String platform) {
        showShare(context, title, titleUrl, text, url, imageUrl);
    }

    public void showShareForArtist(Context context, String title, String titleUrl, String text, String url, String imageUrl,
                                   String type, String platform) {
        showShare(context, title, titleUrl, text, url, imageUrl);
    }

    public void shareImage(Context context, String title, String text, String imageUrl, String type, String platform) {
        send(context, title, StringUtil.isEmpty(text) ? imageUrl : text + " " + imageUrl);
    }

    private void send(Context context, String title, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
