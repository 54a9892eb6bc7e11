/*
 * Turns one parsed rule condition into either an immediate verdict or a query fragment; the
 * condition is held as up to three string items: left operand, comparator, right operand. eval
 * resolves the items into v1 and v2 through the inherited processBuildIn and processValue, then
 * picks a path by item count and by the left operand's type. Call and event operands are compared
 * directly in compareValue, which passes them on to string or integer comparison. Engine and facts
 * operands go to evalFacts, which builds triple prefixes, a filter expression and a
 * template-formatted comparison for JenaEngine. EvalResult codes are 0 for a produced fragment, 1
 * for a true comparison and -1 for false or unusable input.
 */
package com.oplus.metis.v2.dyrule.parser

import android.util.Log
import ff.JenaEngine
import jf.EvalResult
import jf.FactTriple
import jf.RuleException
import utils.TypeUtils
import java.util.Locale

class RuleConditional : Condition() {

    companion object {
        const val TAG = "RuleConditional"
        /**
         * Index of the comparator within items; index 0 holds the left operand and index 2 the
         * right one.
         */
        const val PRE_LIST = 1
        const val PRE_DEF = 2
        const val MAX_SIZE = 3
        /**
         * Comparators are matched exactly against items[1], with no trimming.
         */
        const val COMP_EQUAL = "=="
        const val COMP_LESS_THAN = "<"
        const val COMP_GREAT_THAN = ">"
        const val COMP_LESS_THAN_EQUAL = "<="
        const val COMP_GREAT_THAN_EQUAL = ">="
        const val COMP_NOT_EQUAL = "!="
    }

    /**
     * eval reads these items and accepts only sizes 1 to 3.
     */
    val items: ArrayList<String> = ArrayList()

    /**
     * Both operands are reassigned on every eval call, so they only reflect the most recent
     * evaluation.
     */
    var v1: Condition.Operand? = null
    var v2: Condition.Operand? = null

    @Throws(RuleException::class)
    private fun evalFacts(left: Condition.Operand, right: Condition.Operand): EvalResult {
        val tripleList = arrayListOf<String>()
        val variableBindings = HashMap<String, String>()
        // SPARQL writes equality as a single "=", so only "==" is rewritten; the other comparators
        // pass through unchanged.
        var operationSymbol = items[PRE_LIST]
        if (operationSymbol == COMP_EQUAL) {
            operationSymbol = "="
        }
        // This rewrites the right operand's own expression in place; for example, "?s :p ?x" with
        // the value ":on" becomes "?s :p :on".
        if (right.type == "\$facts" && right.sparql.variable == "?x") {
            right.sparql.expression = right.sparql.expression.replace("?x", right.value)
        }
        // When the left operand has a variable, the filter tests that variable; otherwise the left
        // expression itself is the filter's left-hand side.
        val filterExpression = if (left.sparql.variable.isNotEmpty()) {
            if (right.type == "\$facts") {
                " ${left.sparql.expression} ${right.sparql.expression} Filter" +
                        "(${left.sparql.variable} $operationSymbol ${right.value}) "
            } else {
                // IRIs, variables and typed literals are used as they are, anything else is quoted
                val byLeft = right.value.let {
                    // For example, the value on becomes 'on', while ?y and :on are kept unchanged.
                    if (it.startsWith(":") || it.startsWith("?") || it.contains("^^xsd:")) {
                        it
                    } else {
                        "'${it}'"
                    }
                }
                " ${left.sparql.expression.trim()} Filter(${left.sparql.variable} " +
                        "$operationSymbol $byLeft) "
            }
        } else {
            if (right.type == "\$facts") {
                " ${right.sparql} Filter(${left.sparql.expression} " +
                        "$operationSymbol ${right.value}) "
            } else {
                " Filter(${left.sparql.expression} $operationSymbol ${right.value}) "
            }
        }
        // Right-side bindings are added last, so on a duplicate key they replace the left-side
        // ones.
        if (right.prefix.isNotEmpty()) {
            val leftBindings = RuleLogic.bindVariables(left.prefix.trim(), tripleList)
            val rightBindings = RuleLogic.bindVariables(right.prefix.trim(), tripleList)
            variableBindings.putAll(leftBindings)
            variableBindings.putAll(rightBindings)
        }
        // If tripleList stays empty, only the left prefix is used.
        var triplePrefix = if (tripleList.isNotEmpty()) {
            tripleList.joinToString(spacesBetweenTriple).trim()
        } else {
            left.prefix.trim()
        }
        if (variableBindings.isNotEmpty()) {
            triplePrefix = RuleLogic.replaceVariables(triplePrefix, variableBindings)
        }
        // The right value goes through JenaEngine.toLiteral and the left value is used as it is; a
        // missing template gives an empty operator string.
        val operator = when (items[1]) {
            COMP_EQUAL -> {
                JenaEngine.template.equal?.format(left.value, JenaEngine.toLiteral(right.value)) ?: ""
            }
            COMP_LESS_THAN -> {
                JenaEngine.template.lessThan
                    ?.format(left.value, JenaEngine.toLiteral(right.value)) ?: ""
            }
            COMP_GREAT_THAN -> {
                JenaEngine.template.greaterThan
                    ?.format(left.value, JenaEngine.toLiteral(right.value)) ?: ""
            }
            COMP_LESS_THAN_EQUAL -> {
                JenaEngine.template.le
                    ?.format(left.value, JenaEngine.toLiteral(right.value)) ?: ""
            }
            COMP_GREAT_THAN_EQUAL -> {
                JenaEngine.template.ge
                    ?.format(left.value, JenaEngine.toLiteral(right.value)) ?: ""
            }
            COMP_NOT_EQUAL -> {
                JenaEngine.template.notEqual
                    ?.format(left.value, JenaEngine.toLiteral(right.value)) ?: ""
            }
            else -> {
                // This is reached only after the filter expression has been built, so an unknown
                // comparator discards that work.
                throw RuleException("unsupported express")
            }
        }
        val leftPredicate = left.sparql.triples
        // Right triples are appended only when present, which avoids a trailing separator.
        val rightPredicate = if (right.sparql.triples.isNotEmpty()) {
            leftPredicate + spacesBetweenTriple + right.sparql.triples
        } else {
            leftPredicate
        }
        // The prefix and the comparison form the result text, while the triples and the filter
        // travel in the FactTriple.
        return EvalResult(0, "$triplePrefix$spacesBetweenTriple$operator", FactTriple(
            rightPredicate, filterExpression, ""))
    }

    /**
     * Only right operands of type $call, value or $event can be compared directly; any other type
     * gives -1.
     */
    private fun compareValue(leftValue: Condition.Operand, rightValue: Condition.Operand): EvalResult {
        if (rightValue.type != "\$call" && rightValue.type !=
            "value" && rightValue.type != "\$event") {
            return EvalResult(-1, "")
        }

        val castedLeftValue = leftValue.value.lowercase(Locale.ROOT).trim()
        val castedRightValue = rightValue.value.lowercase(Locale.ROOT).trim()
        // The checks reject mixed kinds; for example, left "true" against right "1" fails the
        // boolean check, and left "5" against right "on" fails the number check.
        val isDigitsEqualCheck = TypeUtils.isBoolean(castedLeftValue) && !TypeUtils.isBoolean(castedRightValue)
        val isDigitsCheck = TypeUtils.isNumber(castedLeftValue) != TypeUtils.isNumber(castedRightValue)

        if (isDigitsEqualCheck || isDigitsCheck) {
            return EvalResult(-1, "")
        } else if (TypeUtils.isNumber(rightValue.value)) {
            return processDigitalValues(leftValue.value, rightValue.value)
        } else {
            // Strings are compared using the original values rather than the lowercased ones, so
            // differences in case count.
            return processStringValues(leftValue.value, rightValue.value)
        }
    }

    private fun getEvalResult(result: Boolean): Int {
        return if (result) 1 else -1
    }

    /**
     * Only == and != have meaning for strings; any ordering comparator yields false, which becomes
     * -1.
     */
    private fun processStringValues(leftValue: String, rightValue: String): EvalResult {
        val value = when (items[PRE_LIST]) {
            COMP_EQUAL -> { leftValue == rightValue }
            COMP_NOT_EQUAL -> { leftValue != rightValue }
            else -> { false }
        }
        return EvalResult(getEvalResult(value), "")
    }

    private fun processDigitalValues(leftValue: String, rightValue: String): EvalResult {
        // toInt accepts only whole numbers within Int range and throws NumberFormatException
        // otherwise, for example on 1.5.
        val leftInt = leftValue.toInt()
        val rightInt = rightValue.toInt()
        val value = when (items[PRE_LIST]) {
            COMP_EQUAL -> { leftInt == rightInt }
            COMP_NOT_EQUAL -> { leftInt != rightInt }
            COMP_LESS_THAN -> { leftInt < rightInt }
            COMP_GREAT_THAN -> { leftInt > rightInt }
            COMP_LESS_THAN_EQUAL -> { leftInt <= rightInt }
            COMP_GREAT_THAN_EQUAL -> { leftInt >= rightInt }
            else -> { false }
        }
        return EvalResult(getEvalResult(value), "")
    }

    /**
     * Two instances are equal only when they are of exactly this class and their items are equal,
     * which matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other?.javaClass != RuleConditional::class.java) {
            false
        } else {
            items == (other as RuleConditional).items
        }
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): String {
        return items.toString()
    }

    @Throws(RuleException::class)
    override fun eval(intentId: String): EvalResult {
        // With an empty items list, this index throws before the size check is reached.
        this.v1 = processBuildIn(items[0])
        when (items.size) {
            1 -> {
                return EvalResult(0, v1!!.prefix)
            }
            2 -> {
                this.v2 = processValue(items[1])
                // With two items, every occurrence of v1's value in its prefix is replaced; for
                // example, prefix "?d :state ?v" with v1 value "?v" and v2 value ":on" gives "?d
                // :state :on".
                val result = v1!!.prefix.replace(v1!!.value, v2!!.value)
                return EvalResult(0, result)
            }
            3 -> {
                this.v2 = processBuildIn(items[2])
                if (v1 == null || v2 == null) {
                    return EvalResult(-1, "")
                } else {
                    // A right operand spelled null, in any letter case, is handled specially for
                    // == and !=; other comparators fall through to the typed comparison below.
                    val enable = v2!!.value.lowercase(Locale.ROOT)
                    if (enable == "null") {
                        if (items[PRE_LIST] == COMP_EQUAL) {
                            // the last triple of the prefix is the one that must have no value
                            val prefix = v1!!.prefix
                            var find = ""
                            val split: String
                            // For a prefix that splits into triples T1 and T2, split is T2 and
                            // find is the prefix without T2; a single triple leaves find empty.
                            val data = prefix.trim().split(spacesBetweenTriple)
                            if (data.size > 1) {
                                split = data.last().trim()
                                // replace removes every occurrence of the last triple's text, not
                                // only the final one.
                                find = prefix.replace(split, "")
                            } else {
                                split = prefix.trim()
                            }
                            val eval = JenaEngine.template.noValue!!.format(find, split)
                            return EvalResult(0, eval)
                        } else if (items[PRE_LIST] == COMP_NOT_EQUAL) {
                            // != null keeps the prefix unchanged, so the triple only has to be
                            // matched.
                            return EvalResult(0, v1!!.prefix)
                        }
                    }
                    when (v1!!.type) {
                        "\$call", "\$event" -> {
                            return compareValue(v1!!, v2!!)
                        }
                        "engine", "\$facts" -> {
                            return evalFacts(v1!!, v2!!)
                        }
                        else -> {
                            return EvalResult(-1, "")
                        }
                    }
                }
            }
            else -> {
                // Any item count other than 1 to 3 is logged and rejected with -1.
                Log.e(TAG, "Condition item size err!, please check.")
                return EvalResult(-1, "")
            }
        }
    }
}
