/*
 * Wraps the JSON array "bt_list" as a nullable list of BtDescription entries.
 */
package com.oplus.metis.v2.factstore.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CarBtInfo(
    @field:SerializedName("bt_list")
    var btList: ArrayList<BtDescription>?
)
