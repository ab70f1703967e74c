package cn.zenrorio.dudumusic.util.htmlTagFormatter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

/**
 * 处理 html 里 span/font 标签的 style（color、font-size）与 color、size 属性：
 * 开始标签记下位置和样式，结束标签给这段文字加上颜色、字号
 */
public class HtmlTagFormatter {

    private final Context mContext;
    private final Deque<Mark> marks = new ArrayDeque<>();

    public HtmlTagFormatter(Context context) {
        mContext = context;
    }

    private static class Mark {
        final String tag;
        final int start;
        final Integer color;
        final Integer sizePx;

        Mark(String tag, int start, Integer color, Integer sizePx) {
            this.tag = tag;
            this.start = start;
            this.color = color;
            this.sizePx = sizePx;
        }
    }

    /**
     * @return true 表示这个标签由本类处理
     */
    public boolean handlerStartTAG(String tag, Editable output, Attributes attributes) {
        String lower = tag.toLowerCase(Locale.ROOT);
        if (!"span".equals(lower) && !"font".equals(lower)) {
            return false;
        }
        Integer color = null;
        Integer size = null;
        String style = attributes.getValue("", "style");
        if (!TextUtils.isEmpty(style)) {
            for (String item : style.split(";")) {
                String[] kv = item.split(":");
                if (kv.length != 2) continue;
                String key = kv[0].trim().toLowerCase(Locale.ROOT);
                String value = kv[1].trim();
                if ("color".equals(key)) {
                    color = parseColor(value);
                } else if ("font-size".equals(key)) {
                    size = parseSize(value);
                }
            }
        }
        String colorAttr = attributes.getValue("", "color");
        if (color == null && !TextUtils.isEmpty(colorAttr)) {
            color = parseColor(colorAttr);
        }
        String sizeAttr = attributes.getValue("", "size");
        if (size == null && !TextUtils.isEmpty(sizeAttr)) {
            size = parseSize(sizeAttr);
        }
        marks.push(new Mark(lower, output.length(), color, size));
        return true;
    }

    public boolean handlerEndTAG(String tag, Editable output) {
        String lower = tag.toLowerCase(Locale.ROOT);
        if (!"span".equals(lower) && !"font".equals(lower)) {
            return false;
        }
        Mark mark = marks.isEmpty() ? null : marks.pop();
        if (mark == null) {
            return true;
        }
        int end = output.length();
        if (end > mark.start) {
            if (mark.color != null) {
                output.setSpan(new ForegroundColorSpan(mark.color), mark.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mark.sizePx != null) {
                output.setSpan(new AbsoluteSizeSpan(mark.sizePx), mark.start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return true;
    }

    private Integer parseColor(String value) {
        try {
            String v = value.trim();
            if (v.startsWith("rgb")) {
                String[] parts = v.substring(v.indexOf('(') + 1, v.indexOf(')')).split(",");
                return Color.rgb(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            return Color.parseColor(v);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Integer parseSize(String value) {
        try {
            String v = value.trim().toLowerCase(Locale.ROOT);
            float density = mContext.getResources().getDisplayMetrics().scaledDensity;
            if (v.endsWith("px")) {
                return Math.round(Float.parseFloat(v.substring(0, v.length() - 2)) * density);
            }
            if (v.endsWith("sp") || v.endsWith("dp") || v.endsWith("pt")) {
                return Math.round(Float.parseFloat(v.substring(0, v.length() - 2)) * density);
            }
            return Math.round(Float.parseFloat(v) * density);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
