package cn.zenrorio.dudumusic.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * 评论里的用户名：点击进入该用户的主页（歌手身份的用户进入绑定的艺人主页）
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
        JumpPageManager.jumpToUserHomePage(mContext, userRole == null ? "" : userRole, userToken);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
