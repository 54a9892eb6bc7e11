package com.heytap.nearx.tangramconfig.datasource

/**
 * Stand-in for the HeyTap cloud config SDK's IntervalTimeParams: the request interval settings,
 * in ms (switch as 0/1).
 */
data class IntervalTimeParams(
    var decentralizedSwitch: Long = 0,
    var intervalRandom: Long = 0,
    var maxInterval: Long = 0,
    var discreteTime1: Long = 0,
    var discreteTime2: Long = 0
)
