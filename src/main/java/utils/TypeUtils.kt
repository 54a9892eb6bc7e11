package utils

/**
 * The dynamic-rule engine's value type checks.
 */
object TypeUtils {
    @JvmStatic
    fun isBoolean(text: String): Boolean = text.trim().equals("true", true) || text.trim().equals("false", true)

    @JvmStatic
    fun isNumber(text: String): Boolean = text.trim().matches(Regex("[+-]?\\d+"))
}
