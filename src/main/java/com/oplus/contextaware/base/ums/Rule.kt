package com.oplus.contextaware.base.ums

/**
 * Settings of the UMS service id rules: the lowest intent score that still queries UMS while the
 * device dozes (from the app config; -1 turns the gate off). It is the querier's own threshold.
 */
object Rule {
    @JvmStatic
    var dozeMinScore: Float
        get() = UMSServiceIdQuerier.dozeQueryServiceIdMinScore
        set(value) {
            UMSServiceIdQuerier.dozeQueryServiceIdMinScore = value
        }
}
