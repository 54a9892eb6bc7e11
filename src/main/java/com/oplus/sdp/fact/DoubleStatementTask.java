/*
 * Defers adding a double property as a Runnable: the constructor records the hub, object id,
 * property id, value, callback and flag, and run forwards them unchanged to addDoubleProperty on
 * the hub's fact client.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

public final class DoubleStatementTask implements Runnable {
    public final FactClientHub setRolesAdded;
    public final ResultCallback setFirstDispatch;
    public final boolean removeSettingAppJobStore;
    public final String request;
    public final String callback;
    public final double interval;

    public DoubleStatementTask(FactClientHub factClientHub, String objectId, String p_id, double value, ResultCallback resultCallback, boolean flag) {
        this.setRolesAdded = factClientHub;
        this.request = objectId;
        this.callback = p_id;
        // The double value is held in the field interval and goes out as the third argument of
        // addDoubleProperty.
        this.interval = value;
        this.setFirstDispatch = resultCallback;
        this.removeSettingAppJobStore = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FactClientHub factClientHub = this.setRolesAdded;
        factClientHub.factClient.addDoubleProperty(this.request, this.callback, this.interval, this.setFirstDispatch, this.removeSettingAppJobStore);
    }
}
