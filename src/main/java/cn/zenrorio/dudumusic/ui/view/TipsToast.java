/*
 * Builds short toasts centred on screen, each showing a custom layout with a message and
 * optionally an icon. The static factories choose the layout resource and the text, and the
 * private constructors inflate it, fill tips_content_message (and tips_content_img), and set the
 * duration and gravity. Callers still call show() on the result.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import cn.zenrorio.dudumusic.R;

/**
 * 描述： Toast提示工具类
 */

public class TipsToast extends Toast {

    /**
     * l is a layout resource id. It is inflated with no parent, and it must contain
     * tips_content_message or setText fails with a NullPointerException.
     */
    private TipsToast(Context context, CharSequence s, int l) {
        super(context);
        setDuration(Toast.LENGTH_SHORT);
        View layout =
                LayoutInflater.from(context).inflate(l, null);
        TextView textTv = layout.findViewById(R.id.tips_content_message);
        textTv.setText(s);
        setView(layout);
        setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * Same as the text-only constructor, but the layout must also contain tips_content_img for the
     * drawable.
     */
    private TipsToast(Context context, CharSequence s, int l, Drawable drawable) {
        super(context);
        setDuration(Toast.LENGTH_SHORT);
        View layout =
                LayoutInflater.from(context).inflate(l, null);
        TextView textTv = layout.findViewById(R.id.tips_content_message);
        textTv.setText(s);
        ImageView imgIv = layout.findViewById(R.id.tips_content_img);
        imgIv.setImageDrawable(drawable);
        setView(layout);
        setGravity(Gravity.CENTER, 0, 0);
    }

    public static TipsToast makeText(Context context, String message)
            throws Resources.NotFoundException {
        return new TipsToast(context, message, R.layout.tip_toast_layout);
    }

    public static TipsToast makeText(Context context, @StringRes int resId, Drawable drawable)
            throws Resources.NotFoundException {
        // getText resolves the string resource and keeps any styling; a missing id throws
        // Resources.NotFoundException.
        return new TipsToast(context, context.getResources().getText(resId), R.layout.tip_toast_layout, drawable);
    }

    public static TipsToast makeText(Context context, String message,
                                     Drawable drawable) throws Resources.NotFoundException {
        return new TipsToast(context, message, R.layout.tip_toast_layout, drawable);
    }
    /**
     * 视频直播端
     * @param context
     * @param message
     * @return
    **/
    public static TipsToast makeLiveText(Context context, String message) {
        // Uses the live-streaming layout, which still needs a tips_content_message view, and shows
        // no icon.
        return new TipsToast(context, message, R.layout.tip_live_toast_layout);
    }
}
