/*
 * Watches the alarm clock provider's morning switch. registerMorningSwitchChangeObserver hooks a
 * MorningSwitchObserver onto the alarm URI and its descendants. On each change, the observer calls
 * the static getMorningSwitch and passes the result to the listener supplied at construction.
 * getMorningSwitch reads the switch through a provider call and returns null whenever the value
 * cannot be obtained.
 */
package com.oplus.metis.v2.thirdparty.alarmclock;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.oplus.sdp.alarm3.AlarmUris;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AlarmClockProviderChannel {

    public final MorningSwitchObserver observer;

    public final MorningSwitchListener listener;

    public AlarmClockProviderChannel(AlarmClockAdapter mListener) {
        listener = mListener;
        // The observer holds this channel so that it can reach listener, which is assigned just
        // before.
        observer = new MorningSwitchObserver(this);
    }

    /**
     * Returns false only when registration throws, after logging the error. A null resolver skips
     * registration and still yields true.
     */
    public final boolean registerMorningSwitchChangeObserver(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object result;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.registerContentObserver(AlarmUris.alarmUri, true, observer);
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exception != null) {
            String message = MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("registerMorningSwitchChangeObserver: failed "));
            Object[] args = new Object[] { message };
            SceneUtils.queryMetisStatus("AlarmClockProviderChannel", args);
        }
        return exception == null;
    }

    public static Boolean getMorningSwitch() {
        Object result;

        try {
            SceneUtils.queryMetisValue("AlarmClockProviderChannel", "getMorningSwitch!");
            ContentResolver contentResolver = SdpApplication.instance.getContentResolver();

            // An unstable client is used so that the death of the alarm provider's process does
            // not take this process down. A null client means the provider could not be reached.
            ContentProviderClient client = contentResolver.acquireUnstableContentProviderClient(AlarmUris.alarmUri);
            if (client == null) {
                SceneUtils.queryMetisStatus("AlarmClockProviderChannel", "getMorningSwitch: ContentProviderClient is null, maybe system is deepSleep status!");
                return null;
            }

            Boolean switchStatus = null;
            try {
                // The value counts only when the bundle's result is 1; a null bundle or any other
                // code leaves switchStatus null. For example, result 1 with morning_switch_status
                // false returns FALSE, while result 0 returns null.
                Bundle data = client.call("get_morning_switch", "", null);
                Integer resultCode = null;
                if (data != null) {
                    resultCode = Integer.valueOf(data.getInt("result"));
                }
                if (resultCode != null && resultCode == 1) {
                    switchStatus = Boolean.valueOf(data.getBoolean("morning_switch_status"));
                }
            } catch (Throwable th) {
                // close the client with the failure, then let it reach the outer handler
                SceneUtils.closeResource(client, th);
                throw th;
            }
            // The client is closed here on the success path and in the inner catch on the failure
            // path, so it is released either way.
            SceneUtils.closeResource(client, null);
            return switchStatus;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }

        // Any throwable, including the one rethrown from the inner catch, is logged and turned
        // into a null result.
        Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exception != null) {
            String message = MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("getMorningSwitch: failed "));
            SceneUtils.queryMetisValue("AlarmClockProviderChannel", message);
        }
        return null;
    }

    public interface MorningSwitchListener {
        void onSwitchChanged(Boolean isOn);
    }
}
