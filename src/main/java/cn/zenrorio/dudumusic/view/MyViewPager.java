package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.util.AttributeSet;

public class MyViewPager extends androidx.viewpager.widget.ViewPager {

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
