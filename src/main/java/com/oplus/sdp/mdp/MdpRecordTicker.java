package com.oplus.sdp.mdp;

import android.content.Context;
import android.util.Log;

import com.oplus.sdp.crypto.CallbackRegistry.Callback2;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.Logger2;

import java.util.Calendar;

/**
 * On each change, starts the MDP service once enough seconds have passed since the last start and
 * any deferred start time has also passed.
 */
public final class MdpRecordTicker implements Callback2 {
    public final Context context;
    public final int subId;

    public MdpRecordTicker(Context context2) {
        this.context = context2;
        this.subId = 0;
    }

    @Override
    public final void onChanged() {
        Context context2 = this.context;
        int i = this.subId;
        long currentTimeMillis = System.currentTimeMillis();
        // Seconds since the last start, rounded to the nearest whole second: 2600 ms gives 3.
        int round = Math.round(((float) (currentTimeMillis - MdpConnector.lastRecordTimeMs)) / 1000.0f);
        // The delay is computed once per cycle. It is reset to 0 after each start.
        if (MdpConnector.lastDelayTimestamp == 0) {
            try {
                float parseFloat = Float.parseFloat(CloseUtils.lastSleepTime);
                float parseFloat2 = Float.parseFloat(CloseUtils.lastWakeTime);
                Calendar instance = Calendar.getInstance();
                // The current time as decimal hours: 23:30 gives 23.5. This is compared with
                // sleepTime and wakeTime in the same form.
                float f = ((float) instance.get(12)) / 60.0f;
                float f2 = ((float) instance.get(11)) + f;
                boolean z = CloseUtils.isCharging;
                // The sleep window wraps past midnight: with sleep 23 and wake 7, both 23.5 and
                // 2.0 fall inside it.
                boolean z2 = f2 >= parseFloat || f2 <= parseFloat2;
                Calendar instance2 = Calendar.getInstance();
                Calendar instance3 = Calendar.getInstance();
                instance3.set(11, 6);
                instance3.set(12, 0);
                instance3.set(13, 0);
                instance3.set(14, 0);
                boolean after = instance2.after(instance3);
                Log.d("DataCon-MdpConnector", "runSubProcess sleepTime:" + parseFloat + ", wakeTime:" + parseFloat2 + ", isFirstMdp:" + MdpConnector.firstMdp + ", isSleepTime:" + z2 + ", isPowerConnected:" + z + ", isAfter6AM:" + after);
                // A start is deferred only inside the sleep window, when not charging, not on the
                // first run and before 06:00. In every other case there is no delay.
                if (!z2 || z || MdpConnector.firstMdp || after) {
                    MdpConnector.timestampAfter6AM = 0;
                } else {
                    // A random offset of 0 to 7200 s is added to 06:00 today, so the deferred
                    // start lands between 06:00 and 08:00.
                    int nextInt = MdpConnector.random.nextInt(7201);
                    Calendar instance4 = Calendar.getInstance();
                    instance4.set(11, 6);
                    instance4.set(12, 0);
                    instance4.set(13, 0);
                    instance4.set(14, 0);
                    instance4.add(13, nextInt);
                    MdpConnector.timestampAfter6AM = instance4.getTimeInMillis();
                    Log.i("DataCon-MdpConnector", "runSubProcess: time is invalid. sleepTime:" + parseFloat + ", wakeTime:" + parseFloat2 + ", isPowerConnected:" + false + ", isAfter6AM:" + false + ", getTimestampAfter6AM:" + MdpConnector.timestampAfter6AM + ", delayTime:" + nextInt);
                }
            } catch (NumberFormatException e) {
                // If the times cannot be parsed, timestampAfter6AM keeps its previous value, and
                // that value is still copied below.
                Logger2.warn("DataCon-MdpConnector", "getDelayTimestamp Invalid time data:" + e);
            }
            MdpConnector.lastDelayTimestamp = MdpConnector.timestampAfter6AM;
        }
        Log.d("DataCon-MdpConnector", "recordSecond: " + round);
        // Both conditions must hold. A lastDelayTimestamp of 0 never blocks the start.
        if (((long) round) > MdpConnector.recordThreshold && currentTimeMillis > MdpConnector.lastDelayTimestamp) {
            MdpConnector.startMdpService(context2, i);
            MdpConnector.lastRecordTimeMs = currentTimeMillis;
            MdpConnector.lastDelayTimestamp = 0;
        }
    }
}
