/*
 * Shows an inline image in a TextView that starts as the bundled R.drawable.icon_user_vip and is
 * swapped for a picture loaded from url. Each getDrawable call made while picShowed is false
 * starts a load through ViewUtil.getImgPhoto. When a Bitmap arrives, it is wrapped 14dp high and
 * written by reflection into ImageSpan's mDrawable. The cached mDrawableRef is then cleared and
 * the TextView's text is set again, so the view redraws with the new image.
 */
package cn.zenrorio.dudumusic.aaNew.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.a.ag;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.http.rxManager.RxSchedulers;

import java.lang.reflect.Field;

import rx.c.c;

public class UrlImageSpan extends ImageSpan {

    private Context mContext;
    private TextView tv;
    private String url;
    /**
     * Set only after the loaded drawable is injected; until then every getDrawable call, including
     * the one in each draw, starts another load.
     */
    private boolean picShowed;

    public UrlImageSpan(Context context, String url, TextView tv) {
        super(context, R.drawable.icon_user_vip);
        mContext=context;
        this.url = url;
        this.tv = tv;
    }

    @Override
    public void draw(@ag Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @ag Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Centres the drawable on the line. For example, with y = 40, ascent = -30, descent = 8
        // and a 42-pixel drawable, the top lands at (80 + 8 - 30) / 2 - 21 = 8.
        canvas.translate(x, (y + y + paint.getFontMetricsInt().descent + paint.getFontMetricsInt().ascent) / 2 - b.getBounds().bottom / 2);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        if (!picShowed) {
            ViewUtil.getImgPhoto(mContext,url)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new c<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap) {
                            Resources res = tv.getContext().getResources();
                            Drawable drawable = new BitmapDrawable(res, bitmap);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), BaseUtils.dp2px(mContext,14));
                            try {
                                // ImageSpan's drawable field is private, so it is written by
                                // reflection; a missing field is only printed, and the bundled
                                // icon stays with picShowed still false.
                                Field drawableField = ImageSpan.class.getDeclaredField("mDrawable");
                                drawableField.setAccessible(true);
                                drawableField.set(UrlImageSpan.this, drawable);
                                Field refField = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                                refField.setAccessible(true);
                                // Clearing the cached reference stops DynamicDrawableSpan from
                                // reusing the bundled icon, and setting the text again then lays
                                // out with the new drawable.
                                refField.set(UrlImageSpan.this,null);
                                picShowed = true;
                                tv.setText(tv.getText());
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new c<Throwable>() {
                        // Load failures are ignored, so the icon stays and a later getDrawable
                        // retries.
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
        return super.getDrawable();
    }
}
