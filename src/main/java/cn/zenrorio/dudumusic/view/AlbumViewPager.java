/*
 * A ViewPager that stops intercepting touch events while a child has reported a drag, so the child
 * keeps the gesture instead of the pager turning the page. startDrag and stopDrag set and clear
 * the flag that onInterceptTouchEvent checks.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import cn.zenrorio.dudumusic.common.iface.OnChildMovingListener;

public class AlbumViewPager extends ViewPager implements OnChildMovingListener, MatrixImageView.OnMovingListener {
    private int preX = 0;
    private boolean mChildIsBeingDragged = false;

    public AlbumViewPager(Context context){
        super(context);
    }
    public AlbumViewPager(Context context,AttributeSet attr){
        super(context,attr);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every event with the child.
        if(mChildIsBeingDragged){
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public void startDrag() {
        mChildIsBeingDragged = true;
    }

    @Override
    public void stopDrag() {
        mChildIsBeingDragged = false;
    }
}
