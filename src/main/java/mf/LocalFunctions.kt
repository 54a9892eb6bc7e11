package mf

import android.content.Context
import com.oplus.sdp.appstate.SdpApplication

/**
 * The dynamic-rule engine's local function table, looked up by capitalised name from
 * "$call.local.<name>(args)". GetRuleConfig(intentId) gives the rule config that setRules stored
 * for the intent ("domain/subdomain/switchKey/file"), or "".
 */
object LocalFunctions {
    fun interface Result {
        fun value(): String
    }

    fun interface LocalFunction {
        fun call(vararg args: String): Result?
    }

    val functions: HashMap<String, LocalFunction> = hashMapOf(
        "GetRuleConfig" to LocalFunction { args ->
            val value = args.firstOrNull()?.let {
                SdpApplication.appContext.getSharedPreferences("DyRuleSharePreference", Context.MODE_PRIVATE).getString(it, "")
            } ?: ""
            Result { value }
        }
    )
}
