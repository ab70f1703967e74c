/*
 * Text view that applies a font weight and line height from its CustomTextView styled attributes,
 * renders HTML with images, custom tags and tappable links, and runs non-empty text through emoji
 * parsing. Every constructor ends in the three-argument one, which stores the context and then
 * reads the attributes. setHtmlText builds spans and passes them to setText, which adds emoji
 * spans before display. checkOverLine reports whether the last allowed line is ellipsized and
 * keeps the answer in isOverSize.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.EmoJiUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;
import cn.zenrorio.dudumusic.util.htmlTagFormatter.HtmlImageGetter;
import cn.zenrorio.dudumusic.util.htmlTagFormatter.HtmlTagFormatter;
import cn.zenrorio.dudumusic.util.htmlTagFormatter.WrapperContentHandler;

import java.lang.reflect.Field;

public class CustomTextView extends AppCompatTextView {
    private double lineHeight;
    private double textSize;
    private int fontWeight;
    private Context mContext;

    public CustomTextView(Context context) {
        this(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initAttributeSet(attrs);
    }

    private void initAttributeSet(AttributeSet attrs) {
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // Indices 0 and 1 are positions within the CustomTextView styleable. A weight of 0 or any
        // unknown value gives normal text, 1 gives fake bold on the paint and 2 gives a bold
        // typeface.
        fontWeight = typedArray.getInt(0, 0);
        lineHeight = typedArray.getDimension(1, 0);
        // Read after the superclass constructor has applied the XML text size, in pixels.
        textSize = this.getTextSize();
        switch (fontWeight) {
            case 0:
            default:
                this.getPaint().setFakeBoldText(false);
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                this.getPaint().setFakeBoldText(true);
                break;
            case 2:
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
        }

        if (lineHeight != 0 && textSize != 0) {
            this.setIncludeFontPadding(false);
            // Half the extra space goes on top and the bottom gets 4 pixels less: lineHeight 60
            // and textSize 40 give top 10 and bottom 6. Left and right padding become 0.
            double finalPaddingSpace = (lineHeight - textSize) / 2;
            this.setPadding(0, (int) finalPaddingSpace, 0, (int) (finalPaddingSpace - 4));
        }
        typedArray.recycle();
        this.isInEditMode();
    }

    /**
     * 反射判断TextView是否超过最大行数，反射TextView的mLayout里的getEllipsisCount方法
     */
    private boolean isOverSize;

    /**
     * Reads the private mLayout of TextView by reflection. Returns false when no
     * layout is built yet. If reflection fails, it returns the result stored by the previous call.
     */
    public boolean checkOverLine() {
        int lineCount = this.getMaxLines();
        Field field = null;
        try {
            field = TextView.class.getDeclaredField("mLayout");
            field.setAccessible(true);
            Layout layout = (Layout) field.get(this);
            if (layout == null) {
                return false;
            }
            // Index lineCount - 1 is the last line allowed by maxLines, and a positive ellipsis
            // count there means text was cut.
            int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
            isOverSize = ellipsisCount > 0;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return isOverSize;
    }

    /**
     * Only stores the value, because paint and typeface follow fontWeight only in initAttributeSet
     * during construction.
     */
    public void setFontWeight(int fontWeight) {
        this.fontWeight = fontWeight;
    }


    /**
     * Parses with an image getter bound to this view and a handler wrapping the tag formatter.
     * Every URLSpan is then swapped, over the same range, for a ClickableSpan that opens the link
     * through JumpPageManager.
     */
    public void setHtmlText(String string) {

        HtmlTagFormatter htmlTagFormatter = new HtmlTagFormatter(mContext);
        final HtmlImageGetter htmlImageGetter = new HtmlImageGetter(getContext(), this);
        try {
            Spanned spanned = Html.fromHtml(string.toString(), htmlImageGetter, new WrapperContentHandler(htmlTagFormatter));
            // Only a SpannableStringBuilder result is rewritten, and any other Spanned is shown
            // with its URLSpans as they are.
            if (spanned instanceof SpannableStringBuilder) {
                final SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) spanned;
                final URLSpan[] urlArrays = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), URLSpan.class);
                if (urlArrays != null && urlArrays.length != 0) {
                    // -1 means no color. The first ForegroundColorSpan anywhere in the text colors
                    // every link, and a first span of opaque white, whose int is also -1, leaves
                    // the default link color.
                    int colorSpanused = -1;
                    final ForegroundColorSpan[] colorSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ForegroundColorSpan.class);
                    if (colorSpans != null && colorSpans.length != 0) {
                        colorSpanused = colorSpans[0].getForegroundColor();
                    }
                    int length = urlArrays.length;
                    int i = 0;
                    while (i < length) {
                        final URLSpan urlSpan = urlArrays[i];
                        final int urlSpanStart = spannableStringBuilder.getSpanStart(urlSpan);
                        final int urlSpanEnd = spannableStringBuilder.getSpanEnd(urlSpan);
                        if (urlSpan instanceof URLSpan) {
                            final String link = (urlSpan).getURL();
                            // Removed first so that only the new span handles taps on this range.
                            spannableStringBuilder.removeSpan(urlSpan);
                            // Copied into a final local so the anonymous span can capture it.
                            final int finalColorSpanused = colorSpanused;
                            spannableStringBuilder.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    JumpPageManager.jumpUrlPage(mContext, link);
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    // The superclass sets the link color and underline, so the
                                    // color and the underline are overridden after it.
                                    super.updateDrawState(ds);
                                    if (finalColorSpanused != -1) {
                                        final int color = finalColorSpanused;
                                        ds.setColor(color);
                                    }
                                    ds.setUnderlineText(false);
                                }
                            }, urlSpanStart, urlSpanEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        ++i;
                    }
                }
            }
            this.setText(spanned);
        } catch (Exception e) {
            // On any exception, falls back to plain HTML without the image getter or custom tags,
            // so links stay URLSpans.
            this.setText(Html.fromHtml(string.toString()));
        }

        // Set on both paths, because ClickableSpans receive taps only with LinkMovementMethod.
        this.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The superclass constructor can call setText before mContext is assigned. Text set then
        // goes through unchanged. Non-empty text is parsed for emoji, keeping its spans.
        if (!TextUtils.isEmpty(text) && mContext != null) {
            super.setText(EmoJiUtils.parseEmoJi(mContext, text), type);
        } else {
            super.setText(text, type);
        }
    }
}
