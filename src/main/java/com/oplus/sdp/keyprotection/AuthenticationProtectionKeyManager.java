/*
 * Protects data-encryption keys with a P-256 class key pair whose private half can only be
 * unwrapped shortly after the user authenticates. storeKeyPair creates the pair. It wraps the
 * private key under an authentication-bound AES KEK in AndroidKeyStore and the public key under
 * the common-protection KEK, and writes both as one JSON string under sp_ap_class_key. wrapKey
 * loads the public key and runs ephemeral ECDH plus HKDF to get a one-off AES-GCM key for the DEK.
 * unwrapKey loads the private key to recompute the same secret. The constructor and both loaders
 * create the pair on first use under a lock on the class object, so whichever runs first does the
 * one-time setup.
 */
package com.oplus.sdp.keyprotection;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;
import android.util.Base64;
import android.util.Log;

import com.oplus.sdp.crypto3.AesGcmUtil;
import com.oplus.sdp.crypto3.EcdhHkdf;
import com.oplus.sdp.exception.CipherOperationException;
import com.oplus.sdp.exception.KeyOperationException;
import com.oplus.sdp.keymanager.KeyManager;
import com.oplus.sdp.keystore.KeyUtils;
import com.oplus.sdp.utils.DataProtectionLevel;
import com.oplus.sdp.crypto.Logger2;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.util.HashMap;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticationProtectionKeyManager implements KeyManager {
    /**
     * Kept so the loaders can re-fetch the preferences file inside the lock; wrapKey and unwrapKey
     * use their own Context argument instead.
     */
    public final Context context;

    public AuthenticationProtectionKeyManager(Context context)
            throws KeyOperationException, JSONException {
        this.context = context;
        Logger2.d("AuthenticationProtectionKeyManager",
                "AuthenticationProtectionKeyManager init");
        // Double-checked setup: the unlocked check skips the lock once the KEK exists, and the
        // repeated check inside the lock stops two threads from each creating a KEK and a pair.
        if (KeyUtils.loadMasterKek("__sdp_authentication_protection_master_key__") == null) {
            synchronized (AuthenticationProtectionKeyManager.class) {
                Logger2.d("AuthenticationProtectionKeyManager",
                        "AuthenticationProtectionKeyManager init");
                if (KeyUtils.loadMasterKek("__sdp_authentication_protection_master_key__") == null) {
                    Logger2.d("AuthenticationProtectionKeyManager",
                            "Authentication protection master kek have not been initial!");
                    SharedPreferences preferences = this.context.getSharedPreferences(
                            "__sdp_key_manager_sp", 0);
                    // Passing null makes storeKeyPair generate a new pair; it also creates the
                    // common-protection KEK if that is absent, since the public key is wrapped
                    // under it.
                    storeKeyPair(preferences, null);
                }
            }
        }
    }

    @Override
    public DataProtectionLevel getProtectionLevel() {
        return DataProtectionLevel.PROTECTION_LEVEL_AP;
    }

    @Override
    public HashMap wrapKey(Context context, HashMap input)
            throws JSONException, KeyOperationException, CipherOperationException {
        // Only the entry count is checked; a missing dek, iv or aad key yields a null array, and a
        // value that is not a byte array makes the cast below throw ClassCastException.
        if (input.size() != 3) {
            throw new CipherOperationException(
                    "The input map size is wrong, the expected size is 3 but actual is "
                            + input.size());
        }

        byte[] dek = (byte[]) input.get("dek");
        byte[] iv = (byte[]) input.get("iv");
        byte[] aad = (byte[]) input.get("aad");
        // 对于加密，公钥来自 SharedPreferences
        SharedPreferences preferences = context.getSharedPreferences(
                "__sdp_key_manager_sp", 0);
        // loadPublicKey creates the class pair if sp_ap_class_key is absent, so the first wrap may
        // also write SharedPreferences and AndroidKeyStore.
        PublicKey loadedKey = loadPublicKey(preferences);
        // A new ephemeral P-256 pair is made for each call, and its private half is dropped after
        // ECDH. Only the stored class private key can recompute the shared secret, so the caller
        // must keep temp_ec_pub_key with encrypted_dek and pass both back to unwrapKey.
        KeyPair tempKey = this.generateEcKeyPair();
        // The derived bytes are used directly as the AES key, so the length deriveKey returns sets
        // the AES key size.
        byte[] sharedSecret = EcdhHkdf.deriveKey((ECPrivateKey) tempKey.getPrivate(),
                loadedKey);
        SecretKeySpec sharedKey = new SecretKeySpec(sharedSecret, "AES");
        try {
            byte[] eDek = AesGcmUtil.encrypt(sharedKey, dek, aad, iv);
            HashMap result = new HashMap();
            result.put("encrypted_dek", eDek);
            // getEncoded gives the X.509 form of the ephemeral public key, which unwrapKey turns
            // back into a key with KeyUtils.parsePublicKey.
            result.put("temp_ec_pub_key", tempKey.getPublic().getEncoded());
            return result;
        } catch (Exception e) {
            throw new CipherOperationException(e);
        }
    }

    @Override
    public HashMap unwrapKey(Context context, HashMap input)
            throws CipherOperationException, JSONException, KeyOperationException {
        // Only the count is checked. The map must hold encrypted_dek, iv, aad and temp_ec_pub_key,
        // and the iv and aad must be those given to wrapKey, or GCM authentication fails and
        // surfaces as CipherOperationException.
        if (input.size() != 4) {
            throw new CipherOperationException(
                    "The input map size is wrong, the expected size is 4 but actual is "
                            + input.size());
        }

        byte[] eDek = (byte[]) input.get("encrypted_dek");
        byte[] iv = (byte[]) input.get("iv");
        byte[] aad = (byte[]) input.get("aad");
        byte[] tempECPub = (byte[]) input.get("temp_ec_pub_key");
        // 对于解密，私钥来自 SharedPreferences
        SharedPreferences preferences = context.getSharedPreferences(
                "__sdp_key_manager_sp", 0);
        // If no pair is stored yet, this call creates one, and a DEK wrapped under an earlier pair
        // can then no longer be unwrapped, because its temp_ec_pub_key only yields the right
        // secret with the old private key.
        PrivateKey loadedKey = loadPrivateKey(preferences);
        // ECDH gives the same secret when the roles are swapped: class private with ephemeral
        // public here, ephemeral private with class public in wrapKey. The AES key therefore
        // matches on both sides.
        byte[] sharedSecret = EcdhHkdf.deriveKey(loadedKey,
                KeyUtils.parsePublicKey(tempECPub));
        SecretKeySpec sharedKey = new SecretKeySpec(sharedSecret, "AES");
        try {
            byte[] dek = AesGcmUtil.decrypt(sharedKey, eDek, aad, iv);
            HashMap result = new HashMap();
            result.put("dek", dek);
            return result;
        } catch (Exception e) {
            throw new CipherOperationException(e);
        }
    }

    public final PrivateKey loadPrivateKey(SharedPreferences preferences)
            throws KeyOperationException, JSONException {
        // Unlocked fast path; the lock is taken only when the entry is missing.
        if (!preferences.contains("sp_ap_class_key")) {
            // 重新 get preference，防止前一个线程生成好了 key
            synchronized (AuthenticationProtectionKeyManager.class) {
                SharedPreferences latestPreferences = context.getSharedPreferences(
                        "__sdp_key_manager_sp", 0);
                if (!latestPreferences.contains("sp_ap_class_key")) {
                    // Creating a pair here also replaces the AndroidKeyStore KEK entry, since
                    // storeKeyPair generates a fresh KEK on each call.
                    storeKeyPair(latestPreferences, null);
                }
            }
        }

        // Reads from the preferences passed in, not latestPreferences; Android hands out one
        // SharedPreferences instance per file name within a process, so a value applied inside the
        // lock is already visible here.
        String preferredValue = preferences.getString("sp_ap_class_key", "");
        // the preferred value is empty indicate that the keypair had deleted,
        // should throw exception at this moment
        if (preferredValue.equals("")) {
            throw new KeyOperationException(
                    "Authentication protection private class key has been deleted in shared prefs.");
        }
        byte[] wrappedPriv;
        byte[] iv;
        byte[] aad;
        try {
            // The stored JSON holds six Base64 fields; only the three priv_ fields are used here,
            // and loadPublicKey reads the pub_ ones.
            JSONObject jsonObject = new JSONObject(preferredValue);
            String ivStr = jsonObject.getString("priv_iv");
            String aadStr = jsonObject.getString("priv_aad");
            String wrappedPrivStr = jsonObject.getString("encrypted_priv_key");
            iv = Base64.decode(ivStr, Base64.NO_WRAP);
            aad = Base64.decode(aadStr, Base64.NO_WRAP);
            wrappedPriv = Base64.decode(wrappedPrivStr, Base64.NO_WRAP);
        } catch (JSONException e) {
            Log.e("AuthenticationProtectionKeyManager",
                    "Failed to parse authentication protection class key from SharedPreferences value");
            throw e;
        }
        // decrypt wrapped private key
        byte[] unwrappedPriv;
        // The aad and iv are the random values saved by storeKeyPair; GCM checks them together
        // with the ciphertext, so an altered JSON value fails in decrypt and is rethrown as
        // KeyOperationException.
        SecretKey masterKEK = KeyUtils.loadMasterKek(
                "__sdp_authentication_protection_master_key__");
        try {
            unwrappedPriv = AesGcmUtil.decrypt(masterKEK, wrappedPriv, aad, iv);
        } catch (Exception e) {
            Log.e("AuthenticationProtectionKeyManager",
                    "Failed to use authentication protection master key to decrypt class key");
            throw new KeyOperationException(e);
        }
        // The decrypted bytes are the private key's getEncoded() form (PKCS#8 for EC keys), which
        // KeyUtils.parsePrivateKey turns back into a key.
        return KeyUtils.parsePrivateKey(unwrappedPriv);
    }

    public final void storeKeyPair(SharedPreferences preferences, KeyPair inputKeyPair)
            throws KeyOperationException, JSONException {
        // 16 random aad bytes and a 12-byte iv, the usual GCM nonce size; both are stored in clear
        // beside the ciphertext because decryption needs them.
        byte[] aad = new byte[16];
        byte[] iv = new byte[12];
        // Initialize random source
        SecureRandom random = new SecureRandom();
        random.nextBytes(aad);
        random.nextBytes(iv);
        // Wrap private key
        KeyPair keyPair;
        // A caller-supplied pair is stored as given; the constructor and the loaders pass null to
        // get a fresh one.
        if (inputKeyPair == null) {
            keyPair = this.generateEcKeyPair();
        } else {
            keyPair = inputKeyPair;
        }
        // 先生成密钥加密密钥 KEK
        SecretKey keyEncryptKey;
        byte[] wrappedPrivateKey;
        // 在 android 系统创建密钥加密密钥 keyEncryptKey
        try {
            Logger2.d("AuthenticationProtectionKeyManager",
                    "Begin to generate authentication protection master kek in AndroidKeyStore");
            // A new AES-256 KEK is generated on every call, even when an entry already exists
            // under the alias; setEntry replaces that entry, so a private key wrapped under the
            // previous KEK can no longer be decrypted.
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            // The key is generated in software and imported into AndroidKeyStore via setEntry. The
            // in-memory keyEncryptKey, not the Keystore copy, encrypts the private key below, so
            // that step needs no recent authentication.
            keyEncryptKey = keyGenerator.generateKey();
            // 存储 keyEncryptKey
            KeyProtection.Builder builder = new KeyProtection.Builder
                    (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_GCM);
            builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
            // Keystore use of this KEK is allowed only within 10 seconds after the user
            // authenticates. Outside that window loadPrivateKey fails, and so does unwrapKey;
            // wrapKey is unaffected.
            builder.setUserAuthenticationRequired(true);
            builder.setUserAuthenticationValidityDurationSeconds(10);
            // Needed because the iv comes from the caller, here the random 12 bytes, rather than
            // being chosen by Keystore.
            builder.setRandomizedEncryptionRequired(false);
            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            ks.setEntry("__sdp_authentication_protection_master_key__",
                    new KeyStore.SecretKeyEntry(keyEncryptKey),
                    builder.build());
        } catch (Exception e) {
            throw new KeyOperationException(e,
                    "Failed to generate authentication protection master kek in AndroidKeyStore");
        }
        // 使用keyEncryptKey 加密 个人密钥
        try {
            wrappedPrivateKey = AesGcmUtil.encrypt(keyEncryptKey,
                    keyPair.getPrivate().getEncoded(), aad, iv);
        } catch (Exception e) {
            Log.e("AuthenticationProtectionKeyManager",
                    "Failed to use authentication protection master key to encrypt class key");
            throw new KeyOperationException(e);
        }
        // 存储 JSON 值
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("priv_iv",
                    Base64.encodeToString(iv, Base64.NO_WRAP));
            jsonObject.put("priv_aad",
                    Base64.encodeToString(aad, Base64.NO_WRAP));
            jsonObject.put("encrypted_priv_key",
                    Base64.encodeToString(wrappedPrivateKey, Base64.NO_WRAP));
        } catch (JSONException e) {
            Log.e("AuthenticationProtectionKeyManager",
                    "Failed to construct json object");
            throw e;
        }
        // Wrap public key
        random.nextBytes(aad);
        random.nextBytes(iv);
        byte[] wrappedPublicKey = null;
        SecretKey masterKEK;
        // The public key goes under the common-protection KEK, which has no authentication
        // requirement, so loadPublicKey works without a recent unlock.
        masterKEK = KeyUtils.loadMasterKek(
                "__sdp_common_protection_master_key__");
        if (masterKEK == null) {
            // The instance is discarded; its constructor is called only to create the
            // common-protection KEK and class key when they are missing.
            new CommonProtectionKeyManager(this.context);
            masterKEK = KeyUtils.loadMasterKek(
                    "__sdp_common_protection_master_key__");
        }

        try {
            wrappedPublicKey = AesGcmUtil.encrypt(masterKEK,
                    keyPair.getPublic().getEncoded(),
                    aad, iv);
        } catch (Exception e) {
            Log.e("AuthenticationProtectionKeyManager",
                    "Failed to use authentication protection master key to encrypt class key");
            throw new KeyOperationException(e);
        }
        //存储 JSON 对象
        try {
            jsonObject.put("pub_iv", Base64.encodeToString(iv, Base64.NO_WRAP));
            jsonObject.put("pub_aad", Base64.encodeToString(aad, Base64.NO_WRAP));
            jsonObject.put("encrypted_pub_key",
                    Base64.encodeToString(wrappedPublicKey, Base64.NO_WRAP));
        } catch (JSONException e) {
            Log.e("AuthenticationProtectionKeyManager",
                    "Failed to construct json object");
            throw e;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Both wrapped keys and their parameters go into one entry, so the pair is replaced as a
        // unit; apply updates the in-memory map at once and writes to disk in the background.
        editor.putString("sp_ap_class_key", jsonObject.toString());
        editor.apply();
    }

    // 产生 EC 密钥对
    public final KeyPair generateEcKeyPair() throws KeyOperationException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            // secp256r1 is used both for the class pair and for each ephemeral pair in wrapKey.
            // Both sides of ECDH must be on the same curve.
            ECGenParameterSpec ecSpec = new ECGenParameterSpec("secp256r1");
            generator.initialize(ecSpec);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new KeyOperationException(e,
                    "Failed to generate read protection ec class key pair.");
        }
    }

    public final PublicKey loadPublicKey(SharedPreferences preferences)
            throws KeyOperationException, JSONException {
        // Same lazy creation as loadPrivateKey, so whichever of wrapKey or unwrapKey runs first
        // creates the pair.
        if (!preferences.contains("sp_ap_class_key")) {
            // 重新 get preference，防止前一个线程生成好了 key
            synchronized (AuthenticationProtectionKeyManager.class) {
                SharedPreferences latestPreferences = context.getSharedPreferences(
                        "__sdp_key_manager_sp", 0);
                if (!latestPreferences.contains("sp_ap_class_key")) {
                    storeKeyPair(latestPreferences, null);
                }
            }
        }

        String preferredValue = preferences.getString("sp_ap_class_key", "");

        // the preferred value is empty indicate that the keypair had deleted,
        // should throw exception at this moment
        if (preferredValue.equals("")) {
            throw new KeyOperationException(
                    "Authentication protection public class key has been deleted in shared prefs.");
        }

        byte[] wrappedPub;
        byte[] iv;
        byte[] aad;
        try {
            JSONObject jsonObject = new JSONObject(preferredValue);
            String ivStr = jsonObject.getString("pub_iv");
            String aadStr = jsonObject.getString("pub_aad");
            String wrappedPubStr = jsonObject.getString("encrypted_pub_key");
            iv = Base64.decode(ivStr, Base64.NO_WRAP);
            aad = Base64.decode(aadStr, Base64.NO_WRAP);
            wrappedPub = Base64.decode(wrappedPubStr, Base64.NO_WRAP);
        } catch (JSONException e) {
            Log.e("AuthenticationProtectionKeyManager",
                    "Failed to parse authentication protection class key from SharedPreferences value");
            throw e;
        }
        // decrypt wrapped public key
        byte[] unwrappedPub;
        SecretKey masterKEK;
        masterKEK = KeyUtils.loadMasterKek(
                "__sdp_common_protection_master_key__");
        Log.d("AuthenticationProtectionKeyManager",
                "masterKEK == null ? " + (masterKEK == null));
        // A null KEK means the alias has no entry; it is reported as KeyOperationException before
        // any decrypt is attempted.
        if (masterKEK == null) {
            throw new KeyOperationException("Failed to get master kek from android keystore!");
        }

        try {
            unwrappedPub = AesGcmUtil.decrypt(masterKEK, wrappedPub, aad, iv);
        } catch (Exception e) {
            Log.e("AuthenticationProtectionKeyManager",
                    "Failed to use common protection master key to decrypt public class key");
            throw new KeyOperationException(e);
        }
        // The bytes are the X.509 encoding that storeKeyPair got from getEncoded().
        return KeyUtils.parsePublicKey(unwrappedPub);
    }
}
