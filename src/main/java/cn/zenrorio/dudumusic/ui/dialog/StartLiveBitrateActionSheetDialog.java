/*
 * Preconfigured ActionSheetDialog for picking one of the given strings, with no title and fixed
 * divider, item, corner, margin and cancel styling; all setup happens in the constructor.
 */
package cn.zenrorio.dudumusic.ui.dialog;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.ui.dialog.baseDialog.ActionSheetDialog;
import cn.zenrorio.dudumusic.util.BaseUtils;

/**
 * 清晰度选择框
 */
public class StartLiveBitrateActionSheetDialog extends ActionSheetDialog {

    public StartLiveBitrateActionSheetDialog(Context context, String[] stringItems) {
        super(context, stringItems, null);
        isTitleShow(false);
        // Sizes go through dp2px or dimension resources so they follow screen density; only the
        // corner radius is passed as a raw number.
        dividerHeight(BaseUtils.dp2px(mContext, 0.5F));
        dividerColor(ContextCompat.getColor(mContext , R.color.shadow_color));
        itemTextColor(Color.parseColor("#FF33C3C2"));
        itemTextSize(BaseUtils.getXmlDef(mContext , R.dimen.text_size_16sp));
        itemHeight(BaseUtils.getXmlDef(mContext , R.dimen.dialog_size_56dp));
        cornerRadius(16F);
        setMarginLeft(BaseUtils.dp2px(mContext , 24F));
        setMarginRight(BaseUtils.dp2px(mContext , 24F));
        // These are two overloads: the String sets the cancel label and the int sets its color.
        cancelText("取消");
        cancelText(Color.parseColor("#FFADADAD"));
        cancelTextSize(BaseUtils.getXmlDef(mContext , R.dimen.text_size_16sp));
    }
}
