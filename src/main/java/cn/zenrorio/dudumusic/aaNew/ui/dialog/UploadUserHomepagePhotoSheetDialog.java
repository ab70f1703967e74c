/*
 * Styles an untitled action sheet with red item text and fixed item sizes, then attaches the
 * caller's item-click listener. It adds no other behaviour beyond the ActionSheetDialog base.
 */
package cn.zenrorio.dudumusic.aaNew.ui.dialog;

import android.content.Context;
import android.graphics.Color;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.aaNew.ui.dialog.baseDialog.OnOperItemClickL;
import cn.zenrorio.dudumusic.aaNew.utils.BaseUtils;

public class UploadUserHomepagePhotoSheetDialog extends ActionSheetDialog {

    public UploadUserHomepagePhotoSheetDialog(Context context, String[] operItems, OnOperItemClickL onOpenItemClickL) {
        // Null is passed for the base's third argument; the title is hidden in the styling chain
        // below.
        super(context, operItems, null);

        this.isTitleShow(false)
                .dividerHeight(BaseUtils.dp2px(mContext, 0.5f))
                .itemTextColor(Color.parseColor("#fa4858"))
                .itemTextSize(BaseUtils.getXmlDef(mContext, R.dimen.text_size_18sp))
                .itemHeight(BaseUtils.getXmlDef(mContext, R.dimen.dialog_size_48dp));

        // The listener is attached after styling, inside the constructor, so it is in place before
        // the sheet can be shown.
        setOnOpenItemClickL(onOpenItemClickL);
    }
}
