/*
 * Keeps data encryption keys under one random AES class key, which is itself AES-GCM encrypted by
 * a master KEK in AndroidKeyStore that can only be used while the device is unlocked. The master
 * KEK sits under a fixed keystore alias, and the wrapped class key is a JSON string in the
 * "__sdp_key_manager_sp" preferences; storeClassKey writes both in one call. wrapKey and unwrapKey
 * get the class key through getClassKey, which first creates the pair if the preference is absent.
 * They then run AES-GCM over the caller's DEK with the caller's IV and AAD. Creation runs under a
 * lock on the class object, shared by all instances in the process.
 */
package com.oplus.sdp.keyprotection;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.util.Base64;
import android.util.Log;

import com.oplus.sdp.crypto3.AesGcmUtil;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.exception.CipherOperationException;
import com.oplus.sdp.exception.KeyOperationException;
import com.oplus.sdp.keymanager.KeyManager;
import com.oplus.sdp.keystore.KeyUtils;
import com.oplus.sdp.utils.DataProtectionLevel;
import com.oplus.sdp.crypto.Logger2;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class FullProtectionKeyManager implements KeyManager {
    /**
     * Alias of the master KEK; whether it exists is what the constructor checks to decide if setup
     * has already run.
     */
    private static final String KEYSTORE_MASTER_KEK_ALIAS = "__sdp_full_protection_master_key__";

    /**
     * Preference key whose value is JSON with base64 iv, aad and encrypted_class_key fields.
     */
    private static final String SP_WRAPPED_CLASS_KEY_KEY = "sp_fp_class_key";

    public final Context context;
    /**
     * Creates the master KEK and class key on first use through double-checked locking: the
     * unlocked check skips the monitor when the alias exists, and the recheck inside stops two
     * threads from each generating a key, where the second write would replace the first.
     */
    public FullProtectionKeyManager(Context context) throws KeyOperationException, JSONException {
        Logger2.d("FullProtectionKeyManager", "FullProtectionKeyManager init");
        boolean b = KeyUtils.loadMasterKek(KEYSTORE_MASTER_KEK_ALIAS) != null;
        this.context = context;
        if (!b) {
            synchronized (FullProtectionKeyManager.class) {
                Logger2.d("FullProtectionKeyManager", "FullProtectionKeyManager init");
                if (KeyUtils.loadMasterKek(KEYSTORE_MASTER_KEK_ALIAS) == null) {
                    // Mode 0 is Context.MODE_PRIVATE; passing null makes storeClassKey generate a
                    // fresh 32-byte class key.
                    SharedPreferences mSharedPreferences = context.getSharedPreferences("__sdp_key_manager_sp", 0);
                    storeClassKey(mSharedPreferences, null);
                }
            }
        }
    }

    @Override
    public DataProtectionLevel getProtectionLevel() {
        return DataProtectionLevel.PROTECTION_LEVEL_FP;
    }

    @Override
    public HashMap<String, byte[]> wrapKey(Context context,
            HashMap<String, byte[]> keyInfoMap)
            throws JSONException, KeyOperationException, CipherOperationException {
        // Only the entry count is checked; the three entries read below must be named dek, iv and
        // aad, since get returns null for a missing name.
        if (keyInfoMap.size() != 3) {
            throw new CipherOperationException(
                    ValueUtils.newStringBuilder("The input map size is wrong, the expected size is 3 but actual is ")
                            .append(keyInfoMap.size()).toString());
        }
        byte[] dek = keyInfoMap.get("dek");
        byte[] iv = keyInfoMap.get("iv");
        byte[] aad = keyInfoMap.get("aad");
        SharedPreferences mSharedPreferences = context.getSharedPreferences("__sdp_key_manager_sp", 0);
        // Resolved on every call, so each wrap decrypts the class key with the keystore KEK, which
        // throws KeyOperationException while the device is locked.
        SecretKeySpec fullProtecionClassKey = getClassKey(mSharedPreferences);
        try {
            byte[] encrypted = AesGcmUtil.encrypt(fullProtecionClassKey, dek, aad, iv);
            HashMap<String, byte[]> map = new HashMap<>();
            // Only the ciphertext is returned, so the caller must keep the same iv and aad;
            // unwrapKey needs all three as encrypted_dek, iv and aad.
            map.put("encrypted_dek", encrypted);
            return map;
        } catch (Exception e){
            throw new CipherOperationException(e);
        }
    }

    @Override
    public HashMap<String, byte[]> unwrapKey(Context context,
            HashMap<String, byte[]> keyInfoMap)
            throws CipherOperationException, JSONException, KeyOperationException {
        // Expects exactly wrapKey's encrypted_dek plus the iv and aad that were passed to wrapKey.
        if (keyInfoMap.size() != 3) {
            throw new CipherOperationException(
                    ValueUtils.newStringBuilder("The input map size is wrong, the expected size is 3 but actual is ")
                            .append(keyInfoMap.size()).toString());
        }
        byte[] encryptedDek = keyInfoMap.get("encrypted_dek");
        byte[] iv = keyInfoMap.get("iv");
        byte[] aad = keyInfoMap.get("aad");
        SharedPreferences mSharedPreferences = context.getSharedPreferences("__sdp_key_manager_sp", 0);
        SecretKeySpec fullProtecionClassKey = getClassKey(mSharedPreferences);
        try {
            byte[] decrypted = AesGcmUtil.decrypt(fullProtecionClassKey, encryptedDek, aad, iv);
            HashMap<String, byte[]> map = new HashMap<>();
            map.put("dek", decrypted);
            return map;
        } catch (Exception e) {
            // Any exception from decrypt is rethrown as CipherOperationException with it as the
            // cause.
            throw new CipherOperationException(e);
        }
    }

    /**
     * Returns the raw class key after decrypting it with the master KEK. When the preference is
     * missing, it is created under the class lock, with the recheck using preferences from this
     * instance's context; the value is then read from the preferences passed in.
     */
    public SecretKeySpec getClassKey(SharedPreferences mSharedPreferences)
            throws KeyOperationException, JSONException {
        if (!mSharedPreferences.contains(SP_WRAPPED_CLASS_KEY_KEY)) {
            synchronized (FullProtectionKeyManager.class) {
                SharedPreferences mSharedPreferences2 = context.getSharedPreferences("__sdp_key_manager_sp", 0);
                if (!mSharedPreferences2.contains(SP_WRAPPED_CLASS_KEY_KEY)) {
                    storeClassKey(mSharedPreferences2, null);
                }
            }
        }
        String jsonStr = mSharedPreferences.getString(SP_WRAPPED_CLASS_KEY_KEY, "");
        // An empty value counts as a deleted key, and the empty default from getString for an
        // absent key lands here too.
        if (jsonStr.equals("")) {
            throw new KeyOperationException("Full protection secret class key has been deleted in shared prefs.");
        }
        byte[] iv;
        byte[] aad;
        byte[] encryptedClassKey;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            String encryptedDataEncryptKeyInfo1 = jsonObj.getString("iv");
            String encryptedDataEncryptKeyInfo2 = jsonObj.getString("aad");
            String encryptedClassKeyStr = jsonObj.getString("encrypted_class_key");
            iv = Base64.decode(encryptedDataEncryptKeyInfo1, Base64.NO_WRAP);
            aad = Base64.decode(encryptedDataEncryptKeyInfo2, Base64.NO_WRAP);
            encryptedClassKey = Base64.decode(encryptedClassKeyStr, Base64.NO_WRAP);
        } catch (JSONException e) {
            Log.e("FullProtectionKeyManager",
                    "Failed to parse full protection class key from SharedPreferences value");
            // Rethrown unchanged so callers get the JSONException that the signature declares.
            throw e;
        }

        SecretKey mSecretKey = KeyUtils.loadMasterKek(KEYSTORE_MASTER_KEK_ALIAS);
        byte[] classKey;
        try {
            classKey = AesGcmUtil.decrypt(mSecretKey, encryptedClassKey, aad, iv);
        } catch (Exception e) {
            Log.e("FullProtectionKeyManager",
                    "Failed to use full protection master kek to decrypt class key");
            // storeClassKey replaces the keystore entry each time it runs, so a class key wrapped
            // under an earlier KEK no longer decrypts and ends here.
            throw new KeyOperationException(e);
        }
        return new SecretKeySpec(classKey, "AES");
    }

    /**
     * Wraps mSecretKeyToWrap, or a new random 32-byte AES-256 key when it is null, under a newly
     * generated master KEK and saves the result. Each call overwrites the keystore alias, so the
     * JSON must be written by this same call or the stored class key can no longer be read.
     */
    public void storeClassKey(SharedPreferences mSharedPreferences, SecretKeySpec mSecretKeyToWrap) throws KeyOperationException, JSONException {
        // 16 random AAD bytes and a 12-byte IV, the usual GCM nonce size, are drawn fresh on each
        // call and saved beside the ciphertext.
        byte[] aad = new byte[16];
        byte[] iv = new byte[12];

        SecureRandom sr = new SecureRandom();
        byte[] rawKey;
        if (mSecretKeyToWrap == null) {
            rawKey = new byte[32];
            sr.nextBytes(rawKey);
        } else {
            rawKey = mSecretKeyToWrap.getEncoded();
        }
        sr.nextBytes(aad);
        sr.nextBytes(iv);
        SecretKey kek = null;
        try {
            //store full protection master kek into ks
            Logger2.d("FullProtectionKeyManager",
                    "Begin to generate full protection master kek in AndroidKeyStore");
            // The KEK is generated in process memory by the default provider and then imported
            // into AndroidKeyStore, so the key object is still available for the encrypt step
            // below.
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(256);
            kek = keyGen.generateKey();
            KeyProtection.Builder builder = new KeyProtection.Builder(
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_GCM);
            builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
            // The keystore refuses to use this key while the device is locked.
            builder.setUnlockedDeviceRequired(true);
            // Lets encryption use the IV chosen here instead of one the keystore would pick.
            builder.setRandomizedEncryptionRequired(false);

            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore has to be loaded with null before entries can be set.
            ks.load(null);
            ks.setEntry(KEYSTORE_MASTER_KEK_ALIAS, new KeyStore.SecretKeyEntry(kek), builder.build());
        } catch (Exception e) {
            throw new KeyOperationException(e, "Failed to generate full protection master kek in AndroidKeyStore");
        }

        byte[] encryptedClassKey;
        try {
            // Encrypts with the in-memory kek from generation, not a key reloaded from the
            // keystore.
            encryptedClassKey = AesGcmUtil.encrypt(kek, rawKey, aad, iv);
        } catch (Exception e) {
            Log.e("FullProtectionKeyManager",
                    "Failed to use full protection master key to encrypt class key");
            throw new KeyOperationException(e);
        }

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iv",
                    Base64.encodeToString(iv, Base64.NO_WRAP));
            jsonObject.put("aad",
                    Base64.encodeToString(aad, Base64.NO_WRAP));
            jsonObject.put("encrypted_class_key",
                    Base64.encodeToString(encryptedClassKey, Base64.NO_WRAP));
        } catch (JSONException e) {
            Log.e("FullProtectionKeyManager",
                    "Failed to construct json object");
            throw e;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SP_WRAPPED_CLASS_KEY_KEY, jsonObject.toString());
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so
        // later reads in this process see the new value.
        editor.apply();
    }
}
