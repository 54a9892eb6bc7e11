package com.oplus.sdp.contextrecommend

/**
 * One Wi-Fi fence of a context as the fence events move it: the fence request id, the fence's
 * hash id, when it was entered and last exited, and whether the device is inside it now. A new
 * record starts inside.
 */
class FenceRecord(
    val requestId: String,
    val fenceId: Int,
    var enterTime: Long,
) {
    var isInside: Boolean = true
    var exitTime: Long = 0L

    override fun toString(): String =
        "FenceRecord(requestId=$requestId, fenceId=$fenceId, enterTime=$enterTime, isInside=$isInside, exitTime=$exitTime)"
}
