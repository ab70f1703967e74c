package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyEditText extends android.widget.EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
