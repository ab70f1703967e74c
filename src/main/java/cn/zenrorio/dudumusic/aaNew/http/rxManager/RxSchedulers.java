/*
 * Supplies a Transformer for compose that moves upstream work off the main thread and brings
 * results back to it.
 */
package cn.zenrorio.dudumusic.aaNew.http.rxManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers {

    public static <T> Observable.Transformer<T, T> io_main() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                // subscribeOn puts the subscription and upstream work on the io scheduler, and
                // observeOn moves onNext, onError and onCompleted to the Android main thread.
                return tObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
