package cn.zenrorio.dudumusic.widget.floatrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.zenrorio.dudumusic.widget.floatscrollview.FloatRecyclerView;

/** The goods list under a floating head: a FloatRecyclerView (scroll listener, head following). */
public class TouchableRecyclerView extends FloatRecyclerView {

    public TouchableRecyclerView(Context context) {
        super(context);
    }

    public TouchableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
