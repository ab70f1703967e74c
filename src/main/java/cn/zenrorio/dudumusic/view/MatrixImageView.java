package cn.zenrorio.dudumusic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A picture that can be zoomed (pinch, double tap) and moved about when zoomed (PhotoView). While
 * it is zoomed in it tells the moving listener a drag started, so the pager around it lets it
 * have the gesture; back at its normal size the drag has stopped. Taps and long presses go to the
 * single-tap listener.
 */
public class MatrixImageView extends ImageView {

    public interface OnMovingListener {
        void startDrag();

        void stopDrag();
    }

    public interface OnSingleTapListener {
        void onSingleTap();

        void onLongPress();
    }

    private PhotoViewAttacher attacher;
    private OnMovingListener movingListener;
    private OnSingleTapListener singleTapListener;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attacher = new PhotoViewAttacher(this);
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
            }
        });
        attacher.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (singleTapListener != null) {
                    singleTapListener.onLongPress();
                }
                return true;
            }
        });
        attacher.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                if (movingListener == null) {
                    return;
                }
                if (attacher.getScale() > attacher.getMinimumScale() + 0.01f) {
                    movingListener.startDrag();
                } else {
                    movingListener.stopDrag();
                }
            }
        });
    }

    public void setOnMovingListener(OnMovingListener listener) {
        this.movingListener = listener;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (attacher != null) {
            attacher.update();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (attacher != null) {
            attacher.update();
        }
    }
}
