package ff

import com.oplus.metis.v2.dyrule.jena.JenaTemplate

/**
 * The dynamic-rule engine's Jena rule writer: the templates that the condition parsers fill to write a rule
 * body in Jena's rule syntax (triple patterns "(s p o)", the comparison builtins equal, notEqual,
 * lessThan, greaterThan, le, ge and noValue, and/or over quoted sub-expressions, and the time
 * triggers), and the time triggers built from a rule's time.
 */
object JenaEngine {
    val template = JenaTemplate(
        on = "on(%s)",
        onPeriodic = "onPeriodic(%s)",
        dyEveryDayTriggered = "dyEveryDayTriggered(%s)",
        dyRuleTimeTrigger = "dyRuleTimeTrigger(%s, %s)",
        and = "and(%s)",
        or = "or(%s)",
        equal = "equal(%s, %s)",
        notEqual = "notEqual(%s, %s)",
        lessThan = "lessThan(%s, %s)",
        le = "le(%s, %s)",
        greaterThan = "greaterThan(%s, %s)",
        ge = "ge(%s, %s)",
        triple = "(%s %s %s)",
        noValue = "%s noValue%s"
    )

    /** A value as a rule literal: IRIs, variables, typed literals and numbers as they are, others quoted. */
    fun toLiteral(value: String): String =
        if (value.startsWith(":") || value.startsWith("?") || value.contains("^^xsd:") || value.toDoubleOrNull() != null) value else "'$value'"

    /**
     * The trigger for a rule time. For "on", time is the cron policy ("everyday" with a clock time,
     * "period" or "" with the ISO duration to the next run); for "ahead" and "after" it is the
     * time and offset the ISO duration from it. Null when there is no time to trigger on.
     */
    fun buildTimeTriples(time: String?, offset: String?): String? {
        if (time == null || offset.isNullOrBlank()) return null
        return when (time) {
            "everyday" -> template.dyEveryDayTriggered!!.format(toLiteral(offset))
            "period" -> template.onPeriodic!!.format(toLiteral(offset))
            "" -> template.on!!.format(toLiteral(offset))
            else -> template.dyRuleTimeTrigger!!.format(toLiteral(time), toLiteral(offset))
        }
    }
}
