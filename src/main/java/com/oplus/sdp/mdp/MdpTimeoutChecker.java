/*
 * Periodic task that watches a set of MDP config ids until they all finish or run out of time,
 * then calls the finish callback and shuts the executor down. Whenever the number of remaining ids
 * changes, it moves the shared deadline to now plus the summed state durations of the units that
 * still belong to those ids. lastSize and deadline are atomics shared with whoever schedules this
 * task, and they carry that state between runs.
 */
package com.oplus.sdp.mdp;

import android.os.RemoteException;
import android.util.Log;

import com.oplus.metis.modules.dataconnector.mdp.MdpFinishCallback;
import com.oplus.metis.modules.dataconnector.mdp.MdpUnit;
import com.oplus.sdp.dispatch.VisibilityUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class MdpTimeoutChecker implements Runnable {
    public final MdpImpl manager;
    public final Set configIds;
    public final MdpFinishCallback finishCallback;
    public final ScheduledExecutorService executor;
    /**
     * Size of the id set at the last deadline update. The deadline is recomputed only when the
     * size differs from this value.
     */
    public final AtomicInteger lastSize;
    public final List units;
    public final AtomicLong deadline;
    public final long timeoutMs;
    public final long totalTimeoutMs;

    public MdpTimeoutChecker(MdpImpl manager, Set set, MdpFinishCallback mdpFinishCallback, ScheduledExecutorService scheduledExecutorService, AtomicInteger atomicInteger, List list, AtomicLong atomicLong, long timeoutMs, long totalTimeoutMs) {
        this.manager = manager;
        this.configIds = set;
        this.finishCallback = mdpFinishCallback;
        this.executor = scheduledExecutorService;
        this.lastSize = atomicInteger;
        this.units = list;
        this.deadline = atomicLong;
        this.timeoutMs = timeoutMs;
        this.totalTimeoutMs = totalTimeoutMs;
    }

    @Override
    public void run() {
        Set set = this.configIds;
        MdpFinishCallback mdpFinishCallback = this.finishCallback;
        ScheduledExecutorService scheduledExecutorService = this.executor;
        AtomicInteger atomicInteger = this.lastSize;
        List list = this.units;
        AtomicLong atomicLong = this.deadline;
        long timeoutMs = this.timeoutMs;
        long totalTimeoutMs = this.totalTimeoutMs;
        try {
            int size = set.size();
            // When no ids remain, finish and stop here so the deadline and cutoff checks below do
            // not run in this same pass.
            if (size == 0) {
                Log.d("DataCon-MdpImpl", "all config ids finished with ok.");
                mdpFinishCallback.onFinish();
                scheduledExecutorService.shutdown();
                return;
            }
            // The clock is in seconds from here on, and the deadline is stored in seconds too.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            if (size != atomicInteger.get()) {
                atomicInteger.set(size);
                Iterator it = set.iterator();
                long totalDuration = 0;
                while (it.hasNext()) {
                    String configId = (String) it.next();
                    int i = 0;
                    // Every unit whose configId matches adds its duration, so duplicate units
                    // count more than once. For example, two units for id A with durations 30 and
                    // 60 give a deadline 90 seconds from now.
                    while (i < list.size()) {
                        if (configId.equals(((MdpUnit) list.get(i)).configId)) {
                            totalDuration += VisibilityUtils.findStateDuration(((MdpUnit) list.get(i)).subscribeType);
                        }
                        i++;
                    }
                }
                atomicLong.set(currentTimeMillis + totalDuration);
            }
            // On the deadline, each unit of each remaining id gets notifyUpdate with code -5 and
            // an empty message before the finish.
            if (currentTimeMillis >= atomicLong.get()) {
                Log.d("DataCon-MdpImpl", "some config id timeout and will finish.");
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    String configId = (String) it.next();
                    int i = 0;
                    while (i < list.size()) {
                        if (configId.equals(((MdpUnit) list.get(i)).configId)) {
                            ((MdpUnit) list.get(i)).callback.notifyUpdate(-5, ((MdpUnit) list.get(i)).configId, "");
                        }
                        i++;
                    }
                }
                mdpFinishCallback.onFinish();
                scheduledExecutorService.shutdown();
                return;
            }
            // This last check compares current seconds with the sum of the two constructor values,
            // and it runs only while ids remain and the deadline has not passed.
            if (currentTimeMillis >= timeoutMs + totalTimeoutMs) {
                Log.d("DataCon-MdpImpl", "timeout for entire mdp surroundings");
                mdpFinishCallback.onFinish();
                scheduledExecutorService.shutdown();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
