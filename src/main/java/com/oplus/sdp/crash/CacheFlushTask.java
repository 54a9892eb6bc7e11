/*
 * Sends persisted exception entries to the reporter. run moves the work onto the crash handler's
 * single-thread executor. There it walks the cache one page at a time, reports every entry on a
 * page, and removes that page before it asks for the next.
 */
package com.oplus.sdp.crash;

import com.oplus.sdp.exceptioncache.ExceptionCacheDao;
import com.oplus.sdp.exceptioncache.ExceptionEntry;

import java.util.ArrayList;

public final class CacheFlushTask implements Runnable {
    public final CrashHandler crashHandler;

    public CacheFlushTask(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public final void run() {
        // Running on the shared executor serializes this flush with the crash handler's own
        // database writes, because both use the same single thread.
        this.crashHandler.executor.execute(new Runnable() {
            @Override
            public final void run() {
                Object lock = ExceptionCacheDao.LOCK;
                ExceptionCacheDao dao = ExceptionCacheDao.Holder.INSTANCE;
                ExceptionCacheDao.PageIterator pages = dao.new PageIterator();
                // Report cached exceptions page by page
                while (pages.hasMore) {
                    for (ExceptionEntry entry : (ArrayList<ExceptionEntry>) pages.next()) {
                        CacheFlushTask.this.crashHandler.reportBase.getClass();
                        ExceptionReporter.INSTANCE.tracker.report(entry);
                    }
                    pages.remove();
                }
            }
        });
    }
}
