/*
 * Bottom dialog that either opens TeenModeActivity or records that the teen-mode prompt was
 * acknowledged. Only the acknowledge button writes to BaseSharedPreferences; the enter button just
 * starts the activity and dismisses.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.aaNew.ui.BaseNewActivity;
import cn.zenrorio.dudumusic.aaNew.ui.activity.TeenModeActivity;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.aaNew.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class TeenModeDialog extends BottomBaseDialog {

    private CustomTextView enterTeenModeTv;
    private RTextView knowRt;

    /**
     * The context must be a BaseNewActivity, because the enter handler casts it to start the
     * activity.
     */
    public TeenModeDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_teen_mode, null);

        enterTeenModeTv = (CustomTextView) view.findViewById(R.id.enter_teen_mode_tv);
        knowRt = (RTextView) view.findViewById(R.id.know_rt);

        return view;
    }

    @Override
    public void setUiBeforeShow() {
        // The activity is started before dismiss(). This path never calls saveTeenModeDialog, so
        // the stored flag stays unchanged when the user goes into teen mode.
        enterTeenModeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseNewActivity) mContext).startActivity(TeenModeActivity.class);
                dismiss();
            }
        });

        knowRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false before dismissing; callers can read this flag to decide whether to
                // show the dialog again.
                BaseSharedPreferences.saveTeenModeDialog(false);
                dismiss();
            }
        });

    }
}
