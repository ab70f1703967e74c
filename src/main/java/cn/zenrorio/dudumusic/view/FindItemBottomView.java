/*
 * A bottom bar for a feed item that shows like, collect and comment counters, built by inflating
 * view_find_item_bottom into this LinearLayout and keeping its three TextViews. The owner calls
 * isFull to pick full or plain icons and text colour. It then calls setLike, setCollect and
 * setCommentNumber to show state and counts, and setOnClick to receive taps. isFull only records
 * which drawables to use, so icons change on the next setter call, not at once. Like taps reach
 * the callback only while the item is not liked; collect taps reach it whenever a callback is set.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.BaseUtils;

public class FindItemBottomView extends LinearLayout {
    private LayoutInflater inflater;

    private Context mContext;

    /**
     * Icons used when the item is not liked or collected, and for comments; they start as the full
     * variants until isFull switches them.
     */
    private int likeDrawableRes;
    private int collectDrawableRes;
    private int commentDrawableRes;

    private TextView likeTv;
    private TextView collectTv;
    private TextView commentTv;

    private boolean isFull; //背景颜色
    private boolean isLike; //点赞
    private boolean isCollect; //收藏

    private FindItemBottomOnClick onClick;

    public FindItemBottomView(Context context) {
        this(context, null);
    }

    public FindItemBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindItemBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflater = LayoutInflater.from(context);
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
            public void onClick(View view) {
                // An item already liked shows an error toast instead, so a second like never
                // reaches onLike.
                if (isLike) {
                    BaseUtils.toastErrorShow(mContext, "你已赞过");
                } else {
                    if (onClick != null) {
                        onClick.onLike();
                    }
                }
            }
        });
        collectTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no state guard here: onCollect fires on every tap, whatever collect
                // state is shown.
                if (onClick != null) {
                    onClick.onCollect();
                }
            }
        });
    }

    public interface FindItemBottomOnClick {
        void onLike();
        void onCollect();
    }

    public void isFull(boolean isFull) {
        this.isFull = isFull;
        // Example: isFull(false) picks the plain icons and color_52000000 text, and isFull(true)
        // picks the full icons and white text; the icons are applied only by the later setters.
        likeDrawableRes = isFull ? R.drawable.like_full_icon : R.drawable.icon_like_dynamic_list_normal;
        collectDrawableRes = isFull ? R.drawable.collect_full_icon : R.drawable.collect_icon;
        commentDrawableRes = isFull ? R.drawable.comment_full_icon : R.drawable.comment_icon;
        likeTv.setTextColor(ContextCompat.getColor(mContext, isFull ? R.color.white : R.color.color_52000000));
        collectTv.setTextColor(ContextCompat.getColor(mContext, isFull ? R.color.white : R.color.color_52000000));
        commentTv.setTextColor(ContextCompat.getColor(mContext, isFull ? R.color.white : R.color.color_52000000));
    }

    public void isShowLike(boolean isShowLike) {
        likeTv.setVisibility(isShowLike ? VISIBLE : GONE);
    }

    public void setLike(boolean isLike, int likeNumber) {
        this.isLike = isLike;
        // A liked item always shows the selected icon; otherwise the icon chosen by isFull is
        // used.
        Drawable likeDrawable = ContextCompat.getDrawable(mContext, this.isLike ? R.drawable.icon_like_dynamic_list_selected : likeDrawableRes);
        likeTv.setCompoundDrawablesWithIntrinsicBounds(likeDrawable, null, null, null);
        // The count is turned into text before setText, so it is shown as digits and not looked up
        // as a string resource id.
        likeTv.setText("" + likeNumber);
    }

    public void setCollect(boolean isCollect, int collectNumber) {
        this.isCollect = isCollect;
        Drawable collectDrawable = ContextCompat.getDrawable(mContext, this.isCollect ? R.drawable.collect_select_icon : collectDrawableRes);
        collectTv.setCompoundDrawablesWithIntrinsicBounds(collectDrawable, null, null, null);
        collectTv.setText("" + collectNumber);
    }

    public void setCommentNumber(int commentNumber) {
        commentTv.setText("" + commentNumber);
        // The comment icon has no selected state and follows only the isFull choice, applied here
        // along with the count.
        commentTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, commentDrawableRes), null, null, null);
    }

    public void setOnClick(FindItemBottomOnClick onClick) {
        this.onClick = onClick;
    }
}
