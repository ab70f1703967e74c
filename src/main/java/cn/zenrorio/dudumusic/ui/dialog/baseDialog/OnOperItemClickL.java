package cn.zenrorio.dudumusic.ui.dialog.baseDialog;

import android.widget.AdapterView;
import android.view.View;

/**
 * A row of an ActionSheetDialog was tapped; position indexes the items it was built from.
 */
public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
