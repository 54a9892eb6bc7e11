package com.heytap.nearx.tangramconfig.stat

/**
 * Stand-in for the HeyTap cloud config SDK's TaskStat: told the step a config task reached and the
 * errors it met; no statistics are kept or uploaded here.
 */
class TaskStat {
    @JvmOverloads
    fun setStep(step: Int, path: String? = null) {
    }

    fun onException(e: Throwable) {
    }
}
