package com.oplus.sdp.e50

/**
 * The device id names asked of the id store for a platform. Every platform reads the same set.
 */
object TimeUtil {
    private val ID_NAMES = listOf("OUID", "OUID_STATUS", "DUID", "GUID", "AUID", "APID")

    @JvmStatic
    fun getIdList(platform: Int): MutableList<String> = ArrayList(ID_NAMES)
}
