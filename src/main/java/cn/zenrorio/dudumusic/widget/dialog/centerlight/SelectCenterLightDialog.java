/*
 * A reusable centered dialog whose title, body, optional tip icon and one or two buttons are all
 * driven by a SelectCenterLightConfig. The constructor inflates and sizes the layout. setData
 * stores the config and then applies the title, content, icon and buttons in that order.
 * showDialog and hiddenDialog wrap show and dismiss. Any part whose config value is empty or zero
 * is hidden rather than shown blank.
 */
package cn.zenrorio.dudumusic.widget.dialog.centerlight;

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
import cn.zenrorio.dudumusic.common.utils.OnClickUtil;
import cn.zenrorio.dudumusic.common.utils.ScreenInfoUtil;

/**
 * 公共的居中对话框
 */
public class SelectCenterLightDialog extends Dialog {

    private View rootView, viewBtnInterval;
    private TextView tvTitle, tvContent, btnConfirm, btnCancel;
    private ImageView ivTipIcon;

    /**
     * Set by setData and read by each helper that setData calls.
     */
    private SelectCenterLightConfig selectCenterLightConfig;

    public SelectCenterLightDialog(@NonNull Context context) {
        super(context, R.style.dialog_select_center);
        init();
    }

    private void init() {
        initView();
        initData();
        initListener();
    }

    private void initView() {
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_center_light, null);
        this.tvTitle = (TextView) this.rootView.findViewById(R.id.dialog_select_center_light_title);
        this.tvContent = (TextView) this.rootView.findViewById(R.id.dialog_select_center_light_content);
        this.btnCancel = (TextView) this.rootView.findViewById(R.id.dialog_select_center_light_cancel);
        this.btnConfirm = (TextView) this.rootView.findViewById(R.id.dialog_select_center_light_confirm);
        this.ivTipIcon = (ImageView) this.rootView.findViewById(R.id.dialog_select_center_light_tip_icon);
        this.viewBtnInterval = rootView.findViewById(R.id.dialog_select_center_light_btn_interval);

        // The width is 300 dp converted to pixels, and the height of -1 is MATCH_PARENT.
        setContentView(this.rootView, new ViewGroup.LayoutParams(ScreenInfoUtil.dpToPx(getContext(), 300), -1));
    }

    private void initData() {
    }

    private void initListener() {
    }

    /**
     * The config must be non-null, because the icon and button steps read it directly while the
     * title and content steps treat null as empty. The title step runs before the content step
     * because initContent may change the title's padding.
     */
    public void setData(SelectCenterLightConfig selectCenterLightConfig) {
        this.selectCenterLightConfig = selectCenterLightConfig;

        initTitle();
        initContent();
        initTipIcon();
        initButton();
    }

    public void showDialog() {
        show();
    }

    public void hiddenDialog() {
        dismiss();
    }

    private void initTitle() {
        if (this.selectCenterLightConfig != null && !TextUtils.isEmpty(this.selectCenterLightConfig.getTitle())) {
            this.tvTitle.setVisibility(View.VISIBLE);
            this.tvTitle.setText(this.selectCenterLightConfig.getTitle());
        } else {
            this.tvTitle.setVisibility(View.GONE);
        }
    }

    private void initContent() {
        if (this.selectCenterLightConfig != null && !TextUtils.isEmpty(this.selectCenterLightConfig.getContent())) {
            this.tvContent.setVisibility(View.VISIBLE);
            this.tvContent.setText(this.selectCenterLightConfig.getContent());

            // Zero is the default and keeps the gravity set in the layout.
            if (this.selectCenterLightConfig.getContentGravity() != 0) {
                this.tvContent.setGravity(this.selectCenterLightConfig.getContentGravity());
            }
        } else {
            this.tvContent.setVisibility(View.GONE);
            // With no body text, the title gets 36 dp of top padding and 16 dp of bottom padding,
            // and this is applied even when the title itself is hidden.
            this.tvTitle.setPadding(0, ScreenInfoUtil.dpToPx(getContext(), 36), 0, ScreenInfoUtil.dpToPx(getContext(), 16));
        }
    }

    private void initTipIcon() {
        // Resource IDs are positive, so zero (the unset default) or anything below it means no
        // icon.
        if (this.selectCenterLightConfig.getTipIconRes() <= 0) {
            this.ivTipIcon.setVisibility(View.GONE);
        } else {
            this.ivTipIcon.setVisibility(View.VISIBLE);
            this.ivTipIcon.setImageResource(this.selectCenterLightConfig.getTipIconRes());
        }
    }

    private void initButton() {
        // With no left text the dialog switches to one-button mode: the cancel button and the
        // spacer are hidden so confirm stands alone, and the cancel listener is never attached.
        if (TextUtils.isEmpty(this.selectCenterLightConfig.getLeftBtnText())) {
            this.btnCancel.setVisibility(View.GONE);
            this.viewBtnInterval.setVisibility(View.GONE);
            this.btnConfirm.setText(this.selectCenterLightConfig.getRightBtnText());
            this.btnConfirm.setOnClickListener(OnClickUtil.createOnClickListener(selectCenterLightConfig.getRightBtnClickListener()));
        } else {
            this.btnCancel.setText(this.selectCenterLightConfig.getLeftBtnText());
            this.btnConfirm.setText(this.selectCenterLightConfig.getRightBtnText());
            this.btnCancel.setOnClickListener(OnClickUtil.createOnClickListener(selectCenterLightConfig.getCancelClickListener()));
            this.btnConfirm.setOnClickListener(OnClickUtil.createOnClickListener(selectCenterLightConfig.getRightBtnClickListener()));
        }

        // Color values are resource IDs resolved through getColor, and zero, the default, keeps
        // the layout's text color.
        if (this.selectCenterLightConfig.getRightBtnTextColor() > 0) {
            this.btnConfirm.setTextColor(getContext().getResources().getColor(this.selectCenterLightConfig.getRightBtnTextColor()));
        }

        if (this.selectCenterLightConfig.getLeftBtnTextColor() > 0) {
            this.btnCancel.setTextColor(getContext().getResources().getColor(this.selectCenterLightConfig.getLeftBtnTextColor()));
        }

    }

}
