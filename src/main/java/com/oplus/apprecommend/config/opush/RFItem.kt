package com.oplus.apprecommend.config.opush

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

@Keep
data class RFItem(
    val packageName: String,
    @b("RFType")val rfType: Int,
    @b("RFProbability")val rfProbability: Int
)
