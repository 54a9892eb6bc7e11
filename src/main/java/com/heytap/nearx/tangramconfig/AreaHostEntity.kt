/*
 * Holds one host record for an area. FieldIndex sets each field's position, with host first, and
 * state stays mutable and has no index.
 */
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.anotation.FieldIndex

data class AreaHostEntity constructor(
    @field:FieldIndex(index = 2)
    val countryCode: String? = "",
    @field:FieldIndex(index = 1)
    val host: String = "",
    @field:FieldIndex(index = 3)
    val area: String = "",
    @field:FieldIndex(index = 4)
    val tag: String = "",
    var state: Int = 0
) {
    /**
     * Builds an entity with an empty tag.
     */
    constructor(
        countryCode: String? = "",
        host: String = "",
        area: String = "",
        state: Int = 0
    ) : this(countryCode, host, area, "", state)
}
