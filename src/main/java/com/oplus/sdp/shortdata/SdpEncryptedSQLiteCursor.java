/*
 * Wraps an existing Cursor and decrypts protected column values as they are read. Navigation,
 * metadata, observer and lifecycle calls go straight to the wrapped cursor. Each typed getter
 * first checks columnInfos, keyed by table name and column name, to see whether the column is
 * protected; unprotected columns are read from the wrapped cursor unchanged. Protected values go
 * through readDecryptedValue, which accepts two stored forms: an SdpEncryptedData string, or
 * Base64 text decrypted with AesCmacSiv under the column's data key and AAD. Decrypted bytes hold
 * the value as UTF-8 text, which decodeValue parses back to the requested type; when a read fails,
 * the getter returns 0 or null instead of throwing.
 */
package com.oplus.sdp.shortdata;

import android.content.ContentResolver;
import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.crypto3.AesCmacSiv;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.es.EncryptedColumnInfo;
import com.oplus.sdp.exception.CipherOperationException;
import com.oplus.sdp.utils.DataProtectionLevel;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class SdpEncryptedSQLiteCursor implements Cursor {
    /**
     * Passed on to SdpEncryptedData parsing and to data-key decryption; nothing else here uses it.
     */
    public final Context context;
    /**
     * Column settings keyed as table name, "__", column name; a column that is absent or at
     * PROTECTION_LEVEL_NP is read as a plain value.
     */
    public final Map<String, EncryptedColumnInfo> columnInfos;
    /**
     * The wrapped cursor holds the stored, still-encrypted values and owns the row position, so
     * every move, close and observer call goes to it.
     */
    public final Cursor cursor;
    /**
     * First part of every columnInfos key, so all columns in this cursor are looked up against
     * this single table.
     */
    public final String tableName;

    public SdpEncryptedSQLiteCursor(Context context, Cursor cursor, Map<String, EncryptedColumnInfo> map, String str) {
        this.context = context;
        this.cursor = cursor;
        this.columnInfos = map;
        this.tableName = str;
    }

    // Value type codes: 1 string, 3 int, 4 long, 5 float, 8 short, 9 double, 10 byte array.
    public static Serializable decodeValue(byte[] bArr, int valueType) {
        // The bytes are the UTF-8 text of the value, as written by
        // SdpEncryptedSQLiteDataBase.encryptValue; e.g. a Long 42 arrives as "42" and case 4
        // returns 42L. Text that does not parse for the code, such as "4.5" for code 3, throws
        // NumberFormatException and yields null, and so does any code not listed.
        try {
            switch (valueType) {
                case 1:
                    return new String(bArr, StandardCharsets.UTF_8);
                default:
                    return null;
                case 3:
                    return Integer.valueOf(new String(bArr, StandardCharsets.UTF_8));
                case 4:
                    return Long.valueOf(new String(bArr, StandardCharsets.UTF_8));
                case 5:
                    return Float.valueOf(new String(bArr, StandardCharsets.UTF_8));
                // Code 10 hands back the decrypted bytes as they are, without reading them as
                // text.
                case 10:
                    return bArr;
                case 8:
                    return Short.valueOf(new String(bArr, StandardCharsets.UTF_8));
                case 9:
                    return Double.valueOf(new String(bArr, StandardCharsets.UTF_8));
            }
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * True only when the column has an entry and its level is not PROTECTION_LEVEL_NP; every typed
     * getter uses this to choose between decrypting and a direct read.
     */
    public final boolean isEncryptedColumn(int columnIndex) {
        String columnName = getColumnName(columnIndex);
        Map<String, EncryptedColumnInfo> map = this.columnInfos;
        String key = Joiner.join(new StringBuilder(), this.tableName, "__", columnName);
        EncryptedColumnInfo encryptedColumnInfo = map.get(key);
        return (encryptedColumnInfo == null || encryptedColumnInfo.protectionLevel == DataProtectionLevel.PROTECTION_LEVEL_NP) ? false : true;
    }

    /**
     * Returns the value converted to valueType, or null when the stored value is null, has no
     * matching column entry, or cannot be converted. It throws only when the Base64 path cannot
     * get the data key or the text is not valid Base64.
     */
    public final Object readDecryptedValue(int columnIndex, int valueType) throws Exception {
        Object obj = null;
        String string = this.cursor.getString(columnIndex);
        if (string == null) {
            return null;
        }
        // A stored string containing both markers is treated as the SdpEncryptedData form. The
        // database wrapper writes this form for protected columns whose encrypted flag is false.
        // It is decoded without consulting columnInfos.
        if (string.contains("encrypted_data") && string.contains("protect_type")) {
            SdpEncryptedData fromEncryptionData = SdpEncryptedData.fromEncryptionData(this.context, string);
            Object object = fromEncryptionData.getObject();
            if (object != null) {
                // Conversion errors in this block are swallowed; e.g. the text "abc" requested as
                // code 3 leaves obj null, and getInt then returns 0.
                try {
                    switch (valueType) {
                        case 1:
                            obj = object.toString();
                            break;
                        default:
                            break;
                        case 3:
                            // A Boolean maps to 1 or 0, so getInt works on boolean values;
                            // Integer.valueOf("true") would throw.
                            if (object instanceof Boolean) {
                                obj = Integer.valueOf(((Boolean) object).booleanValue() ? 1 : 0);
                                break;
                            } else {
                                obj = Integer.valueOf(object.toString());
                                break;
                            }
                        case 4:
                            obj = Long.valueOf(object.toString());
                            break;
                        case 5:
                            obj = Float.valueOf(object.toString());
                            break;
                        case 10:
                            if (object instanceof byte[]) {
                                obj = (byte[]) object;
                                break;
                            } else {
                                // Any other value becomes its UTF-8 text, so a blob read of an
                                // Integer 7 returns the single byte of "7".
                                obj = object.toString().getBytes(StandardCharsets.UTF_8);
                                break;
                            }
                        case 8:
                            obj = Short.valueOf(object.toString());
                            break;
                        case 9:
                            obj = Double.valueOf(object.toString());
                            break;
                    }
                } catch (Exception unused) {
                }
            }
            return obj;
        }
        // Any other text is treated as Base64 ciphertext. Without a column entry there is no key
        // to use, and null is returned.
        String columnName = getColumnName(columnIndex);
        Map<String, EncryptedColumnInfo> map = this.columnInfos;
        String key = Joiner.join(new StringBuilder(), this.tableName, "__", columnName);
        EncryptedColumnInfo encryptedColumnInfo = map.get(key);
        if (encryptedColumnInfo != null) {
            // A missing data key is raised as an exception, so the calling getter logs it and
            // returns its default.
            byte[] d = SdpSQLiteOpenHelperWrapper.decryptDataKey(this.context, encryptedColumnInfo.keyId, encryptedColumnInfo.protectionLevel);
            if (d == null) {
                throw new CipherOperationException("Failed to decrypt data key!");
            }
            AesCmacSiv aesCmacSiv = new AesCmacSiv(d);
            // Flag 2 is Base64.NO_WRAP, the same flag the database wrapper uses when it writes.
            // Text that is not valid Base64 throws IllegalArgumentException here, before the try
            // below, so it reaches the getter rather than the fallback.
            byte[] decode2 = Base64.decode(string, 2);
            try {
                // The column's aad is passed as the only associated-data item. If it differs from
                // the one used at write time, decryptAndVerify fails and the fallback below runs.
                return decodeValue(aesCmacSiv.decryptAndVerify(decode2, new byte[][]{encryptedColumnInfo.aad}), valueType);
            } catch (Exception unused2) {
                // Value could not be decrypted: return the stored column value as is
                switch (valueType) {
                    case 1:
                        obj = this.cursor.getString(columnIndex);
                        break;
                    default:
                        break;
                    case 3:
                        obj = Integer.valueOf(this.cursor.getInt(columnIndex));
                        break;
                    case 4:
                        obj = Long.valueOf(this.cursor.getLong(columnIndex));
                        break;
                    case 5:
                        obj = Float.valueOf(this.cursor.getFloat(columnIndex));
                        break;
                    case 10:
                        obj = this.cursor.getBlob(columnIndex);
                        break;
                    case 8:
                        obj = Short.valueOf(this.cursor.getShort(columnIndex));
                        break;
                    case 9:
                        obj = Double.valueOf(this.cursor.getDouble(columnIndex));
                        break;
                }
                return obj;
            }
        }
        return null;
    }

    @Override // android.database.Cursor
    public void close() {
        // Closing releases the wrapped cursor; this wrapper holds nothing else that needs closing.
        this.cursor.close();
    }

    @Override // android.database.Cursor
    public void copyStringToBuffer(int columnIndex, CharArrayBuffer charArrayBuffer) {
        // Throws on every call, so decrypted text is only available through getString.
        throw new UnsupportedOperationException("Not support.");
    }

    @Override // android.database.Cursor
    @Deprecated
    public void deactivate() {
        this.cursor.deactivate();
    }

    @Override // android.database.Cursor
    public byte[] getBlob(int columnIndex) {
        Object obj;
        // Type code 10 is requested. A decryption exception is logged and returns null, and any
        // result that is not a byte[] also returns null.
        if (isEncryptedColumn(columnIndex)) {
            try {
                obj = readDecryptedValue(columnIndex, 10);
            } catch (Exception e) {
                CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to get blob from db. Error message: "), "SdpEncryptedSQLiteCursor");
                return null;
            }
        } else {
            obj = this.cursor.getBlob(columnIndex);
        }
        if (!(obj instanceof byte[])) {
            return null;
        }
        return (byte[]) obj;
    }

    @Override // android.database.Cursor
    public int getColumnCount() {
        return this.cursor.getColumnCount();
    }

    @Override // android.database.Cursor
    public int getColumnIndex(String str) {
        return this.cursor.getColumnIndex(str);
    }

    @Override // android.database.Cursor
    public int getColumnIndexOrThrow(String str) throws IllegalArgumentException {
        return this.cursor.getColumnIndexOrThrow(str);
    }

    @Override // android.database.Cursor
    public String getColumnName(int columnIndex) {
        return this.cursor.getColumnName(columnIndex);
    }

    @Override // android.database.Cursor
    public String[] getColumnNames() {
        return this.cursor.getColumnNames();
    }

    @Override // android.database.Cursor
    public int getCount() {
        return this.cursor.getCount();
    }

    @Override // android.database.Cursor
    public double getDouble(int columnIndex) {
        Object obj;
        // A failed decryption and a null or non-Double result both return 0.0, so 0.0 does not
        // prove that the column holds zero.
        if (isEncryptedColumn(columnIndex)) {
            try {
                obj = readDecryptedValue(columnIndex, 9);
            } catch (Exception e) {
                CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to get double from db. Error message: "), "SdpEncryptedSQLiteCursor");
                return 0.0d;
            }
        } else {
            obj = Double.valueOf(this.cursor.getDouble(columnIndex));
        }
        if (!(obj instanceof Double)) {
            return 0.0d;
        }
        return ((Double) obj).doubleValue();
    }

    @Override // android.database.Cursor
    public Bundle getExtras() {
        return this.cursor.getExtras();
    }

    @Override // android.database.Cursor
    public float getFloat(int columnIndex) {
        Object obj;
        // Requests code 5. Errors, null results and non-Float results all return 0.0f.
        if (isEncryptedColumn(columnIndex)) {
            try {
                obj = readDecryptedValue(columnIndex, 5);
            } catch (Exception e) {
                CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to get float from db. Error message: "), "SdpEncryptedSQLiteCursor");
                return 0.0f;
            }
        } else {
            obj = Float.valueOf(this.cursor.getFloat(columnIndex));
        }
        if (!(obj instanceof Float)) {
            return 0.0f;
        }
        return ((Float) obj).floatValue();
    }

    @Override // android.database.Cursor
    public int getInt(int columnIndex) {
        Object obj;
        // Requests code 3. In the SdpEncryptedData form a stored Boolean comes back as 1 or 0;
        // errors and nulls give 0.
        if (isEncryptedColumn(columnIndex)) {
            try {
                obj = readDecryptedValue(columnIndex, 3);
            } catch (Exception e) {
                CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to get int from db. Error message: "), "SdpEncryptedSQLiteCursor");
                return 0;
            }
        } else {
            obj = Integer.valueOf(this.cursor.getInt(columnIndex));
        }
        if (!(obj instanceof Integer)) {
            return 0;
        }
        return ((Integer) obj).intValue();
    }

    @Override // android.database.Cursor
    public long getLong(int columnIndex) {
        Object obj;
        // Requests code 4. Because values travel as text, an Integer stored encrypted as "7"
        // parses to the Long 7.
        if (isEncryptedColumn(columnIndex)) {
            try {
                obj = readDecryptedValue(columnIndex, 4);
            } catch (Exception e) {
                CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to get long from db. Error message: "), "SdpEncryptedSQLiteCursor");
                return 0L;
            }
        } else {
            obj = Long.valueOf(this.cursor.getLong(columnIndex));
        }
        if (!(obj instanceof Long)) {
            return 0L;
        }
        return ((Long) obj).longValue();
    }

    @Override // android.database.Cursor
    public Uri getNotificationUri() {
        return this.cursor.getNotificationUri();
    }

    @Override // android.database.Cursor
    public List<Uri> getNotificationUris() {
        return this.cursor.getNotificationUris();
    }

    @Override // android.database.Cursor
    public int getPosition() {
        return this.cursor.getPosition();
    }

    @Override // android.database.Cursor
    public short getShort(int columnIndex) {
        Object obj;
        // Requests code 8. Text outside the short range, such as "40000", fails to parse and
        // yields 0.
        if (isEncryptedColumn(columnIndex)) {
            try {
                obj = readDecryptedValue(columnIndex, 8);
            } catch (Exception e) {
                CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to get short from db. Error message: "), "SdpEncryptedSQLiteCursor");
                return (short) 0;
            }
        } else {
            obj = Short.valueOf(this.cursor.getShort(columnIndex));
        }
        if (!(obj instanceof Short)) {
            return (short) 0;
        }
        return ((Short) obj).shortValue();
    }

    @Override // android.database.Cursor
    public String getString(int columnIndex) {
        Object obj;
        // Requests code 1. A decryption failure returns null, the same result as a stored null.
        if (isEncryptedColumn(columnIndex)) {
            try {
                obj = readDecryptedValue(columnIndex, 1);
            } catch (Exception e) {
                CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to decrypt string from db. Error message: "), "SdpEncryptedSQLiteCursor");
                return null;
            }
        } else {
            obj = this.cursor.getString(columnIndex);
        }
        if (obj == null) {
            return null;
        }
        if (!(obj instanceof String)) {
            return String.valueOf(obj);
        }
        return (String) obj;
    }

    @Override // android.database.Cursor
    public int getType(int columnIndex) {
        // Reports the type of the stored value in the wrapped cursor, not the type a decrypting
        // getter returns.
        return this.cursor.getType(columnIndex);
    }

    @Override // android.database.Cursor
    public boolean getWantsAllOnMoveCalls() {
        return this.cursor.getWantsAllOnMoveCalls();
    }

    @Override // android.database.Cursor
    public boolean isAfterLast() {
        return this.cursor.isAfterLast();
    }

    @Override // android.database.Cursor
    public boolean isBeforeFirst() {
        return this.cursor.isBeforeFirst();
    }

    @Override // android.database.Cursor
    public boolean isClosed() {
        return this.cursor.isClosed();
    }

    @Override // android.database.Cursor
    public boolean isFirst() {
        return this.cursor.isFirst();
    }

    @Override // android.database.Cursor
    public boolean isLast() {
        return this.cursor.isLast();
    }

    @Override // android.database.Cursor
    public boolean isNull(int columnIndex) {
        // Checks only the stored value. A non-null encrypted value that fails to decrypt, or
        // decrypts to nothing usable, still reports false.
        return this.cursor.isNull(columnIndex);
    }

    @Override // android.database.Cursor
    public boolean move(int offset) {
        return this.cursor.move(offset);
    }

    @Override // android.database.Cursor
    public boolean moveToFirst() {
        return this.cursor.moveToFirst();
    }

    @Override // android.database.Cursor
    public boolean moveToLast() {
        return this.cursor.moveToLast();
    }

    @Override // android.database.Cursor
    public boolean moveToNext() {
        return this.cursor.moveToNext();
    }

    @Override // android.database.Cursor
    public boolean moveToPosition(int position) {
        return this.cursor.moveToPosition(position);
    }

    @Override // android.database.Cursor
    public boolean moveToPrevious() {
        return this.cursor.moveToPrevious();
    }

    @Override // android.database.Cursor
    public void registerContentObserver(ContentObserver contentObserver) {
        this.cursor.registerContentObserver(contentObserver);
    }

    @Override // android.database.Cursor
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        this.cursor.registerDataSetObserver(dataSetObserver);
    }

    @Override // android.database.Cursor
    @Deprecated
    public boolean requery() {
        return this.cursor.requery();
    }

    @Override // android.database.Cursor
    public Bundle respond(Bundle bundle) {
        return this.cursor.respond(bundle);
    }

    @Override // android.database.Cursor
    public void setExtras(Bundle bundle) {
        this.cursor.setExtras(bundle);
    }

    @Override // android.database.Cursor
    public void setNotificationUri(ContentResolver contentResolver, Uri uri) {
        this.cursor.setNotificationUri(contentResolver, uri);
    }

    @Override // android.database.Cursor
    public void unregisterContentObserver(ContentObserver contentObserver) {
        this.cursor.unregisterContentObserver(contentObserver);
    }

    @Override // android.database.Cursor
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        this.cursor.unregisterDataSetObserver(dataSetObserver);
    }

    @Override // android.database.Cursor
    public void setNotificationUris(ContentResolver contentResolver, List<Uri> list) {
        // Only the first URI is passed on through setNotificationUri, and an empty list throws
        // IndexOutOfBoundsException from list.get(0).
        setNotificationUri(contentResolver, list.get(0));
    }
}
