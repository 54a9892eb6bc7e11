package com.oplus.sdp.certstore;

import android.content.Context;
import android.content.SharedPreferences;

import com.allawn.cryptography.EncryptException;
import com.allawn.cryptography.exception.BizDataNotFoundException;
import com.allawn.cryptography.exception.InvalidArgumentException;
import com.oplus.sdp.hash.HashUtils;
import com.oplus.sdp.keystore.LockHolder;
import com.oplus.sdp.record.BizCert;
import com.oplus.sdp.record.KeyRecord;
import com.oplus.sdp.store.StoreState;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyStoreException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Reads and writes the encrypted crypto records in shared preferences. Each value is a JSON
 * object {"iv", "data"} holding the AES-GCM nonce and cipher text, both Base64.
 */
public final class CertRecordStore {
    public static final String BIZ_CERTS_SP = "pki_sdk_biz_certs_sp";
    public static final String BIZ_CERTS_ALIAS = "pki_sdk_all_bizCerts_alias_v2";

    private CertRecordStore() {
    }

    public static String encryptString(String text, SecretKey key) throws JSONException {
        if (text == null || key == null) {
            throw new InvalidArgumentException("text or key is null");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            JSONObject json = new JSONObject();
            json.put("iv", Base64.getEncoder().encodeToString(cipher.getIV()));
            json.put("data", Base64.getEncoder().encodeToString(data));
            return json.toString();
        } catch (JSONException e) {
            throw e;
        } catch (Exception e) {
            throw new EncryptException(e);
        }
    }

    public static String decryptString(String text, SecretKey key) throws JSONException {
        if (text == null || key == null) {
            throw new InvalidArgumentException("text or key is null");
        }
        JSONObject json = new JSONObject(text);
        byte[] iv = Base64.getDecoder().decode(json.getString("iv"));
        byte[] data = Base64.getDecoder().decode(json.getString("data"));
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, iv));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new EncryptException(e);
        }
    }

    /**
     * Encrypts the map of biz name to the hash of its host.
     */
    public static String encryptHostMap(Map<String, String> hostByBiz, SecretKey key) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : hostByBiz.entrySet()) {
            json.put(entry.getKey(), HashUtils.hashHost(entry.getValue()));
        }
        return encryptString(json.toString(), key);
    }

    public static void removeRecords(Set<String> bizNames, Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(BIZ_CERTS_SP, 0).edit();
        for (String bizName : bizNames) {
            editor.remove(bizName);
        }
        editor.apply();
    }

    /**
     * Replaces every entry of the preferences with the given ones.
     */
    public static void replacePrefs(SharedPreferences preferences, HashMap<String, String> values) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * A stored certificate record {"bizName", "cert"}; it must name the biz it is stored under.
     */
    public static BizCert parseBizCert(String text, String bizName, Context context) throws JSONException {
        JSONObject json = new JSONObject(text);
        if (!bizName.equals(json.optString("bizName"))) {
            throw new BizDataNotFoundException("no certificate record for " + bizName);
        }
        return new BizCert(bizName, json.getString("cert"));
    }

    /**
     * A stored local key record; only apps keys still configured are kept, else null.
     */
    public static KeyRecord parseLocalKeyRecord(String text, Context context, HashSet<String> appKeys, HashMap<String, String> hostHashes, String extraKey) throws JSONException {
        JSONObject json = new JSONObject(text);
        String bizName = json.optString("bizName");
        if (bizName.isEmpty() || appKeys == null || !appKeys.contains(bizName)) {
            return null;
        }
        return new KeyRecord(bizName, text);
    }

    /**
     * Writes the certificates of the given biz names, and the modified time when it is not
     * negative.
     */
    public static void storeCerts(Context context, Set<String> bizNames, StoreState storeState, long modifiedTime) throws KeyStoreException {
        SecretKey key = LockHolder.getOrCreateKey(context, BIZ_CERTS_ALIAS, BIZ_CERTS_SP);
        SharedPreferences.Editor editor = context.getSharedPreferences(BIZ_CERTS_SP, 0).edit();
        try {
            for (String bizName : bizNames) {
                BizCert cert = storeState.getCert(bizName);
                if (cert != null) {
                    JSONObject json = new JSONObject();
                    json.put("bizName", bizName);
                    json.put("cert", cert.cert);
                    editor.putString(bizName, encryptString(json.toString(), key));
                }
            }
            if (modifiedTime >= 0L) {
                editor.putString("modifiedDate", encryptString(String.valueOf(modifiedTime), key));
            }
        } catch (JSONException e) {
            throw new KeyStoreException(e);
        }
        editor.apply();
    }
}
