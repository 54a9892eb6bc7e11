/*
 * Bundles a certificate list with a timestamp, a signature and a nested message carrying model,
 * activation time and register token.
 */
package com.oplus.metis.v2.net.game

import androidx.annotation.Keep

@Keep
data class GameParams(val certList: List<String>? = null) {
    var timestamp: Long? = null
    var message: QueryNewMachineGameDataMessage? = null
    var sign: String? = null

    @Keep
    data class QueryNewMachineGameDataMessage(val model: String? = null) {
        /**
         * Outside the constructor, so copy leaves these null and equality compares model alone.
         */
        var activateTime: Long? = null
        var registerToken: String? = null
    }
}
