package mf

/**
 * The dynamic-rule engine's local function table, looked up by capitalised name from
 * "$call.local.<name>(args)". The tree names no function of its own for it: the ones rules call
 * (CheckUserHasDriverLicense, GetUserTransportPreference, getUserProfileWorkingDay) are answered by
 * Condition.processLocalCall itself, and an unknown name answers "".
 */
object LocalFunctions {
    fun interface Result {
        fun value(): String
    }

    fun interface LocalFunction {
        fun call(vararg args: String): Result?
    }

    val functions: HashMap<String, LocalFunction> = hashMapOf()
}
