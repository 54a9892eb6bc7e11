/*
 * Works out how long to wait before a config request, and whether enough time has passed since the
 * last check. It uses a six-field, comma-separated parameter string. initProductTimeParams has to
 * run first: it loads the stored string and the last check time from SPUtils and parses them into
 * intervalTimeParams. getDiscreteTime and isAllowRequestWithLimit then read those in-memory
 * values. A per-product counter in SPUtils limits how many random delays are given in a row, and
 * later server strings replace both the parsed values and the stored copy.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.text.TextUtils
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.util.SPUtils
import com.oplus.sdp.r9.b as Logger
import kotlin.random.Random
import kotlin.random.nextLong

class DiscreteTimeManager(private val cloudConfigCtrl: TangramConfigCtrl) {
    private val logger: Logger = cloudConfigCtrl.logger

    private var lastCheckUpdateTime: Long = 0
    private var intervalTimeParams = IntervalTimeParams()
    private var intervalParamsKey: String = ""

    /**
     * Returns five values: the switch, a random minimum interval in ms drawn between fields 1 and
     * 2 (minutes), and fields 3–5 converted to ms. If the input is invalid, it falls back to the
     * string stored under intervalParamsKey. If that is also invalid, or any field fails toLong,
     * it returns zeros. For example, "1,1440,2880,10080,3,10" gives [1, random
     * 86400000..172800000, 604800000, 180000, 600000].
     */
    private fun analyzeParams(intervalParameter: String): List<Long> {
        try {
            val separator = ","
            var runtimeParams = intervalParameter.split(separator)  // 存储切割后的数字的List
            if (!verifyParamsFormat(intervalParameter)) {
                val intervalParameterSP = SPUtils.getSpString(intervalParamsKey)
                if (TextUtils.isEmpty(intervalParameterSP) || intervalParameterSP == null || !verifyParamsFormat(
                        intervalParameterSP
                    )
                ) {
                    return BLANK_INTERVAL_PARAMETER_LIST
                } else{
                    runtimeParams = intervalParameterSP.split(separator)
                }
            }
            val results = LongArray(5)
            results[0] = runtimeParams[0].toLong()
            // The range includes both ends. If the lower field is larger, the range is empty and
            // nextLong throws, so the catch returns zeros.
            results[1] = (Random.nextLong(
                LongRange(runtimeParams[1].toLong() * 60 * 1000, runtimeParams[2].toLong() * 60 * 1000)
            ))
            results[2] = runtimeParams[3].toLong() * 60 * 1000
            results[3] = runtimeParams[4].toLong() * 60 * 1000
            results[4] = runtimeParams[5].toLong() * 60 * 1000
            return results.toList()
        } catch (e: Exception) {
            logger.log(TAG_DELAY,"analyzeParams 服务端设置未配置离散参数或格式不正确", null)
            logger.logError(TAG_DELAY, "analyzeParams $e")
            return BLANK_INTERVAL_PARAMETER_LIST
        }
    }

    /**
     * Builds a new object and swaps it in only at the end, so the random interval is drawn again
     * on every call.
     */
    private fun updateIntervalTimeParams(intervalParameter: String) {
        val newIntervalTimeParams = IntervalTimeParams()
        val results = this.analyzeParams(intervalParameter)
        newIntervalTimeParams.decentralizedSwitch = results[0]
        newIntervalTimeParams.intervalRandom = results[1]
        newIntervalTimeParams.maxInterval = results[2]
        newIntervalTimeParams.discreteTime1 = results[3]
        newIntervalTimeParams.discreteTime2 = results[4]
        intervalTimeParams = newIntervalTimeParams
    }

    /**
     * Invalid input is ignored, leaving both the current values and the stored string unchanged.
     * Spaces are removed only after the format check.
     */
    fun updateIntervalTimeParamsWithSP(intervalParamsKey: String, partingProductMinutes: String) {
        if (TextUtils.isEmpty(partingProductMinutes) || !this.verifyParamsFormat(partingProductMinutes)) return
        val s = partingProductMinutes.replace(" ", "")
        updateIntervalTimeParams(s)
        SPUtils.updateSpString(intervalParamsKey, s)
    }

    /**
     * Checks only that there are exactly six pieces. Whether each piece is numeric is left to the
     * catch in analyzeParams.
     */
    fun verifyParamsFormat(partingProductMinutes: String): Boolean {
        if (TextUtils.isEmpty(partingProductMinutes)) {
            return false
        }
        val array = partingProductMinutes.split(",")
        if (array.size != 6) {
            logger.log(TAG_DELAY, partingProductMinutes + "服务端设置未配置离散参数或格式不正确", null)
            return false
        }
        return true
    }

    /**
     * Keeps the in-memory time and SPUtils in step so that initProductTimeParams can restore the
     * time later.
     */
    fun updateLastCheckUpdateTimeWithSP(lastCheckUpdateTimeKey: String, lastCheckUpdateTime: Long) {
        this.updateLastCheckUpdateTime(lastCheckUpdateTime)
        SPUtils.updateSpLong(lastCheckUpdateTimeKey, lastCheckUpdateTime)
    }

    private fun updateLastCheckUpdateTime(lastCheckUpdateTime: Long) {
        this.lastCheckUpdateTime = lastCheckUpdateTime;
    }

    /**
     * Once the counter passes 2, returns 1 and resets the counter. Otherwise, with the default
     * values: if the last check was 8 days ago (at least maxInterval of 7 days), it returns a
     * random 0..180000 ms. A more recent check draws from 0..600000 ms instead. Each delayed
     * return increments the counter.
     */
    fun getDiscreteTime(): Long {
        if (weatherAtDiscreteTime()) {
            logger.log(TAG_DELAY, "不再请求延迟时间: 1 seconds", null)
            clearDiscreteTimes()
            return 1
        }

        val lastCheckUpdateTime =
            lastCheckUpdateTime
        val intervalTimeParams =
            intervalTimeParams
        // A last check time of 0, meaning none was stored, makes the elapsed time huge, so
        // discreteTime1 is chosen.
        val discreteTime = if (System.currentTimeMillis() - lastCheckUpdateTime >= intervalTimeParams.maxInterval) {
            logger.log(TAG_DELAY, "离散时间1: ${intervalTimeParams.discreteTime1 / 1000}seconds",null)
            intervalTimeParams.discreteTime1
        } else {
            logger.log(TAG_DELAY, "离散时间2: ${intervalTimeParams.discreteTime2 / 1000}seconds",null)
            intervalTimeParams.discreteTime2
        }
        val delayTime = Random.nextLong(
            LongRange(0, discreteTime)
        )
        logger.log(TAG_DELAY, "请求延迟时间: ${delayTime / 1000}seconds",null)
        updateDiscreteTimes()
        return delayTime
    }


    /**
     * Only a switch value of exactly 1 turns on random delays; the all-zero fallback leaves them
     * off.
     */
    fun enableRandomTimeRequest(): Boolean {
        return intervalTimeParams.decentralizedSwitch == 1L
    }


    fun isAllowRequestWithLimit(): Boolean {
        val lastCheckUpdateTime =
            lastCheckUpdateTime
        val intervalRandom = intervalTimeParams.intervalRandom
        // With all-zero values intervalRandom is 0, so any non-negative elapsed time is allowed.
        return if (System.currentTimeMillis() - lastCheckUpdateTime >= intervalRandom) {
            true
        } else {
            logger.log(
                TAG_DELAY,
                "当前时间不满足请求必须间隔时间:${intervalRandom / 1000 / 60}minutes",
                null
            )
            false
        }
    }

    //  该产品的延迟请求次数是否已超过2次
    fun weatherAtDiscreteTime(): Boolean {
        // Shares its key with clearDiscreteTimes and updateDiscreteTimes. With counts 0, 1 and 2,
        // getDiscreteTime gives a random delay; the fourth call sees 3 and gets 1 instead.
        val discreteTimeCount = SPUtils.getSpLong(cloudConfigCtrl.productId + "-ABSOLUTETIME")
        return discreteTimeCount > 2
    }

    fun clearDiscreteTimes() {
        val productId = cloudConfigCtrl.productId
        SPUtils.updateSpLong("$productId-ABSOLUTETIME", 0)
    }

    fun updateDiscreteTimes() {
        val productId = cloudConfigCtrl.productId
        val count = SPUtils.getSpLong("$productId-ABSOLUTETIME")
        SPUtils.updateSpLong("$productId-ABSOLUTETIME", count + 1)
    }

    /**
     * A stored string takes priority over the default. needLimit false forces all zeros, which
     * turns off both the switch and the interval limit. An empty defaultIntervalParams falls back
     * to DEFAULT_INTERVAL_PARAMETER. The stored string is not validated here; analyzeParams falls
     * back to that same key and then to zeros.
     */
    fun initProductTimeParams(needLimit: Boolean, intervalParamsKey: String, lastCheckUpdateTimeKey: String, defaultIntervalParams: String = DEFAULT_INTERVAL_PARAMETER) {
        var intervalParameter = SPUtils.getSpString(intervalParamsKey)
        val lastCheckUpdateTime = SPUtils.getSpLong(lastCheckUpdateTimeKey)
        this.intervalParamsKey = intervalParamsKey
        this.updateLastCheckUpdateTime(lastCheckUpdateTime)

        val defaultIntervalParam = if (!TextUtils.isEmpty(defaultIntervalParams)) {
            defaultIntervalParams.replace(" ", "")
        } else {
            DEFAULT_INTERVAL_PARAMETER
        }
        if (TextUtils.isEmpty(intervalParameter)) {
            if (needLimit) {
                updateIntervalTimeParams(defaultIntervalParam)
            } else {
                updateIntervalTimeParams(BLANK_INTERVAL_PARAMETER)
            }
        } else {
            if (needLimit) {
                logger.log(TAG_DELAY,"intervalParameter is $intervalParameter", null)
                intervalParameter = intervalParameter?.replace(" ", "")
                if (intervalParameter != null) {
                    updateIntervalTimeParams(intervalParameter)
                }
            } else {
                updateIntervalTimeParams(BLANK_INTERVAL_PARAMETER)
            }
        }
        logger.log(TAG_DELAY, "intervalParameter is ${this.intervalTimeParams}",null)
    }

    companion object {
        private const val DEFAULT_INTERVAL_PARAMETER =  "1,1440,2880,10080,3,10"      //开关,最小间隔下限,最小间隔上限,切换时间,离散时间1,离散时间2
        private const val BLANK_INTERVAL_PARAMETER: String =  "0,0,0,0,0,0"
        private val BLANK_INTERVAL_PARAMETER_LIST : List<Long> = listOf(0,0,0,0,0,0)
        private const val TAG_DELAY = "Delay"

        private const val discreteTimeParamsSize: Int = 6       // 满足离散时间的参数应该有的个数
    }
}
