/*
 * Manual stress helpers that start a thread writing 100000 log lines while the caller waits on a
 * one-count latch. When the writer reaches a set iteration it releases the latch, and the caller
 * then releases the logger while most writes are still pending. This exercises logger release
 * during concurrent writes. simulateThreadException instead posts a deliberately failing task to
 * the HLogUtils handler thread.
 */
package com.oplus.utrace.hlog;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.heytap.log.ISimpleLog;
import com.heytap.log.Logger;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.utrace.utils.SafeHandlerThread;

import java.util.concurrent.CountDownLatch;

/**
 * HLog 测试用例
 */
public final class HLogTestUtils {
    public static final HLogTestUtils INSTANCE = new HLogTestUtils();

    private HLogTestUtils() {
    }

    public static void throwSimulatedException() {
        throw new IllegalStateException("simulated exception for test 2");
    }

    public static void startLogWriterThread(CountDownLatch countDownLatch, ULoggerImpl logger) {
        // This runs on the HLogUtils handler thread when posted by testHLogNPE2, so that thread
        // only spawns the writer and does not do the writing itself.
        new Thread(() -> writeLogsAndSignal(countDownLatch, logger)).start();
    }

    public static void writeLogsToSimpleLog(CountDownLatch countDownLatch, ISimpleLog simpleLog) {
        int i = 1;
        while (i <= 100000) {
            // The latch is counted down at write 5000, so the waiting caller resumes while about
            // 95000 writes remain.
            if (i == 5000) {
                countDownLatch.countDown();
            }
            // A null simpleLog still lets the loop reach 5000 and signal, so the caller is not
            // left waiting.
            if (simpleLog != null) {
                simpleLog.i("UTrace.Sdk.HLogTest", "testHLogNPE #" + i);
            }
            i++;
        }
        Log.d("UTrace.Sdk.HLogTest", "testHLogNPE() thread ends");
    }

    private static void writeLogsAndSignal(CountDownLatch countDownLatch, ULoggerImpl logger) {
        int i = 1;
        while (i <= 100000) {
            // Here the signal comes earlier, at write 1000 of 100000.
            if (i == 1000) {
                countDownLatch.countDown();
            }
            logger.i("UTrace.Sdk.HLogTest", "testHLogNPE2 #" + i);
            i++;
        }
        Log.d("UTrace.Sdk.HLogTest", "testHLogNPE2() thread ends");
    }

    public static final void simulateThreadException() {
        SafeHandlerThread thread = HLogUtils.INSTANCE.getThread();
        if (thread != null) {
            Handler handler = thread.getHandler();
            if (handler != null) {
                // The exception is thrown on the handler thread, not on the caller's thread.
                handler.post(() -> throwSimulatedException());
            }
        }
    }

    public static final void testHLogNPE2(Context context) throws InterruptedException {
        final ULoggerImpl logger = new ULoggerImpl(context);
        Log.d("UTrace.Sdk.HLogTest", "testHLogNPE2() init logger. logger=" + logger);
        CountDownLatch latch = new CountDownLatch(1);
        SafeHandlerThread thread = HLogUtils.INSTANCE.getThread();
        // If the thread or its handler is null, nothing is posted, the latch is never counted
        // down, and the await below blocks with no timeout.
        if (thread != null) {
            Handler handler = thread.getHandler();
            if (handler != null) {
                handler.post(() -> startLogWriterThread(latch, logger));
            }
        }
        latch.await();
        Log.d("UTrace.Sdk.HLogTest", "testHLogNPE2() invoke release");
        logger.release();
    }

    public static final void testHLogNPE(Context context) throws InterruptedException {
        // Initialises HLogUtils before its config and path helpers are used to build the logger.
        HLogUtils.init(context);
        Logger logger = (Logger) HLogUtils
                .buildLogger(context, HLogUtils.getConfig(context, 12), HLogUtils.defaultLogPath(context))
                .getFirst();
        // A null logger yields a null simpleLog, and the writer then only loops and signals.
        ISimpleLog simpleLog = logger != null ? logger.getSimpleLog() : null;

        Log.d("UTrace.Sdk.HLogTest", "testHLogNPE() init logger. simpleLog=" + simpleLog);
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(() -> writeLogsToSimpleLog(latch, simpleLog)).start();
        latch.await();
        Log.d("UTrace.Sdk.HLogTest", "testHLogNPE() invoke release");

        if (logger != null) {
            logger.release();
        }
    }
}
