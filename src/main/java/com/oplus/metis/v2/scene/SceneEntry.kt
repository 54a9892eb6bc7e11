package com.oplus.metis.v2.scene

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Kept from shrinking so property names survive; sceneName can be reassigned after construction.
 */
@Keep
data class SceneEntry(
    @b("id") val id: Long,
    @b("scene_name") var sceneName: String,
)
