package ff

import com.oplus.metis.v2.dyrule.jena.JenaTemplate

/**
 * The dynamic-rule engine's Jena rule writer: the templates that the condition parsers fill to write a rule
 * body in Jena's rule syntax (triple patterns "(s p o)", the comparison builtins equal, notEqual,
 * lessThan, greaterThan, le, ge and noValue), and the time triggers built from a rule's time on the timer
 * builtins RuleManager registers (schedule, periodicTriggered). Jena runs no "and" or "or" functor: the
 * parts of an "and" are written one after another, and the alternatives of an "or" are kept apart by
 * [OR], so that Rule.parse writes one rule per alternative.
 */
object JenaEngine {
    /** Stands between the alternatives of a body, as its own part between the double spaces that part a body. */
    const val OR = "  |  "

    val template = JenaTemplate(
        on = "periodicTriggered('timerIdInRule', 'on', 'startOffset', %s, 'repeatInterval', 0)",
        onPeriodic = "periodicTriggered('timerIdInRule', 'onPeriodic', 'startOffset', %1\$s, 'repeatInterval', %1\$s)",
        dyEveryDayTriggered = "schedule('timerIdInRule', 'everyDay', 'startTime', %s)",
        dyRuleTimeTrigger = "periodicTriggered('timerIdInRule', 'timeTrigger', %s, 'startOffset', %s, 'repeatInterval', 0)",
        or = "%s",
        equal = "equal(%s, %s)",
        notEqual = "notEqual(%s, %s)",
        lessThan = "lessThan(%s, %s)",
        le = "le(%s, %s)",
        greaterThan = "greaterThan(%s, %s)",
        ge = "ge(%s, %s)",
        triple = "(%s %s %s)",
        noValue = "%s noValue%s"
    )

    /**
     * A value as a rule literal: IRIs, variables, typed literals and numbers as they are, true and false (as
     * processValue writes a boolean) typed as xsd:boolean, others quoted.
     */
    fun toLiteral(value: String): String =
        if (value == "true" || value == "false") "'$value'^^xsd:boolean"
        else if (value.startsWith(":") || value.startsWith("?") || value.contains("^^xsd:") || value.toDoubleOrNull() != null) value else "'$value'"

    /** An ISO duration ("PT15M") as an xsd:duration literal; other values as [toLiteral] writes them. */
    private fun toDuration(value: String): String =
        if (value.startsWith("P") || value.startsWith("-P")) "'$value'^^xsd:duration" else toLiteral(value)

    /**
     * The trigger for a rule time. For "on", time is the cron policy ("everyday" with the next run's
     * clock time in UTC, "period" or "" with the ISO duration to the next run, which "period" repeats);
     * for "ahead" and "after" it is the time (a clock time, or a fact's instant) and offset the ISO
     * duration from it. Null when there is no time to trigger on.
     */
    fun buildTimeTriples(time: String?, offset: String?): String? {
        if (time == null || offset.isNullOrBlank()) return null
        return when (time) {
            "everyday" -> template.dyEveryDayTriggered!!.format("'${offset}Z'^^xsd:time")
            "period" -> template.onPeriodic!!.format(toDuration(offset))
            "" -> template.on!!.format(toDuration(offset))
            else -> template.dyRuleTimeTrigger!!.format(
                if (time.contains(":") && !time.startsWith("?") && !time.startsWith(":")) "'startTime', '$time'^^xsd:time"
                else "'startDateTime', ${toLiteral(time)}", toDuration(offset))
        }
    }

    /**
     * The parts of an "and", each perhaps with alternatives, as the alternatives of the whole: every
     * choice of one alternative per part, written one after another.
     */
    fun and(parts: List<String>): String =
        parts.fold(listOf("")) { bodies, part ->
            bodies.flatMap { body -> part.split(OR.trim()).map { "$body  ${it.trim()}".trim() } }
        }.joinToString(OR)
}
