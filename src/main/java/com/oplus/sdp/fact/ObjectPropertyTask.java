/*
 * Defers removing a property as a Runnable: the constructor records the hub, object id, property
 * id, callback and flag, and run passes them to removeProperty on the hub's fact client.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

public final class ObjectPropertyTask implements Runnable {
    public final FactClientHub setRolesAdded;
    public final ResultCallback setFirstDispatch;
    public final boolean removeSettingAppJobStore;
    public final String request;
    public final String callback;

    public ObjectPropertyTask(FactClientHub factClientHub, String objectId, String propertyId, ResultCallback resultCallback, boolean flag) {
        this.setRolesAdded = factClientHub;
        this.request = objectId;
        this.callback = propertyId;
        this.setFirstDispatch = resultCallback;
        this.removeSettingAppJobStore = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FactClientHub factClientHub = this.setRolesAdded;
        // No value is passed, so removeProperty works from the object and property ids alone.
        factClientHub.factClient.removeProperty(this.request, this.callback, this.setFirstDispatch, this.removeSettingAppJobStore);
    }
}
