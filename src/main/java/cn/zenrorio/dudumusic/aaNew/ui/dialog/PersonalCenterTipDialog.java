/*
 * Shows a tip dialog whose title and body come from the PersonalCenterPopupEntity passed to the
 * constructor. onCreateView inflates the layout, keeps the two text views and makes both the close
 * icon and the confirm button dismiss the dialog. setUiBeforeShow then copies the entity's title
 * and body into those views. It therefore needs onCreateView to have run first and the entity to
 * be non-null.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.entity.PersonalCenterPopupEntity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;

public class PersonalCenterTipDialog extends BaseDialog {
    /**
     * Stored as given and read only in setUiBeforeShow, so a null entity fails there rather than
     * in the constructor.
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
        View view = View.inflate(mContext, R.layout.dialog_personal_center_tip,null);
        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleTv = view.findViewById(R.id.title_tv);
        contentTv = view.findViewById(R.id.content_tv);
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void setUiBeforeShow() {
        titleTv.setText(popupEntity.getTitle());
        contentTv.setText(popupEntity.getBody());
    }
}
