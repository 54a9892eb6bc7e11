/*
 * Defers creating an individual with a chosen id: the constructor stores the hub, class name, fact
 * id, callback and flag, and run passes them to createIndividualWithId on the hub's fact client.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

public final class DataPropertyTask implements Runnable {
    public final FactClientHub setRolesAdded;
    public final ResultCallback setFirstDispatch;
    public final boolean removeSettingAppJobStore;
    public final String request;
    public final String callback;

    public DataPropertyTask(FactClientHub factClientHub, String className, String factId, ResultCallback resultCallback, boolean flag) {
        this.setRolesAdded = factClientHub;
        // className is kept in request and factId in callback; run depends on this mapping to keep
        // the argument order.
        this.request = className;
        this.callback = factId;
        this.setFirstDispatch = resultCallback;
        this.removeSettingAppJobStore = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FactClientHub factClientHub = this.setRolesAdded;
        factClientHub.factClient.createIndividualWithId(this.request, this.callback, this.setFirstDispatch, this.removeSettingAppJobStore);
    }
}
