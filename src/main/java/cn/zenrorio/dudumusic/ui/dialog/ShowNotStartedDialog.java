/*
 * Dialog that shows a given message and offers three exits (a close icon, a booking button and a
 * show button), and each of them dismisses it first. The booking button works on the host activity
 * directly: it writes the chosen date into it and swaps its visible fragment, so the dialog must
 * be created with a ShopDetailActivity as its context. The show button opens the show page for the
 * stored id, or shows only an error toast when isGoToShow is false.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.JumpPageManager;

public class ShowNotStartedDialog extends BaseDialog {
    private String content;
    /**
     * 场次id
     */
    private String id;
    /**
     * Date copied into the host's selectBookingDate when the booking button is tapped.
     */
    private String selectDate;
    /**
     * 去看演出跳转到演出详情页面
     */
    private boolean isGoToShow;

    private AppCompatImageView closeDialogIv;
    private CustomTextView contentTv;
    private RTextView goToBookTv;
    private RTextView goToShow;

    public ShowNotStartedDialog(Context context, String content, String id, String selectDate, boolean isGoToShow) {
        super(context);
        this.content = content;
        this.id = id;
        this.selectDate = selectDate;
        this.isGoToShow = isGoToShow;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_show_not_started, null);
        closeDialogIv = inflate.findViewById(R.id.close_dialog_iv);
        contentTv = inflate.findViewById(R.id.content_tv);
        goToBookTv = inflate.findViewById(R.id.go_to_book_tv);
        goToShow = inflate.findViewById(R.id.go_to_show);
        return inflate;
    }

    /**
     * Wires the views that onCreateView looked up, so it must run after onCreateView; the content
     * is set as plain text.
     */
    @Override
    public void setUiBeforeShow() {
        closeDialogIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentTv.setText(content);
        goToBookTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is stored before the fragments change, so it is already in place when
                // fragment 0 is switched in; fragment 1 is hidden first. Casting mContext throws
                // ClassCastException for any host other than ShopDetailActivity.
                dismiss();
                ((ShopDetailActivity) mContext).selectBookingDate = selectDate;
                ((ShopDetailActivity) mContext).hideFragment(1);
                ((ShopDetailActivity) mContext).switchToFragment(0);
            }
        });
        goToShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // True jumps to the normal show page with this id and the source tag OTHER; false
                // shows only the toast, so a dialog built with false never navigates.
                if (isGoToShow) {
                    JumpPageManager.jumpToNormalShow(mContext , id , "OTHER");
                } else {
                    BaseUtils.toastErrorShow(mContext , "今日暂无演出哦");
                }
            }
        });
    }
}
