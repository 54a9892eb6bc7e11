/*
 * Turns a time condition into time triples from JenaEngine. The "on" op needs a cron string, which
 * it classifies as everyday or period before building triples. "ahead" and "after" first resolve
 * time and offset through processBuildIn, and recompute an offset that is not in ISO-8601 form
 * with CronUtil.deltaTime.
 */
package com.oplus.metis.v2.dyrule.parser

import android.util.Log

import com.cronutils.model.time.ExecutionTime

import ff.JenaEngine

import jf.EvalResult

import mf.CronUtil

import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class RuleTime :Condition() {
    companion object {
        const val OP_ON = "on"
        const val OP_AFTER = "after"
        const val OP_AHEAD = "ahead"
        private const val TAG = "RuleTime"
    }

    var op: String = ""
    var time: String = ""
    var offset: String = ""

    private fun evalOn(appId: String): EvalResult {

        if (CronUtil.isCron(time)) {
            val segs = time.trim().split(" ")
            val policy = if ((segs[3] == "*" || segs[3] == "?") && segs[4] == "*" &&
                (segs[5] == "?" || segs[5] == "*")
            ) {
                if (segs[0].indexOf("/") == -1 &&
                    segs[1].indexOf("/") == -1 &&
                    segs[2].indexOf("/") == -1) {
                    "everyday"
                } else {
                    "period"
                }

            } else {
                ""
            }

            // daily rules use the next time of day, others the time left until the next execution
            val avaliableTime = if (policy == "everyday") {
                val parser = CronUtil.parser
                val cron = parser.parse(time)
                val format = DateTimeFormatter.ofPattern("HH:mm:ss")
                ExecutionTime.forCron(cron).nextExecution(ZonedDateTime.now(ZoneOffset.UTC)).get().toLocalTime().format(format)
            } else {
                val exec = ExecutionTime.forCron(CronUtil.parser.parse(time))
                val next = exec.nextExecution(ZonedDateTime.now(ZoneOffset.UTC)).get()
                // Duration.toString gives ISO-8601 text such as PT4M30S, measured from the current
                // UTC instant.
                exec.timeToNextExecution(ZonedDateTime.now(ZoneOffset.UTC)).get().toString()
            }

            // When buildTimeTriples returns null, the condition fails with -1.
            val triples = JenaEngine.buildTimeTriples(policy, avaliableTime) ?: return EvalResult(-1, "")
            return EvalResult(0, triples)
        }

        Log.d(TAG, "not Cron timeStr:" + time)
        return EvalResult(-1, "")
    }

    private fun evalAhead(appId: String): EvalResult {
        val triples = JenaEngine.buildTimeTriples(time, offset) ?: return EvalResult(-1, "")
        return EvalResult(0, triples)
    }

    private fun evalAfter(appId: String): EvalResult {
        val triples = JenaEngine.buildTimeTriples(time, offset) ?: return EvalResult(-1, "")
        return EvalResult(0, triples)
    }

    override fun eval(intentId: String): EvalResult {
        // Both fields are required; an op that is not recognised past this point yields 1.
        if (op == "" || time == "") {
            return EvalResult(-1, "")
        }

        if (op == OP_ON) {
            return evalOn(intentId)
        }

        // This overwrites the fields, so a later eval starts from the values already processed.
        time = processBuildIn(time)!!.value
        offset = processBuildIn(offset)!!.value
        // This is a case-insensitive check for 'P'; an offset without one is not read as an
        // ISO-8601 duration like PT10M and is recomputed from time.
        if (offset.indexOf('P', 0, true) == -1) {
            offset = CronUtil.deltaTime(time, offset)
            Log.d(TAG, "deltaTime time: $offset")
        }
        Log.d(TAG, "rule time: $time, rule offset time: $offset")
        return when (op) {
            OP_AHEAD -> evalAhead(intentId)
            OP_AFTER -> evalAfter(intentId)
            else -> EvalResult(1, "")
        }

    }
}
