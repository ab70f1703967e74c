package cn.zenrorio.dudumusic.activity;

import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The older home frame: its fragments may watch every touch the screen gets, before the views do
 * (a listener's answer does not stop the event).
 */
public class HomeFrameActivity extends AppCompatActivity {

    public interface MyOnTouchListener {
        boolean dispatchTouchEvent(MotionEvent ev);
    }

    private final List<MyOnTouchListener> onTouchListeners = new ArrayList<>();

    public void registerMyOnTouchListener(MyOnTouchListener listener) {
        onTouchListeners.add(listener);
    }

    public void unregisterMyOnTouchListener(MyOnTouchListener listener) {
        onTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyOnTouchListener listener : new ArrayList<>(onTouchListeners)) {
            listener.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
