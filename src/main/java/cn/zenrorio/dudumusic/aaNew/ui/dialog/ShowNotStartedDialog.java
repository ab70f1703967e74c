/*
 * Shows a prompt with caller-supplied text and two choices: book a seat on the hosting detail
 * screen, or open a show page by id. onCreateView looks up the views, and setUiBeforeShow fills in
 * the text and attaches the click handlers. Every button dismisses the dialog before doing
 * anything else.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.activity.ShopDetailActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.JumpPageManager;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class ShowNotStartedDialog extends BaseDialog{

    /**
     * Text shown as is in contentTv; it is set once in setUiBeforeShow and not updated afterwards.
     */
    private String content;
    /**
     * Show id passed to JumpPageManager.jumpToNormalShow when the show button is tapped.
     */
    private String id;
    /**
     * Date written into the activity's selectBookingDate when the booking button is tapped.
     */
    private String selectDate;

    private AppCompatImageView closeDialogIv;
    private CustomTextView contentTv;
    private RTextView goToBookTv;
    private RTextView goToShow;

    public ShowNotStartedDialog(Context context, String content, String id, String selectDate) {
        super(context);
        this.content = content;
        this.id = id;
        this.selectDate = selectDate;
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_show_not_started, null);

        closeDialogIv = (AppCompatImageView) inflate.findViewById(R.id.close_dialog_iv);
        contentTv = (CustomTextView) inflate.findViewById(R.id.content_tv);
        goToBookTv = (RTextView) inflate.findViewById(R.id.go_to_book_tv);
        goToShow = (RTextView) inflate.findViewById(R.id.go_to_show);

        return inflate;
    }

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
                // The casts require the dialog to be built with a ShopDetailActivity as its
                // context, or the tap throws ClassCastException. The date is assigned before
                // hideFragment(1) and switchToFragment(0) run, so it is already set when the
                // fragment switch happens.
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
                // The literal "OTHER" is passed to the jump helper together with the show id.
                JumpPageManager.jumpToNormalShow(mContext, id, "OTHER");
            }
        });

    }
}
