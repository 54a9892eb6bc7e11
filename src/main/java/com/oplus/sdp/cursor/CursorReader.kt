package com.oplus.sdp.cursor

import android.database.Cursor

/**
 * Kotlin receiver forms of CursorReader's reads of the current row's column by name.
 */
fun Cursor.readString(column: String): String? = CursorReader.readString(this, column)

fun Cursor.readDouble(column: String): Double? = CursorReader.readDouble(this, column)

fun Cursor.readInt(column: String): Int = CursorReader.readInt(this, column)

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
