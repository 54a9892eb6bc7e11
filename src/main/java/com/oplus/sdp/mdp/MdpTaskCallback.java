/*
 * Waits for synced ids and then starts a run. When the ids arrive, it builds an MdpImpl from the
 * binder's context, the stored environment and the received duid, and starts it on the stored
 * units with the finish callback and a limit of 36.
 */
package com.oplus.sdp.mdp;

import com.oplus.metis.modules.dataconnector.mdp.MdpFinishCallback;
import com.oplus.metis.modules.dataconnector.mdp.MdpServiceBinder;
import com.oplus.sdp.account.RegIdSyncer;

import java.util.List;

public final class MdpTaskCallback implements RegIdSyncer.Callback {
    public final List unitList;
    public final MdpFinishCallback callback;
    public final MdpServiceBinder serviceBinder;
    public final int env;

    public MdpTaskCallback(MdpServiceBinder serviceBinder, int env, List unitList, MdpFinishCallback callback) {
        this.serviceBinder = serviceBinder;
        this.env = env;
        this.unitList = unitList;
        this.callback = callback;
    }

    @Override
    public final void onIdsReceived(String first, String duid, String third) {
        MdpImpl mdpImpl = new MdpImpl(this.serviceBinder.context, this.env, duid);
        mdpImpl.start(this.unitList, this.callback, 36L);
    }
}
