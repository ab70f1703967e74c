/*
 * Image span that first shows the icon_user_vip placeholder, then replaces it with a fans-club
 * badge built from a remote level image and the club name. getDrawable starts the load. When the
 * bitmap arrives, the badge layout is inflated, measured and rendered into a bitmap, the framework
 * span's drawable fields are replaced by reflection, and the TextView text is set again so the
 * span is measured and drawn with the new image. draw centres the image vertically on the text.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.rxManager.RxSchedulers;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

import io.reactivex.rxjava3.functions.Consumer;

import java.lang.reflect.Field;

public class ViewImageSpan extends ImageSpan {

    private Context mContext;
    private String url;
    private TextView tv;
    private String fansClubName;
    /**
     * Stays false until the image has loaded. Until then, every getDrawable() call starts another
     * load.
     */
    private boolean picShowed = false;
    /**
     * The finished badge; once set, getDrawable returns it directly, so the badge shows even if
     * the reflective swap fails.
     */
    private Drawable mLoadedDrawable;

    public ViewImageSpan(Context context, String url, TextView tv, String fansClubName) {
        /***参数传的是用以占位的图片 */
        super(context, R.drawable.icon_user_vip);
        mContext = context;
        this.url = url;
        this.tv = tv;
        this.fansClubName = fansClubName;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the drawable on the midpoint between the text's ascent and descent around
        // baseline y.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        if (picShowed == false) {
            ViewUtil.getImgPhoto(mContext, url)
                    .compose(RxSchedulers.io_main())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Throwable {
                            Drawable drawable;
                            Resources resources = tv.getContext().getResources();
                            View fansView = View.inflate(mContext, R.layout.view_fans_club, null);
                            AppCompatImageView levelIv = fansView.findViewById(R.id.fans_club_level_iv);
                            CustomTextView nameTv = fansView.findViewById(R.id.fans_club_name_tv);
                            fansView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BaseUtils.dp2px(mContext,15f)));
                            levelIv.setImageBitmap(bitmap);
                            nameTv.setText(fansClubName);
                            // UNSPECIFIED lets the badge take its natural width; measure and
                            // layout must run before the drawing cache holds anything.
                            fansView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                            fansView.layout(0, 0, fansView.getMeasuredWidth(), fansView.getMeasuredHeight());
                            fansView.setDrawingCacheEnabled(true);
                            Bitmap bitmap1 = Bitmap.createBitmap(fansView.getDrawingCache());
                            fansView.setDrawingCacheEnabled(false);
                            drawable = new BitmapDrawable(resources, bitmap1);
                            // Height is fixed at 15dp to match the layout params; the width comes
                            // from the rendered bitmap.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), BaseUtils.dp2px(mContext,15f));
                            mLoadedDrawable = drawable;
                            picShowed = true;
                            try {
                                // mDrawable holds the span's drawable and mDrawableRef the
                                // framework's cached one; clearing the cache stops the old
                                // placeholder from being reused.
                                Field mDrawable = ImageSpan.class.getDeclaredField("mDrawable");
                                mDrawable.setAccessible(true);
                                //设置自己制作的Drawable
                                mDrawable.set(ViewImageSpan.this, drawable);
                                Field mDrawableRef = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                                mDrawableRef.setAccessible(true);
                                mDrawableRef.set(ViewImageSpan.this, null);
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (NoSuchFieldException e) {
                                e.printStackTrace();
                            }
                            // Re-setting the same text makes the TextView lay out and draw its
                            // spans again, picking up the new drawable and its size.
                            tv.setText(tv.getText());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                        }
                    });
        }
        return mLoadedDrawable != null ? mLoadedDrawable : super.getDrawable();
    }
}
