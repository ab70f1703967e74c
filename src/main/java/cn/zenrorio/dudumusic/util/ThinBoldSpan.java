/*
 * A character style that makes text look slightly bolder by drawing each glyph both filled and
 * outlined, with a stroke width given in dp. Static helpers apply it to a whole string.
 */
package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ThinBoldSpan extends CharacterStyle {
    private float width;
    private Context context;

    public ThinBoldSpan(Context context, float width) {
        this.context = context;
        this.width = width;
    }
    /**
     * The default stroke width is 0.5 dp.
     */
    public static SpannableString getDeafultSpanString(Context context, String string) {
        return getSpanString(context, string, 0.5f);
    }

    public static SpannableString getSpanString(Context context, String string, float width) {
        // Null input gives an empty SpannableString instead of throwing.
        if (context == null || string == null) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(string);
        // With SPAN_INCLUSIVE_EXCLUSIVE, text later inserted at the start takes on the style, but
        // text appended at the end does not.
        spannableString.setSpan(new ThinBoldSpan(context, width), 0, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setStyle(Paint.Style.FILL_AND_STROKE);//填充并描边，形成细微加粗效果
        tp.setStrokeWidth(BaseUtils.dp2px(context, width));
    }
}
