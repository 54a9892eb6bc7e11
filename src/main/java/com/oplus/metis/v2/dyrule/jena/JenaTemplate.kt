/*
 * Holds mutable, nullable string fields. Every field starts null except tripleDot, whose default
 * has three %s placeholders followed by a dot. As a data class, equality and copy cover all
 * fields.
 */
package com.oplus.metis.v2.dyrule.jena

data class JenaTemplate(
    var on: String? = null,
    var onPeriodic: String? = null,
    var dyEveryDayTriggered: String? = null,
    var dyRuleTimeTrigger: String? = null,
    var dyRuleBetweenTimes: String? = null,
    var ahead: String? = null,
    var after: String? = null,
    var and: String? = null,
    var or: String? = null,
    var not: String? = null,
    var fact: String? = null,
    var trigger: String? = null,
    var equal: String? = null,
    var notEqual: String? = null,
    var lessThan: String? = null,
    var le: String? = null,
    var greaterThan: String? = null,
    var ge: String? = null,
    var triple: String? = null,
    var tripleDot: String? = " %s %s %s . ",
    var publishIntent: String? = null,
    var publishIntentParams: String? = null,
    var noValue: String? = null
) {

    /**
     * Replaces the data class's generated toString and shows only trigger and on, after a leading
     * newline. A null field prints as "null", so with defaults the output reads " trigger =
     * (null)" then "on null ".
     */
    override fun toString(): String {
        return "\n" +
                " trigger = ($trigger)\n" +
                "on $on \n"
    }
}
