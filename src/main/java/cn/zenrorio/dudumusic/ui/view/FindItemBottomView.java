/*
 * Shows like, collect and comment counts with icons in a bar, and forwards like and collect taps
 * to a registered FindItemBottomOnClick. isFull switches between two icon and text-colour themes,
 * but the icons are applied only by the next setLike, setCollect or setCommentNumber call, so it
 * should run before them. Both taps are held back until the privacy agreement is accepted, and a
 * like tap on an already liked item only shows a toast.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.dialog.PrivacyAgreementDialog;
import cn.zenrorio.dudumusic.util.BaseUtils;

public class FindItemBottomView extends LinearLayout {

    private Context mContext;

    private LayoutInflater inflater;

    private TextView likeTv, collectTv, commentTv;

    private FindItemBottomOnClick onClick;

    private boolean isLike, isCollect;

    private boolean isFull;

    /**
     * Unselected icons for the current theme, starting with the full set until isFull(false) is
     * called.
     */
    private int likeDrawableRes, collectDrawableRes, commentDrawableRes;

    public FindItemBottomView(Context context) {
        this(context, null);
    }

    public FindItemBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindItemBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_find_item_bottom, this, true);
        likeTv = (TextView) findViewById(R.id.like);
        collectTv = (TextView) findViewById(R.id.collect);
        commentTv = (TextView) findViewById(R.id.comment);
        likeDrawableRes = R.drawable.like_full_icon;
        collectDrawableRes = R.drawable.collect_full_icon;
        commentDrawableRes = R.drawable.comment_full_icon;
        init();
    }

    private void init() {
        likeTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLike comes from the last setLike call; an already liked item shows a toast and
                // never reaches the callback.
                if (isLike) {
                    BaseUtils.toastErrorShow(mContext, "你已赞过");
                    return;
                }
                // Without a registered callback the tap does nothing, and the privacy check is
                // skipped too.
                if (onClick != null) {
                    // Until the privacy agreement is accepted, the tap opens the agreement dialog
                    // instead of calling the callback.
                    if (!BaseSharedPreferences.isPrivacyAgreementAgree()) {
                        new PrivacyAgreementDialog(mContext).show();
                        return;
                    }
                    onClick.onLike();
                }
            }
        });
        collectTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no already-collected guard, so onCollect fires on each tap once a
                // callback is set and the agreement is accepted.
                if (onClick != null) {
                    if (!BaseSharedPreferences.isPrivacyAgreementAgree()) {
                        new PrivacyAgreementDialog(mContext).show();
                        return;
                    }
                    onClick.onCollect();
                }
            }
        });
    }

    public void isFull(boolean isFull) {
        this.isFull = isFull;
        // Text colours change at once, while these icon resources take effect only at the next
        // setter call.
        likeDrawableRes = isFull ? R.drawable.like_full_icon : R.drawable.icon_like_dynamic_list_normal;
        collectDrawableRes = isFull ? R.drawable.collect_full_icon : R.drawable.collect_icon;
        commentDrawableRes = isFull ? R.drawable.comment_full_icon : R.drawable.comment_icon;
        likeTv.setTextColor(ContextCompat.getColor(mContext, isFull ? R.color.white : R.color.color_52000000));
        collectTv.setTextColor(ContextCompat.getColor(mContext, isFull ? R.color.white : R.color.color_52000000));
        commentTv.setTextColor(ContextCompat.getColor(mContext, isFull ? R.color.white : R.color.color_52000000));
    }

    /**
     * GONE also frees the space the like entry occupied.
     */
    public void isShowLike(boolean isShow) {
        likeTv.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * 是否收藏
     */
    public void setCollect(boolean isCollect, int collectNumber) {
        this.isCollect = isCollect;
        // A collected item shows the selected icon whatever the theme; otherwise the theme's
        // unselected icon is used.
        Drawable drawable = ContextCompat.getDrawable(mContext, isCollect ? R.drawable.collect_select_icon : collectDrawableRes);
        collectTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Concatenating with a string renders the count in decimal, e.g. 12 becomes "12".
        collectTv.setText("" + collectNumber);
    }

    /**
     * 设置评论
     */
    public void setCommentNumber(int commentNumber) {
        commentTv.setText("" + commentNumber);
        // The comment icon has no selected state and only follows the theme chosen by isFull.
        commentTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, commentDrawableRes), null, null, null);
    }

    /**
     * 设置赞
     */
    public void setLike(boolean isLike, int likeNumber) {
        this.isLike = isLike;
        // A liked item shows the selected icon whatever the theme; otherwise the theme's
        // unselected icon is used.
        Drawable drawable = ContextCompat.getDrawable(mContext, isLike ? R.drawable.icon_like_dynamic_list_selected : likeDrawableRes);
        likeTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        likeTv.setText("" + likeNumber);
    }

    public interface FindItemBottomOnClick {

        void onLike();

        void onCollect();
    }

    public void setOnClick(FindItemBottomOnClick onClick) {
        this.onClick = onClick;
    }
}
