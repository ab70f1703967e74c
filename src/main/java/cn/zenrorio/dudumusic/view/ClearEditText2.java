package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.util.AttributeSet;

public class ClearEditText2 extends android.widget.EditText {

    public ClearEditText2(Context context) {
        super(context);
    }

    public ClearEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
