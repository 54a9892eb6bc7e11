package lf

import com.oplus.metis.v2.dyrule.parser.Condition

/**
 * Stand-in for the dynamic-rule engine's builtin registry (outside code, not in the build): no
 * engine builtins are registered, so engine calls evaluate to "false".
 */
object EngineBuiltinManager {
    fun interface Builtin {
        fun call(prefix: String, args: List<String>): Condition.Operand
    }

    val builtins: HashMap<String, Builtin> = HashMap()
}
