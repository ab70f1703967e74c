/*
 * Shown after a seat order is paid, asking the user to turn on app push notifications and offering
 * a way onward through a caller-supplied callback. setUiBeforeShow builds a two-part styled tip.
 * It then picks one of two button layouts, depending on whether notifications are already enabled
 * for the app. No button here calls dismiss, and the back key does nothing.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.SystemUtils;

public class SeatOrderPayCompleteDialog extends BaseDialog {


    private BabushkaText bookSeatTipTv;
    private CustomTextView leftBtnTv;
    private View line;
    private CustomTextView rightBtnTv;

    private String buttonText;

    /**
     * Optional and set through setHideTab. The listeners read it at click time and do nothing
     * while it is null.
     */
    private HideTab hideTab;


    public SeatOrderPayCompleteDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext,R.layout.dialog_seat_order_pay_complete,null);
        bookSeatTipTv = inflate.findViewById(R.id.book_seat_tip_tv);
        leftBtnTv = inflate.findViewById(R.id.left_btn_tv);
        line = inflate.findViewById(R.id.line);
        rightBtnTv = inflate.findViewById(R.id.right_btn_tv);
        return inflate;
    }

    public void setHideTab(HideTab hideTab) {
        this.hideTab = hideTab;
    }

    @Override
    public void setUiBeforeShow() {
        buttonText = "\u56de\u5230\u73b0\u573a";
        // The tip is rebuilt on every call: reset, add a reddish piece and a dark grey piece, both
        // at the 14sp text dimension, then display.
        bookSeatTipTv.reset();
        bookSeatTipTv.addPiece(BaseUtils.builderPiece("请务必打开听果音乐App推送开关",Color.parseColor("#FFFF4747"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bookSeatTipTv.addPiece(BaseUtils.builderPiece("，商家确认结果将会第一时间通过推送通知您。",Color.parseColor("#FF333333"),(int)mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bookSeatTipTv.display();
        // With notifications on, only the right button stays, and it carries buttonText; the
        // divider and the left button are removed from layout. With notifications off, buttonText
        // moves to the left button and the right button opens the system notification settings.
        if (SystemUtils.isNotifyEnabled(mContext)){
            line.setVisibility(View.GONE);
            leftBtnTv.setVisibility(View.GONE);
            rightBtnTv.setText(buttonText);
            rightBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hideTab != null) {
                        hideTab.hideTab();
                    }
                }
            });
        }else {
            leftBtnTv.setText(buttonText);
            leftBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hideTab != null) {
                        hideTab.hideTab();
                    }

                }
            });
            rightBtnTv.setText("打开通知");
            rightBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays open here, so after the user returns from settings it still
                    // shows the layout chosen when setUiBeforeShow ran.
                    SystemUtils.toNoticeSetting(mContext);
                }
            });
        }

    }

    public interface HideTab{
        void hideTab();
    }

    /**
     * The empty override means a back press neither dismisses the dialog nor runs any superclass
     * handling.
     */
    @Override
    public void onBackPressed() {

    }
}
