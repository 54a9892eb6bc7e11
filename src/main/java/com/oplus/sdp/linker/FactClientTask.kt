package com.oplus.sdp.linker

import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.fact.FactClientHub

/**
 * A deferred job on a sub-model's fact client, chosen by kind. The service posts kind 7 for the
 * linker client some minutes after start: the clean-up of its screen-cast records, with no current
 * record to keep, on the client's own thread.
 */
class FactClientTask(val factClient: FactClientHub, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 7) {
            factClient.taskRunner.execute { factClient.factClient.clearScreenCastInfo(null, null) }
        } else {
            Logger2.info("FactClientTask", "fact client ${factClient.subModel} task $kind: nothing to run")
        }
    }
}
