/*
 * Shown after a seat booking is paid: it shows a two-colour tip asking the user to turn on push
 * notifications, then lays out its buttons by whether notifications are already enabled. If
 * enabled, only the right button shows "回到现场". Otherwise the left button is "回到现场" and the right
 * one opens the system notification settings. "回到现场" only calls the optional HideTab listener, and
 * the back key is swallowed, so no code here dismisses the dialog.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;
import cn.zenrorio.dudumusic.aaNew.utils.SystemUtils;

/**
 * 预定支付成功回到现场
 */
public class SeatOrderPayCompleteDialog extends BaseDialog {

    private BabushkaText bookSeatTipTv;
    private CustomTextView leftBtnTv;
    private View line;
    private CustomTextView rightBtnTv;

    private String buttonText;

    public SeatOrderPayCompleteDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_seat_order_pay_complete, null);
        bookSeatTipTv = inflate.findViewById(R.id.book_seat_tip_tv);
        leftBtnTv = inflate.findViewById(R.id.left_btn_tv);
        line = inflate.findViewById(R.id.line);
        rightBtnTv = inflate.findViewById(R.id.right_btn_tv);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        buttonText = "回到现场";

        // The tip is built piece by piece after reset, red text first and then grey text, both at
        // the 14sp dimension, and shown by display().
        bookSeatTipTv.reset();
        bookSeatTipTv.addPiece(BaseUtils.builderPiece("请务必打开听果音乐App推送开关", Color.parseColor("#FFFF4747"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bookSeatTipTv.addPiece(BaseUtils.builderPiece("，商家确认结果将会第一时间通过推送通知您。", Color.parseColor("#FF333333"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        bookSeatTipTv.display();

        // The line and the left button are hidden so the single remaining button is the right one.
        if (SystemUtils.isNotifyEnabled(mContext)) {
            line.setVisibility(View.GONE);
            leftBtnTv.setVisibility(View.GONE);
            rightBtnTv.setText(buttonText);
            rightBtnTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener set through setHideTab, the button does nothing.
                    if (hideTab != null) {
                        hideTab.hideTab();
                    }
                }
            });
        } else {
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
                    // The dialog stays open while the user is in settings, because nothing here
                    // dismisses it.
                    SystemUtils.toNoticeSetting(mContext);
                }
            });
        }
    }

    /*
    * 点击“回到现场”时的回调
    * */
    public interface HideTab {
        void hideTab();
    }

    /**
     * Optional; set after construction and read only when a "回到现场" button is clicked.
     */
    private HideTab hideTab;

    public void setHideTab(HideTab hideTab) {
        this.hideTab = hideTab;
    }

    /**
     * Empty override, so the back key cannot close this dialog.
     */
    @Override
    public void onBackPressed() {

    }
}
