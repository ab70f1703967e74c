/*
 * A centered dialog that the user cannot cancel, showing a title, body text and confirm and cancel
 * buttons, all taken from a CenterContentConfig passed to setData. The constructor inflates and
 * sizes the layout, so setData can be called before the dialog is shown.
 */
package cn.zenrorio.dudumusic.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.utils.CommonUtil;

public class CenterContentDialog extends Dialog {

    private View rootView;
    private TextView tvTitle, tvContent, btnConfirm, btnCancel;

    public CenterContentDialog(@NonNull Context context) {
        super(context, R.style.dialog_select_center);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        this.rootView = View.inflate(getContext(), R.layout.dialog_center_content, null);
        this.tvTitle = (TextView) this.rootView.findViewById(R.id.dialog_center_content_title);
        this.tvContent = (TextView) this.rootView.findViewById(R.id.dialog_center_content_scroll_content);
        this.btnCancel = (TextView) this.rootView.findViewById(R.id.dialog_center_content_cancel);
        this.btnConfirm = (TextView) this.rootView.findViewById(R.id.dialog_center_content_confirm);

        // The width is 300 dp converted to pixels, and the height of -1 is MATCH_PARENT.
        setContentView(this.rootView, new ViewGroup.LayoutParams(CommonUtil.dip2px(getContext(), 300.0F), -1));
    }

    private void initData() {
        // Neither a back press nor a touch outside closes the dialog, and the class never
        // dismisses itself. Whoever holds the dialog has to dismiss it, typically from a button
        // listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void initListener() {
    }

    public void setData(CenterContentConfig centerContentConfig) {
        this.tvTitle.setText(centerContentConfig.getTitle());
        this.tvContent.setText(centerContentConfig.getContent());

        // Listeners are installed exactly as given, and a null listener leaves that button with no
        // click handler.
        this.btnCancel.setOnClickListener(centerContentConfig.getCancelListener());
        this.btnConfirm.setOnClickListener(centerContentConfig.getConfirmListener());
    }
}
