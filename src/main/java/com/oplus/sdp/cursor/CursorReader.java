package com.oplus.sdp.cursor;

import android.database.Cursor;

/**
 * Reads a column of the cursor's current row by name. An absent column throws
 * IllegalArgumentException, as getColumnIndexOrThrow does.
 */
public final class CursorReader {
    private CursorReader() {
    }

    public static int getInt(Cursor cursor, String column) {
        return cursor.getInt(cursor.getColumnIndexOrThrow(column));
    }

    public static long getLong(Cursor cursor, String column) {
        return cursor.getLong(cursor.getColumnIndexOrThrow(column));
    }

    public static String getString(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    /** The column as text; a missing column or a SQL NULL gives null. */
    public static String readString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    /** The column as a Double; a missing column or a SQL NULL gives null. */
    public static Double readDouble(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    /** The column as an int; a missing column or a SQL NULL gives 0. */
    public static int readInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getInt(index);
    }
}
