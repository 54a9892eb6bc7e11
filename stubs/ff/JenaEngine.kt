package ff

import com.oplus.metis.v2.dyrule.jena.JenaTemplate

/**
 * Stand-in for the dynamic-rule engine's Jena rule writer (outside code, not in the build). Its
 * rule templates are not available, so the template holds only the defaults and no time triples
 * can be built.
 */
object JenaEngine {
    val template = JenaTemplate()

    /** A value as a rule literal: IRIs, variables and typed literals as they are, others quoted. */
    fun toLiteral(value: String): String =
        if (value.startsWith(":") || value.startsWith("?") || value.contains("^^xsd:")) value else "'$value'"

    fun buildTimeTriples(time: String?, offset: String?): String? = null
}
