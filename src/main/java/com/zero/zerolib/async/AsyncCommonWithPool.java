package com.zero.zerolib.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Like {@link AsyncCommon}, but the tasks share a small thread pool. */
public class AsyncCommonWithPool {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final IThreadCommon task;
    private final int what;
    private final Object param;

    public AsyncCommonWithPool(IThreadCommon task, int what, Object param) {
        this.task = task;
        this.what = what;
        this.param = param;
    }

    /** The same with a priority, which the shared pool does not use. */
    public AsyncCommonWithPool(IThreadCommon task, int what, int priority, Object param) {
        this(task, what, param);
    }

    /** The arguments are not used; the task gets the parameter given to the constructor. */
    public void execute(String... ignored) {
        POOL.execute(() -> {
            Object result = task.doAsyncTask(what, param);
            MAIN.post(() -> task.doReturnAction(what, result, param));
        });
    }
}
