/*
 * Shows a prompt with a tick box and two buttons, and reports the user's choice through a
 * DialogOnclickListener. onCreateView finds the views. setUiBeforeShow then sets the tick icon
 * from isShowOrderPrompt and wires three click handlers: the tick box flips that flag, one button
 * resets it, and the other saves it before dismissing.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.DialogOnclickListener;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

public class OrderPromptDialog extends BaseDialog {

    private CustomTextView message;
    private LinearLayout checkLayout;
    private AppCompatImageView checkIv;
    private CustomTextView checkTextTv;
    private CustomTextView positiveButton;
    private CustomTextView negativeButton;

    /**
     * Tick state. It starts false on each new instance, and only the negativeButton handler writes
     * it to BaseSharedPreferences.
     */
    private boolean isShowOrderPrompt;


    public OrderPromptDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_order_prompt, null);

        message = view.findViewById(R.id.message);
        checkLayout = view.findViewById(R.id.check_layout);
        checkIv = view.findViewById(R.id.check_iv);
        checkTextTv = view.findViewById(R.id.check_text_tv);
        positiveButton = view.findViewById(R.id.positiveButton);
        negativeButton = view.findViewById(R.id.negativeButton);

        return view;
    }


    /**
     * Must be set before either button is tapped, because both handlers call it without a null
     * check and would throw a NullPointerException.
     */
    private DialogOnclickListener onclickListener;

    public void setOnclickListener(DialogOnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    @Override
    public void setUiBeforeShow() {
        if(isShowOrderPrompt){
            checkIv.setImageResource(R.drawable.icon_order_pay_select);
        } else {
            checkIv.setImageResource(R.drawable.icon_order_pay_normal);
        }

        // Each tap inverts the flag and swaps the icon to match, so two taps return to the
        // starting state.
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowOrderPrompt = !isShowOrderPrompt;
                if(isShowOrderPrompt){
                    checkIv.setImageResource(R.drawable.icon_order_pay_select);
                } else {
                    checkIv.setImageResource(R.drawable.icon_order_pay_normal);
                }
            }
        });
        // Calls cancel, clears the flag and dismisses without saving anything.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickListener.cancel();
                isShowOrderPrompt = false;
                dismiss();
            }
        });
        // Calls confirm, then saves the current tick state before dismissing; one tap on the tick
        // box from the default saves true.
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickListener.confirm();
                BaseSharedPreferences.saveShowOrderPrompt(isShowOrderPrompt);
                dismiss();
            }
        });

    }
}
