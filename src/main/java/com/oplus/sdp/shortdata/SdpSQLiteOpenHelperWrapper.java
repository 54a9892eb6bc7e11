package com.oplus.sdp.shortdata;

import android.content.Context;

import com.oplus.sdp.utils.DataProtectionLevel;

/**
 * Helpers shared by the encrypted database and its cursor: the key under which a column's
 * EncryptedColumnInfo is kept ("table__column"), and the column data key for a key id.
 */
public final class SdpSQLiteOpenHelperWrapper {
    private SdpSQLiteOpenHelperWrapper() {
    }

    /**
     * The key of a column in the column info map: table name, "__", column name.
     */
    public static String getColumnKey(String table, String column) {
        return table + "__" + column;
    }

    /**
     * The plain data key of the columns encrypted under keyId. Nothing in this tree records
     * wrapped column keys, so no key is found: callers treat null as "failed to decrypt dek".
     */
    public static byte[] decryptDataKey(Context context, String keyId, DataProtectionLevel protectionLevel) {
        return null;
    }
}
