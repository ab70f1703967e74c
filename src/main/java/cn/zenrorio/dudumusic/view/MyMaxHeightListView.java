package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView no taller than the height set (pixels); 0 means no limit. */
public class MyMaxHeightListView extends ListView {
    private int listViewHeight;

    public MyMaxHeightListView(Context context) {
        super(context);
    }

    public MyMaxHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListViewHeight(int listViewHeight) {
        this.listViewHeight = listViewHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listViewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(listViewHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
