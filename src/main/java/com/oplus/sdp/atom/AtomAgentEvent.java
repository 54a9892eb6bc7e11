package com.oplus.sdp.atom;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

/**
 * One statistics event for the atom agent: the reporting context and app id, the log tag and
 * event id it is filed under, and its key-value data as a JSON text (logMap), as inserted under
 * AtomDelegate.DELEGATE_URI. Category, action and label group repeated events for counting.
 */
public class AtomAgentEvent {
    public final Context context;
    public final int appId;
    public String logTag;
    public String eventId;
    public String logMap = "";
    public String category;
    public String action;
    public String label;

    public AtomAgentEvent(Context context, int appId) {
        this.context = context;
        this.appId = appId;
    }

    public void setEventData(Map<String, String> data) {
        this.logMap = data == null ? "" : new JSONObject(data).toString();
    }
}
