/*
 * Runs Runnables on one of three Android Handlers: two background HandlerThreads, one for short
 * tasks and one for long tasks, and the main looper. Each post or remove method creates its
 * handler lazily on first use, so calling a remove method before any post still starts that
 * background thread. The background handler fields are volatile and created under the instance
 * lock with a recheck, so concurrent first callers end up sharing one thread.
 */
package cn.zenrorio.dudumusic.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class PostManager {

    /**
     * Created eagerly when the class loads, and the private constructor keeps it the only
     * instance.
     */
    private static PostManager postManager = new PostManager();

    private volatile Handler fastHandler;
    private volatile Handler slowHandler;
    private Handler mainHandler;

    private PostManager() {
    }

    public static PostManager getInstance(){
        return postManager;
    }

    /**
     * 耗时短的任务，使用快速线程
     *
     * @param task
     * @param delayMillis
     */
    public void postFast(Runnable task, long delayMillis) {
        if (fastHandler == null) {
            createFastHandler();
        }
        // A delay of 0 still queues the task behind tasks already waiting on the same thread, so
        // short tasks can be held up by each other.
        fastHandler.postDelayed(task, delayMillis);
    }

    /**
     * 移除任务
     * @param task
     */
    public void removeFast(Runnable task) {
        if (fastHandler == null) {
            createFastHandler();
        }
        // Drops only pending posts of this exact Runnable instance; a run already in progress is
        // not interrupted.
        fastHandler.removeCallbacks(task);
    }

    /**
     * 耗时长的任务，使用慢速线程
     * @param task
     * @param delayMillis
     */
    public void postSlow(Runnable task, long delayMillis) {
        if (slowHandler == null) {
            createSlowHandler();
        }
        slowHandler.postDelayed(task, delayMillis);
    }

    /**
     * 移除任务
     *
     * @param task
     */
    public void removeSlow(Runnable task) {
        if (slowHandler == null) {
            createSlowHandler();
        }
        slowHandler.removeCallbacks(task);
    }

    /**
     * 获取主线程的Handler
     */
    public Handler getMainHandler() {
        if (mainHandler == null) {
            createMainHandler();
        }
        return mainHandler;
    }

    /**
     * 主线程执行的任务
     *
     * @param task
     * @param delayMillis
     */
    public void postMain(Runnable task, long delayMillis) {
        if (mainHandler == null) {
            createMainHandler();
        }
        mainHandler.postDelayed(task, delayMillis);
    }

    /**
     * 移除任务
     * @param task
     */
    public void removeMain(Runnable task) {
        if (mainHandler == null) {
            createMainHandler();
        }
        mainHandler.removeCallbacks(task);
    }

    private synchronized void createFastHandler() {
        // A second caller that passed the unsynchronized null test while the first was creating
        // the handler returns here instead of starting another thread.
        if (fastHandler != null) {
            return;
        }
        HandlerThread fastThread = new HandlerThread("FastHandlerThread");
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        fastThread.start();
        fastHandler = new Handler(fastThread.getLooper());
    }

    private synchronized void createSlowHandler() {
        if (slowHandler != null) {
            return;
        }
        HandlerThread slowThread = new HandlerThread("SlowHandlerThread");
        slowThread.start();
        slowHandler = new Handler(slowThread.getLooper());
    }

    private void createMainHandler() {
        // Binds to the UI thread's looper no matter which thread calls this, so posted tasks
        // always run on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
