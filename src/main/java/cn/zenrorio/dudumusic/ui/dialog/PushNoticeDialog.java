/*
 * Reminder dialog asking the user to turn on push notifications. Both buttons end up in the
 * overridden dismiss, which saves the current time under this dialog's type before closing, so
 * every close by either button is recorded. The negative button then opens the system settings
 * through BaseUtils.goToSetting.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.util.BaseUtils;

public class PushNoticeDialog extends BaseDialog {
    /**
     * The key under which the dismiss time is saved. Each type keeps its own last-dismissed time.
     */
    private String type;
    private String day;


    public PushNoticeDialog(Context context, String type) {
        super(context);
        this.type = type;

    }

    public PushNoticeDialog(Context context, String type, String day) {
        super(context);
        this.type = type;
        this.day = day;
    }

    @Override
    public void dismiss() {
        // Remember when this notice was last dismissed for the given type
        BaseSharedPreferences.saveTurnOnNoticeDialogTime(System.currentTimeMillis(), type);
        super.dismiss();
    }

    private CustomTextView promptContentTv;
    private CustomTextView positiveButton;
    private CustomTextView negativeButton;

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_push_notice, null);
        promptContentTv = view.findViewById(R.id.prompt_content_tv);
        positiveButton = view.findViewById(R.id.positive_button);
        negativeButton = view.findViewById(R.id.negative_button);

        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // The positive button only closes the dialog, and the dismiss override still records the
        // time.
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs first so the time is saved and the dialog closed before the
                // settings screen is opened.
                dismiss();
                BaseUtils.goToSetting(mContext);
            }
        });
    }
}
