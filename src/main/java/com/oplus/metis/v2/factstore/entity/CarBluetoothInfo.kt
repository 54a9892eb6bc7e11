/*
 * Groups a version number with two lists of CarBluetooth entries, each nullable.
 */
package com.oplus.metis.v2.factstore.entity

import androidx.annotation.Keep

@Keep
data class CarBluetoothInfo (
    val localVersion: Int? = 0,
    val whiteListBluetooth: MutableList<CarBluetooth>? = null,
    val blackListBluetooth: ArrayList<CarBluetooth>? = null
)
