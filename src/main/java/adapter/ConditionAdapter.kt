package adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.oplus.metis.v2.dyrule.parser.Condition
import com.oplus.metis.v2.dyrule.parser.RuleConditional
import com.oplus.metis.v2.dyrule.parser.RuleLogic
import com.oplus.metis.v2.dyrule.parser.RuleString
import com.oplus.metis.v2.dyrule.parser.RuleTime
import java.lang.reflect.Type

/**
 * Gson adapter for the condition of a rule in a user intent file. A string is a RuleString; an
 * array of strings ("left", "op", "right") is a RuleConditional; an object with op and/or/not and
 * an items array is a RuleLogic whose items are conditions again; an object with a time is a
 * RuleTime (op on/after/ahead, time, offset); an object with only an items array is a
 * RuleConditional. Anything else gives null.
 */
class ConditionAdapter : JsonDeserializer<Condition?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Condition? {
        if (json == null || json.isJsonNull) return null
        if (json.isJsonPrimitive) return RuleString(json.asString)
        if (json.isJsonArray) {
            return RuleConditional().apply { json.asJsonArray.forEach { items.add(it.asString) } }
        }
        val obj = json.asJsonObject
        val op = obj.get("op")?.asString
        val items = obj.getAsJsonArray("items")
        return when {
            op == RuleLogic.OP_AND || op == RuleLogic.OP_OR || op == RuleLogic.OP_NOT -> RuleLogic().also { logic ->
                logic.op = op
                items?.forEach { item -> deserialize(item, typeOfT, context)?.let { logic.items.add(it) } }
            }
            obj.has("time") -> RuleTime().apply {
                this.op = op ?: ""
                time = obj.get("time").asString
                offset = obj.get("offset")?.asString ?: ""
            }
            items != null -> RuleConditional().apply { items.forEach { this.items.add(it.asString) } }
            else -> null
        }
    }
}
