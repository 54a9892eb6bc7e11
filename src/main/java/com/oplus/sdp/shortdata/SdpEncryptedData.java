/*
 * Wraps one typed value, tagged with a security level and a protection level, and converts it to
 * and from a JSON envelope. Setters write the value into data as a 4-byte big-endian code followed
 * by its payload. The typed getters decode data through EncryptedDataProcess.bytesToObject and
 * then check the resulting type. getEncryptedData encrypts data with AES-GCM under a fresh random
 * 32-byte key, which a KeyManager chosen by protection level wraps; fromEncryptionData parses such
 * an envelope, unwraps the key and decrypts back into data. At protection level NP both directions
 * skip all cryptography and carry data as plain Base64.
 */
package com.oplus.sdp.shortdata;

import android.app.KeyguardManager;
import android.content.Context;
import android.util.ArraySet;
import android.util.Base64;
import android.util.Log;

import com.oplus.sdp.crypto3.AesGcmUtil;
import com.oplus.sdp.dataprocess.EncryptedDataProcess;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.exception.CipherOperationException;
import com.oplus.sdp.exception.KeyOperationException;
import com.oplus.sdp.exception.TypeNotMatchException;
import com.oplus.sdp.keymanager.KeyManager;
import com.oplus.sdp.keyprotection.KeyManagerFactory;
import com.oplus.sdp.keystore.SecurityLevelChecker;
import com.oplus.sdp.utils.DataProtectionLevel;
import com.oplus.sdp.utils.DataSecurityLevel;
import com.oplus.sdp.crypto.Logger2;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class SdpEncryptedData {
    private static final String TAG = "SdpEncryptedData";

    /**
     * AES-GCM additional data for the value itself, distinct from the aad used to wrap the key;
     * null until a constructor or getEncryptedData sets it.
     */
    public byte[] aad;
    /**
     * AES-GCM nonce for the value; once set, every later getEncryptedData call on this object
     * reuses it.
     */
    public byte[] iv;
    public final Context context;
    /**
     * Plaintext in the tagged layout written by the setters; after fromEncryptionData it holds the
     * decrypted bytes.
     */
    public byte[] data;
    /**
     * Not final because getEncryptedData replaces it with the level the created KeyManager
     * reports.
     */
    public DataProtectionLevel protectionLevel;
    public final DataSecurityLevel securityLevel;

    /**
     * Leaves iv, aad and data null; a setter must fill data before getEncryptedData or any getter
     * is used.
     */
    public SdpEncryptedData(Context context, DataSecurityLevel securityLevel, DataProtectionLevel protectionLevel) {
        this.context = context;
        this.securityLevel = securityLevel;
        this.protectionLevel = protectionLevel;
    }

    public DataProtectionLevel getDataProtectionLevel() {
        return this.protectionLevel;
    }

    public DataSecurityLevel getDataSecurityLevel() {
        return this.securityLevel;
    }

    /**
     * Reads only the protect_type field of an envelope; throws JSONException if the text is not a
     * JSON object or the field is absent.
     */
    public static DataProtectionLevel getDataProtectionLevel(String value) throws JSONException {
        JSONObject jsonObject = new JSONObject(value);
        return DataProtectionLevel.fromLevel(jsonObject.getString("protect_type"));
    }

    /**
     * Same as the protection-level reader, but for the sec_type field.
     */
    public static DataSecurityLevel getDataSecurityLevel(String value) throws JSONException {
        JSONObject jsonObject = new JSONObject(value);
        return DataSecurityLevel.fromLevel(jsonObject.getString("sec_type"));
    }

    public SdpEncryptedData(Context context, DataSecurityLevel securityLevel, DataProtectionLevel protectionLevel, byte[] iv, byte[] aad, byte[] data) {
        this.context = context;
        this.securityLevel = securityLevel;
        this.protectionLevel = protectionLevel;
        this.iv = iv;
        this.aad = aad;
        this.data = data;
    }

    /**
     * Expects an envelope with sec_type, protect_type and sec_data; non-NP envelopes also need
     * encrypted_data_key, made of three or four Base64 segments joined by colons: wrapped key,
     * wrap iv, wrap aad and an optional temporary EC public key. All Base64 here uses flag 2,
     * Android's NO_WRAP.
     */
    public static SdpEncryptedData fromEncryptionData(Context context, String encryptedData) throws JSONException, KeyOperationException, CipherOperationException {
        KeyManager keyManager;
        JSONObject jsonObject = new JSONObject(encryptedData);
        DataSecurityLevel securityLevel = DataSecurityLevel.fromLevel(jsonObject.getString("sec_type"));
        DataProtectionLevel protectionLevel = DataProtectionLevel.fromLevel(jsonObject.getString("protect_type"));
        if (securityLevel == null || protectionLevel == null) {
            throw new JSONException("Session sec_type or protect_type in input encrypted data json string is null.");
        }
        SecurityLevelChecker.checkProtectionLevel(securityLevel, protectionLevel);
        if (protectionLevel == DataProtectionLevel.PROTECTION_LEVEL_NP) {
            // For NP, sec_data is the Base64 of the raw tagged bytes, so the result carries no iv
            // or aad.
            byte[] data = Base64.decode(jsonObject.getString("sec_data"), 2);
            return new SdpEncryptedData(context, securityLevel, protectionLevel, null, null, data);
        }
        String encryptedDataKey = jsonObject.getString("encrypted_data_key");
        String[] arrStr = encryptedDataKey.split(":");
        // Three segments come from levels whose wrap result adds no temporary EC key; four come
        // from AP and RP envelopes written by getEncryptedData.
        if (arrStr.length != 3 && arrStr.length != 4) {
            Logger2.d(TAG, ValueUtils.newStringBuilder("Session encrypted_data_key in input encrypted data json string not match the necessary format. encrypted_data_key length is ").append(arrStr.length).toString());
            throw new JSONException("Session encrypted_data_key in input encrypted data json string not match the necessary format");
        }
        Context ctx = context;
        // Without a PIN, pattern or password only CP data can be decrypted; every other level
        // fails here before any KeyManager is created.
        KeyguardManager kgm = (KeyguardManager) ctx.getSystemService("keyguard");
        if (!kgm.isDeviceSecure() && protectionLevel != DataProtectionLevel.PROTECTION_LEVEL_CP) {
            Log.d(TAG, "PIN, pattern or password have not set. Not support to decrypt " + protectionLevel + " level data");
            throw new CipherOperationException("PIN, pattern or password have not set. Not support to decrypt " + protectionLevel + " level data");
        }
        try {
            // The protection level from the envelope picks the KeyManager, so it has to match the
            // level that wrapped the key.
            keyManager = KeyManagerFactory.create(ctx, protectionLevel);
        } catch (Exception e) {
            CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to get keymanager instance in fromEncryptionData. Message: "), TAG);
            // The original exception is rethrown after logging, not wrapped.
            throw e;
        }
        byte[] encryptedDek = Base64.decode(arrStr[0], 2);
        byte[] iv = Base64.decode(arrStr[1], 2);
        byte[] aad = Base64.decode(arrStr[2], 2);
        // The map keys mirror the ones getEncryptedData hands to wrapKey and reads back, so
        // unwrapKey gets the parameters used at wrap time.
        HashMap keyInfo = new HashMap();
        keyInfo.put("encrypted_dek", encryptedDek);
        keyInfo.put("iv", iv);
        keyInfo.put("aad", aad);
        if (arrStr.length == 4) {
            byte[] byteKey = Base64.decode(arrStr[3], 2);
            keyInfo.put("temp_ec_pub_key", byteKey);
        }
        Map map = null;
        try {
            map = keyManager.unwrapKey(ctx, keyInfo);
        } catch (Exception e) {
            CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to decrypt dek. Message: "), TAG);
            throw e;
        }
        // The unwrapped raw key bytes become the AES key for the value.
        byte[] decryptedDek = (byte[]) map.get("dek");
        SecretKeySpec sk = new SecretKeySpec(decryptedDek, "AES");
        // For non-NP levels sec_data is itself a JSON string nested inside the envelope, holding
        // the value's own iv, aad and ciphertext.
        JSONObject secData = new JSONObject(jsonObject.getString("sec_data"));
        byte[] iv2 = Base64.decode(secData.getString("iv"), 2);
        byte[] aad2 = Base64.decode(secData.getString("aad"), 2);
        byte[] encryptedData2 = Base64.decode(secData.getString("encrypted_data"), 2);
        byte[] decryptedData = null;
        try {
            // Any failure while decrypting the value is rethrown as CipherOperationException.
            decryptedData = AesGcmUtil.decrypt(sk, encryptedData2, aad2, iv2);
        } catch (Exception e) {
            Log.e(TAG, "Failed to decrypt input sensitive data.", e);
            throw new CipherOperationException(e);
        }
        // Keeping the value's iv and aad means re-encrypting this object reuses them with a new
        // random key.
        SdpEncryptedData dataObj = new SdpEncryptedData(context, securityLevel, protectionLevel, iv2, aad2, decryptedData);
        return dataObj;
    }

    /**
     * Each primitive getter decodes data afresh and throws TypeNotMatchException both when
     * decoding yields null and when the decoded object has another type; there is no widening, so
     * an Integer does not satisfy getLong.
     */
    public boolean getBoolean() throws TypeNotMatchException {
        Object objData = EncryptedDataProcess.bytesToObject(this.data);
        if (objData == null) {
            Logger2.e(TAG, "getBoolean EncryptedDataProcess.bytesToObject return null");
            throw new TypeNotMatchException("Data in SPEncryptedData is not a boolean value");
        }
        if (objData instanceof Boolean) {
            return ((Boolean) objData).booleanValue();
        }
        Logger2.e(TAG, "Data in SPEncryptedData is not a boolean value");
        throw new TypeNotMatchException("Data in SPEncryptedData is not a boolean value");
    }

    public byte getByte() throws TypeNotMatchException {
        Object objData = EncryptedDataProcess.bytesToObject(this.data);
        if (objData == null) {
            Logger2.e(TAG, "getByte EncryptedDataProcess.bytesToObject return null");
            throw new TypeNotMatchException("Data in SPEncryptedData is not a byte value");
        }
        if (objData instanceof Byte) {
            return ((Byte) objData).byteValue();
        }
        Logger2.e(TAG, "Data in SPEncryptedData is not a byte value");
        throw new TypeNotMatchException("Data in SPEncryptedData is not a byte value");
    }

    /**
     * Unlike the primitive getters, a null decode result is returned as null instead of throwing.
     */
    public byte[] getByteArray() throws TypeNotMatchException {
        Object objData = EncryptedDataProcess.bytesToObject(this.data);
        if (objData == null) {
            return null;
        }
        if (objData instanceof byte[]) {
            return (byte[]) objData;
        }
        Logger2.e(TAG, "Data in SPEncryptedData is not a byte[] value");
        throw new TypeNotMatchException("Data in SPEncryptedData is not a byte[] value");
    }

    public double getDouble() throws TypeNotMatchException {
        Object objData = EncryptedDataProcess.bytesToObject(this.data);
        if (objData == null) {
            Logger2.e(TAG, "getDouble EncryptedDataProcess.bytesToObject return null");
            throw new TypeNotMatchException("Data in SPEncryptedData is not a double value");
        }
        if (objData instanceof Double) {
            return ((Double) objData).doubleValue();
        }
        Logger2.e(TAG, "Data in SPEncryptedData is not a double value");
        throw new TypeNotMatchException("Data in SPEncryptedData is not a double value");
    }

    /**
     * Steps run in this order: validate levels, create the KeyManager and adopt its level,
     * generate and wrap the data key, then encrypt data. protect_type is written after the
     * adoption, so the envelope names the level whose KeyManager wrapped the key.
     */
    public String getEncryptedData() throws KeyOperationException, JSONException, CipherOperationException {
        KeyManager keyManager;
        Context ctx = this.context;
        SecurityLevelChecker.checkProtectionLevel(this.securityLevel, this.protectionLevel);
        DataProtectionLevel prtLevel = this.protectionLevel;
        // NP writes data as plain Base64 with no key, iv or aad.
        if (prtLevel == DataProtectionLevel.PROTECTION_LEVEL_NP) {
            JSONObject encryptedStrJson = new JSONObject();
            encryptedStrJson.put("sec_type", this.securityLevel.getLevel());
            encryptedStrJson.put("protect_type", this.protectionLevel.getLevel());
            encryptedStrJson.put("sec_data", Base64.encodeToString(this.data, 2));
            return encryptedStrJson.toString();
        }
        // 32 bytes gives an AES-256 key; this iv and aad parameterize only the key wrap, not the
        // value.
        byte[] dek = new byte[32];
        byte[] iv = new byte[12];
        byte[] aad = new byte[16];
        try {
            keyManager = KeyManagerFactory.create(ctx, prtLevel);
        } catch (Exception e) {
            CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to get keymanager instance in getEncryptedData. Message: "), TAG);
            throw e;
        }
        // The key manager may fall back to another protection level
        if (keyManager.getProtectionLevel() != this.protectionLevel) {
            // Changing the field also affects the AP/RP check below and every later call on this
            // object.
            this.protectionLevel = keyManager.getProtectionLevel();
        }
        // One SecureRandom feeds the wrap iv, wrap aad, the key and, if missing, the value's iv
        // and aad.
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(iv);
        secureRandom.nextBytes(aad);
        secureRandom.nextBytes(dek);
        SecretKeySpec sk = new SecretKeySpec(dek, "AES");
        HashMap keyInfo = new HashMap();
        keyInfo.put("dek", dek);
        keyInfo.put("iv", iv);
        keyInfo.put("aad", aad);
        Map resultMap = null;
        try {
            resultMap = keyManager.wrapKey(ctx, keyInfo);
        } catch (Exception e) {
            CryptoHelper.logException(e, ValueUtils.newStringBuilder("Failed to encrypt dek. Message: "), TAG);
            throw e;
        }
        // The wrap result is expected to carry encrypted_dek, and for AP and RP also
        // temp_ec_pub_key.
        byte[] encryptedDek = (byte[]) resultMap.get("encrypted_dek");
        String encryptedKeyData = Base64.encodeToString(encryptedDek, 2) + ":" + Base64.encodeToString(iv, 2) + ":" + Base64.encodeToString(aad, 2);
        // Only AP and RP add the temporary EC public key as a fourth segment, matching the
        // three-or-four check in fromEncryptionData.
        if (this.protectionLevel == DataProtectionLevel.PROTECTION_LEVEL_AP || this.protectionLevel == DataProtectionLevel.PROTECTION_LEVEL_RP) {
            byte[] tempEcPubKey = (byte[]) resultMap.get("temp_ec_pub_key");
            String temporaryEcPublicKey = Base64.encodeToString(tempEcPubKey, 2);
            encryptedKeyData = encryptedKeyData + ":" + temporaryEcPublicKey;
        }
        JSONObject encryptedStrJson2 = new JSONObject();
        encryptedStrJson2.put("sec_type", this.securityLevel.getLevel());
        encryptedStrJson2.put("protect_type", this.protectionLevel.getLevel());
        encryptedStrJson2.put("encrypted_data_key", encryptedKeyData);
        // The value's iv and aad are generated only when absent, so repeated calls keep them while
        // the key changes on each call.
        if (this.iv == null) {
            this.iv = new byte[12];
            secureRandom.nextBytes(this.iv);
        }
        if (this.aad == null) {
            this.aad = new byte[16];
            secureRandom.nextBytes(this.aad);
        }
        byte[] encData = null;
        try {
            encData = AesGcmUtil.encrypt(sk, this.data, this.aad, this.iv);
        } catch (Exception e) {
            Log.e(TAG, "Failed to encrypt sensitive data.", e);
            throw new CipherOperationException(e);
        }
        JSONObject secDataJson = new JSONObject();
        secDataJson.put("iv", Base64.encodeToString(this.iv, 2));
        secDataJson.put("aad", Base64.encodeToString(this.aad, 2));
        secDataJson.put("encrypted_data", Base64.encodeToString(encData, 2));
        // sec_data is stored as a JSON string rather than a nested object, and fromEncryptionData
        // parses it again from that string.
        encryptedStrJson2.put("sec_data", secDataJson.toString());
        return encryptedStrJson2.toString();
    }

    public float getFloat() throws TypeNotMatchException {
        Object objData = EncryptedDataProcess.bytesToObject(this.data);
        if (objData == null) {
            Logger2.e(TAG, "getFloat EncryptedDataProcess.bytesToObject return null");
            throw new TypeNotMatchException("Data in SPEncryptedData is not a float value");
        }
        if (objData instanceof Float) {
            return ((Float) objData).floatValue();
        }
        Logger2.e(TAG, "Data in SPEncryptedData is not a float value");
        throw new TypeNotMatchException("Data in SPEncryptedData is not a float value");
    }

    public int getInt() throws TypeNotMatchException {
        Object objData = EncryptedDataProcess.bytesToObject(this.data);
        if (objData == null) {
            Logger2.e(TAG, "getInt EncryptedDataProcess.bytesToObject return null");
            throw new TypeNotMatchException("Data in SPEncryptedData is not an int value");
        }
        if (objData instanceof Integer) {
            return ((Integer) objData).intValue();
        }
        Logger2.e(TAG, "Data in SPEncryptedData is not an int value");
        throw new TypeNotMatchException("Data in SPEncryptedData is not an int value");
    }

    public long getLong() throws TypeNotMatchException {
        Object objData = EncryptedDataProcess.bytesToObject(this.data);
        if (objData == null) {
            Logger2.e(TAG, "getLong EncryptedDataProcess.bytesToObject return null");
            throw new TypeNotMatchException("Data in SPEncryptedData is not a long value");
        }
        if (objData instanceof Long) {
            return ((Long) objData).longValue();
        }
        Logger2.e(TAG, "Data in SPEncryptedData is not a long value");
        throw new TypeNotMatchException("Data in SPEncryptedData is not a long value");
    }

    /**
     * Returns the decoded object without any type check; like the other getters, it can see null
     * from the decoder.
     */
    public Object getObject() {
        return EncryptedDataProcess.bytesToObject(this.data);
    }

    public short getShort() throws TypeNotMatchException {
        Object objData = EncryptedDataProcess.bytesToObject(this.data);
        if (objData == null) {
            Logger2.e(TAG, "getShort EncryptedDataProcess.bytesToObject return null");
            throw new TypeNotMatchException("Data in SPEncryptedData is not a short value");
        }
        if (objData instanceof Short) {
            return ((Short) objData).shortValue();
        }
        Logger2.e(TAG, "Data in SPEncryptedData is not a short value");
        throw new TypeNotMatchException("Data in SPEncryptedData is not a short value");
    }

    /**
     * As with byte arrays, a null decode result is returned as null rather than throwing.
     */
    public String getString() throws TypeNotMatchException {
        Object objData = EncryptedDataProcess.bytesToObject(this.data);
        if (objData == null) {
            return null;
        }
        if (objData instanceof String) {
            return (String) objData;
        }
        Logger2.e(TAG, "Data in SPEncryptedData is not an String value");
        throw new TypeNotMatchException("Data in SPEncryptedData is not a String value");
    }

    /**
     * Only checks that the object is a Set; the elements are not checked to be strings.
     */
    public Set<String> getStringSet() throws TypeNotMatchException {
        Object objData = EncryptedDataProcess.bytesToObject(this.data);
        if (objData == null) {
            return null;
        }
        if (objData instanceof Set) {
            return (Set) objData;
        }
        Logger2.e(TAG, "Data in SPEncryptedData is not a Set<String> value");
        throw new TypeNotMatchException("Data in SPEncryptedData is not a Set<String> value");
    }

    /**
     * Layout is code 5, then one byte, 1 for true and 0 for false, giving 5 bytes in all.
     */
    public void setBoolean(boolean value) {
        ByteBuffer dataByteBuf = ByteBuffer.allocate(5);
        dataByteBuf.putInt(5);
        dataByteBuf.put(value ? (byte) 1 : (byte) 0);
        this.data = dataByteBuf.array();
    }

    /**
     * Code 6 plus the raw byte, 5 bytes.
     */
    public void setByte(byte value) {
        ByteBuffer dataByteBuf = ByteBuffer.allocate(5);
        dataByteBuf.putInt(6);
        dataByteBuf.put(value);
        this.data = dataByteBuf.array();
    }

    /**
     * Null is stored as an empty array; layout is code 9, a 4-byte length, then the bytes, so a
     * 3-byte array gives 11 bytes.
     */
    public void setByteArray(byte[] value) {
        if (value == null) {
            value = new byte[0];
        }
        ByteBuffer dataByteBuf = ByteBuffer.allocate(value.length + 8);
        dataByteBuf.putInt(9);
        dataByteBuf.putInt(value.length);
        dataByteBuf.put(value);
        this.data = dataByteBuf.array();
    }

    /**
     * Code 8 plus an 8-byte double, 12 bytes.
     */
    public void setDouble(double value) {
        ByteBuffer dataByteBuf = ByteBuffer.allocate(12);
        dataByteBuf.putInt(8);
        dataByteBuf.putDouble(value);
        this.data = dataByteBuf.array();
    }

    /**
     * Code 4 plus a 4-byte float, 8 bytes.
     */
    public void setFloat(float value) {
        ByteBuffer dataByteBuf = ByteBuffer.allocate(8);
        dataByteBuf.putInt(4);
        dataByteBuf.putFloat(value);
        this.data = dataByteBuf.array();
    }

    /**
     * Code 2 plus the 4-byte int, 8 bytes.
     */
    public void setInt(int value) {
        ByteBuffer dataByteBuf = ByteBuffer.allocate(8);
        dataByteBuf.putInt(2);
        dataByteBuf.putInt(value);
        this.data = dataByteBuf.array();
    }

    /**
     * Code 3 plus an 8-byte long, 12 bytes.
     */
    public void setLong(long value) {
        ByteBuffer dataByteBuf = ByteBuffer.allocate(12);
        dataByteBuf.putInt(3);
        dataByteBuf.putLong(value);
        this.data = dataByteBuf.array();
    }

    /**
     * Code 7 plus a 2-byte short, 6 bytes.
     */
    public void setShort(short value) {
        ByteBuffer dataByteBuf = ByteBuffer.allocate(6);
        dataByteBuf.putInt(7);
        dataByteBuf.putShort(value);
        this.data = dataByteBuf.array();
    }

    /**
     * Null is replaced by the literal "__NULL__" before encoding; layout is code 0, a 4-byte UTF-8
     * byte length, then the bytes.
     */
    public void setString(String value) {
        if (value == null) {
            value = "__NULL__";
        }
        byte[] strData = value.getBytes(StandardCharsets.UTF_8);
        // The length counts UTF-8 bytes, not chars: "é" encodes to 2 bytes, giving a 10-byte
        // buffer.
        int len = strData.length;
        ByteBuffer dataByteBuf = ByteBuffer.allocate(len + 8);
        dataByteBuf.putInt(0);
        dataByteBuf.putInt(len);
        dataByteBuf.put(strData);
        this.data = dataByteBuf.array();
    }

    /**
     * Null becomes a one-element set holding "__NULL__". Layout is code 1, then for each element a
     * 4-byte length and its UTF-8 bytes, in the set's iteration order; no element count is
     * written.
     */
    public void setStringSet(Set<String> values) {
        if (values == null) {
            values = new ArraySet<>();
            values.add("__NULL__");
        }
        // Each string is encoded once and kept, so the sizing pass and the writing pass use the
        // same bytes.
        ArrayList<byte[]> list = new ArrayList<>(values.size());
        // Starts with 4 bytes of length prefix per element; for example {"a","bc"} gives 8 + 1 + 2
        // = 11, and the 4-byte code makes 15.
        int size = values.size() * 4;
        for (String value : values) {
            byte[] sData = value.getBytes(StandardCharsets.UTF_8);
            list.add(sData);
            size += sData.length;
        }
        ByteBuffer dataByteBuf = ByteBuffer.allocate(size + 4);
        dataByteBuf.putInt(1);
        for (byte[] sData2 : list) {
            dataByteBuf.putInt(sData2.length);
            dataByteBuf.put(sData2);
        }
        this.data = dataByteBuf.array();
    }
}
