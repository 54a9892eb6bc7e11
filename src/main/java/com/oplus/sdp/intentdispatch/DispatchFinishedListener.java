/*
 * Completion callback for IntentDispatcher's PendingIntent.send call; it only logs the pending
 * intent, the sent intent, the result code, the data and the extras under the dispatcher's tag.
 */
package com.oplus.sdp.intentdispatch;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.oplus.sdp.crypto.Logger2;

public final class DispatchFinishedListener implements PendingIntent.OnFinished {
    @Override // android.app.PendingIntent.OnFinished
    public final void onSendFinished(PendingIntent pendingIntent, Intent intent, int i, String str, Bundle bundle) {
        Logger2.info("IntentDispatcher", "dispatch: ", pendingIntent, intent, Integer.valueOf(i), str, bundle);
    }
}
