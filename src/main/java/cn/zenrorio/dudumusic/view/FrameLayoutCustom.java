/*
 * A FrameLayout that caps its measured height. The cap is computed once in the constructor from
 * the MaxHeightView attributes and the screen height. onMeasure then clamps the incoming height
 * spec to that cap before normal FrameLayout measuring.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.zenrorio.dudumusic.R;

public class FrameLayoutCustom extends FrameLayout {
	private static final float DEFAULT_MAX_RATIO = 0.6f;
	// max height is not set in the xml
	private static final float DEFAULT_MAX_HEIGHT = 0;

	/**
	 * Fraction of the screen height that bounds the cap; the one-argument constructor reads no
	 * attributes and keeps 0.6.
	 */
	private float mMaxRatio = DEFAULT_MAX_RATIO;
	private float mMaxHeight = DEFAULT_MAX_HEIGHT;

	public FrameLayoutCustom(Context context) {
		super(context);
		init();
	}

	public FrameLayoutCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		init();
	}

	public FrameLayoutCustom(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttrs(context, attrs);
		init();
	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
		int num = arr.getIndexCount();
		for (int i = 0; i < num; i++) {
			int item = arr.getIndex(i);
			// index 1: max ratio, index 0: max height
			if (item == 1) {
				mMaxRatio = arr.getFloat(item, DEFAULT_MAX_RATIO);
			} else if (item == 0) {
				mMaxHeight = arr.getDimension(item, DEFAULT_MAX_HEIGHT);
			}
		}
		arr.recycle();
	}

	private void init() {
		// Example with a 2000 px screen and ratio 0.6: no height attribute gives 1200, a 1500 px
		// attribute gives 1200, and an 800 px attribute stays 800.
		if (mMaxHeight <= 0) {
			mMaxHeight = mMaxRatio * getScreenHeight(getContext());
		} else {
			mMaxHeight = Math.min(mMaxHeight, mMaxRatio * getScreenHeight(getContext()));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specModeH = MeasureSpec.getMode(heightMeasureSpec);
		int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
		// Each mode keeps its mode and only has its size cut to the cap, so match_parent or a
		// fixed height above the cap is also reduced.
		if (specModeH == MeasureSpec.EXACTLY && specSizeH > mMaxHeight) {
			specSizeH = (int) mMaxHeight;
		}
		if (specModeH == MeasureSpec.UNSPECIFIED && specSizeH > mMaxHeight) {
			specSizeH = (int) mMaxHeight;
		}

		if (specModeH == MeasureSpec.AT_MOST && specSizeH > mMaxHeight) {// 当View设置wrap_content时，其值为MeasureSpec.AT_MOST
			specSizeH = (int) mMaxHeight;// 需要控制它的最大高度
		}
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(specSizeH, specModeH);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Default display height in pixels when the view is built; later size changes do not alter
		// the cap.
		return wm.getDefaultDisplay().getHeight();
	}
}
