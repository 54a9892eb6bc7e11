package com.oplus.sdp.crypto

/**
 * The OS ROM version read at service start from the ro.build.version.oplusrom property (for
 * example "V13.1.0"); null or empty until it is read.
 */
object RomInfo {
    @JvmField
    var romVersion: String? = null
}
