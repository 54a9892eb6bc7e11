/*
 * Collects MDP units in a shared pending list and binds MdpService with them. startMdpService
 * hands the list to a new MdpServiceConnection. The static timing fields are shared with
 * MdpRecordTicker, which reads and updates them to decide when startMdpService runs.
 */
package com.oplus.sdp.mdp;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oplus.metis.modules.dataconnector.mdp.MdpNotifier;
import com.oplus.metis.modules.dataconnector.mdp.MdpService;
import com.oplus.metis.modules.dataconnector.mdp.MdpServiceConnection;
import com.oplus.metis.modules.dataconnector.mdp.MdpUnit;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.PackageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MdpConnector {
    public static final MdpConnector instance = new MdpConnector();
    /**
     * Shared, thread-wrapped list. addMdpUnit appends to it, and the same list object is passed to
     * each service connection.
     */
    public static final List<MdpUnit> pendingUnits = Collections.synchronizedList(new ArrayList());
    public static final Random random = new Random();
    /**
     * Minimum number of rounded seconds since lastRecordTimeMs before MdpRecordTicker starts the
     * service again.
     */
    public static long recordThreshold = 0;
    public static final Long timeoutMs = 10000L;
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public static long lastRecordTimeMs = 0;
    /**
     * Cleared after the first bind. While it is true, MdpRecordTicker never delays the start to
     * the morning window.
     */
    public static volatile boolean firstMdp = true;
    public static volatile long lastDelayTimestamp = 0;
    /**
     * Epoch millis of a randomized start time between 06:00 and 08:00, or 0 when no delay applies.
     */
    public static volatile long timestampAfter6AM = 0;

    public static void addMdpUnit(String str, int i, MdpNotifier mdpNotifier, boolean z) {
        Log.d("DataCon-MdpConnector", "mdpName = " + str);
        // A zero i ends in a NullPointerException. Other values are stored one lower: for example,
        // 3 is kept as 2.
        if (i == 0) {
            throw null;
        }
        pendingUnits.add(new MdpUnit(str, i - 1, mdpNotifier, z));
    }

    public static void startMdpService(Context context, int i) {
        boolean isMonkeyRunning = PackageUtils.isMonkeyRunning(context);
        // 180000000 ms is 50 hours since SdpApplication.lastSyncTime.
        boolean recentlySynced = System.currentTimeMillis() - SdpApplication.lastSyncTime < 180000000L;
        // The bind is skipped only when a monkey run is active and a sync happened within those 50
        // hours. Either condition being false lets it through.
        if (!isMonkeyRunning || !recentlySynced) {
            Intent intent = new Intent();
            intent.setClass(context, MdpService.class);
            // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
            // running.
            context.bindService(intent, new MdpServiceConnection(context, pendingUnits, i), 1);
            firstMdp = false;
            return;
        }
        Log.d("DataCon-MdpConnector", "runSubProcess: do not start MdpService temporary");
    }
}
