/*
 * Supplies the fact manager's main fact client as a lazy initializer function.
 */
package com.oplus.metis.v2.thirdparty.alarmclock

import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.fact.MainFactClient

object MainFactClientProvider: Function0<MainFactClient> {
    override fun invoke()
            = FactManager.getInstance().mainFactClient
}
