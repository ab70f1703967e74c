/*
 * Builds short toasts centred on screen from an inflated layout whose tips_content_message text
 * view shows the message. Static factories pick a private constructor: the default layout, the
 * default layout with an image, or the live layout. The factories only build the toast, so the
 * caller must still call show().
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zenrorio.dudumusic.R;

public class TipsToast extends Toast {

    /**
     * The layout is inflated with no parent. Gravity is centre with zero offsets, and the same
     * holds for every constructor.
     */
    private TipsToast(Context context, CharSequence msg) {
        super(context);
        setDuration(Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(R.layout.tip_toast_layout, null);
        TextView message = (TextView) view.findViewById(R.id.tips_content_message);
        message.setText(msg);
        setView(view);
        setGravity(Gravity.CENTER, 0, 0);
    }


    /**
     * The caller's layout must contain a view with id tips_content_message, or setText fails on
     * null.
     */
    private TipsToast(Context context, CharSequence msg, int layout) {
        super(context);
        setDuration(Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(layout, null);
        TextView message = (TextView) view.findViewById(R.id.tips_content_message);
        message.setText(msg);
        setView(view);
        setGravity(Gravity.CENTER, 0, 0);
    }

    private TipsToast(Context context, CharSequence msg, Drawable drawable) {
        super(context);
        setDuration(Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(R.layout.tip_toast_layout, null);
        TextView message = (TextView) view.findViewById(R.id.tips_content_message);
        message.setText(msg);
        // Only this constructor fills the image view; with the other constructors the layout's own
        // image setting stays.
        ImageView imageView = (ImageView) view.findViewById(R.id.tips_content_img);
        imageView.setImageDrawable(drawable);
        setView(view);
        setGravity(Gravity.CENTER, 0, 0);
    }

    public static TipsToast makeText(Context context, String content) throws Resources.NotFoundException {
        return new TipsToast(context, content);
    }

    /**
     * getText throws Resources.NotFoundException for an unknown id before any toast is built.
     */
    public static TipsToast makeText(Context context, @StringRes int resId, Drawable img) throws Resources.NotFoundException {
        return new TipsToast(context, context.getResources().getText(resId), img);
    }

    public static TipsToast makeText(Context context, String content, Drawable drawable) throws Resources.NotFoundException {
        return new TipsToast(context, content, drawable);
    }

    /**
     * Uses tip_live_toast_layout through the layout-taking constructor.
     */
    public static TipsToast makeLiveText(Context context, String content) {
        return new TipsToast(context, content, R.layout.tip_live_toast_layout);
    }
}
