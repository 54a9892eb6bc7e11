/*
 * A broadcast receiver whose onReceive returns at once, taking no action for any intent it is
 * given.
 */
package com.oplus.contextaware.logrecovery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LogRecoveryReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
    }
}
