/*
 * Gives one owner a scoped view of the shared RxEventBus. The on method registers a bus subject
 * for an event name and subscribes to it on the Android main thread, and add collects other
 * subscriptions. Call clear when the owner is done: it unsubscribes everything and unregisters its
 * subjects from the bus. After clear the CompositeSubscription is unsubscribed, so anything later
 * passed to on or add is unsubscribed at once, and the instance cannot be reused.
 */
package cn.zenrorio.dudumusic.aaNew.http.rxManager;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RxManager {

    private RxEventBus mRxBus = RxEventBus.getDefault();
    /**
     * Only the latest observable is kept per event name, so calling on twice with one name leaves
     * clear unregistering just the second subject.
     */
    private Map<String,Observable<?>> mObservables = new HashMap<>();
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public <T> void on(final String eventName, final Action1<T> action){
        Observable<T> mObservable = mRxBus.register(eventName);
        mObservables.put(eventName, mObservable);

        /** 订阅 */
        mCompositeSubscription.add(mObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<T>() {
                    @Override
                    public void call(T t) {
                        // Catching here stops an exception thrown by the action from ending the
                        // subscription, which would cut off every later event for this name.
                        try {
                            action.call(t);
                        } catch (Throwable e) {
                            Log.e("RxManager", "event action failed: " + eventName, e);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Without this error action, RxJava would raise
                        // OnErrorNotImplementedException; the error is logged instead.
                        Log.e("RxManager", "event stream error: " + eventName, throwable);
                    }
                }));
    }

    /** 添加订阅 */
    public void add(Subscription s){
        mCompositeSubscription.add(s);
    }


    /** 取消订阅　*/
    public void clear(){
        mCompositeSubscription.unsubscribe();
        // 注销所有的 RxBus 添加的订阅者
        for (Map.Entry<String, Observable<?>> entry :mObservables.entrySet()) {
            // Takes this manager's subjects out of the bus so that send no longer reaches them.
            mRxBus.unregister(entry.getKey(),entry.getValue());
        }
    }

    public void send(Object tag, RxEventBusMessage content) {
        // This overload behaves the same as the Object one and forwards straight to the bus.
        mRxBus.send(tag, content);
    }

    public void send(Object tag, Object content) {
        mRxBus.send(tag, content);
    }
}
