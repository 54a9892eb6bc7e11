package com.heytap.nearx.tangramconfig.bean

/**
 * Stand-in for the HeyTap cloud config SDK's query parameters for an entity query.
 */
class EntityQueryParams(
    configCode: String,
    queryMap: Map<String, String> = emptyMap(),
    queryLike: Map<String, String> = emptyMap(),
    val defaultValue: Any? = null,
    val parameterTypes: List<Any> = emptyList()
) {
    /** The type each result is wrapped as: the collection type, or the entity type (second parameter type). */
    fun resultType(): Any? = parameterTypes.getOrNull(1)
}
