/*
 * A two-child container that keeps its first child (content) above its top edge and slides it into
 * view on a vertical swipe down, pushing the second child (overlay) down by the same distance. A
 * swipe up slides it back. onInterceptTouchEvent feeds every touch to a GestureDetector, and
 * onScroll chooses dragDown or dragUp, which animate both children together. A scroll listener on
 * the ListView passed to initListView tracks whether that list is at its top, which a swipe down
 * needs. isShow, isShow2 and listControl are static, so all instances share them.
 */
package cn.zenrorio.dudumusic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.zenrorio.dudumusic.util.ViewUtil;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class KayView extends ViewGroup implements GestureDetector.OnGestureListener{
	private View contentView;
	private View overlayView;

	private ValueAnimator contentAnim;
	private AnimatorSet animset;
	private static final int DURATION = 300;
	// Extra gap in dip by which the content sits above the top edge; kept in pixels in lastTop.
	private static final int T_HEIGHT = 90;
	public CalendarSwitchListener switchListener;
	private GestureDetector gesture;
	/** 手势滑动最小距离*/
	private int verticalMinDistance=20;
	/** 手势滑动最小的速度*/
	private int minVelocity=0;
	// Flips at the end of each completed slide, starting true; a cancelled slide leaves it
	// unchanged.
	private boolean state;
	// True while the content is hidden (initially and after dragUp), false after dragDown; a swipe
	// down needs true and a swipe up needs false.
	private boolean slide=true;
	// True while a slide runs; onScroll returns it, so interception takes touches from the
	// children only during animation.
	private boolean viewDispatch;
	private int lastTop;
	// Multiplies lastPoint to give the slide distance; with 10 that is the content height less the
	// remainder of dividing it by 10.
	private int heightMultiple =10;
	public static boolean listControl=false;
	private ListView listview;
	public KayView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    gesture=new GestureDetector(context, this);
	    state=true;
	    lastTop=ViewUtil.dipToPix(context,T_HEIGHT);
	    overlayAnim=ValueAnimator.ofFloat();
	    overlayAnim.setDuration(DURATION);
	    contentAnim=ValueAnimator.ofFloat();
	    contentAnim.setDuration(DURATION);
	    animset=new AnimatorSet();
	    animset.play(overlayAnim).with(contentAnim);
	    animset.addListener(new AnimListener());
    }
	public void initListView(ListView listview){
		this.listview=listview;
		listview.setOnScrollListener(mOnScrollListener);
	}

	public void setHeightMultiple(int heightMultiple) {
		this.heightMultiple = heightMultiple;
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthsize=MeasureSpec.getSize(widthMeasureSpec);
        int heightSize=MeasureSpec.getSize(heightMeasureSpec);
        int childCount=getChildCount();
        contentView=getChildAt(0);//第一个view是Content子view
        overlayView=getChildAt(1);//第二个view是Overlay子view
        for (int i = 0; i < childCount; i++) {
        	View child=getChildAt(i);
	        ViewGroup.LayoutParams params = child.getLayoutParams();
	        int childWidthSpec;
	        // Each child is measured from its own layout params against this view's full size:
	        // wrap_content gets at most that size, match_parent exactly it, and a fixed value
	        // exactly that value.
	        if(params.width == LayoutParams.WRAP_CONTENT)
	            childWidthSpec = MeasureSpec.makeMeasureSpec(widthsize, MeasureSpec.AT_MOST);
	        else if (params.width == LayoutParams.MATCH_PARENT)
	            childWidthSpec = MeasureSpec.makeMeasureSpec(widthsize, MeasureSpec.EXACTLY);
	        else
	            childWidthSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);


	        int childHeightSpec;
	        if(params.height == LayoutParams.WRAP_CONTENT)
	            childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
	        else if (params.height == LayoutParams.MATCH_PARENT)
	            childHeightSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
	        else
	            childHeightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
	        child.measure(childWidthSpec, childHeightSpec);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count=getChildCount();
        for (int i = 0; i < count; i++) {
            View child=getChildAt(i);
            if(child == contentView){
            	int contentHeight=contentView.getMeasuredHeight();
	            // The content is placed wholly above the top edge plus lastTop; for a 400 px
	            // content its top is -400 - lastTop.
	            child.layout(0,  -contentHeight-lastTop, r-l, b-t-contentHeight-lastTop);
	            // Integer tenth of the content height. For 400 px it is 40, so with heightMultiple
	            // 10 the slide distance is 400. Content under 10 px gives 0, which blocks the
	            // swipe up.
	            lastPoint=contentHeight/10;
            }else {
            	child.layout(0, 0, r-l, b-t);
            }
        }
    }
	public boolean getState(){
		return state;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The value returned from onScroll or onFling decides whether this view takes the gesture
		// away from its children.
		return gesture.onTouchEvent(ev);
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return listControl;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
	}
	public boolean isShow() {
		return isShow;
	}
	private static boolean isShow ;
	private static boolean isShow2 ;

	public boolean isShow2() {
		return isShow2;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		Log.i("buniao",e1.getY()+"e1");
		Log.i("buniao",e2.getY()+"e2");
		// 向上滑动
		if(e1.getY()>e2.getY()&&Math.abs(distanceX)<Math.abs(distanceY)){
			// An upward swipe ends above where it began and moves more vertically than sideways.
			// It acts only when the content is shown (slide false) and laid out (lastPoint not 0),
			// no slide is running, and listControl is off.
			if(slide || lastPoint == 0 || isAnimRun || listControl){
				return viewDispatch;
			}
			dragUp();
			Message message=new Message();
			message.arg1=1;
			handle.sendMessage(message);
			isShow=true;
		}else if(isListViewTop){
			if(e1.getY()<e2.getY()&&Math.abs(distanceX)<Math.abs(distanceY)){
				if(listControl){
					return viewDispatch;
				}
				if(!isListViewTop){
					return viewDispatch;
				}
				if(!slide || isAnimRun){
					return viewDispatch;
				}
				dragDown();
				isShow=false;
				Message message=new Message();
				message.arg1=2;
				handle.sendMessage(message);
			}
		}
		return viewDispatch;
	}
	// Sets isShow from arg1 on the thread that built the view: 1 means shown, 2 means hidden,
	// other values are ignored.
	private Handler handle=new Handler(){
	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        switch (msg.arg1) {

	        case 1:
	            isShow=true;

	            break;
	        case 2:
	            isShow=false;
	            break;
	        default:
	            break;
	        }
	    }
	};
	public void dragUp(){
		slide=true;
		// The overlay moves from the slide distance back to 0 and the content from 0 up to minus
		// that distance, hiding it again.
		overlayAnim.setFloatValues(lastPoint*heightMultiple,0);
		overlayAnim.removeAllUpdateListeners();
		overlayAnim.addUpdateListener(new onAnimaValidate(overlayView));
		contentAnim.setFloatValues(0,-(lastPoint*heightMultiple));
		contentAnim.removeAllUpdateListeners();
		contentAnim.addUpdateListener(new onAnimaValidate(contentView));
		animset.start();
		isShow2=true;
	}
	private ValueAnimator overlayAnim;
	public void dragDown(){
		slide=false;
		// Example with distance 400: the overlay's Y goes from 0 to 400 and the content's Y goes
		// from -400 to 0, so the content slides down into view above the overlay.
		overlayAnim.setFloatValues(0,lastPoint*heightMultiple);
		overlayAnim.removeAllUpdateListeners();
		overlayAnim.addUpdateListener(new onAnimaValidate(overlayView));
		contentAnim.setFloatValues(-(lastPoint*heightMultiple), 0);
		contentAnim.removeAllUpdateListeners();
		contentAnim.addUpdateListener(new onAnimaValidate(contentView));
		animset.start();
		isShow2=false;
	}
	@SuppressLint("NewApi")
    class onAnimaValidate implements ValueAnimator.AnimatorUpdateListener{
		private View view;
		public onAnimaValidate(View view) {
			this.view=view;
		}
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// From API 11 the animated value is set as the view's Y. Before that, the view is
			// shifted by the gap between the value and its current top, then redrawn.
			if (ViewUtil.getSystemVersionCode() >= 11) {
                view.setY((Float) animation.getAnimatedValue());
            } else {
                int offsetY = (int) ((Float)animation.getAnimatedValue()).floatValue() - view.getTop();
                view.offsetTopAndBottom(offsetY);
                invalidate();
            }

		}

	}
	public AbsListView.OnScrollListener mOnScrollListener=new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// At top means the first item is visible and its top is not above the list's top edge;
			// this is rechecked at every scroll state change.
			switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: // 是当屏幕停止滚动时
					//判断滚动到顶部
					if (listview.getFirstVisiblePosition() == 0 && listview.getChildAt (0).getTop () >= 0) {
						isListViewTop = true;
					} else {
						isListViewTop = false;
					}

					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					if (listview.getFirstVisiblePosition () == 0 && listview.getChildAt (0).getTop () >= 0) {
						isListViewTop = true;
					} else {
						isListViewTop = false;
					}
					break;
				default:
					break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};
	private int lastPoint;
	private boolean isListViewTop=true;
	private boolean isAnimRun;
	class AnimListener implements Animator.AnimatorListener{
        @Override
        public void onAnimationStart(Animator animation) {
        	// A running slide blocks new slides and makes interception claim touches until it ends
        	// or is cancelled.
        	isAnimRun=true;
            viewDispatch=true;
        }
        @Override
        public void onAnimationEnd(Animator animation) {
            state=!state;
            viewDispatch=false;
            isAnimRun=false;
            // The listener set through setTest is told after each completed slide, not after a
            // cancel.
            if(switchListener!=null)
                switchListener.switchListener();
        }
        @Override
        public void onAnimationCancel(Animator animation) {
            viewDispatch=false;
            isAnimRun=false;
        }
		@Override
		public void onAnimationRepeat(Animator animation) {

		}
    }
	@Override
	protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
    public interface CalendarSwitchListener{
        void switchListener();
    }
    public void setTest(CalendarSwitchListener switchListener){
        this.switchListener=switchListener;
    }
	public void setListControl(boolean listControl) {
		// Writes the static flag, so it changes behaviour for every instance.
		KayView.listControl = listControl;
	}
}
