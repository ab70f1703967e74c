package cn.zenrorio.dudumusic.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 余额记录的日期选择弹窗（余额记录页现在用页内的年、月滚轮选择，只保留此类型）
 */
public class BalanceAnnalDateDialog extends Dialog {

    public BalanceAnnalDateDialog(Context context) {
        super(context);
    }
}
