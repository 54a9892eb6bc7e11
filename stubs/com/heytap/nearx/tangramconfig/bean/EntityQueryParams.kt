package com.heytap.nearx.tangramconfig.bean

/**
 * Stand-in for the HeyTap cloud config SDK's query parameters for an entity query.
 */
class EntityQueryParams(
    private val configCode: String,
    private val queryMap: Map<String, String> = emptyMap(),
    private val queryLike: Map<String, String> = emptyMap(),
    val defaultValue: Any? = null,
    val parameterTypes: List<Any> = emptyList()
) {
    /** The type each result is wrapped as: the collection type, or the entity type (second parameter type). */
    fun resultType(): Any? = parameterTypes.getOrNull(1)
}
