package com.zero.zerolib.async;

/** Work for {@link AsyncCommon} / {@link AsyncCommonWithPool}: done off the main thread, answered on it. */
public interface IThreadCommon {

    /** Runs on a worker thread; the result goes to {@link #doReturnAction}. */
    Object doAsyncTask(int what, Object param);

    /** Runs on the main thread with the task's result and the task's parameter. */
    void doReturnAction(int what, Object result, Object param);
}
