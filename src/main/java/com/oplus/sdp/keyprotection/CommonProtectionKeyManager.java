/*
 * Protects DEKs with a single 256-bit AES class key, which wrapKey and unwrapKey use directly for
 * AES-GCM. The class key is kept in SharedPreferences under sp_cp_class_key, encrypted with an
 * AES-256 master KEK held in AndroidKeyStore with no authentication requirement. storeClassKey
 * creates the KEK only when it is missing and writes the wrapped class key. loadClassKey creates a
 * class key lazily under a lock on the class object, then unwraps it. backupToPreferences and
 * restoreFromBackup move the raw class key into and out of a second preferences file under
 * RSA-OAEP, so restoring the same key keeps earlier wrapped DEKs readable.
 */
package com.oplus.sdp.keyprotection;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.util.Base64;
import android.util.Log;

import com.oplus.sdp.crypto3.AesGcmUtil;
import com.oplus.sdp.exception.CipherOperationException;
import com.oplus.sdp.exception.KeyOperationException;
import com.oplus.sdp.keymanager.KeyManager;
import com.oplus.sdp.keystore.KeyUtils;
import com.oplus.sdp.utils.DataProtectionLevel;
import com.oplus.sdp.crypto.Logger2;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * param:
 * [0] DEK的数据 Map<"dek", Value>
 * [1] DEK加密器的 iv Map<"iv", Value>
 * [2] DEK加密器的AAD Map<"aad", Value>
 * result:
 * [0] 加密后的DEK Map<"encrypted_dek", Value>
 *
 * 使用 class key 对 DEK 进行 AES-GCM 加密，class key 由 AndroidKeyStore 中的主 KEK 加密后存于 SharedPreferences。
 */
public final class CommonProtectionKeyManager implements KeyManager {
    /**
     * Assigned in both constructor branches so loadClassKey can re-fetch the preferences file
     * inside its lock.
     */
    public final Context context;

    public CommonProtectionKeyManager(Context context)
            throws KeyOperationException, JSONException {
        Logger2.d("CommonProtectionKeyManager",
                "CommonProtectionKeyManager init");
        SecretKey masterKEK = KeyUtils.loadMasterKek(
                "__sdp_common_protection_master_key__");
        if (masterKEK == null) {
            // must re-check masterKEK == null in the synchronized block
            this.context = context;
            synchronized (CommonProtectionKeyManager.class) {
                Logger2.d("CommonProtectionKeyManager",
                        "CommonProtectionKeyManager init");
                if (KeyUtils.loadMasterKek("__sdp_common_protection_master_key__") == null) {
                    Logger2.d("CommonProtectionKeyManager",
                            "Common protection master kek have not been initial!");
                    SharedPreferences preferences = this.context.getSharedPreferences(
                            "__sdp_key_manager_sp", 0);
                    // storeClassKey finds no KEK, creates one, then stores a new random class key,
                    // replacing any sp_cp_class_key entry that was wrapped under an earlier KEK.
                    storeClassKey(preferences, null);
                }
            }
        } else {
            this.context = context;
        }
    }

    @Override
    public DataProtectionLevel getProtectionLevel() {
        return DataProtectionLevel.PROTECTION_LEVEL_CP;
    }

    @Override
    public HashMap wrapKey(Context context, HashMap input)
            throws JSONException, KeyOperationException, CipherOperationException {
        // No ephemeral key is involved, and the output holds only encrypted_dek, so the caller
        // must keep its own iv and aad to unwrap later.
        if (input.size() != 3) {
            throw new CipherOperationException(
                    "The input map size is wrong, the expected size is 3 but actual is "
                            + input.size());
        }

        byte[] dek = (byte[]) input.get("dek");
        byte[] iv = (byte[]) input.get("iv");
        byte[] aad = (byte[]) input.get("aad");

        SharedPreferences preferences = context.getSharedPreferences(
                "__sdp_key_manager_sp", 0);
        // Creates the class key on first use.
        SecretKeySpec classKey = loadClassKey(preferences);
        try {
            // The same class key encrypts every DEK, so keeping the iv distinct for each wrap is
            // left to the caller.
            byte[] eDek = AesGcmUtil.encrypt(classKey, dek, aad, iv);
            HashMap result = new HashMap();
            result.put("encrypted_dek", eDek);
            return result;
        } catch (Exception e) {
            throw new CipherOperationException(e);
        }
    }

    @Override
    public HashMap unwrapKey(Context context, HashMap input)
            throws CipherOperationException, JSONException, KeyOperationException {
        // The map must hold encrypted_dek, iv and aad. The iv and aad must match those used in
        // wrapKey, or GCM authentication fails and is rethrown as CipherOperationException.
        if (input.size() != 3) {
            throw new CipherOperationException(
                    "The input map size is wrong, the expected size is 3 but actual is "
                            + input.size());
        }

        byte[] eDek = (byte[]) input.get("encrypted_dek");
        byte[] iv = (byte[]) input.get("iv");
        byte[] aad = (byte[]) input.get("aad");

        SharedPreferences preferences = context.getSharedPreferences(
                "__sdp_key_manager_sp", 0);
        // Same lazy loader as wrapKey; a missing class key is created here, after which earlier
        // encrypted DEKs fail GCM authentication.
        SecretKeySpec classKey = loadClassKey(preferences);
        try {
            byte[] dek = AesGcmUtil.decrypt(classKey, eDek, aad, iv);
            HashMap result = new HashMap();
            result.put("dek", dek);
            return result;
        } catch (Exception e) {
            throw new CipherOperationException(e);
        }
    }

    public final SecretKeySpec loadClassKey(SharedPreferences preferences)
            throws KeyOperationException, JSONException {
        // Unlocked fast path; when the entry exists, no lock is taken.
        if (!preferences.contains("sp_cp_class_key")) {
            // 重新 get preference，防止前一个线程生成好了 key
            synchronized (CommonProtectionKeyManager.class) {
                SharedPreferences latestPreferences = this.context.getSharedPreferences(
                        "__sdp_key_manager_sp", 0);
                if (!latestPreferences.contains("sp_cp_class_key")) {
                    storeClassKey(latestPreferences, null);
                }
            }
        }

        // Android returns the same SharedPreferences instance for the same file name, so a class
        // key just stored through latestPreferences is visible here.
        String preferredValue = preferences.getString("sp_cp_class_key", "");

        // the preferred value is empty indicate that the classkey had deleted,
        // should throw exception at this moment
        if (preferredValue.equals("")) {
            throw new KeyOperationException(
                    "Common protection secret class key has been deleted in shared prefs.");
        }

        byte[] wrappedClassKey;
        byte[] iv;
        byte[] aad;

        try {
            JSONObject jsonObject = new JSONObject(preferredValue);
            String ivStr = jsonObject.getString("iv");
            String aadStr = jsonObject.getString("aad");
            String classKeyStr = jsonObject.getString("encrypted_class_key");
            iv = Base64.decode(ivStr, Base64.NO_WRAP);
            aad = Base64.decode(aadStr, Base64.NO_WRAP);
            wrappedClassKey = Base64.decode(classKeyStr, Base64.NO_WRAP);
        } catch (JSONException e) {
            Log.e("CommonProtectionKeyManager",
                    "Failed to parse common protection class key from SharedPreferences value");
            throw e;
        }

        byte[] unwrappedClassKey;
        // Any decrypt failure, such as a replaced KEK or altered JSON failing the GCM tag check,
        // is rethrown as KeyOperationException.
        SecretKey masterKEK = KeyUtils.loadMasterKek(
                "__sdp_common_protection_master_key__");
        try {
            unwrappedClassKey = AesGcmUtil.decrypt(masterKEK, wrappedClassKey, aad, iv);
        } catch (Exception e) {
            Log.e("CommonProtectionKeyManager",
                    "Failed to use common protection master kek to decrypt class key");
            throw new KeyOperationException(e);
        }
        // 32 bytes when storeClassKey generated the key, giving AES-256; a restored key keeps
        // whatever length the backup held.
        return new SecretKeySpec(unwrappedClassKey, "AES");
    }

    public final void storeClassKey(SharedPreferences preferences, SecretKeySpec inputClassKey)
            throws KeyOperationException, JSONException {
        byte[] aad = new byte[16];
        byte[] iv = new byte[12];

        SecureRandom random = new SecureRandom();

        // 未传入 class key 时随机生成一个 256 位的 class key
        byte[] unwrappedClassKey;
        // Null means a fresh random key; restoreFromBackup passes the decrypted backup key
        // instead.
        if (inputClassKey == null) {
            unwrappedClassKey = new byte[32];
            random.nextBytes(unwrappedClassKey);
        } else {
            unwrappedClassKey = inputClassKey.getEncoded();
        }
        // 随机生成 aad 和 iv
        random.nextBytes(aad);
        random.nextBytes(iv);

        // 先生成密钥加密密钥 KEK
        byte[] wrappedClassKey;
        // 在 android 系统创建密钥加密密钥 keyEncryptKey
        SecretKey keyEncryptKey = KeyUtils.loadMasterKek(
                "__sdp_common_protection_master_key__");
        if (keyEncryptKey == null) {
            try {
                Logger2.d("CommonProtectionKeyManager",
                        "Begin to generate common protection master kek in AndroidKeyStore");
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                keyGenerator.init(256);
                // The in-memory copy wraps the class key below; when the KEK already exists, the
                // Keystore-backed key from loadMasterKek is used instead.
                keyEncryptKey = keyGenerator.generateKey();
                // 存储 keyEncryptKey
                KeyProtection.Builder builder = new KeyProtection.Builder(
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
                builder.setBlockModes(KeyProperties.BLOCK_MODE_GCM);
                builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
                // Allows a caller-supplied iv: here the random 12-byte one, and in wrapKey the one
                // from the input map.
                builder.setRandomizedEncryptionRequired(false); // 允许使用调用方提供的 iv

                KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
                ks.load(null);
                ks.setEntry("__sdp_common_protection_master_key__",
                        new KeyStore.SecretKeyEntry(keyEncryptKey),
                        builder.build());
            } catch (Exception e) {
                throw new KeyOperationException(e,
                        "Failed to generate common protection master kek in AndroidKeyStore");
            }
        }
        try {
            wrappedClassKey = AesGcmUtil.encrypt(keyEncryptKey,
                    unwrappedClassKey, aad, iv);
        } catch (Exception e) {
            Log.e("CommonProtectionKeyManager",
                    "Failed to use common protection master kek to encrypt class key");
            throw new KeyOperationException(e);
        }

        // 存储 JSON 对象
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("iv", Base64.encodeToString(iv, Base64.NO_WRAP));
            jsonObject.put("aad", Base64.encodeToString(aad, Base64.NO_WRAP));
            jsonObject.put("encrypted_class_key",
                    Base64.encodeToString(wrappedClassKey, Base64.NO_WRAP));
        } catch (JSONException e) {
            Log.e("CommonProtectionKeyManager",
                    "Failed to construct json object");
            throw e;
        }

        // Overwrites any previous class key; DEKs wrapped under the old key then fail GCM
        // authentication in unwrapKey.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("sp_cp_class_key", jsonObject.toString());
        editor.apply();
    }

    // 使用 RSA 私钥解开备份的 class key 并重新存储
    public boolean restoreFromBackup(Context context, PrivateKey privateKey) {
        SharedPreferences preferences = context.getSharedPreferences(
                "__sdp_key_manager_sp", 0);
        SharedPreferences backupPreference = context.getSharedPreferences(
                "__bak_oplus_data_protect", 0);
        // Holds the RSA-OAEP ciphertext of the raw class key, Base64 without line breaks, as
        // written by backupToPreferences.
        String backupValue = backupPreference.getString("backup_cp_secret_key", "");
        // the backup value is empty, no need to restore
        if (backupValue.equals("")) {
            Log.e("CommonProtectionKeyManager",
                    "__bak_oplus_data_protect not contain encrypted common protection class key. No need to restore.");
            // A missing backup is reported as success, so the return value does not tell it apart
            // from a completed restore.
            return true;
        }

        try {
            // Must match the transformation in backupToPreferences, and privateKey must pair with
            // the public key used there, or OAEP decoding throws and false is returned.
            Cipher rsaCipher = Cipher.getInstance("RSA/None/OAEPPadding");
            rsaCipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] unwrappedClassKey = rsaCipher.doFinal(Base64.decode(backupValue, Base64.NO_WRAP));
            SecretKeySpec classKey = new SecretKeySpec(unwrappedClassKey, "AES");
            // The stored class key is replaced even if one already exists. The lock is the same
            // one loadClassKey takes for lazy creation, so a concurrent first use cannot
            // interleave.
            synchronized (CommonProtectionKeyManager.class) {
                storeClassKey(preferences, classKey);
                return true;
            }
        } catch (Exception e) {
            // Every failure, including a wrong RSA key, a padding error or a keystore error, is
            // reduced to false.
            e.printStackTrace();
            return false;
        }
    }

    // 使用 RSA 公钥加密 class key 并写入备份 SharedPreferences
    public boolean backupToPreferences(Context context, PublicKey rsaPublicKey) {
        SharedPreferences preferences = context.getSharedPreferences(
                "__sdp_key_manager_sp", 0);
        SharedPreferences backupPreference = context.getSharedPreferences(
                "__bak_oplus_data_protect", 0);
        try {
            // May create a class key if none exists yet, so the backup covers a key that is stored
            // afterwards.
            SecretKeySpec classKey = loadClassKey(preferences);
            Cipher rsaCipher = Cipher.getInstance("RSA/None/OAEPPadding");
            rsaCipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
            // The raw key must fit one RSA-OAEP block. For example, a 2048-bit key with SHA-1 OAEP
            // takes up to 256 - 2*20 - 2 = 214 bytes, enough for the 32-byte class key.
            byte[] wrappedBackupKey = rsaCipher.doFinal(classKey.getEncoded());
            SharedPreferences.Editor editor = backupPreference.edit();
            editor.putString("backup_cp_secret_key",
                    Base64.encodeToString(wrappedBackupKey, Base64.NO_WRAP));
            // Only one backup is kept; a later call overwrites backup_cp_secret_key.
            editor.apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
