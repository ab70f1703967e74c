package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.util.AttributeSet;

public class ClearEditText5 extends android.widget.EditText {

    public ClearEditText5(Context context) {
        super(context);
    }

    public ClearEditText5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
