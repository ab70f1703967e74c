/*
 * Bottom sheet about teen mode with two actions: one opens TeenModeActivity, the other clears the
 * stored teen-mode dialog flag; both dismiss the sheet.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.view.View;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.sharedPreferences.BaseSharedPreferences;
import cn.zenrorio.dudumusic.ui.BaseActivity;
import cn.zenrorio.dudumusic.ui.activity.TeenModeActivity;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.BottomBaseDialog;
import cn.zenrorio.dudumusic.ui.view.CustomTextView;
import cn.zenrorio.dudumusic.ui.view.RTextView;

public class TeenModeDialog extends BottomBaseDialog {
    private CustomTextView enterTeenModeTv;//进入青少年模式
    private RTextView knowRt;//了解了

    public TeenModeDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_teen_mode, null);
        enterTeenModeTv = inflate.findViewById(R.id.enter_teen_mode_tv);
        knowRt = inflate.findViewById(R.id.know_rt);
        return inflate;
    }

    @Override
    public void setUiBeforeShow() {
        enterTeenModeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)mContext).startActivity(TeenModeActivity.class);
                dismiss();
            }
        });
        knowRt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving false here is the only place in this dialog that changes the flag; it
                // happens before dismiss.
                BaseSharedPreferences.saveTeenModeDialog(false);
                dismiss();
            }
        });
    }

}
