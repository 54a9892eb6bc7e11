/*
 * Holds a fence name and time, with enter/exit and type codes defaulting to -1.
 */
package com.oplus.metis.v2.persistent.entity

import androidx.annotation.Keep

@Keep
data class DtFence(
    var currentTime: Long,
    var fenceName: String,
    var enterOrExit: Int = -1,
    var type: Int = -1
)
