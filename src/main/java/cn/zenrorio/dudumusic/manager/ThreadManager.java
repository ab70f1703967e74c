package cn.zenrorio.dudumusic.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Thread pools of the older screens: the long pool runs slow work (loading pages) off the main thread. */
public class ThreadManager {
    private static ThreadPool longPool;

    public static synchronized ThreadPool getLongPool() {
        if (longPool == null) {
            longPool = new ThreadPool(5);
        }
        return longPool;
    }

    public static class ThreadPool {
        private final ExecutorService executor;

        ThreadPool(int size) {
            executor = Executors.newFixedThreadPool(size);
        }

        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }
    }
}
