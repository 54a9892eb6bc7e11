/*
 * Kotlin Function1 callback for a failed MDP unit. The Throwable argument is cast but not read.
 * The unit is passed on to its MdpImpl owner with a null payload, so the finish path still runs.
 */
package com.oplus.sdp.mdp;

import com.oplus.metis.modules.dataconnector.mdp.MdpUnit;
import com.oplus.sdp.callback.FinishCallback;
import kotlin.jvm.functions.Function1;

public final class MdpErrorHandler implements Function1 {
    public final MdpImpl owner;
    public final MdpUnit unit;
    public final FinishCallback callback;

    public MdpErrorHandler(FinishCallback finishCallback, MdpImpl mdpImpl, MdpUnit mdpUnit) {
        this.owner = mdpImpl;
        this.unit = mdpUnit;
        this.callback = finishCallback;
    }

    @Override
    public final Object invoke(Object obj) {
        MdpImpl mdpImpl = this.owner;
        MdpUnit mdpUnit = this.unit;
        FinishCallback finishCallback = this.callback;
        Throwable th = (Throwable) obj;
        // Only the "mdp-toggle-config__json" unit sets skipFileCheck on the owner, and this
        // happens before notifyFile runs.
        if (mdpUnit.configId.equals("mdp-toggle-config__json")) {
            mdpImpl.skipFileCheck = true;
        }
        mdpImpl.notifyFile(finishCallback, mdpUnit, null);
        // Returns null, because the Kotlin caller expects no value.
        return null;
    }
}
