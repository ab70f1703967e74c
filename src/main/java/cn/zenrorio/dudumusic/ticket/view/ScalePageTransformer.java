/*
 * Shrinks ViewPager pages linearly with their distance from the centre. Position 0 gives scale
 * 1.0, positions at or beyond ±1 give 0.9, and -0.5 gives 1 - 0.5 = 0.5, so 0.9 + 0.5 × 0.1 =
 * 0.95.
 */
package cn.zenrorio.dudumusic.ticket.view;

import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.9f;
    public static final float MAX_SCALE = 1.0f;
    @Override
    public void transformPage(View page, float position) {

        // 将position限制在[-1,1]之间
        if (position < -1.0F) {
            position = -1.0F;
        } else if (position > 1.0F) {
            position = 1.0F;
        }
        float tempScale = position < 0.0f ? 1 + position : 1 - position;
        float slope=(MAX_SCALE-MIN_SCALE);
        float scaleValue = MIN_SCALE + tempScale * slope;
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
        // A parent layout is requested after scaling only on API levels below 19.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            page.getParent().requestLayout();
        }
    }
}
