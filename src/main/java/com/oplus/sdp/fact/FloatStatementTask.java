/*
 * Defers adding a float property as a Runnable: the constructor records the hub, object id,
 * property id, value, callback and flag, and run forwards them unchanged to addFloatProperty on
 * the hub's fact client.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

public final class FloatStatementTask implements Runnable {
    public final FactClientHub setRolesAdded;
    public final ResultCallback setFirstDispatch;
    public final boolean removeSettingAppJobStore;
    public final String request;
    public final String callback;
    /**
     * The float value is held in processEvents and passed as the third argument of
     * addFloatProperty.
     */
    public final float processEvents;

    public FloatStatementTask(FactClientHub factClientHub, String objectId, String propertyId, float value, ResultCallback resultCallback, boolean flag) {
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
        factClientHub.factClient.addFloatProperty(this.request, this.callback, this.processEvents, this.setFirstDispatch, this.removeSettingAppJobStore);
    }
}
