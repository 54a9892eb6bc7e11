@file:JvmName("CursorReader")

package com.oplus.sdp.cursor

import android.database.Cursor

/**
 * Reads of the current row's column by name. A missing column or a SQL NULL gives null.
 */
fun Cursor.readString(column: String): String? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getString(index)
}

fun Cursor.readDouble(column: String): Double? {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) null else getDouble(index)
}

/**
 * The column as an int; a missing column or a SQL NULL gives 0.
 */
fun Cursor.readInt(column: String): Int {
    val index = getColumnIndex(column)
    return if (index < 0 || isNull(index)) 0 else getInt(index)
}

/**
 * The column's value as its stored type: Long, Double, String or ByteArray.
 */
fun Cursor.read(column: String): Any? {
    val index = getColumnIndex(column)
    if (index < 0) {
        return null
    }
    return when (getType(index)) {
        Cursor.FIELD_TYPE_INTEGER -> getLong(index)
        Cursor.FIELD_TYPE_FLOAT -> getDouble(index)
        Cursor.FIELD_TYPE_STRING -> getString(index)
        Cursor.FIELD_TYPE_BLOB -> getBlob(index)
        else -> null
    }
}
