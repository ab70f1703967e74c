package cn.zenrorio.dudumusic.common.utils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Event bus of the older classes (RxJava 1): post(value, code) reaches the actions registered for that code,
 * on the main thread.
 */
public class RxBus {

    private static volatile RxBus instance;

    private final Subject<Object[], Object[]> bus = new SerializedSubject<>(PublishSubject.<Object[]>create());
    private final Map<Action1<?>, Subscription> subscriptions = new HashMap<>();
    /** the code each action was registered for */
    private final Map<Action1<?>, Integer> codes = new HashMap<>();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object value, int code) {
        bus.onNext(new Object[]{code, value});
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> void registerMain(final int code, final Action1<T> action) {
        unregisterMain(action);
        Subscription subscription = bus.filter(new Func1<Object[], Boolean>() {
            @Override
            public Boolean call(Object[] event) {
                return (Integer) event[0] == code;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object[]>() {
            @Override
            public void call(Object[] event) {
                try {
                    action.call((T) event[1]);
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        });
        subscriptions.put(action, subscription);
        codes.put(action, code);
    }

    public synchronized void unregisterMain(Action1<?> action) {
        Subscription subscription = subscriptions.remove(action);
        codes.remove(action);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /** drops every action registered for the code */
    public synchronized void unregisterMain(int code) {
        for (Action1<?> action : new java.util.ArrayList<>(codes.keySet())) {
            if (codes.get(action) == code) {
                unregisterMain(action);
            }
        }
    }

    /** drops every action of the category (the code posts are sent with) */
    public synchronized void unregisterCategory(int code) {
        unregisterMain(code);
    }
}
