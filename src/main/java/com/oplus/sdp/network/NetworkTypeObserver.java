/*
 * Watches the oplus_deepsleep_network_type system setting and forwards each change as a type code
 * to every IntCallback in observers. Registration happens in the constructor, so callbacks added
 * later hear only changes made after they join; onChange runs on the EventHubBus handler.
 */
package com.oplus.sdp.network;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.ArraySet;

import com.oplus.sdp.callback11.IntCallback;
import com.oplus.sdp.eventhub.EventHubBus;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class NetworkTypeObserver {
    public final Context context;
    public final ArraySet<IntCallback> observers = new ArraySet<>();

    public NetworkTypeObserver(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;

        Handler handler = EventHubBus.Holder.INSTANCE.handler;

        ContentObserver contentObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                int type = Settings.System.getInt(NetworkTypeObserver.this.context.getContentResolver(),
                        "oplus_deepsleep_network_type", 0) == 0 ? 1 : 2;
                Iterator<IntCallback> iterator = observers.iterator();
                while (iterator.hasNext()) {
                    IntCallback callback = iterator.next();
                    callback.onEvent(type);
                }
            }
        };

        ContentResolver contentResolver = context.getContentResolver();
        // false: only this exact setting URI is watched, not descendant URIs.
        contentResolver.registerContentObserver(
                Settings.System.getUriFor("oplus_deepsleep_network_type"),
                false, contentObserver);
    }
}
