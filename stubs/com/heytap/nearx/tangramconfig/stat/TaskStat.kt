package com.heytap.nearx.tangramconfig.stat

/**
 * Stand-in for the HeyTap cloud config SDK's TaskStat: the step a config task reached and the
 * last error it met (no statistics are uploaded).
 */
class TaskStat {
    @Volatile
    var step: Int = 0
        private set

    @Volatile
    var path: String? = null
        private set

    @Volatile
    var error: Throwable? = null
        private set

    @JvmOverloads
    fun setStep(step: Int, path: String? = null) {
        this.step = step
        if (path != null) this.path = path
    }

    fun onException(e: Throwable) {
        error = e
    }
}
