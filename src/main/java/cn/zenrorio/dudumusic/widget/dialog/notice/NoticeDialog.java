/*
 * A centered notice dialog with a title, body text, a confirm button and a close icon, filled from
 * a NoticeConfig. The constructor inflates the layout at 300 dp wide. setData stores the config
 * and applies the title, content and buttons in that order, and showDialog and hiddenDialog wrap
 * show and dismiss.
 */
package cn.zenrorio.dudumusic.widget.dialog.notice;

import android.app.Dialog;
import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.common.utils.ScreenInfoUtil;

public class NoticeDialog extends Dialog {

    private View rootView;
    private TextView tvTitle, tvContent, btnConfirm;
    private ImageView btnClose;

    private NoticeConfig noticeConfig;

    public NoticeDialog(@NonNull Context context) {
        super(context, R.style.dialog_select_center);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_notice, null);
        this.tvTitle = (TextView) this.rootView.findViewById(R.id.notice_dialog_title);
        this.tvContent = (TextView) this.rootView.findViewById(R.id.notice_dialog_content);
        this.btnConfirm = (TextView) this.rootView.findViewById(R.id.notice_dialog_confirm);
        this.btnClose = (ImageView) this.rootView.findViewById(R.id.notice_dialog_close);

        // The height of -1 is MATCH_PARENT.
        setContentView(this.rootView, new ViewGroup.LayoutParams(ScreenInfoUtil.dpToPx(getContext(), 300), -1));
    }

    private void initData() {
    }

    private void initListener() {
    }

    /**
     * Needs a non-null config because initButton reads it directly, and only the title and content
     * steps treat null as empty. The title is set before the content because initContent may pad
     * the title.
     */
    public void setData(NoticeConfig noticeConfig) {
        this.noticeConfig = noticeConfig;

        initTitle();
        initContent();
        initButton();
    }

    public void showDialog() {
        show();
    }

    public void hiddenDialog() {
        dismiss();
    }

    private void initTitle() {
        if (this.noticeConfig != null && !TextUtils.isEmpty(this.noticeConfig.getTitle())) {
            this.tvTitle.setVisibility(View.VISIBLE);
            this.tvTitle.setText(this.noticeConfig.getTitle());
        } else {
            this.tvTitle.setVisibility(View.GONE);
        }
    }

    private void initContent() {
        if (this.noticeConfig != null && !TextUtils.isEmpty(this.noticeConfig.getContent())) {
            this.tvContent.setVisibility(View.VISIBLE);
            this.tvContent.setText(this.noticeConfig.getContent());
        } else {
            this.tvContent.setVisibility(View.GONE);
            // With no body text, the title gets 36 dp of top padding and 16 dp of bottom padding,
            // even when the title itself is hidden.
            this.tvTitle.setPadding(0, ScreenInfoUtil.dpToPx(getContext(), 36), 0, ScreenInfoUtil.dpToPx(getContext(), 16));
        }
    }

    /**
     * Both listeners come straight from the config, and nothing in this class calls dismiss on a
     * click. Closing the dialog is left to those listeners or to hiddenDialog.
     */
    private void initButton() {
        this.btnClose.setOnClickListener(this.noticeConfig.getCloseClickListener());
        this.btnConfirm.setOnClickListener(this.noticeConfig.getConfirmClickListener());
        this.btnConfirm.setText(this.noticeConfig.getConfirmText());
    }

}
