package com.oplus.sdp.cell

import com.oplus.sdp.metisstats.MetisStatistics

/**
 * Reports that a registered cell matched a metro station cell, as a fence enter event with the
 * given metadata (context id, enter time, cell id and station).
 */
class CellHitUploadTask(private val metadata: HashMap<String, String>) : Runnable {
    override fun run() {
        MetisStatistics.uploadContextRecData("metis_fence_event", metadata)
    }
}
