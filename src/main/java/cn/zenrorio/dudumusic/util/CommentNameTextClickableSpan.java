package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The name of a commenter or of the one replied to, in a comment line: a tap opens that user's
 * home page (which shows an artist's or a user's page by the user's role). The name keeps the
 * colour its piece was given, without underline.
 */
public class CommentNameTextClickableSpan extends ClickableSpan {

    private Context mContext;
    private String userRole;
    private String userToken;

    public CommentNameTextClickableSpan(Context context, String userRole, String userToken) {
        mContext = context;
        this.userRole = userRole;
        this.userToken = userToken;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (TextUtils.isEmpty(userToken)) {
            return;
        }
        JumpPageManager.jumpToUserHomepage(mContext, userToken);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
