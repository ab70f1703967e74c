package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A chat-room name label; setMText shows the name. */
public class StartCustomTextView extends MyTextView {

    public StartCustomTextView(Context context) {
        super(context);
    }

    public StartCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(CharSequence text) {
        setText(text);
    }
}
