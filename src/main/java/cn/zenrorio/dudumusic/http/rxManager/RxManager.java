/*
 * Per-owner helper that ties event-bus subscriptions to one CompositeDisposable so they can be
 * dropped together. on registers for an event name, delivers each event to the given action on the
 * Android main thread and records the observable by name. clear then disposes every subscription
 * and unregisters each recorded observable from the bus.
 */
package cn.zenrorio.dudumusic.http.rxManager;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RxManager {


    private RxEventBus mRxBus = RxEventBus.getDefault();
    /**
     * Keyed by event name, so a second on call for the same name replaces the earlier entry, and
     * clear unregisters only the later observable.
     */
    private Map<String,Observable<?>> mObservables = new HashMap();
    private CompositeDisposable mCompositeSubscription = new CompositeDisposable();



    public RxManager(){

    }

    public void add(Disposable d){
        mCompositeSubscription.add(d);
    }

    public void clear() {
        // CompositeDisposable.dispose also disposes any Disposable added later, so this manager's
        // add and on no longer keep subscriptions after clear.
        mCompositeSubscription.dispose();// 取消所有订阅
        for(Map.Entry<String,Observable<?>> entry : mObservables.entrySet()){
            mRxBus.unregister(entry.getKey(), entry.getValue());// 移除观察者
        }
    }


    public <T> void on(String eventName, Consumer<T> action1) {
        Observable<T> mObservable = mRxBus.register(eventName);
        mObservables.put(eventName, mObservable);
        // A failing action is logged and the subscription stays, so later events still arrive.
        mCompositeSubscription.add(mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<T>() {
            @Override
            public void accept(T t) {
                try {
                    action1.accept(t);
                } catch (Throwable e) {
                    Log.e("RxManager", "event action failed: " + eventName, e);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Log.e("RxManager", "event stream error: " + eventName, throwable);
            }
        }));
    }


    public void send(Object tag, RxEventBusMessage msg) {
        mRxBus.send(tag,msg);

    }

    public void send(Object tag, Object content) {
        mRxBus.send(tag,content);
    }
}
