/*
 * Defers one of two float-property operations on the hub's fact client as a Runnable. The
 * constructor stores the ids, value, callback, flag and a mode, and run picks the operation from
 * the mode. It passes the same arguments in the same order either way.
 */
package com.oplus.sdp.fact;

import com.oplus.sdp.callback.ResultCallback;

public final class FloatSwitchTask implements Runnable {
    public final FactClientHub setRolesAdded;
    public final ResultCallback setFirstDispatch;
    public final boolean removeSettingAppJobStore;
    public final String request;
    public final String callback;
    public final float isBlank;
    public final int mode;

    public FloatSwitchTask(FactClientHub factClientHub, String objectId, String propertyId, float value, ResultCallback resultCallback, boolean flag, int mode) {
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
        // Mode 0 removes the float value from the property. Every other mode, such as 1 or -1,
        // calls updateFloatProperty instead.
        switch (this.mode) {
            case 0:
                FactClientHub factClientHub = this.setRolesAdded;
                factClientHub.factClient.removeFloatProperty(this.request, this.callback, this.isBlank, this.setFirstDispatch, this.removeSettingAppJobStore);
                break;
            default:
                FactClientHub factClientHub2 = this.setRolesAdded;
                factClientHub2.factClient.updateFloatProperty(this.request, this.callback, this.isBlank, this.setFirstDispatch, this.removeSettingAppJobStore);
                break;
        }
    }
}
