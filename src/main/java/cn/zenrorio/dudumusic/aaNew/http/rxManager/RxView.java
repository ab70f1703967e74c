/*
 * Turns view callbacks into observables by pushing each callback into a new PublishSubject. The
 * subjects never complete, and events that arrive before anyone subscribes are lost.
 */
package cn.zenrorio.dudumusic.aaNew.http.rxManager;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class RxView {

    public static Observable<View> onClick(@NonNull View view) {
        final Subject<View, View> subject = PublishSubject.create();

        // setOnClickListener replaces any listener already on the view, so only the latest onClick
        // observable for that view gets clicks.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subject.onNext(v);
            }
        });

        return subject;
    }

    public static Observable<String> onTextChanges(@NonNull EditText editText){
        final Subject<String, String> subject = PublishSubject.create();

        // Watchers are added, not replaced, so each call adds another one to the EditText, and
        // none is ever removed here.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emits the full text after every change, including changes made by setText in
                // code.
                subject.onNext(s.toString());
            }
        });

        return subject;
    }

    public static Observable<Boolean> onFocusChange(@NonNull View view){

        final Subject<Boolean, Boolean> subject = PublishSubject.create();

        // Like onClick, this replaces any focus listener already on the view.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                subject.onNext(isFocus);
            }
        });

        return subject;
    }

    public static Observable<View> onTouch(@NonNull View view) {
        final Subject<View, View> subject = PublishSubject.create();

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Fires for every MotionEvent, so one gesture (down, move, up) emits the view
                // several times.
                subject.onNext(v);
                // Returning false leaves the event unconsumed, so the view's own touch and click
                // handling still runs.
                return false;
            }
        });
        return subject;
    }
}
