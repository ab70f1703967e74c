/*
 * Unwraps each BaseEntity response to the value returned by getData, for use as a map step on a
 * response stream.
 */
package cn.zenrorio.dudumusic.aaNew.http.rxManager;

import cn.zenrorio.dudumusic.entity.BaseEntity;

import rx.functions.Func1;

@SuppressWarnings("unused")
class ServerResponseFunc<T> implements Func1<BaseEntity<T>, T> {

    @Override
    public T call(BaseEntity<T> response) {
        response.getResult();
        return response.getData();
    }
}
