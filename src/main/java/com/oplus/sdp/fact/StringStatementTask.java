/*
 * Defers a call on the hub's fact client as a Runnable: the constructor records the hub, object
 * id, property id, a string value, callback and flag, and run passes them unchanged to
 * addObjectProperty.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

public final class StringStatementTask implements Runnable {
    public final FactClientHub setRolesAdded;
    public final ResultCallback setFirstDispatch;
    public final boolean removeSettingAppJobStore;
    public final String request;
    public final String callback;
    public final String processEvents;

    public StringStatementTask(FactClientHub factClientHub, String objectId, String propertyId, String value, ResultCallback resultCallback, boolean flag) {
        this.setRolesAdded = factClientHub;
        this.request = objectId;
        this.callback = propertyId;
        this.processEvents = value;
        this.setFirstDispatch = resultCallback;
        this.removeSettingAppJobStore = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FactClientHub factClientHub = this.setRolesAdded;
        // The string held in processEvents is the third argument of addObjectProperty, following
        // objectId and propertyId.
        factClientHub.factClient.addObjectProperty(this.request, this.callback, this.processEvents, this.setFirstDispatch, this.removeSettingAppJobStore);
    }
}
