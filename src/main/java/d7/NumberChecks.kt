package d7

/**
 * The dynamic-rule engine's number check: true for an optionally signed run of
 * decimal digits.
 */
object NumberChecks {
    @JvmStatic
    fun isNumeric(text: String): Boolean = text.matches(Regex("[+-]?\\d+"))
}
