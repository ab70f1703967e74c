/*
 * Dialog that shows a title and body from a PersonalCenterPopupEntity supplied at construction.
 * onCreateView inflates the layout, finds the two text views, and makes both the close icon and
 * the confirm button simply dismiss. setUiBeforeShow then fills the texts from the entity.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.entity.PersonalCenterPopupEntity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;

public class PersonalCenterTipDialog extends BaseDialog {

    /**
     * Must be non-null when setUiBeforeShow runs, since both getters are called on it without a
     * check.
     */
    private PersonalCenterPopupEntity popupEntity;
    private CustomTextView titleTv;
    private CustomTextView contentTv;

    public PersonalCenterTipDialog(Context context, PersonalCenterPopupEntity popupEntity) {
        super(context);
        this.popupEntity = popupEntity;
    }

    @Override
    public View onCreateView() {
        View customView = View.inflate(mContext, R.layout.dialog_personal_center_tip, null);
        customView.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleTv = (CustomTextView) customView.findViewById(R.id.title_tv);
        contentTv = (CustomTextView) customView.findViewById(R.id.content_tv);
        // Confirm does the same as the close icon; no result is reported to the caller, and
        // nothing is saved.
        customView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return customView;
    }

    @Override
    public void setUiBeforeShow() {
        titleTv.setText(popupEntity.getTitle());
        contentTv.setText(popupEntity.getBody());
    }
}
