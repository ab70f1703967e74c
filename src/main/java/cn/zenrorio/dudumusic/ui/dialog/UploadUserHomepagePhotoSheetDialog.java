/*
 * Shows a title-less action sheet whose items come from the given strings, with thin dividers, a
 * fixed item text colour, and item text size and height taken from dimension resources.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.graphics.Color;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.util.BaseUtils;

public class UploadUserHomepagePhotoSheetDialog extends ActionSheetDialog {

    public UploadUserHomepagePhotoSheetDialog(Context context, String[] mdata, OnOperItemClickL onOperItemClickL) {
        // Null is passed for the base's third argument, and the caller's item click listener is
        // attached at the end instead.
        super(context, mdata, null);
        isTitleShow(false);
        dividerHeight(BaseUtils.dp2px(mContext, 0.5f));
        itemTextColor(Color.parseColor("#fa4858"));
        itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp));
        itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));
        setOnOpenItemClickL(onOperItemClickL);
    }
}
