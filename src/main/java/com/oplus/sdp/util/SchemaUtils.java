package com.oplus.sdp.util;

import androidx.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Helpers for building the expected table descriptions in the schema validation of the Room
 * database implementations.
 */
public final class SchemaUtils {
    private SchemaUtils() {
    }

    /**
     * Adds the last column of a table to its column map and returns a new empty set, sized for
     * the given count, for the table's foreign keys.
     */
    public static HashSet putColumn(HashMap columns, String name, TableInfo.Column column, int foreignKeyCount) {
        columns.put(name, column);
        return new HashSet(foreignKeyCount);
    }
}
