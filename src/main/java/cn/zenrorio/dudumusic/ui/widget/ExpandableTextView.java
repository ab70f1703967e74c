package cn.zenrorio.dudumusic.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that is cut to a number of lines with an "open" suffix at the end of the last line. Tapping
 * the suffix shows the whole text followed by a "close" suffix, which cuts it again.
 * The cut is worked out for the width given to {@link #initWidth(int)}, so it can be done before
 * the view is laid out.
 */
public class ExpandableTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "...";
    private int initWidth;
    private int mMaxLines = 2;
    private CharSequence originText;
    private boolean opened;
    private String openSuffixStr = " 展开";
    private String closeSuffixStr = " 收起";
    private int openSuffixColor = Color.parseColor("#33C3C2");
    private int closeSuffixColor = Color.parseColor("#33C3C2");

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * The width, in pixels, that the text is laid out in.
     */
    public void initWidth(int width) {
        initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setOpenSuffix(String openSuffix) {
        openSuffixStr = openSuffix;
    }

    public void setOpenSuffixColor(int openSuffixColor) {
        this.openSuffixColor = openSuffixColor;
    }

    public void setCloseSuffix(String closeSuffix) {
        closeSuffixStr = closeSuffix;
    }

    public void setCloseSuffixColor(int closeSuffixColor) {
        this.closeSuffixColor = closeSuffixColor;
    }

    /**
     * Shows the HTML text collapsed to the set number of lines.
     */
    public void setHtmlText(String html) {
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html == null ? "" : html);
        }
        setOriginalText(trimEnd(spanned));
    }

    public void setOriginalText(CharSequence text) {
        originText = text;
        opened = false;
        showText();
    }

    private void showText() {
        if (originText == null) {
            return;
        }
        if (opened) {
            super.setMaxLines(Integer.MAX_VALUE);
            SpannableStringBuilder builder = new SpannableStringBuilder(originText);
            appendSuffix(builder, closeSuffixStr, closeSuffixColor);
            setText(builder);
            return;
        }
        int width = initWidth > 0 ? initWidth : getWidth();
        width = width - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || mMaxLines <= 0) {
            setText(originText);
            return;
        }
        Layout layout = createLayout(originText, width);
        if (layout.getLineCount() <= mMaxLines) {
            super.setMaxLines(mMaxLines);
            setText(originText);
            return;
        }
        // Cut at the end of the last shown line, then give back characters until the ellipsis
        // and the suffix fit into the same number of lines.
        int end = layout.getLineEnd(mMaxLines - 1);
        SpannableStringBuilder builder;
        while (true) {
            builder = new SpannableStringBuilder(trimEnd(originText.subSequence(0, Math.max(end, 0))));
            builder.append(ELLIPSIS);
            appendSuffix(builder, openSuffixStr, openSuffixColor);
            if (end <= 0 || createLayout(builder, width).getLineCount() <= mMaxLines) {
                break;
            }
            end--;
        }
        super.setMaxLines(mMaxLines);
        setText(builder);
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix, int color) {
        if (suffix == null || suffix.length() == 0) {
            return;
        }
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                opened = !opened;
                showText();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private Layout createLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }
}
