/*
 * A ClickableSpan whose tap starts WebTitleActivity from the stored Context, using the bundle that
 * getWebViewBundle builds from an empty string and url.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.ui.activity.WebTitleActivity;

public class UrlTextClickableSpan extends ClickableSpan {
    
    private Context mContext;
    private String url;

    public UrlTextClickableSpan(Context context, String url) {
        mContext = context;
        this.url = url;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Intent intent = new Intent();
        intent.setClass(mContext, WebTitleActivity.class);
        intent.putExtras(WebTitleActivity.getWebViewBundle("", url));
        mContext.startActivity(intent);
    }

    /**
     * Because super is not called, ClickableSpan's link colour is left out along with the
     * underline, so the text keeps its normal paint.
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);//去除下划线
    }
}
