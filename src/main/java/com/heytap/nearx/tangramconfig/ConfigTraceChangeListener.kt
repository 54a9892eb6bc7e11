/*
 * Callback that forwards a config change to an EntityProvider, passing the trace's id, version and
 * path.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isSuccess

internal class ConfigTraceChangeListener(private val configTrace: ConfigTrace, private val provider: EntityProvider<*>) : Function1<Int, Unit> {
    override fun invoke(key: Int) {
        // The Int key is ignored; the provider is notified only for existing or successful trace
        // states.
        if (configTrace.state.isExist() || configTrace.state.isSuccess()) {
            provider.onConfigChanged(configTrace.configId, configTrace.configVersion, configTrace.configPath)
        }
    }
}
