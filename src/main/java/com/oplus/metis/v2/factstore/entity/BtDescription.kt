package com.oplus.metis.v2.factstore.entity

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

@Keep
data class BtDescription(
    @field:b("name")
    var name: String?
)
