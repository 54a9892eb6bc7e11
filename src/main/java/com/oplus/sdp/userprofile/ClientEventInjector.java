/*
 * Adds one extra event to an event configuration that identifies the calling process, using the
 * stored context to get the package name.
 */
package com.oplus.sdp.userprofile;

import android.content.Context;
import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.ServiceHolder;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.Event;
import com.oplus.deepthinker.sdk.app.aidl.eventfountain.EventConfig;

import java.util.HashSet;

public final class ClientEventInjector {
    public final Context context;
    public ServiceHolder serviceHolder;

    public ClientEventInjector(Context context, ServiceHolder serviceHolder) {
        this.context = context;
        this.serviceHolder = serviceHolder;
    }

    // Adds an event that carries the calling process's pid, uid and package to the config.
    public final void addClientEvent(EventConfig eventConfig) {
        Bundle bundle = new Bundle();
        bundle.putInt("client_pid", android.os.Process.myPid());
        bundle.putInt("client_uid", android.os.Process.myUid());
        bundle.putString("client_pkg", this.context.getPackageName());
        // The event is built with id 999999 and the bundle above.
        Event event = new Event(999999, bundle);
        // A config whose events set is null gets a new HashSet first, so after this call it holds
        // only this event.
        if (eventConfig.events == null) {
            eventConfig.events = new HashSet();
        }
        eventConfig.events.add(event);
    }
}
