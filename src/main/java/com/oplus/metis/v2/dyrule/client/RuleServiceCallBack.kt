/*
 * Implements the Binder callback stub through which rule and fact requests arrive, and forwards
 * them to JenaHelper, the shared TaskExecutor or the sort manager. submitRule, reset,
 * notifyRuleChanged, matchRule and removeRule launch a GlobalScope coroutine and return a fixed
 * value at once, so their return values say nothing about whether the work succeeded. queryRule
 * and setRuleEnabled run on the calling thread and return real results. The init block must run
 * first: it fetches the RuleManager that unregisterRule depends on and initializes RuleEngine.
 */
package com.oplus.metis.v2.dyrule.client

import android.util.Log

import com.oplus.sdp.appstate.SdpApplication as AppContextHolder

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent
import com.oplus.contextaware.sort.SortAlgorithmManager
import com.oplus.metis.v2.FireTask
import com.oplus.metis.v2.dyrule.IDyRuleServiceCallBack
import com.oplus.metis.v2.rule.RuleEngine
import com.oplus.metis.v2.rule.RuleManager
import com.oplus.sdp.to.RuleNodeUtil

import com.oplus.sdp.executor.TaskExecutor

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import com.oplus.sdp.crypto.Logger2 as LogUtil
import org.apache.jena.reasoner.rulesys.Rule as JenaParser

import com.oplus.sdp.tasks.RuleTask

class RuleServiceCallBack(context: AppContextHolder) : IDyRuleServiceCallBack.Stub() {
    private val tag = "RuleServiceCallBack"
    /**
     * Assigned in init; unregisterRule does nothing while it is null.
     */
    private var ruleManager: RuleManager? = null
    override fun submitRule(
        sr: String,
        domain: String,
        subdomain: String,
        file: String,
        switchKey: String
    ): Int {
        Log.e(
            tag,
            "installRules at metis side $sr $domain $subdomain $file $switchKey"
        )
        // Parsing and installing happen after this method has returned, so a rule that fails to
        // parse still yields 0, and the error is only printed.
        GlobalScope.launch {
            try {
                // The header declares the namespace prefixes, so the rule text can use short forms
                // like ":" and "rdf:". The trimmed rule text replaces %s.
                val prefix =
                    "\n            @prefix : <http://com.oplus.pantanal/metis/core-ontology#> .\n            @prefix owl: <http://www.w3.org/2002/07/owl#> .\n            @prefix rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> .\n            @prefix xml: <http://www.w3.org/XML/1998/namespace> .\n            @prefix xsd: <http://www.w3.org/2001/XMLSchema#> .\n            @prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n            \n            %s \n    "
                // parseRules can yield several rules from one string; all of them are installed
                // under the same domain, subdomain, file and switch key.
                JenaHelper.installRules(JenaParser.parseRules(String.format(prefix, sr.trim())), domain, subdomain, file, switchKey)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return 0
    }

    override fun queryRule(key: String?): String {
        Log.d(tag, "queryFactValue at metis side")
        // Returns "" for a null or empty key without consulting JenaHelper.
        if (key.isNullOrEmpty()) {
            return ""
        }

        // The fact is looked up and converted to a string synchronously on the Binder thread.
        return JenaHelper.valueOf(JenaHelper.queryFact(key))

    }

    override fun reset() {
        Log.d(tag, "fire")
        GlobalScope.launch {
            try {
                LogUtil.log("Dyrule_JenaHelper", "          jenaFire() called")
                // The coroutine only hands FireTask to the executor, so the fire runs later, after
                // reset has returned.
                TaskExecutor.Holder.instance.execute(FireTask(2))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun notifyRuleChanged(policyId: Long, policyName: String, changeType: Int, isEffected: Boolean) {
        Log.d(tag, "runAtomIntent")
        GlobalScope.launch {
            val intent = PantanalIntent(policyId, policyName, 2)
            // isEffected selects operation 1, and anything else selects 0.
            intent.operation = if (isEffected) 1 else 0
            SortAlgorithmManager.getInstance(AppContextHolder.appContext).sortForIntentChange(intent, null)
        }
    }

    override fun unregisterRule(ruleId: String?) {
        Log.d(tag, "unRegisterRule at metis side")
        // This is the package of the app hosting this callback, not the package of the remote
        // caller.
        val packageName = AppContextHolder.appContext.packageName
        ruleManager?.let {
            TaskExecutor.Holder.instance.execute(RuleTask(it, packageName, ruleId, 1))
        }
    }

    override fun matchRule(
        path: String,
        property: String,
        value: String
    ): Boolean {
        Log.d(tag, "updateFact at metis side")
        // The fact update runs asynchronously, so the true returned below is fixed and does not
        // reflect the result of updateFact.
        GlobalScope.launch {
            try {
                JenaHelper.updateFact(path, property, value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }


    //检查规则是否已存在且一致
    //@Param ruleStr:规则(Owl语法字符串)
    //return :0-一致或语法错误 1-存在但不一致 -1-不存在
    override fun setRuleEnabled(ruleStr: String?, enabled: Boolean): Int {
        val pkgName = AppContextHolder.appContext.packageName
        // A null package name or rule string counts as "not found".
        if (pkgName == null || ruleStr == null) {
            return -1
        }
        try {
            val prefix =
                "\n            @prefix : <http://com.oplus.pantanal/metis/core-ontology#> .\n            @prefix owl: <http://www.w3.org/2002/07/owl#> .\n            @prefix rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> .\n            @prefix xml: <http://www.w3.org/XML/1998/namespace> .\n            @prefix xsd: <http://www.w3.org/2001/XMLSchema#> .\n            @prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .\n            \n            %s \n    "
            // Unlike submitRule, the rule string is not trimmed before formatting.
            val rules = JenaParser.parseRules(String.format(prefix, ruleStr))
            // Only the first parsed rule is compared. A string that parses to no rules falls
            // through to -1.
            if (rules.isNotEmpty()) {
                val jenaRule = rules[0]
                val ruleName = jenaRule.name
                // The lookup is scoped to this package. A null result skips straight to -1 below.
                val destRule = JenaHelper.findRule(pkgName, ruleName)
                if (destRule != null) {
                    if (enabled) {
                        val destRuleCondition = JenaHelper.condition(destRule)
                        val ruleCondition = JenaHelper.condition(jenaRule)
                        // The stored name carries the package qualifier, so it is compared against
                        // the qualified form. Enabled compares name, `condition` result and body. Disabled
                        // compares name, head and body.
                        if (destRule.name == RuleNodeUtil.joinKey(
                                pkgName,
                                jenaRule.name
                            ) && destRuleCondition == ruleCondition
                            && destRule.body.contentEquals(jenaRule.body)
                        ) {
                            return 0
                        }
                    } else {
                        if (destRule.name == RuleNodeUtil.joinKey(
                                pkgName,
                                jenaRule.name
                            ) && destRule.head.contentEquals(jenaRule.head)
                            && destRule.body.contentEquals(jenaRule.body)
                        ) {
                            return 0
                        }
                    }
                    // Reached when the stored rule exists but one of the compared parts differs.
                    // For example, a stored rule with the same name and condition as the input but
                    // a different body returns 1.
                    return 1
                }
            }
        } catch (ex: JenaParser.ParserException) {
            Log.e("Dyrule_JenaHelper", "invalid rule string: ${ex.message}")
            return 0
        }
        return -1
    }

    override fun removeRule(factString: String?): Int {
        // removeFact runs after 0 has already been returned, so the return value does not show
        // whether the fact was removed.
        GlobalScope.launch {
            try {
                JenaHelper.removeFact(factString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return 0
    }

    init {
        // The manager is fetched before the engine is initialized, and both use the context passed
        // to the constructor.
        ruleManager = RuleManager.getInstance(context)
        RuleEngine.init(context)
    }
}
