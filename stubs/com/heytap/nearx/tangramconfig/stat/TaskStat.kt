package com.heytap.nearx.tangramconfig.stat

/**
 * Stand-in for the HeyTap cloud config SDK's TaskStat: the step a config task reached and the
 * last error it met (no statistics are uploaded).
 */
class TaskStat {
    @Volatile
    private var step: Int = 0

    @Volatile
    private var path: String? = null

    @Volatile
    private var error: Throwable? = null

    @JvmOverloads
    fun setStep(step: Int, path: String? = null) {
        this.step = step
        if (path != null) this.path = path
    }

    fun onException(e: Throwable) {
        error = e
    }
}
