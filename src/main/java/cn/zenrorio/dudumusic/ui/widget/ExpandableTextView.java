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
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可展开的文字：超过 maxLines 行时收起成 maxLines 行，末尾是“…”加上展开后缀（可设颜色），
 * 点击在展开与收起之间切换。initWidth 给出排版宽度（控件还没测量时用）
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "...";

    private CharSequence originalText = "";
    private int initWidth;
    private int mMaxLines;
    private boolean maxLinesSet;
    private String openSuffix = " 展开";
    private String closeSuffix = " 收起";
    private int openSuffixColor = Color.parseColor("#33C3C2");
    private boolean opened;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!maxLinesSet) {
            mMaxLines = Integer.MAX_VALUE;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpandable()) {
                    opened = !opened;
                    applyText();
                }
            }
        });
    }

    public void initWidth(int width) {
        initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        maxLinesSet = true;
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public void setOpenSuffix(String openSuffix) {
        this.openSuffix = openSuffix;
    }

    public void setCloseSuffix(String closeSuffix) {
        this.closeSuffix = closeSuffix;
    }

    public void setOpenSuffixColor(int openSuffixColor) {
        this.openSuffixColor = openSuffixColor;
    }

    public void setHtmlText(String html) {
        CharSequence text;
        if (html == null) {
            text = "";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            text = Html.fromHtml(html);
        }
        setOriginalText(text);
    }

    public void setOriginalText(CharSequence text) {
        originalText = trimTrailing(text);
        opened = false;
        applyText();
    }

    private CharSequence trimTrailing(CharSequence text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    private int getLayoutWidth() {
        int width = getWidth() > 0 ? getWidth() : initWidth;
        return Math.max(0, width - getPaddingLeft() - getPaddingRight());
    }

    private Layout createLayout(CharSequence text, int width) {
        TextPaint paint = getPaint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .build();
        }
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private boolean isExpandable() {
        int width = getLayoutWidth();
        return width > 0 && createLayout(originalText, width).getLineCount() > mMaxLines;
    }

    private void applyText() {
        int width = getLayoutWidth();
        if (width <= 0 || !isExpandable()) {
            super.setText(originalText);
            return;
        }
        if (opened) {
            SpannableStringBuilder builder = new SpannableStringBuilder(originalText);
            appendSuffix(builder, closeSuffix);
            super.setText(builder);
            return;
        }
        Layout layout = createLayout(originalText, width);
        int end = layout.getLineEnd(mMaxLines - 1);
        SpannableStringBuilder builder;
        do {
            builder = new SpannableStringBuilder(trimTrailing(originalText.subSequence(0, end)));
            builder.append(ELLIPSIS);
            appendSuffix(builder, openSuffix);
            end--;
        } while (end > 0 && createLayout(builder, width).getLineCount() > mMaxLines);
        super.setText(builder);
    }

    private void appendSuffix(SpannableStringBuilder builder, String suffix) {
        int start = builder.length();
        builder.append(suffix);
        builder.setSpan(new ForegroundColorSpan(openSuffixColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
