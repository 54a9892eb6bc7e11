/*
 * Supplies the fact store manager singleton as the listener that GPS switch changes are reported
 * to.
 */
package com.oplus.sdp.collector3

import com.oplus.metis.v2.factstore.FactStoreManager
import com.oplus.sdp.collector.GpsSwitchListener

internal object GpsFactStoreSupplier : () -> GpsSwitchListener {
    override fun invoke(): GpsSwitchListener = FactStoreManager.getInstance()
}
