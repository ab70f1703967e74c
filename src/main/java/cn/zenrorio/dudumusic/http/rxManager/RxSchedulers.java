package cn.zenrorio.dudumusic.http.rxManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Transformers for compose(). Each one moves subscription work off the caller's thread and
 * delivers items, errors and completion on the Android main thread.
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Subscription happens on the scheduler from Schedulers.e().
                return upstream.subscribeOn(Schedulers.e())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> computation_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Subscription happens on the scheduler from Schedulers.a().
                return upstream.subscribeOn(Schedulers.a())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> newThread_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Subscription happens on the scheduler from Schedulers.f().
                return upstream.subscribeOn(Schedulers.f())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
