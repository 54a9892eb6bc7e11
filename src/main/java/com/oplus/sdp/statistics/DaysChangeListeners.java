/*
 * Static registry of day-change listeners held in one shared list. Adding does not check for
 * duplicates, so a listener added twice is held twice.
 */
package com.oplus.sdp.statistics;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DaysChangeListeners {
    public static int listenerVersion = 0;
    public static ArrayList listeners = new ArrayList();

    public static void addListener(DaysChangeListener daysChangeListener) {
        Intrinsics.checkNotNullParameter(daysChangeListener, "listener");
        listeners.add(daysChangeListener);
    }

    public static void removeListener(DaysChangeListener daysChangeListener) {
        Intrinsics.checkNotNullParameter(daysChangeListener, "listener");
        // Removes only the first equal entry.
        listeners.remove(daysChangeListener);
    }
}
