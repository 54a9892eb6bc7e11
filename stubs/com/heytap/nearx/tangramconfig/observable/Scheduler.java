package com.heytap.nearx.tangramconfig.observable;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the HeyTap cloud config SDK's schedulers; main() runs work on the main thread.
 */
public final class Scheduler {
    private static final Scheduler MAIN = new Scheduler(new Handler(Looper.getMainLooper()));

    private final Handler handler;

    private Scheduler(Handler handler) {
        this.handler = handler;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private static final java.util.concurrent.ExecutorService IO =
                java.util.concurrent.Executors.newCachedThreadPool();

        private Companion() {
        }

        /** Runs the work on a background IO thread. */
        public void executeIO(Runnable work) {
            IO.execute(work);
        }
    }

    /** The main-thread worker: a() runs work handed to it (already on the main thread). */
    public static final class MainWorker {
        public static void a(Runnable work) {
            work.run();
        }
    }

    public static Scheduler main() {
        return MAIN;
    }

    public void schedule(Runnable work) {
        handler.post(work);
    }
}
