package lf

import com.oplus.metis.v2.dyrule.parser.Condition
import org.apache.jena.reasoner.rulesys.BuiltinRegistry

/**
 * The dynamic-rule engine's builtins for "$call.engine.<name>(args)": every builtin that Jena's
 * registry holds (Jena's own and those the rule manager registers) is written as the functor
 * "name(args)" after the triple patterns its arguments need.
 */
object EngineBuiltinManager {
    fun interface Builtin {
        fun call(prefix: String, args: List<String>): Condition.Operand
    }

    val builtins: HashMap<String, Builtin> = object : HashMap<String, Builtin>() {
        override fun containsKey(key: String): Boolean =
            super.containsKey(key) || BuiltinRegistry.theRegistry.getImplementation(key) != null

        override fun get(key: String): Builtin? = super.get(key) ?: if (containsKey(key)) {
            Builtin { prefix, args ->
                Condition.Operand(Condition.BUILD_IN_TYPE_CALL_ENGINE, "$key(${args.joinToString(", ") { it.trim() }})", prefix)
            }
        } else null
    }
}
