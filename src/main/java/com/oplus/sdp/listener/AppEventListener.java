package com.oplus.sdp.listener;

import java.util.ArrayList;

/**
 * Hears app change events (install, uninstall, hide): the event name and the event list built
 * for it (AppLogger.buildEventList).
 */
public interface AppEventListener {
    void onEvent(String eventName, ArrayList<String> events);
}
