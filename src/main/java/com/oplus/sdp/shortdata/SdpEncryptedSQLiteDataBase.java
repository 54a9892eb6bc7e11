/*
 * Wraps an Android SQLiteDatabase so that values for configured columns are encrypted on the way
 * in, and queries return a cursor wrapper built over the same column map. Insert and update first
 * run their ContentValues through encryptValues. Delete, query and update pass their where
 * arguments through encryptWhereArgs, which encrypts only arguments for columns marked encrypted.
 * Both paths look up an EncryptedColumnInfo by the key SdpSQLiteOpenHelperWrapper.getColumnKey
 * builds from the table and column. Transaction and close calls go straight to the wrapped
 * database with no extra state.
 */
package com.oplus.sdp.shortdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Base64;

import com.oplus.sdp.crypto3.AesCmacSiv;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.es.EncryptedColumnInfo;
import com.oplus.sdp.exception.CipherOperationException;
import com.oplus.sdp.exception.KeyOperationException;
import com.oplus.sdp.utils.DataProtectionLevel;
import com.oplus.sdp.utils.DataSecurityLevel;
import com.oplus.sdp.crypto.Logger2;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class SdpEncryptedSQLiteDataBase {
    /**
     * Passed to SdpSQLiteOpenHelperWrapper.decryptDataKey, to each SdpEncryptedData and to every
     * returned cursor.
     */
    public final Context context;
    /**
     * Keyed by getColumnKey(table, column); columns with no entry are read and written unchanged.
     */
    public final Map<String, EncryptedColumnInfo> columnInfos;
    public SQLiteDatabase database;

    /**
     * Keeps the given map reference rather than a copy, so later changes made by the caller to
     * that map are seen by this wrapper; the raw HashMap is assumed to hold EncryptedColumnInfo
     * values under string keys.
     */
    public SdpEncryptedSQLiteDataBase(Context context, SQLiteDatabase sQLiteDatabase, HashMap hashMap) {
        this.database = sQLiteDatabase;
        this.context = context;
        this.columnInfos = hashMap;
    }

    /**
     * Returns a new ContentValues in which each value whose column has info and a protection level
     * other than NP is replaced by a string. Columns flagged encrypted get encryptValue's Base64
     * text; the rest get the output of SdpEncryptedData built with the column's security and
     * protection levels. Any failure surfaces as an exception, which insert and update catch.
     */
    public final ContentValues encryptValues(String str, ContentValues contentValues) throws CipherOperationException, JSONException, KeyOperationException {
        Map<String, EncryptedColumnInfo> map = this.columnInfos;
        // Works on a copy so the caller's ContentValues is left as it was even when values are
        // replaced.
        ContentValues contentValues2 = new ContentValues(contentValues);
        // Iterates the original's keys while changing only the copy, so the loop never modifies
        // the set it walks.
        for (String str2 : contentValues.keySet()) {
            String queryColumn = SdpSQLiteOpenHelperWrapper.getColumnKey(str, str2);
            if (map.containsKey(queryColumn)) {
                EncryptedColumnInfo encryptedColumnInfo = map.get(queryColumn);
                if (encryptedColumnInfo != null) {
                    DataSecurityLevel dataSecurityLevel = encryptedColumnInfo.securityLevel;
                    DataProtectionLevel dataProtectionLevel = encryptedColumnInfo.protectionLevel;
                    // NP columns keep their plaintext value in the copy.
                    if (dataProtectionLevel == DataProtectionLevel.PROTECTION_LEVEL_NP) {
                        continue;
                    }
                    String str3 = null;
                    // Encrypted columns use the column key and aad through encryptValue; a null or
                    // unsupported value comes back as null.
                    if (encryptedColumnInfo.encrypted) {
                        str3 = encryptValue(contentValues.get(str2), dataProtectionLevel, encryptedColumnInfo);
                    } else {
                        Object obj2 = contentValues.get(str2);
                        SdpEncryptedData sdpEncryptedData = new SdpEncryptedData(this.context, dataSecurityLevel, dataProtectionLevel);
                        boolean supported = true;
                        if (obj2 instanceof String) {
                            sdpEncryptedData.setString((String) obj2);
                        } else if (obj2 instanceof Byte) {
                            sdpEncryptedData.setByte(((Byte) obj2).byteValue());
                        } else if (obj2 instanceof Short) {
                            sdpEncryptedData.setShort(((Short) obj2).shortValue());
                        } else if (obj2 instanceof Integer) {
                            sdpEncryptedData.setInt(((Integer) obj2).intValue());
                        } else if (obj2 instanceof Long) {
                            sdpEncryptedData.setLong(((Long) obj2).longValue());
                        } else if (obj2 instanceof Float) {
                            sdpEncryptedData.setFloat(((Float) obj2).floatValue());
                        } else if (obj2 instanceof Double) {
                            sdpEncryptedData.setDouble(((Double) obj2).doubleValue());
                        } else if (obj2 instanceof Boolean) {
                            sdpEncryptedData.setBoolean(((Boolean) obj2).booleanValue());
                        } else if (obj2 instanceof byte[]) {
                            sdpEncryptedData.setByteArray((byte[]) obj2);
                        } else {
                            // Unsupported value types are stored as null
                            supported = false;
                        }
                        // For an unsupported type, str3 stays null, so the column is written as
                        // SQL NULL.
                        if (supported) {
                            try {
                                str3 = sdpEncryptedData.getEncryptedData();
                            } catch (Exception e) {
                                CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to encrypt data. Error message: "), "SdpEncryptedSQLiteDataBase");
                                throw new IllegalStateException("Failed to encrypt data", e);
                            }
                        }
                    }
                    // Removing first and then putting the String replaces a value of any earlier
                    // type, for example an Integer 7 becomes its encrypted text.
                    contentValues2.remove(str2);
                    contentValues2.put(str2, str3);
                }
            }
        }
        return contentValues2;
    }

    /**
     * Turns the value into bytes, then encrypts them with AesCmacSiv under the column's data key
     * and aad and returns NO_WRAP Base64 text. Numbers go through toString, so Integer 42 becomes
     * the UTF-8 bytes of "42". A String and a numeric value with the same text therefore give the
     * same plaintext bytes.
     */
    public final String encryptValue(Object obj, DataProtectionLevel dataProtectionLevel, EncryptedColumnInfo encryptedColumnInfo) throws CipherOperationException, JSONException, KeyOperationException {
        byte[] bArr;
        if (obj instanceof String) {
            bArr = ((String) obj).getBytes(StandardCharsets.UTF_8);
        } else if (obj instanceof Byte) {
            bArr = obj.toString().getBytes(StandardCharsets.UTF_8);
        } else if (obj instanceof Short) {
            bArr = obj.toString().getBytes(StandardCharsets.UTF_8);
        } else if (obj instanceof Integer) {
            bArr = obj.toString().getBytes(StandardCharsets.UTF_8);
        } else if (obj instanceof Long) {
            bArr = obj.toString().getBytes(StandardCharsets.UTF_8);
        } else if (obj instanceof Float) {
            bArr = obj.toString().getBytes(StandardCharsets.UTF_8);
        } else if (obj instanceof Double) {
            bArr = obj.toString().getBytes(StandardCharsets.UTF_8);
        } else if (obj instanceof Boolean) {
            // Booleans are encoded as "1" or "0", so true and the string "1" encrypt the same way.
            bArr = (((Boolean) obj).booleanValue() ? "1" : "0").getBytes(StandardCharsets.UTF_8);
        } else if (obj instanceof byte[]) {
            bArr = (byte[]) obj;
        } else {
            // Null fails every instanceof test, so a null value also returns null here, before any
            // key is fetched.
            return null;
        }
        String str = encryptedColumnInfo.keyId;
        byte[] bArr2 = encryptedColumnInfo.aad;
        // The data key is looked up per call by key id and protection level; a null result is
        // treated as fatal for this value.
        byte[] d = SdpSQLiteOpenHelperWrapper.decryptDataKey(this.context, str, dataProtectionLevel);
        if (d == null) {
            Logger2.e("SdpEncryptedSQLiteDataBase", "Failed to decrypt dek");
            throw new IllegalStateException("Failed to decrypt dek");
        }
        AesCmacSiv aesCmacSiv = new AesCmacSiv(d);
        try {
            // Flag 2 is Base64.NO_WRAP, which keeps the text on one line. The aad is passed as the
            // single associated-data element.
            return Base64.encodeToString(aesCmacSiv.encryptWithTag(bArr, new byte[][]{bArr2}), 2);
        } catch (Exception e) {
            CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to encrypt value. Error message: "), "SdpEncryptedSQLiteDataBase");
            throw new IllegalStateException("Failed to encrypt value", e);
        }
    }

    public void beginTransaction() {
        this.database.beginTransaction();
    }

    public void beginTransactionNonExclusive() {
        this.database.beginTransactionNonExclusive();
    }

    public void beginTransactionWithListener(SQLiteTransactionListener sQLiteTransactionListener) {
        this.database.beginTransactionWithListener(sQLiteTransactionListener);
    }

    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener sQLiteTransactionListener) {
        this.database.beginTransactionWithListenerNonExclusive(sQLiteTransactionListener);
    }

    public void close() {
        this.database.close();
    }

    /**
     * Where arguments are encrypted before the delete. If encryption throws, the failure is only
     * logged at debug level and the original arguments are used.
     */
    public int delete(String str, String str2, String[] strArr) {
        try {
            strArr = encryptWhereArgs(str, str2, strArr);
        } catch (Exception e) {
            Logger2.d("SdpEncryptedSQLiteDataBase", "Failed to encrypt where args in delete. Error message: " + e.getMessage());
        }
        return this.database.delete(str, str2, strArr);
    }

    public void endTransaction() {
        this.database.endTransaction();
    }

    /**
     * Returns null for a column with no info, so callers can tell an unconfigured column apart
     * from one set to NP.
     */
    public DataProtectionLevel getColumnDataProtectionLevel(String str, String str2) {
        Map<String, EncryptedColumnInfo> map = this.columnInfos;
        String queryColumn = SdpSQLiteOpenHelperWrapper.getColumnKey(str, str2);
        EncryptedColumnInfo encryptedColumnInfo = map.get(queryColumn);
        if (encryptedColumnInfo == null) {
            return null;
        }
        return encryptedColumnInfo.protectionLevel;
    }

    public DataSecurityLevel getColumnDataSecurityLevel(String str, String str2) {
        Map<String, EncryptedColumnInfo> map = this.columnInfos;
        String queryColumn = SdpSQLiteOpenHelperWrapper.getColumnKey(str, str2);
        EncryptedColumnInfo encryptedColumnInfo = map.get(queryColumn);
        if (encryptedColumnInfo == null) {
            return null;
        }
        return encryptedColumnInfo.securityLevel;
    }

    public boolean inTransaction() {
        return this.database.inTransaction();
    }

    /**
     * Uses conflict algorithm 0 (CONFLICT_NONE) and turns an SQLException from the database into
     * -1, as SQLiteDatabase.insert does.
     */
    public long insert(String str, String str2, ContentValues contentValues) {
        try {
            return insertWithOnConflict(str, str2, contentValues, 0);
        } catch (SQLException unused) {
            return -1L;
        }
    }

    /**
     * An SQLException from the database propagates, but an encryption failure still yields -1
     * rather than an exception, because insertWithOnConflict catches it.
     */
    public long insertOrThrow(String str, String str2, ContentValues contentValues) throws SQLException {
        return insertWithOnConflict(str, str2, contentValues, 0);
    }

    public long insertWithOnConflict(String str, String str2, ContentValues contentValues, int i2) {
        try {
            contentValues = encryptValues(str, contentValues);
        } catch (Exception e) {
            CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to insert values. Error message: "), "SdpEncryptedSQLiteDataBase");
            // -1 is the same value SQLite insert uses for failure, so callers cannot tell an
            // encryption failure from a database error.
            return -1L;
        }
        return this.database.insertWithOnConflict(str, str2, contentValues, i2);
    }

    public SdpEncryptedSQLiteCursor query(boolean z, String str, String[] strArr, String str2, String[] strArr2, String str3, String str4, String str5, String str6, CancellationSignal cancellationSignal) {
        return queryWithFactory(null, z, str, strArr, str2, strArr2, str3, str4, str5, str6, cancellationSignal);
    }

    /**
     * Encrypts the selection arguments, runs the query on the wrapped database, and wraps the raw
     * cursor. If argument encryption fails, the original arguments are used after a debug log.
     */
    public SdpEncryptedSQLiteCursor queryWithFactory(SQLiteDatabase.CursorFactory cursorFactory, boolean z, String str, String[] strArr, String str2, String[] strArr2, String str3, String str4, String str5, String str6, CancellationSignal cancellationSignal) {
        String[] strArr3 = strArr2;
        try {
            strArr3 = encryptWhereArgs(str, str2, strArr2);
        } catch (Exception e) {
            Logger2.d("SdpEncryptedSQLiteDataBase", "Failed to encrypt where args in query. Error message: " + e.getMessage());
        }
        Cursor queryWithFactory = this.database.queryWithFactory(cursorFactory, z, str, strArr, str2, strArr3, str3, str4, str5, str6, cancellationSignal);
        // The table name and column map let the cursor wrapper look up each result column's info
        // by the same key format.
        return new SdpEncryptedSQLiteCursor(this.context, queryWithFactory, this.columnInfos, str);
    }

    public void setTransactionSuccessful() {
        this.database.setTransactionSuccessful();
    }

    /**
     * Passes conflict algorithm 4, which is SQLiteDatabase.CONFLICT_IGNORE.
     */
    public int update(String str, ContentValues contentValues, String str2, String[] strArr) {
        return updateWithOnConflict(str, contentValues, str2, strArr, 4);
    }

    /**
     * Values are encrypted before the where arguments. A failure while encrypting values aborts
     * with 0 rows and no database call. A failure while encrypting arguments is logged and the
     * original arguments are used.
     */
    public int updateWithOnConflict(String str, ContentValues contentValues, String str2, String[] strArr, int i2) {
        try {
            contentValues = encryptValues(str, contentValues);
        } catch (Exception e) {
            CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to update values. Error message: "), "SdpEncryptedSQLiteDataBase");
            return 0;
        }
        ContentValues contentValues2 = contentValues;
        try {
            strArr = encryptWhereArgs(str, str2, strArr);
        } catch (Exception e2) {
            CryptoHelper.logException(e2, ValueUtils.newStringBuilder("Failed to encrypt where args in update. Error message: "), "SdpEncryptedSQLiteDataBase");
        }
        return this.database.updateWithOnConflict(str, contentValues2, str2, strArr, i2);
    }

    /**
     * Delegates with no cancellation signal.
     */
    public SdpEncryptedSQLiteCursor query(boolean z, String str, String[] strArr, String str2, String[] strArr2, String str3, String str4, String str5, String str6) {
        return queryWithFactory(null, z, str, strArr, str2, strArr2, str3, str4, str5, str6, null);
    }

    /**
     * Non-distinct query with no limit.
     */
    public SdpEncryptedSQLiteCursor query(String str, String[] strArr, String str2, String[] strArr2, String str3, String str4, String str5) {
        return query(false, str, strArr, str2, strArr2, str3, str4, str5, null);
    }

    public SdpEncryptedSQLiteCursor query(String str, String[] strArr, String str2, String[] strArr2, String str3, String str4, String str5, String str6) {
        return query(false, str, strArr, str2, strArr2, str3, str4, str5, str6);
    }

    public SdpEncryptedSQLiteCursor queryWithFactory(SQLiteDatabase.CursorFactory cursorFactory, boolean z, String str, String[] strArr, String str2, String[] strArr2, String str3, String str4, String str5, String str6) {
        return queryWithFactory(cursorFactory, z, str, strArr, str2, strArr2, str3, str4, str5, str6, null);
    }

    // Expects a where clause of the form "col1 = ? and col2 = ?" (the "and" in any case), one argument per column.
    public final String[] encryptWhereArgs(String str, String str2, String[] strArr) throws CipherOperationException, JSONException, KeyOperationException {
        // Each argument i is matched to the i-th "column =" segment of the where clause. Only
        // arguments of columns whose info is flagged encrypted and not NP are replaced, so the SQL
        // comparison runs against the ciphertext text stored by encryptValues.
        Map<String, EncryptedColumnInfo> map = this.columnInfos;
        // With no arguments or no clause there is nothing to map, so the array is returned as
        // given, possibly null.
        if (strArr == null || str2 == null) {
            return strArr;
        }
        int length = strArr.length;
        String[] strArr2 = new String[length];
        // Removing every space makes the clause positions line up regardless of spacing, so "name
        // = ?" and "name=?" give the same column text.
        String replace = str2.replace(" ", "");
        // A lowercased copy with the same indices is used only to find "and" in any case. Column
        // names are still cut from the original-case text.
        String lower = replace.toLowerCase(Locale.ROOT);
        int i2 = 0;
        for (int i3 = 0; i3 < length; i3++) {
            // The column name is the text from the current start up to the next "="; if no "="
            // remains, substring throws and the caller falls back to the original arguments.
            String queryColumn = SdpSQLiteOpenHelperWrapper.getColumnKey(str, replace.substring(i2, replace.indexOf("=", i2)));
            EncryptedColumnInfo encryptedColumnInfo = map.get(queryColumn);
            if (encryptedColumnInfo != null) {
                DataProtectionLevel dataProtectionLevel = encryptedColumnInfo.protectionLevel;
                if (dataProtectionLevel != DataProtectionLevel.PROTECTION_LEVEL_NP) {
                    if (encryptedColumnInfo.encrypted) {
                        strArr2[i3] = encryptValue(strArr[i3], dataProtectionLevel, encryptedColumnInfo);
                    } else {
                        strArr2[i3] = strArr[i3];
                    }
                } else {
                    strArr2[i3] = strArr[i3];
                }
            } else {
                strArr2[i3] = strArr[i3];
            }
            // Moves the start past the next "and" after this "=". For "name = ? AND age = ?" the
            // text is "name=?ANDage=?": "=" is at 4, giving "name"; "and" is found at 6, so the
            // start becomes 9; the next "=" at 12 gives "age".
            i2 = lower.indexOf("and", replace.indexOf("=", i2)) + 3;
        }
        return strArr2;
    }
}
