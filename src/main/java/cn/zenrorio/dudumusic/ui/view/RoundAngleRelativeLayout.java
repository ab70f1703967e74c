/*
 * Draws its children inside rounded corners with help from a RoundViewDelegate. The constructor
 * reads the corner radius and passes it to the delegate. onLayout passes the delegate the final
 * size, and draw wraps the normal drawing between the delegate's canvasSetLayer call and a canvas
 * restore.
 */
package cn.zenrorio.dudumusic.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import cn.zenrorio.dudumusic.R;
import cn.zenrorio.dudumusic.util.BaseUtils;
import cn.zenrorio.dudumusic.util.RoundViewDelegate;

public class RoundAngleRelativeLayout extends RelativeLayout {
    private Context mContext;

    private float radius;
    private RoundViewDelegate mRoundViewDelegate;

    public RoundAngleRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundAngleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoundAngleRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleRelativeLayout);

        // Index 0 of the RoundAngleRelativeLayout styleable gives the radius in pixels. When it is
        // unset, the radius falls back to 8dp converted by BaseUtils.dp2px.
        radius = a.getDimension(0, BaseUtils.dp2px(mContext, 8.0F));
        a.recycle();

        if (mRoundViewDelegate == null) {
            mRoundViewDelegate = new RoundViewDelegate(this, context);
            mRoundViewDelegate.setRectAdius(radius);
        } else {
            mRoundViewDelegate.setRectAdius(radius);
        }
    }


    @Override
    public void draw(Canvas canvas) {
        mRoundViewDelegate.canvasSetLayer(canvas);

        super.draw(canvas);

        // restore() pops the latest saved canvas state only after super.draw has drawn the
        // background and children, so all of this layout's drawing falls between the delegate call
        // and the pop.
        canvas.restore();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = getWidth();
        int height = getHeight();

        // This runs after super.onLayout, so the delegate receives the size this layout has just
        // been given.
        mRoundViewDelegate.roundRectSet(width, height);

    }
}
