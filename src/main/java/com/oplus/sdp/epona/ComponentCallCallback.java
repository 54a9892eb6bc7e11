package com.oplus.sdp.epona;

import com.oplus.epona.Call;
import com.oplus.epona.Response;
import com.oplus.sdp.debug.DebugLog;

/**
 * Wraps a caller's callback for an asynchronous component call: logs caller, component, action
 * and response, then forwards the same response unchanged.
 */
public final class ComponentCallCallback implements Call.Callback {
    public final String callerPackageName;
    public final String componentName;
    public final String actionName;
    public final Call.Callback callback;

    public ComponentCallCallback(String callerPackageName, String componentName, String actionName, Call.Callback callback) {
        this.callerPackageName = callerPackageName;
        this.componentName = componentName;
        this.actionName = actionName;
        this.callback = callback;
    }

    @Override
    public final void onReceive(Response response) {
        DebugLog.debug("Epona->CallComponentInterceptor", "Caller(%s) call component(%s) action(%s) response:(%s)", this.callerPackageName, this.componentName, this.actionName, response);
        this.callback.onReceive(response);
    }
}
