package adapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.oplus.metis.v2.dyrule.parser.Condition
import java.lang.reflect.Type

/**
 * Stand-in for the dynamic-rule engine's Gson adapter for rule conditions (outside code, not in
 * the build): the engine's condition grammar is not available, so no condition is read.
 */
class ConditionAdapter : JsonDeserializer<Condition?> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Condition? = null
}
