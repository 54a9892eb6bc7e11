/*
 * Holds two Int-to-Float tallies for one package; data-class equality and hashing compare only
 * pkg.
 */
package com.oplus.apprecommend.recall.appUsageManager

import androidx.annotation.Keep

@Keep
data class HabitCounter(val pkg: String) {
    val hourCounterList: MutableMap<Int, Float> = HashMap()
    val dayCounterMap: MutableMap<Int, Float> = HashMap()
}
