/*
 * Turns Android view callbacks into Observables by installing a listener that forwards each
 * callback into a fresh PublishSubject. Each method except onTextChanges replaces any listener of
 * that kind already set on the view. onTextChanges adds a TextWatcher alongside existing ones. The
 * subjects never complete, and the listener stays on the view after subscribers dispose, so events
 * are dropped when nobody is subscribed.
 */
package cn.zenrorio.dudumusic.http.rxManager;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class RxView {

    public static Observable<View> onTouch(@NonNull View view) {
        final PublishSubject<View> subject = PublishSubject.create();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                subject.onNext(v);
                // Returning false leaves the touch unconsumed, so the view's own handling, such as
                // clicks, still runs.
                return false;
            }
        });
        return subject;
    }

    /**
     * Shares setOnTouchListener with onTouch, so calling both on one view keeps only the later
     * listener.
     */
    public static Observable<MotionEvent> onTouchEvent(@NonNull View view) {
        final PublishSubject<MotionEvent> subject = PublishSubject.create();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                subject.onNext(event);
                // Returning true consumes every touch, so the view's own click or scroll handling
                // gets none of them.
                return true;
            }
        });
        return subject;
    }

    public static Observable<Boolean> onFocusChange(@NonNull View view) {
        final PublishSubject<Boolean> subject = PublishSubject.create();
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                subject.onNext(hasFocus);
            }
        });
        return subject;
    }

    public static Observable<String> onTextChanges(@NonNull EditText editText) {
        final PublishSubject<String> subject = PublishSubject.create();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                subject.onNext(s.toString());
            }
        });
        return subject;
    }

    public static Observable<View> onClick(@NonNull View v) {
        final PublishSubject<View> subject = PublishSubject.create();

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject.onNext(v);
            }
        });

        return subject;
    }

}
