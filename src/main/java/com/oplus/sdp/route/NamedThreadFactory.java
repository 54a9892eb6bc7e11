/*
 * Makes threads all named "Epona Route", daemon or not per the flag; the flag is unboxed in
 * newThread, so a null one throws there.
 */
package com.oplus.sdp.route;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String threadName;
    public final Boolean daemon;

    public NamedThreadFactory(Boolean daemon) {

        this.threadName = "Epona Route";
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable r) {

        Thread thread = new Thread(r, threadName);
        thread.setDaemon(daemon);
        return thread;
    }
}
