/*
 * Configures an action sheet of caller-supplied items with no title, using fixed colours, sizes,
 * margins and corner radius. It adds no behaviour of its own; click handling comes from the
 * ActionSheetDialog base or from the caller.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;

public class StartLiveBitrateActionSheetDialog extends ActionSheetDialog{

    public StartLiveBitrateActionSheetDialog(Context context, String[] operItems) {
        // A null third argument is passed to the base; the title is then hidden by
        // isTitleShow(false).
        super(context, operItems, null);

        // Each setter returns the dialog, so all styling runs in one chain inside the constructor.
        // The second cancelText call is the overload that takes a colour int, so the cancel row
        // gets both its label and its grey colour.
        this.isTitleShow(false)
                .dividerHeight(BaseUtils.dp2px(mContext, 0.5f))
                .dividerColor(ContextCompat.getColor(mContext, R.color.shadow_color))
                .itemTextColor(Color.parseColor("#FF33C3C2"))
                .itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_16sp))
                .itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_56dp))
                .cornerRadius(16)
                .setMarginLeft(BaseUtils.dp2px(mContext, 24))
                .setMarginRight(BaseUtils.dp2px(mContext, 24))
                .cancelText("取消")
                .cancelText(Color.parseColor("#FFADADAD"))
                .cancelTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_16sp));
    }
}
