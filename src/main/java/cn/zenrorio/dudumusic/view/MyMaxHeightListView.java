package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyMaxHeightListView extends android.widget.ListView {

    public MyMaxHeightListView(Context context) {
        super(context);
    }

    public MyMaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
