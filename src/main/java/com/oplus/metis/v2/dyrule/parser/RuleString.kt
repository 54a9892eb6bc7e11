/*
 * Leaf condition holding literal text: the "no child" marker passes only when the intent found for
 * the given id has no children. Any other text evaluates to state 1, carrying the text itself.
 */
package com.oplus.metis.v2.dyrule.parser

import com.oplus.metis.v2.dyrule.MasterManager

import jf.EvalResult

data class RuleString(val value: String) : Condition() {
    companion object {
        const val COND_NO_CHILD = "no child"
    }

    override fun eval(intentId: String): EvalResult {
        if (value == COND_NO_CHILD) {
            val intent = MasterManager.getInstance().intentSpace.findIntent(intentId)
            // A missing intent fails the marker, just as an intent with children does.
            if (intent != null && intent.children.isEmpty()) {
                return EvalResult(1, value)
            } else {
                return EvalResult(-1, value)
            }
        }
        return EvalResult(1, value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as RuleString
        return value == other.value
    }
}
