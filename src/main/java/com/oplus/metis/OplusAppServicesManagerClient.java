package com.oplus.metis;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.oplus.sdp.persistence.ContextAwarePersistent;

/**
 * Lifecycle of the Metis app services in this process: started once the service is initialised,
 * stopped (databases closed) on a fatal error, and restarted by ending the process, which the
 * system then brings back up.
 */
public final class OplusAppServicesManagerClient {

    private static final String TAG = "OplusAppServicesManagerClient";

    /** Delay before a requested close ends the process. */
    private static final long CLOSE_DELAY_MS = 2000L;

    /** True while the app services are up. */
    public static volatile boolean enabled;

    public static final class Holder {
        public static final int STATE_STOPPED = 0;
        public static final int STATE_STARTED = 1;

        /** STATE_STARTED once initialize ran, STATE_STOPPED before and after a disconnect. */
        public static volatile int STATE = STATE_STOPPED;
    }

    private OplusAppServicesManagerClient() {
    }

    public static void initialize() {
        enabled = true;
        Holder.STATE = Holder.STATE_STARTED;
        Log.i(TAG, "initialize");
    }

    /**
     * The services stop and the open databases are closed, e.g. before a fatal error ends the
     * process.
     */
    public static void disconnect() {
        enabled = false;
        Holder.STATE = Holder.STATE_STOPPED;
        closeAllDbsEvent();
    }

    /**
     * A service the app services depend on went away: they are started again.
     */
    public static void reset() {
        Log.i(TAG, "reset");
        disconnect();
        initialize();
    }

    /**
     * Ends the process after a short delay so that the system restarts Metis afresh.
     */
    public static void closeMetis() {
        Log.w(TAG, "close Metis after " + CLOSE_DELAY_MS + " ms");
        new Handler(Looper.getMainLooper()).postDelayed(OplusAppServicesManagerClient::reconnect, CLOSE_DELAY_MS);
    }

    /**
     * Stops the services and ends the process; the system starts it again, which connects anew.
     */
    public static void reconnect() {
        disconnect();
        Log.w(TAG, "restart process");
        Process.killProcess(Process.myPid());
    }

    /**
     * Closes the open databases, so that files replaced underneath them are read afresh on the
     * next open.
     */
    public static void closeAllDbsEvent() {
        ContextAwarePersistent persistent = ContextAwarePersistent.getInstance();
        if (persistent != null && persistent.database != null) {
            synchronized (persistent.database) {
                persistent.database.close();
            }
        }
    }
}
