package mf

/**
 * Stand-in for the dynamic-rule engine's local function table (outside code, not in the build):
 * no local functions are registered, so local calls give "".
 */
object LocalFunctions {
    fun interface Result {
        fun value(): String
    }

    fun interface LocalFunction {
        fun call(vararg args: String): Result?
    }

    val functions: HashMap<String, LocalFunction> = HashMap()
}
