package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.observable.Observable

/**
 * Stand-in for the HeyTap cloud config SDK's QueryExecutor. No cloud config is available here:
 * a query gives the caller's default value (an empty list for list queries without one), and an
 * observable query gives an observable that reports the config as not available.
 */
class QueryExecutor private constructor(private val configCode: String, private val observable: Boolean) {

    fun queryEntities(params: EntityQueryParams): Any? {
        if (observable) {
            return Observable.error<Any>(IllegalStateException("cloud config $configCode not available"))
        }
        if (params.defaultValue == null && params.parameterTypes.firstOrNull() == List::class.java) {
            return emptyList<Any>()
        }
        return params.defaultValue
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newQuery(ctrl: TangramConfigCtrl, configCode: String, observable: Boolean = false): QueryExecutor =
            QueryExecutor(configCode, observable)
    }
}
