/*
 * Draws the image, then paints a white frames-per-second figure at x 100, baseline 50, counting
 * draw calls over windows of just over one second.
 */
package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FpsImageView extends ImageView {
	private long mStartTime = -1;
	private int mFps;
	private Paint mPaint = new Paint();
	private int mCounter;

	public FpsImageView(Context context) {
		super(context);
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
	}

	public FpsImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
	}

	@Override
	public void draw(Canvas canvas) {
		if (mStartTime == -1) {
			mStartTime = SystemClock.elapsedRealtime();
			mCounter = 0;
		}
		long now = SystemClock.elapsedRealtime();
		long diff = now - mStartTime;
		super.draw(canvas);
		canvas.drawText(mFps + " fps", 100, 50, mPaint);

		// When a window ends, the draws counted so far become the figure shown from the next
		// frame. The current draw then counts as the first of the new window, so the figure reads
		// 0 during the first second.
		if (diff > 1000) {
			mStartTime = now;
			mFps = mCounter;
			mCounter = 0;
		}
		mCounter++;
	}
}
