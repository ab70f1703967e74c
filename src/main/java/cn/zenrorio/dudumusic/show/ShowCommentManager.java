/*
 * Static helpers for the show screen's like button and comment input. One turns a like-request
 * JSON result into a new like state and updates the button; the other opens the soft keyboard and
 * focuses the comment field.
 */
package cn.zenrorio.dudumusic.show;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.BaseViewUtil;
import cn.zenrorio.dudumusic.utils.JSONParser;

import org.json.JSONException;

public class ShowCommentManager {
    /**
     * 当前专辑按钮点赞状态
     */
    public static String doSetNiceStatus(Context context, String nice, ImageView btnNice, String json) {
        try {
            int doNiceCode = JSONParser.getResult(json);
            if (doNiceCode == 1) {
                btnNice.setImageResource(R.drawable.show_liked);

                BaseViewUtil.startGoodCountAnim(btnNice);

                nice = "1";
            }
            if (doNiceCode == -1) {
                nice = "-1";
                JSONParser.getError(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nice;
    }

    public static void doVisibleEdit(Activity activity, Context context, EditText comment, View bottomLayout, boolean isShowInput) {
        // Does nothing unless the caller says the input should be shown.
        if (!isShowInput) {
            return;
        }

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        bottomLayout.setVisibility(View.VISIBLE);
        
        // Makes the EditText focusable even in touch mode, gives it focus and fires its click
        // handler, so typed text goes to the comment field.
        comment.setFocusable(true);
        comment.setFocusableInTouchMode(true);
        comment.requestFocus();
        comment.findFocus();
        comment.performClick();
    }
}
