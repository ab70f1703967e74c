/*
 * An ImageSpan that starts with the bundled R.drawable.icon_user_vip and loads the image at url
 * through ViewUtil.getImgPhoto. When the bitmap arrives, it writes a new drawable into ImageSpan's
 * private mDrawable by reflection and clears DynamicDrawableSpan's cached reference. It then sets
 * the TextView's text again so the span is laid out and drawn with the new image. Until a load
 * succeeds, each getDrawable call, including each draw, starts another load.
 */
package cn.zenrorio.dudumusic.util;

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

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Field;

public class UrlImageSpan extends ImageSpan {

    private String url;
    private Context mContext;
    private boolean picShowed;//图片是否已显示
    private TextView tv;
    /**
     * Width in dp for the loaded image; 0 keeps the bitmap's intrinsic width, and the height is
     * always 14 dp.
     */
    private int width;

    public UrlImageSpan(Context context, String url, TextView tv) {
        super(context, R.drawable.icon_user_vip);
        mContext = context;
        this.url = url;
        this.tv = tv;
    }


    public UrlImageSpan(Context context, String url, TextView tv, int width) {
        super(context, R.drawable.icon_user_vip);
        mContext = context;
        this.url = url;
        this.tv = tv;
        this.width = width;
    }


    @Override
    public Drawable getDrawable() {
        if (!picShowed) {
            ViewUtil.getImgPhoto(mContext, url)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap b) {
                            Drawable drawable;
                            Resources res = tv.getContext().getResources();
                            //圖片
                            drawable = new BitmapDrawable(res, b);
                            //重設drawable的寬高
                            if (width != 0) {
                                drawable.setBounds(0, 0, BaseUtils.dp2px(mContext, width), BaseUtils.dp2px(mContext, 14.0F));
                            } else {
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),BaseUtils.dp2px(mContext, 14.0F));
                            }
                            try {
                                // Replacing mDrawable makes super.getDrawable return the bitmap,
                                // and nulling mDrawableRef drops the cached placeholder so the
                                // next layout asks again; if either field is missing, the
                                // exception is printed, picShowed stays false and the placeholder
                                // remains.
                                Field mDrawableField = ImageSpan.class.getDeclaredField("mDrawable");
                                mDrawableField.setAccessible(true);
                                mDrawableField.set(UrlImageSpan.this, drawable);
                                Field mDrawableRefField = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                                mDrawableRefField.setAccessible(true);
                                mDrawableRefField.set(UrlImageSpan.this, null);
                                //标记图片已显示
                                picShowed = true;
                                //重設text 刷新圖片顯示
                                tv.setText(tv.getText());
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        }
        return super.getDrawable();
    }


    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the drawable on the text: the midpoint of ascent and descent around the baseline
        // y, minus half the drawable's height; with y 100, ascent -30, descent 8 and a drawable 42
        // pixels high, transY is 89 - 21 = 68.
        int transY = ((y + fm.descent + y + fm.ascent) / 2) - (b.getBounds().bottom/2);
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
