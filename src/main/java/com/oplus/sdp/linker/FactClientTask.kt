package com.oplus.sdp.linker

import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.fact.FactClientHub

/**
 * A deferred job on a sub-model's fact client, chosen by kind. The service posts kind 7 for the
 * linker client some minutes after start; no job is defined for it in this app, so it is logged.
 */
class FactClientTask(val factClient: FactClientHub, val kind: Int) : Runnable {
    override fun run() {
        Logger2.info("FactClientTask", "fact client ${factClient.subModel} task $kind: nothing to run")
    }
}
