package com.oplus.sdp.opush

import com.oplus.sdp.account.RegIdSyncer
import com.oplus.sdp.log2.SceneUtils

/**
 * One opush test batch read back from the OpushTest table. Once the device ids are fetched it is
 * kept in the manager until it expires.
 */
class OpushTestRecord(
    private val manager: ManualOpushTestManager,
    val batchId: Int,
    val receivedTimestamp: Long,
    val expireTimestamp: Long
) : RegIdSyncer.Callback {
    override fun onIdsReceived(auId: String, duId: String, ouId: String) {
        SceneUtils.queryMetisValue("ManualOpushTestManager", "reload batchId:$batchId expire:$expireTimestamp")
        manager.add(this)
    }
}
