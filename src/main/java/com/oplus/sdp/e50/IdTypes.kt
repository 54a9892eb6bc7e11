package com.oplus.sdp.e50

/**
 * The id platforms a caller may ask for run from 1 to maxType.
 */
object IdTypes {
    const val maxType = 4
}
