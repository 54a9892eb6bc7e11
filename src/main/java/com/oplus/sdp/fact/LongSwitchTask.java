/*
 * Defers one of two long-property operations on the hub's fact client as a Runnable. The
 * constructor stores the ids, value, callback, flag and a mode, and run picks the operation from
 * the mode. It forwards the same arguments either way.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

public final class LongSwitchTask implements Runnable {
    public final FactClientHub setRolesAdded;
    public final ResultCallback setFirstDispatch;
    public final boolean removeSettingAppJobStore;
    public final String request;
    public final String callback;
    public final long isBlank;
    public final int mode;

    public LongSwitchTask(FactClientHub factClientHub, String objectId, String propertyId, long value, ResultCallback resultCallback, boolean flag, int mode) {
        this.mode = mode;
        this.setRolesAdded = factClientHub;
        this.request = objectId;
        this.callback = propertyId;
        this.isBlank = value;
        this.setFirstDispatch = resultCallback;
        this.removeSettingAppJobStore = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 removes the long value. Every other mode calls addLongProperty, so it adds a
        // value rather than updating one, unlike FloatSwitchTask.
        switch (this.mode) {
            case 0:
                FactClientHub factClientHub = this.setRolesAdded;
                factClientHub.factClient.removeLongProperty(this.request, this.callback, this.isBlank, this.setFirstDispatch, this.removeSettingAppJobStore);
                break;
            default:
                FactClientHub factClientHub2 = this.setRolesAdded;
                factClientHub2.factClient.addLongProperty(this.request, this.callback, this.isBlank, this.setFirstDispatch, this.removeSettingAppJobStore);
                break;
        }
    }
}
