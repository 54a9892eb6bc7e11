/*
 * Pairs a Bluetooth name with a car model, both defaulting to null.
 */
package com.oplus.metis.v2.factstore.entity

import androidx.annotation.Keep

@Keep
data class CarBluetooth (
    val bluetoothName: String? = null,
    val carModel: String? = null
)
