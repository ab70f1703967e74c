/*
 * Implements an elastic pull-down for a single registered view. FloatRecyclerView passes its touch
 * events to the shared instance. When the list is at its top and the finger moves down, the
 * instance moves the view down by a damped fraction of the finger movement. Registered follower
 * views are moved by the same deltas and notified, as is an optional pull-down listener. On
 * release, a Handler loop shrinks the offset by 30% per step back to zero, and it consumes every
 * touch from the listened view until it finishes.
 */
package cn.zenrorio.dudumusic.widget.floatscrollview;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import cn.zenrorio.dudumusic.utils.BaseUtil;
import cn.zenrorio.dudumusic.util.ViewUtil;

import java.util.ArrayList;

public class FloatPullDownManager {
    private View listenerView;
    private View animListenerView;
    /**
     * One process-wide instance. Its Handler is created along with it, so the class must first be
     * used on a thread that has a Looper.
     */
    private static FloatPullDownManager floatPullDownManager = new FloatPullDownManager();
    /**
     * Finger Y from the previous move. 0 means there is no reference yet, so a real touch at Y 0
     * is also treated as unset.
     */
    private float startY = 0;
    private PullDownListener pullDownListener;
    private ArrayList<EntourageHolder> entourageHolderList = new ArrayList<>();
    private boolean isDoFoldUpAnim = false;
    /**
     * Pull distance at which damping reaches its floor. setListenerView replaces this default of
     * 200.
     */
    private int dampingCritical = 200;

    private FloatPullDownManager() {
    }

    public static FloatPullDownManager getInstance() {
        return floatPullDownManager;
    }

    public void setListenerView(Context context, View listenerView) {

        this.listenerView = listenerView;
        // The critical distance is an eighth of the screen height, for example 240px on a 1920px
        // screen.
        setDampingCritical(ViewUtil.getScreenHeight(context) / 8);
    }

    public void setPullDownListener(PullDownListener pullDownListener) {
        this.pullDownListener = pullDownListener;
    }

    /**
     * 注冊跟随view
     *
     * @param view
     * @param headViewListener
     */
    public void registEntourageView(View view, FloatEntourageListener headViewListener) {
        // Null views and views that are already registered (compared by identity) are ignored.
        if (view != null && !containsEntourage(view)) {
            EntourageHolder entourageHolder = new EntourageHolder(view, headViewListener);
            entourageHolderList.add(entourageHolder);
        }
    }

    public boolean onTouchEventListener(MotionEvent event, View v) {
        // Only events from the view set by setListenerView are handled; for any other view this
        // returns false so the caller handles the event itself.
        if (listenerView != v) {
            return false;
        }
        // While the fold-up animation runs, every event is consumed so the list cannot scroll.
        if (isDoFoldUpAnim) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN only resets the reference point and returns false, so the RecyclerView
                // still receives it.
                startY = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                // The first move only records the reference point, and that event is consumed.
                if (startY == 0) {
                    startY = event.getY();
                    return true;
                }
                // Pulling applies when the view is already displaced, or when it rests at 0 with
                // BaseUtil reporting zero scroll and the finger has moved down.
                if (v.getY() > 0 || (v.getY() == 0 && BaseUtil.getScrollY(v) == 0 && startY < event.getY())) {
                    // Example with critical 240: a 50px finger move becomes 50 × 0.4 = 20. At a
                    // current Y of 120 the ratio is 0.5, so the view moves 10px.
                    float delY = (float) ((event.getY() - startY) * 0.4);
                    delY = getNeedDelY(delY);//添加阻尼值
                    float endY = v.getY() + delY;
                    // Moving up past the rest position clamps the view at 0, so followers get -Y
                    // instead of the raw delta and stay aligned with the view.
                    updateAllEntourageY(endY < 0 ? -v.getY() : delY);
                    v.setY(endY < 0 ? 0 : endY);
                    startY = event.getY();
                    return true;
                } else {
                    // The reference still advances here, so a later switch into pulling starts
                    // from the current finger position.
                    startY = event.getY();
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel while displaced starts the spring back; the event itself is
                // not consumed.
                if (v.getY() > 0) {
                    startFoldUpAnim();
                }
                startY = 0;
                return false;
            default:
                return false;
        }
    }

    /**
     * 设置阻尼临界值
     *
     * @param dampingCritical
     */
    public void setDampingCritical(int dampingCritical) {
        this.dampingCritical = dampingCritical;
    }

    /**
     * 获取添加阻尼后的下拉值
     *
     * @param delY
     * @return
     */
    private float getNeedDelY(float delY) {
        // Damping scales the delta by 1 - |Y| / critical, so it shrinks as the view is pulled
        // further. From 95% of critical onward a fixed 5% factor applies.
        if (Math.abs(listenerView.getY()) / dampingCritical < 0.95) {
            return delY * (1 - Math.abs(listenerView.getY()) / dampingCritical);
        } else {
            return (float) (delY * 0.05);
        }
    }

    private void startFoldUpAnim() {
        isDoFoldUpAnim = true;
        animListenerView = listenerView;
        // Posting runs the first step on a later pass of the message loop rather than inside the
        // touch event.
        handler.post(updateFoldUpView);
    }

    /**
     * Followers receive a delta, not an absolute position, so each keeps its own offset from where
     * it was.
     */
    private void updateAllEntourageY(float delY) {
        int index = 0;
        for (EntourageHolder entourageHolder : entourageHolderList) {
            entourageHolder.entourageView.setY(entourageHolder.entourageView.getY() + delY);
            if (entourageHolderList.get(index).headViewListener != null) {
                entourageHolderList.get(index).headViewListener.onYChange(delY);
            }
            index++;
        }
        if (pullDownListener != null) {
            // The pull-down listener is given the same delta as the followers.
            pullDownListener.onPullDown(delY);
        }
    }

    /**
     * 收起动画
     */
    private Runnable updateFoldUpView = new Runnable() {
        @Override
        public void run() {
            // After clear(), a step that is still posted finds no view and stops.
            if (animListenerView == null) {
                return;
            }
            // Each step moves everything to 70% of the current Y: 100, 70, 49 … 5.76. Then 0.7 ×
            // 5.76 ≤ 5, so it snaps to 0, ends, and unblocks touches.
            if (animListenerView.getY() * 0.7 > 5) {
                updateAllEntourageY((float) (animListenerView.getY() * 0.7 - animListenerView.getY()));
                animListenerView.setY((float) (animListenerView.getY() * 0.7));
                handler.post(updateFoldUpView);
            } else {
                isDoFoldUpAnim = false;
                updateAllEntourageY(-animListenerView.getY());
                animListenerView.setY(0);
                animListenerView = null;
            }
        }
    };

    private Handler handler = new Handler();


    /**
     * Resets all state; any fold-up step already posted ends on its next run because
     * animListenerView is null.
     */
    public void clear() {
        this.listenerView = null;
        this.animListenerView = null;
        this.pullDownListener = null;
        isDoFoldUpAnim = false;
        startY = 0;
        this.entourageHolderList.clear();
    }

    private boolean containsEntourage(View view) {
        for (EntourageHolder entourageHolder : entourageHolderList) {
            if (view == entourageHolder.entourageView) {
                return true;
            }
        }
        return false;
    }

    private class EntourageHolder {
        public EntourageHolder(View entourageView, FloatEntourageListener headViewListener) {
            this.entourageView = entourageView;
            this.headViewListener = headViewListener;
        }

        public View entourageView;
        public FloatEntourageListener headViewListener;
    }

    public interface PullDownListener {
        /**
         * 返回当前下拉值
         *
         * @param y
         */
        void onPullDown(float y);
    }

}
