/*
 * Bottom dialog for choosing how comments are ordered: hot or newest. The constructor takes the
 * current choice, and onCreateView marks it as soon as the views are found. setUiBeforeShow wires
 * the two full-width rows and the cancel button. A row tap updates the marks, reports the choice
 * through CommentSortOnClick and closes the dialog. Cancel closes without reporting anything.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

/**
 * 描述：评论排序
 */

public class CommentSortDialog extends BottomBaseDialog {
    private RTextView hotComment;//热门评论
    private RTextView nowComment;//最新评论
    private AppCompatImageView selectHotCommentIv;//热门评论选中
    private AppCompatImageView selectNowCommentIv;//最新评论选中
    private CommentSortOnClick onClick;
    private CustomTextView cancel;//取消
    private LinearLayout hotCommentLayout;//点击一整行
    private LinearLayout nowCommentLayout;//点击一整行

    /**
     * Only 0 and 1 are handled by selectSort. Any other value changes nothing, so the check icons
     * and selected states stay as the layout defines them.
     */
    private int select;//0 热门评论 1 最新评论

    public CommentSortDialog(Context context, int select) {
        super(context);
        this.select = select;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_comment_sort, null);
        hotComment = inflate.findViewById(R.id.hot_comment);
        nowComment = inflate.findViewById(R.id.now_comment);
        selectHotCommentIv = inflate.findViewById(R.id.select_hot_comment_iv);
        selectNowCommentIv = inflate.findViewById(R.id.select_now_comment_iv);
        hotCommentLayout = inflate.findViewById(R.id.hot_comment_layout);
        nowCommentLayout = inflate.findViewById(R.id.now_comment_layout);
        cancel = inflate.findViewById(R.id.cancel);
        // The views must be found first because selectSort writes to them. With select = 1, the
        // newest-comment check icon is shown and that text view is selected.
        selectSort(select);
        return inflate;
    }

    /**
     * Each case sets both rows, so exactly one check icon is visible and exactly one label is
     * selected. A repeated call with the same value leaves the views unchanged.
     */
    private void selectSort(int sort) {
        switch (sort) {
            case 0:
                selectHotCommentIv.setVisibility(View.VISIBLE);
                selectNowCommentIv.setVisibility(View.GONE);
                hotComment.setSelected(true);
                nowComment.setSelected(false);
                break;
            case 1:
                selectHotCommentIv.setVisibility(View.GONE);
                selectNowCommentIv.setVisibility(View.VISIBLE);
                hotComment.setSelected(false);
                nowComment.setSelected(true);
                break;
        }
    }

    @Override
    public void setUiBeforeShow() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        hotCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks are updated before the callback and dismiss, so the dialog reflects the
                // new choice in the instant before it closes.
                selectSort(0);
                onClick.hotComment();
                dismiss();
            }
        });
        nowCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectSort(1);
                onClick.nowComment();
                dismiss();
            }
        });
    }

    public void setOnClick(CommentSortOnClick onClick) {
        this.onClick = onClick;
    }

    /**
     * Callbacks fired by the row taps. A listener must be set through setOnClick before a row is
     * tapped, because the handlers call it directly.
     */
    public interface CommentSortOnClick {
        void hotComment();//热门评论排序

        void nowComment();//最新评论
    }
}
