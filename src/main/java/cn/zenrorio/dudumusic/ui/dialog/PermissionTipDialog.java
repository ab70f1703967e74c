/*
 * Dialog that shows a permission title and explanation given by the caller. The constructor only
 * stores both strings. onCreateView inflates the layout and finds the two text views, and
 * setUiBeforeShow copies the strings into them, so it relies on onCreateView having run first.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.TopBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

/**
 * 权限介绍引导弹窗
 */
public class PermissionTipDialog extends TopBaseDialog {

    private String titleText;
    private String contentText;
    private CustomTextView permissionTitleTv;
    private CustomTextView permissionContentTv;

    public PermissionTipDialog(Context context, String titleText, String contentText) {
        super(context, true);
        this.titleText = titleText;
        this.contentText = contentText;
    }

    @Override
    public View onCreateView() {
        View customView = View.inflate(mContext, R.layout.dialog_permission_tip, null);
        permissionTitleTv = (CustomTextView) customView.findViewById(R.id.permission_title_tv);
        permissionContentTv = (CustomTextView) customView.findViewById(R.id.permission_content_tv);
        return customView;
    }

    @Override
    public void setUiBeforeShow() {
        permissionTitleTv.setText(titleText);
        permissionContentTv.setText(contentText);
    }
}
