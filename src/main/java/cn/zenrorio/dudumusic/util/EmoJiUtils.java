package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.zenrorio.dudumusic.util.download.DownloadManager;

/**
 * 表情：文字里的表情键（如 [微笑]）换成已下载到 EMOJI_FILE 的 key.png 图片；删除时整个表情键一起删
 */
public class EmoJiUtils {

    private static final Pattern EMOJI_PATTERN = Pattern.compile("\\[[^\\[\\]]+\\]");

    /**
     * 把文字中的表情键换成图片；没有下载到的表情保持原文字
     */
    public static CharSequence parseEmoJi(Context context, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = EMOJI_PATTERN.matcher(text);
        int size = (int) (context.getResources().getDisplayMetrics().density * 20);
        while (matcher.find()) {
            String key = matcher.group();
            File file = new File(DownloadManager.EMOJI_FILE + key + ".png");
            if (!file.exists()) {
                continue;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                continue;
            }
            BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new VerticalAlignImageSpan(drawable), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * 删除光标前的内容：光标前是一个表情键时整个删掉，否则删一个字
     */
    public static void deleteContent(EditText editText) {
        Editable editable = editText.getText();
        int end = editText.getSelectionStart();
        int selectionEnd = editText.getSelectionEnd();
        if (end < 0) {
            return;
        }
        if (selectionEnd > end) {
            editable.delete(end, selectionEnd);
            return;
        }
        if (end == 0) {
            return;
        }
        String before = editable.subSequence(0, end).toString();
        if (before.endsWith("]")) {
            int start = before.lastIndexOf('[');
            if (start >= 0 && EMOJI_PATTERN.matcher(before.substring(start)).matches()) {
                editable.delete(start, end);
                return;
            }
        }
        editable.delete(end - 1, end);
    }
}
