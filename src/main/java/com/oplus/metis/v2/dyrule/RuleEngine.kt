package com.oplus.metis.v2.dyrule

import android.os.RemoteException
import android.util.Log
import java.util.concurrent.locks.ReentrantLock

/**
 * The dynamic-rule service's link to the rule engine of the main process. Facts are read and
 * rule scripts installed there, through the callback the main process registers on
 * IDyRuleService; with no callback registered, queries give "" and scripts are dropped.
 */
class RuleEngine {
    @Volatile
    var callback: IDyRuleServiceCallBack? = null
    val lock = ReentrantLock()

    fun queryFacts(content: String): String {
        val cb = callback ?: return ""
        return try {
            cb.queryRule(content) ?: ""
        } catch (e: RemoteException) {
            Log.e(TAG, "queryFacts: callback has died")
            ""
        }
    }

    fun loadScript(script: String) {
        if (script.isBlank()) {
            return
        }
        lock.lock()
        try {
            callback?.submitRule(script.trim(), "", "", "", "")
        } catch (e: RemoteException) {
            Log.e(TAG, "loadScript: callback has died")
        } finally {
            lock.unlock()
        }
    }

    companion object {
        private const val TAG = "RuleEngine"

        @Volatile
        @JvmField
        var instance: RuleEngine? = null

        @JvmStatic
        fun getInstance(): RuleEngine {
            if (instance == null) {
                synchronized(RuleEngine::class.java) {
                    if (instance == null) {
                        instance = RuleEngine()
                    }
                }
            }
            return instance!!
        }
    }
}
