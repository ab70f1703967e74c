/*
 * Bottom sheet for choosing between hot and newest comment ordering. onCreateView applies the
 * constructor's select index through selectSort, which shows the tick icon and selected state for
 * one option. Tapping an option calls selectSort again, fires the matching CommentSortOnClick
 * method and dismisses; cancel only dismisses.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class CommentSortDialog extends BottomBaseDialog {
    private AppCompatImageView selectHotCommentIv;
    private AppCompatImageView selectNowCommentIv;
    private RTextView hotComment ;
    private RTextView nowComment ;
    private LinearLayout hotCommentLayout;
    private LinearLayout nowCommentLayout;

    private CommentSortOnClick onClick;
    /**
     * 0 marks hot and 1 marks newest. Any other value leaves both options in their layout
     * defaults.
     */
    private int select;
    private CustomTextView cancel;
    public CommentSortDialog(Context context,int select) {
        super(context);
        this.select=select;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_comment_sort, null);
        hotComment = (RTextView) view.findViewById(R.id.hot_comment);
        nowComment = (RTextView) view.findViewById(R.id.now_comment);
        selectHotCommentIv = (AppCompatImageView) view.findViewById(R.id.select_hot_comment_iv);
        selectNowCommentIv = (AppCompatImageView) view.findViewById(R.id.select_now_comment_iv);
        hotCommentLayout = (LinearLayout) view.findViewById(R.id.hot_comment_layout);
        nowCommentLayout = view.findViewById(R.id.now_comment_layout);
        cancel = view.findViewById(R.id.cancel);
        // Runs only after every view is bound, since selectSort changes four of them.
        selectSort(select);
        return view;
    }

    /**
     * Only cases 0 and 1 change anything. Each sets the icon visibility and the text selection
     * together, so exactly one option appears chosen.
     */
    private void selectSort(int select) {
        switch (select){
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

    public void setOnClick(CommentSortOnClick onClick) {
        this.onClick = onClick;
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
            public void onClick(View v) {
                // A listener must be set through setOnClick before either option is tapped, since
                // it is called without a null check.
                selectSort(0);
                onClick.hotComment();
                dismiss();
            }
        });
        nowCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSort(1);
                onClick.nowComment();
                dismiss();
            }
        });
    }

    /**
     * Each option maps to one method; cancelling triggers neither.
     */
    public interface CommentSortOnClick{
        void hotComment();
        void nowComment();
    }

}
