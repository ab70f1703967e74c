package com.zero.zerolib.async;

import android.os.Handler;
import android.os.Looper;

/** Runs one {@link IThreadCommon} task on its own thread and answers on the given (main) handler. */
public class AsyncCommon {

    private final IThreadCommon task;
    private final int what;
    private final Object param;
    private final Handler handler;

    public AsyncCommon(IThreadCommon task, int what, Object param) {
        this(task, what, param, new Handler(Looper.getMainLooper()));
    }

    public AsyncCommon(IThreadCommon task, int what, Object param, Handler handler) {
        this.task = task;
        this.what = what;
        this.param = param;
        this.handler = handler;
    }

    public void start() {
        new Thread(() -> {
            Object result = task.doAsyncTask(what, param);
            handler.post(() -> task.doReturnAction(what, result, param));
        }, "AsyncCommon-" + what).start();
    }
}
