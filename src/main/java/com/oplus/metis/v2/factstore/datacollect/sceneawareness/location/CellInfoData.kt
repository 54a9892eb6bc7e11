package com.oplus.metis.v2.factstore.datacollect.sceneawareness.location

/**
 * One cell seen by the modem (or listed for a metro station): radio type, cell id, area code,
 * network codes, signal strength and whether the phone is registered on it. timestamp is when it
 * was seen; stationName and desc are filled in when it is matched to a metro station.
 */
data class CellInfoData(
    val type: String,
    val cid: Long,
    val lac: Int,
    val mcc: String,
    val mnc: String,
    val dbm: Int,
    val isRegistered: Boolean
) {
    var timestamp: Long = 0L
    var stationName: String = ""
    var desc: String = ""
}
