/*
 * Opens WebTitleActivity for url when the span is clicked, passing the bundle from
 * getWebViewBundle with an empty first argument. updateDrawState only turns the underline off and
 * skips the superclass call, so the text keeps its normal paint colour instead of a link colour.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.a.ag;

import cn.zenrorio.dudumusic.aaNew.ui.activity.WebTitleActivity;

public class UrlTextClickableSpan extends ClickableSpan {

    private Context mContext;

    private String url;

    public UrlTextClickableSpan(Context context, String url) {
        mContext = context;
        this.url = url;
    }

    @Override
    public void onClick(@ag View widget) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebTitleActivity.class);
        intent.putExtras(WebTitleActivity.getWebViewBundle("", url));
        mContext.startActivity(intent);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
