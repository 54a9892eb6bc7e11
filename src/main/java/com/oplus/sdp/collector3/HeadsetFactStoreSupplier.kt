/*
 * Returns FactStoreManager.getInstance() as an untyped value for HeadsetCollector's lazy
 * fact-store delegate.
 */
package com.oplus.sdp.collector3

import com.oplus.metis.v2.factstore.FactStoreManager
import kotlin.jvm.internal.Lambda

object HeadsetFactStoreSupplier : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return FactStoreManager.getInstance()
    }
}
