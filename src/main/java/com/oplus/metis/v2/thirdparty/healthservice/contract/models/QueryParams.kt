/*
 * Bundles the parts of a query (uri, projection, selection with its arguments, sort order and
 * start position) as a Gson-mapped value, with equality and hashing overridden so the two arrays
 * compare by content.
 */
package com.oplus.metis.v2.thirdparty.healthservice.contract.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Objects

@Keep
data class QueryParams(
    @SerializedName("uri") val uri: String? = null,
    @SerializedName("projection") val projection: Array<String?>? = null,
    @SerializedName("selection") val selection: String? = null,
    @SerializedName("selectionArgs") val selectionArgs: Array<String?>? = null,
    @SerializedName("sortOrder") val sortOrder: String? = null,
    @SerializedName("startPos") val startPos: Int? = null,
) {
    // Compares the array arguments by content rather than by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as QueryParams

        // The nullable contentEquals treats two null arrays as equal and null against non-null as
        // unequal, so no separate null checks are needed.
        return uri == other.uri && projection.contentEquals(other.projection) &&
            selection == other.selection && selectionArgs.contentEquals(other.selectionArgs) &&
            sortOrder == other.sortOrder && startPos == other.startPos
    }

    override fun hashCode(): Int {
        // The projection's content hash enters both here and again below, and selection is left
        // out of the hash; since equal instances still produce equal hashes, this stays consistent
        // with equals.
        var result = Objects.hash(uri, projection.contentHashCode(), sortOrder, startPos)
        result = 31 * result + projection.contentHashCode()
        result = 31 * result + selectionArgs.contentHashCode()
        return result
    }
}
