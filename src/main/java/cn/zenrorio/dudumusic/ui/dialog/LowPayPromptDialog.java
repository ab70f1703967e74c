/*
 * Shows how much low-consumption balance is available and asks whether to skip it for this order,
 * reporting the tap to a DialogOnclickListener. setUiBeforeShow attaches both button handlers and
 * builds the message from three styled pieces around the amount.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.DialogOnclickListener;
import cn.zenrorio.dudumusic.ui.view.AmountTextView;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;

/**
 * 低消提示弹窗
 * */

public class LowPayPromptDialog extends BaseDialog {

    private AmountTextView lowPayNumberTv;
    private BabushkaText contentTv;
    private CustomTextView positiveButton;
    private CustomTextView negativeButton;
    private DialogOnclickListener onclickListener;
    /**
     * Amount as a string; it is passed through BaseUtils.deleteMantissa before being placed in the
     * message.
     */
    private String payAmount;

    public LowPayPromptDialog(Context mContext,String payAmount) {
        super(mContext);
        this.payAmount = payAmount;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_low_pay_prompt, null);
        lowPayNumberTv = view.findViewById(R.id.low_pay_number_tv);
        contentTv = view.findViewById(R.id.content_tv);
        positiveButton = view.findViewById(R.id.positiveButton);
        negativeButton = view.findViewById(R.id.negativeButton);
        return view;
    }

    /**
     * Must be called before the dialog is shown and tapped, since both button handlers call the
     * listener without a null check.
     */
    public void setOnclickListener(DialogOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @Override
    public void setUiBeforeShow() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickListener.cancel();
                dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickListener.confirm();
                dismiss();
            }
        });

        // reset clears pieces from an earlier showing so the sentence is not appended twice. The
        // amount piece is bold and larger, 20sp against 14sp for the surrounding text, all in the
        // same color.
        contentTv.reset();
        contentTv.addPiece(BaseUtils.builderPiece("您有低消" , Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        contentTv.addPiece(BaseUtils.builderPiece(BaseUtils.deleteMantissa(payAmount), Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_20sp), Typeface.BOLD));
        contentTv.addPiece(BaseUtils.builderPiece("元可使用，是否确认本单不使用低消支付？", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        contentTv.display();
    }
}
