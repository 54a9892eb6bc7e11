/*
 * Change callback that decides whether enough time has passed to bind the MDP service again. It
 * works through MdpConnector's static timing fields. On the first tick of a cycle it computes a
 * possible delay until a random time after 06:00 from the sleep and wake hours and the charging
 * state in CloseUtils. Each tick then starts the service once both the record threshold and that
 * delay have passed.
 */
package com.oplus.sdp.mdp;

import android.content.Context;
import android.util.Log;

import com.oplus.sdp.crypto.CallbackRegistry.Callback2;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.Logger2;

import java.util.Calendar;

public final class MdpRecordTicker implements Callback2 {
    public final Context context;
    public final int subId;

    public MdpRecordTicker(Context context) {
        this.context = context;
        // subId is always 0 here and is passed as the i argument of startMdpService.
        this.subId = 0;
    }

    @Override
    public final void onChanged() {
        long currentTimeMillis = System.currentTimeMillis();
        // Elapsed time since the last start, in whole seconds: for example, 12600 ms rounds to 13.
        int round = Math.round(((float) (currentTimeMillis - MdpConnector.lastRecordTimeMs)) / 1000.0f);
        // A zero value means no delay has been computed since the last start, so the delay is
        // worked out once per cycle and then reused.
        if (MdpConnector.lastDelayTimestamp == 0) {
            try {
                float sleepTime = Float.parseFloat(CloseUtils.lastSleepTime);
                float wakeTime = Float.parseFloat(CloseUtils.lastWakeTime);
                Calendar current = Calendar.getInstance();
                // Calendar field 12 is MINUTE and 11 is HOUR_OF_DAY, so 02:30 becomes 2.5 hours.
                float minuteFraction = ((float) current.get(12)) / 60.0f;
                float currentHours = ((float) current.get(11)) + minuteFraction;
                boolean isPowerConnected = CloseUtils.isCharging;
                // The window wraps midnight. With a sleep time of 23 and a wake time of 7, both
                // 23.5 and 2.5 count as sleep time, but 12 does not.
                boolean isSleepTime = currentHours >= sleepTime || currentHours <= wakeTime;
                Calendar now = Calendar.getInstance();
                Calendar sixAm = Calendar.getInstance();
                // Fields 11 to 14 are hour, minute, second and millisecond, so this is
                // 06:00:00.000 today.
                sixAm.set(11, 6);
                sixAm.set(12, 0);
                sixAm.set(13, 0);
                sixAm.set(14, 0);
                boolean isAfter6AM = now.after(sixAm);
                Log.d("DataCon-MdpConnector", "runSubProcess sleepTime:" + sleepTime + ", wakeTime:" + wakeTime + ", isFirstMdp:" + MdpConnector.firstMdp + ", isSleepTime:" + isSleepTime + ", isPowerConnected:" + isPowerConnected + ", isAfter6AM:" + isAfter6AM);
                // There is no delay when the device is awake, charging, on its first MDP run, or
                // already past 06:00.
                if (!isSleepTime || isPowerConnected || MdpConnector.firstMdp || isAfter6AM) {
                    MdpConnector.timestampAfter6AM = 0;
                } else {
                    // A random 0 to 7200 seconds is added to 06:00. For example, 1800 gives 06:30,
                    // so starts spread over 06:00 to 08:00.
                    int nextInt = MdpConnector.random.nextInt(7201);
                    Calendar delayedStart = Calendar.getInstance();
                    delayedStart.set(11, 6);
                    delayedStart.set(12, 0);
                    delayedStart.set(13, 0);
                    delayedStart.set(14, 0);
                    delayedStart.add(13, nextInt);
                    MdpConnector.timestampAfter6AM = delayedStart.getTimeInMillis();
                    Log.i("DataCon-MdpConnector", "runSubProcess: time is invalid. sleepTime:" + sleepTime + ", wakeTime:" + wakeTime + ", isPowerConnected:" + false + ", isAfter6AM:" + false + ", getTimestampAfter6AM:" + MdpConnector.timestampAfter6AM + ", delayTime:" + nextInt);
                }
            } catch (NumberFormatException e) {
                // If a time string does not parse, timestampAfter6AM keeps its earlier value, and
                // that value is copied below.
                Logger2.warn("DataCon-MdpConnector", "getDelayTimestamp Invalid time data:" + e);
            }
            MdpConnector.lastDelayTimestamp = MdpConnector.timestampAfter6AM;
        }
        Log.d("DataCon-MdpConnector", "recordSecond: " + round);
        // Both gates must pass. After a start, lastDelayTimestamp goes back to 0, so the next tick
        // recomputes the delay.
        if (((long) round) > MdpConnector.recordThreshold && currentTimeMillis > MdpConnector.lastDelayTimestamp) {
            MdpConnector.startMdpService(this.context, this.subId);
            MdpConnector.lastRecordTimeMs = currentTimeMillis;
            MdpConnector.lastDelayTimestamp = 0;
        }
    }
}
