package com.oplus.metis.v2.dyrule.parser

import android.util.Log
import ff.JenaEngine
import jf.RuleCache

/**
 * One rule of a user intent file: a condition and the action its firing asserts. parse gives the
 * rule script "[id: body -> action]" whose body is the condition's generated triples (one rule for
 * each alternative of an or); a condition that fails or is absent gives "".
 */
class Rule(
    var id: String = "",
    var condition: Condition? = null,
    var action: String? = null
) {
    companion object {
        private const val TAG = "Rule"
    }

    fun prepareRule(intentId: String) {
        condition?.setIds(intentId, id)
    }

    /** Prepares this install or uninstall rule and records its id under the intent's id. */
    fun prepareInstallAndUninstallRule(intentId: String, mappings: MutableMap<String, Set<String>>) {
        prepareRule(intentId)
        mappings[intentId] = (mappings[intentId] ?: emptySet()) + id
    }

    fun parse(intentId: String): String {
        val cond = condition ?: return ""
        cond.setIds(intentId, id)
        val result = try {
            cond.eval(intentId)
        } catch (e: Exception) {
            Log.e(TAG, "eval rule $id of $intentId failed: ${e.message}")
            return ""
        }
        if (result.state != 0) {
            return ""
        }
        // An or in the condition gives several bodies: one rule each, the first under the rule's name.
        return result.value.split(JenaEngine.OR.trim()).withIndex().joinToString(" ") { (i, body) ->
            "[${intentId}_$id${if (i == 0) "" else "_or$i"}: ${body.trim()} -> ${action ?: ""}]"
        }
    }

    fun unload(intentId: String) {
        RuleCache.counts.remove(id)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Rule) return false
        return id == other.id && condition == other.condition && action == other.action
    }

    override fun hashCode(): Int = id.hashCode()
}
