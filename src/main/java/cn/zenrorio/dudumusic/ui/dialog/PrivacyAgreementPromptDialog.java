/*
 * Second-chance dialog shown after the user declines the privacy policy. It repeats the clickable
 * policy link at 14sp and wires its two buttons to listeners that the caller supplies.
 * setPositiveClick and setNegativeClick must be called before setUiBeforeShow reads them, because
 * it passes the stored listeners to the buttons.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.http.ServerTypeConstant;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.BabushkaText;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.TextLinkedMovementMethod;
import cn.zenrorio.dudumusic.util.UrlTextClickableSpan;

public class PrivacyAgreementPromptDialog extends BaseDialog {

    public PrivacyAgreementPromptDialog(Context mContext) {
        super(mContext);
    }

    /**
     * Private accessor used only when wiring cancel. It returns null if setNegativeClick was never
     * called.
     */
    private View.OnClickListener getNegativeClick() {
        return negativeClick;
    }

    private View.OnClickListener negativeClick;
    private View.OnClickListener positiveClick;

    /**
     * Private accessor used only when wiring ensureBtn. It returns null if setPositiveClick was
     * never called.
     */
    private View.OnClickListener getPositiveClick() {
        return positiveClick;
    }

    public void setNegativeClick(View.OnClickListener negativeClick) {

        this.negativeClick = negativeClick;
    }

    public void setPositiveClick(View.OnClickListener positiveClick) {
        this.positiveClick = positiveClick;
    }

    private BabushkaText messageTv;
    private CustomTextView ensureBtn;
    private CustomTextView cancel;

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_privacy_agrement_prompt, null);
        messageTv = view.findViewById(R.id.message);
        ensureBtn = view.findViewById(R.id.positiveButton);
        cancel = view.findViewById(R.id.negativeButton);
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        setCanceledOnTouchOutside(false);

        // The movement method lets the policy span receive taps. reset clears the text before the
        // three pieces are added, and display shows them.
        messageTv.setMovementMethod(TextLinkedMovementMethod.getInstance());
        messageTv.reset();
        messageTv.addPiece(BaseUtils.builderPiece("若不同意", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        messageTv.addPiece(BaseUtils.builderClickPiece("《听果音乐个人隐私保护政策》", Color.parseColor("#33C3C2"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp), new UrlTextClickableSpan(mContext, ServerTypeConstant.USER_PRIVACY_HTTP), Typeface.BOLD));
        messageTv.addPiece(BaseUtils.builderPiece("，您仍可浏览听果音乐部分文章和圈子内容", Color.parseColor("#363636"), (int) mContext.getResources().getDimension(R.dimen.text_size_14sp)));
        messageTv.display();

        // The stored listeners are passed to the buttons as they are, so one set after this method
        // has run does not reach the buttons.
        ensureBtn.setOnClickListener(getPositiveClick());
        cancel.setOnClickListener(getNegativeClick());
    }


}
