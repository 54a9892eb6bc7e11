/*
 * Fence event carrying a required status string, built with the value 1 passed to the
 * BaseFenceEvent constructor. A null status throws at construction through the Kotlin parameter
 * check.
 */
package com.oplus.sdp.status;

import com.oplus.sdp.fence.BaseFenceEvent;
import kotlin.jvm.internal.Intrinsics;

public final class StatusMessage extends BaseFenceEvent {

    public final String status;

    public StatusMessage(String status) {
        super(1);
        Intrinsics.checkNotNullParameter(status, "status");
        this.status = status;
    }
}
