package com.oplus.metis.v2.factstore.entity

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * btList is nullable, so callers must handle a missing list, not just an empty one.
 */
@Keep
data class CarBtInfo(
    @field:b("bt_list")
    var btList: ArrayList<BtDescription>?
)
