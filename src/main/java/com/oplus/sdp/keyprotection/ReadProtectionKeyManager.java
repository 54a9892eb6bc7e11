/*
 * Wraps data encryption keys for the read-protection level with an EC P-256 key pair, so wrapping
 * and unwrapping need different stored secrets. The pair is kept as one JSON preference. Its
 * private key is AES-GCM encrypted by a read-protection master KEK that AndroidKeyStore only
 * allows while the device is unlocked, and its public key by the KEK under the common-protection
 * alias. wrapKey decrypts only the public key, makes a throwaway pair and encrypts the DEK under
 * the ECDH-derived key; unwrapKey decrypts the private key and repeats the derivation with the
 * throwaway public key.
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
import com.oplus.sdp.dispatch.ValueUtils;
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

public final class ReadProtectionKeyManager implements KeyManager {
    /**
     * Alias of the read-protection master KEK, which every storeKeyPair call regenerates.
     */
    private static final String KEYSTORE_MASTER_KEK_ALIAS = "__sdp_read_protection_master_key__";

    /**
     * Alias shared with the common-protection level; its KEK encrypts only the public half of the
     * pair.
     */
    private static final String ENC_KEK_ALIAS = "__sdp_common_protection_master_key__";

    /**
     * Preference key for the JSON holding priv_iv, priv_aad, encrypted_priv_key, pub_iv, pub_aad
     * and encrypted_pub_key.
     */
    private static final String SP_STORED_CLASS_KEY_KEY = "sp_rp_class_key";

    public final Context context;

    /**
     * context is set first because storeKeyPair may use it to construct a
     * CommonProtectionKeyManager. Double-checked locking on the class object means only the first
     * thread to find the alias missing creates the pair.
     */
    public ReadProtectionKeyManager(Context context) throws KeyOperationException, JSONException {
        this.context = context;
        Logger2.d("ReadProtectionKeyManager", "ReadProtectionKeyManager init");
        boolean bKekExisted = KeyUtils.loadMasterKek(KEYSTORE_MASTER_KEK_ALIAS) != null;
        if (!bKekExisted) {
            synchronized (ReadProtectionKeyManager.class) {
                Logger2.d("ReadProtectionKeyManager", "ReadProtectionKeyManager init");
                bKekExisted = KeyUtils.loadMasterKek(KEYSTORE_MASTER_KEK_ALIAS) != null;
                if (!bKekExisted) {
                    SharedPreferences mSharedPreferences = context.getSharedPreferences(
                            "__sdp_key_manager_sp", Context.MODE_PRIVATE);
                    storeKeyPair(mSharedPreferences, null);
                }
            }
        }
    }

    @Override
    public DataProtectionLevel getProtectionLevel() {
        return DataProtectionLevel.PROTECTION_LEVEL_RP;
    }

    @Override
    public HashMap<String, byte[]> wrapKey(Context context,
            HashMap<String, byte[]> keyInfoMap)
            throws JSONException, KeyOperationException, CipherOperationException {
        // Only the count is checked; the three entries read below must be named dek, iv and aad,
        // since a missing name reads as null.
        if (keyInfoMap.size() != 3) {
            throw new CipherOperationException(
                    ValueUtils.newStringBuilder("The input map size is wrong, the expected size is 3 but actual is ")
                            .append(keyInfoMap.size()).toString());
        }
        byte[] dek = keyInfoMap.get("dek");
        byte[] iv = keyInfoMap.get("iv");
        byte[] aad = keyInfoMap.get("aad");
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                "__sdp_key_manager_sp", Context.MODE_PRIVATE);
        // Needs only the common-protection KEK, so wrapping never decrypts the private key or
        // touches the read-protection KEK.
        PublicKey ecPubKey = getPublicKey(mSharedPreferences);
        // A new ephemeral pair is made for each wrap, so wrapping the same DEK twice gives a
        // different wrap key and a different temp_ec_pub_key.
        KeyPair ecKeyPair = generateEcKeyPair();

        // Combines the ephemeral private key with the stored public key; unwrapKey gets the same
        // bytes from the stored private key and the ephemeral public key, by the symmetry of ECDH.
        byte[] ecSharedKey = EcdhHkdf.deriveKey((ECPrivateKey) ecKeyPair.getPrivate(), ecPubKey);
        SecretKeySpec wrapKey = new SecretKeySpec(ecSharedKey, "AES");

        try {
            byte[] encrypted = AesGcmUtil.encrypt(wrapKey, dek, aad, iv);
            final HashMap<String, byte[]> map = new HashMap<>();
            map.put("encrypted_dek", encrypted);
            // The ephemeral public key in its X.509 encoding; the caller must send it back with
            // encrypted_dek, iv and aad, giving the four entries unwrapKey requires. The ephemeral
            // private key is not kept.
            map.put("temp_ec_pub_key", ecKeyPair.getPublic().getEncoded());
            return map;
        } catch (Exception e) {
            throw new CipherOperationException(e);
        }
    }

    @Override
    public HashMap<String, byte[]> unwrapKey(Context context,
            HashMap<String, byte[]> keyInfoMap)
            throws CipherOperationException, JSONException, KeyOperationException {
        // One more entry than wrapKey takes, because the ephemeral public key must come back too.
        if (keyInfoMap.size() != 4) {
            throw new CipherOperationException(
                    ValueUtils.newStringBuilder("The input map size is wrong, the expected size is 4 but actual is ")
                            .append(keyInfoMap.size()).toString());
        }
        byte[] encryptedDek = keyInfoMap.get("encrypted_dek");
        byte[] iv = keyInfoMap.get("iv");
        byte[] aad = keyInfoMap.get("aad");
        byte[] tempEcPubKeyBytes = keyInfoMap.get("temp_ec_pub_key");
        SharedPreferences mSharedPreferences = context.getSharedPreferences(
                "__sdp_key_manager_sp", Context.MODE_PRIVATE);
        // Decrypts the private key with the read-protection KEK, which the keystore only allows
        // while the device is unlocked.
        PrivateKey ecPriKey = getPrivateKey(mSharedPreferences);
        // Parses the encoded bytes that wrapKey put under temp_ec_pub_key.
        PublicKey tempEcPubKey = KeyUtils.parsePublicKey(tempEcPubKeyBytes);
        byte[] ecSharedKey = EcdhHkdf.deriveKey(ecPriKey, tempEcPubKey);
        SecretKeySpec wrapKey = new SecretKeySpec(ecSharedKey, "AES");

        try {
            byte[] decrypted = AesGcmUtil.decrypt(wrapKey, encryptedDek, aad, iv);
            final HashMap<String, byte[]> map = new HashMap<>();
            map.put("dek", decrypted);
            return map;
        } catch (Exception e) {
            throw new CipherOperationException(e);
        }
    }

    /**
     * Loads and decrypts the stored private key, first creating a whole new pair if the preference
     * is absent. The outer check uses the preferences passed in, the recheck under the lock uses
     * preferences from this instance's context, and the value is read from the passed preferences.
     */
    public PrivateKey getPrivateKey(SharedPreferences mSharedPreferences) throws KeyOperationException, JSONException {
        if (!mSharedPreferences.contains(SP_STORED_CLASS_KEY_KEY)) {
            synchronized (ReadProtectionKeyManager.class) {
                SharedPreferences mSharedPreferences2 = context.getSharedPreferences(
                        "__sdp_key_manager_sp", Context.MODE_PRIVATE);
                if (!mSharedPreferences2.contains(SP_STORED_CLASS_KEY_KEY)) {
                    storeKeyPair(mSharedPreferences2, null);
                }
            }
        }
        String privateKeyStr = mSharedPreferences.getString(SP_STORED_CLASS_KEY_KEY, "");
        // An empty stored string, including the getString default, counts as a deleted key and
        // throws below.
        if (!privateKeyStr.equals("")) {
            byte[] privateKeyIv;
            byte[] privateKeyAad;
            byte[] encryptedPrivateKey;
            try {
                JSONObject jsonObj = new JSONObject(privateKeyStr);
                String encryptedDataEncryptKeyInfo1 = jsonObj.getString("priv_iv");
                String encryptedDataEncryptKeyInfo2 = jsonObj.getString("priv_aad");
                String encryptedPrivateKeyStr = jsonObj.getString("encrypted_priv_key");

                privateKeyIv = Base64.decode(encryptedDataEncryptKeyInfo1, Base64.NO_WRAP);
                privateKeyAad = Base64.decode(encryptedDataEncryptKeyInfo2, Base64.NO_WRAP);
                encryptedPrivateKey = Base64.decode(encryptedPrivateKeyStr, Base64.NO_WRAP);
            } catch (JSONException e) {
                Log.e("ReadProtectionKeyManager",
                        "Failed to parse read protection class key from SharedPreferences value");
                throw e;
            }

            // Only the KEK from the same storeKeyPair call that wrote this JSON can decrypt it; a
            // later call replaces the alias.
            SecretKey mSecretKey = KeyUtils.loadMasterKek(KEYSTORE_MASTER_KEK_ALIAS);
            byte[] privateKey;
            try {
                privateKey = AesGcmUtil.decrypt(mSecretKey, encryptedPrivateKey, privateKeyAad, privateKeyIv);
            } catch (Exception e) {
                Log.e("ReadProtectionKeyManager",
                        "Failed to use read protection master key to decrypt class key");
                throw new KeyOperationException(e);
            }
            // The bytes are the private key's own encoding as written by storeKeyPair, which for
            // an EC key is PKCS#8.
            return KeyUtils.parsePrivateKey(privateKey);
        }
        throw new KeyOperationException("Read protection private class key has been deleted in shared prefs.");
    }

    // The private key is wrapped with the read protection master kek, the public key with the common protection one
    public void storeKeyPair(SharedPreferences mSharedPreferences, KeyPair ecKeyPair) throws KeyOperationException, JSONException {
        // Fresh random 16-byte AAD and 12-byte IV for the private key; the public key gets its own
        // pair below, so each KEK encrypts with a new IV.
        byte[] privateKeyAad = new byte[16];
        byte[] privateKeyIv = new byte[12];

        SecureRandom sr = new SecureRandom();
        sr.nextBytes(privateKeyAad);
        sr.nextBytes(privateKeyIv);
        // A null pair means a new P-256 pair is generated; a given pair is stored as it is.
        if (ecKeyPair == null) {
            ecKeyPair = generateEcKeyPair();
        }

        SecretKey kek = null;
        try {
            Logger2.d("ReadProtectionKeyManager",
                    "Begin to generate read protection master kek in AndroidKeyStore");
            // Every call makes a new 256-bit KEK in memory and imports it over the alias, so a
            // pair stored earlier can no longer be decrypted and is replaced by the JSON written
            // at the end.
            KeyGenerator keyGen = KeyGenerator.getInstance("AES");
            keyGen.init(256);
            kek = keyGen.generateKey();
            KeyProtection.Builder builder = new KeyProtection.Builder(
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT);
            builder.setBlockModes(KeyProperties.BLOCK_MODE_GCM);
            builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE);
            // The keystore blocks use of this KEK while the device is locked, which is what stops
            // unwrapKey from working then.
            builder.setUnlockedDeviceRequired(true);
            // Lets the IV generated above be supplied for encryption.
            builder.setRandomizedEncryptionRequired(false);

            KeyStore ks = KeyStore.getInstance("AndroidKeyStore");
            ks.load(null);
            ks.setEntry(KEYSTORE_MASTER_KEK_ALIAS, new KeyStore.SecretKeyEntry(kek), builder.build());
        } catch (Exception e) {
            throw new KeyOperationException(e, "Failed to generate read protection master kek in AndroidKeyStore");
        }

        byte[] privateKeyEncoded = ecKeyPair.getPrivate().getEncoded();
        byte[] encryptedPrivateKey;
        try {
            // Encrypts with the in-memory kek object from generation.
            encryptedPrivateKey = AesGcmUtil.encrypt(kek, privateKeyEncoded, privateKeyAad, privateKeyIv);
        } catch (Exception e) {
            Log.e("ReadProtectionKeyManager",
                    "Failed to use read protection master key to encrypt class key");
            throw new KeyOperationException(e);
        }

        byte[] publicKeyAad = new byte[16];
        byte[] publicKeyIv = new byte[12];
        sr.nextBytes(publicKeyAad);
        sr.nextBytes(publicKeyIv);

        // The common-protection KEK is only loaded, not regenerated, so storeKeyPair leaves it in
        // place.
        SecretKey encKek = KeyUtils.loadMasterKek(ENC_KEK_ALIAS);
        if (encKek == null) {
            // The instance is discarded; it is built only so that the alias can be loaded again
            // right after.
            new CommonProtectionKeyManager(context);
            encKek = KeyUtils.loadMasterKek(ENC_KEK_ALIAS);
        }
        byte[] encryptedPublicKey;
        try {
            encryptedPublicKey = AesGcmUtil.encrypt(encKek, ecKeyPair.getPublic().getEncoded(), publicKeyAad,
                    publicKeyIv);
        } catch (Exception e) {
            Log.e("ReadProtectionKeyManager",
                    "Failed to use read protection master key to encrypt class key");
            throw new KeyOperationException(e);
        }

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("priv_iv",
                    Base64.encodeToString(privateKeyIv, Base64.NO_WRAP));
            jsonObject.put("priv_aad",
                    Base64.encodeToString(privateKeyAad, Base64.NO_WRAP));
            jsonObject.put("encrypted_priv_key",
                    Base64.encodeToString(encryptedPrivateKey, Base64.NO_WRAP));

            jsonObject.put("pub_iv",
                    Base64.encodeToString(publicKeyIv, Base64.NO_WRAP));
            jsonObject.put("pub_aad",
                    Base64.encodeToString(publicKeyAad, Base64.NO_WRAP));
            jsonObject.put("encrypted_pub_key",
                    Base64.encodeToString(encryptedPublicKey, Base64.NO_WRAP));
        } catch (JSONException e) {
            Log.e("ReadProtectionKeyManager",
                    "Failed to construct json object");
            throw e;
        }

        // apply makes the new JSON visible at once to later reads in this process and writes it to
        // disk asynchronously.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(SP_STORED_CLASS_KEY_KEY, jsonObject.toString());
        editor.apply();
    }

    /**
     * Creates a software EC key pair on the P-256 curve (secp256r1), used both for the stored pair
     * and for each ephemeral pair in wrapKey.
     */
    public KeyPair generateEcKeyPair() throws KeyOperationException {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_EC);
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new KeyOperationException(e, "Failed to generate read protection ec class key pair.");
        }
    }

    /**
     * Counterpart of getPrivateKey for the public half: it uses the same create-if-missing
     * locking, but reads the pub_ fields and decrypts with the common-protection KEK.
     */
    public PublicKey getPublicKey(SharedPreferences mSharedPreferences) throws KeyOperationException, JSONException {
        if (!mSharedPreferences.contains(SP_STORED_CLASS_KEY_KEY)) {
            synchronized (ReadProtectionKeyManager.class) {
                SharedPreferences mSharedPreferences2 = context.getSharedPreferences("__sdp_key_manager_sp", Context.MODE_PRIVATE);
                if (!mSharedPreferences2.contains(SP_STORED_CLASS_KEY_KEY)) {
                    storeKeyPair(mSharedPreferences2, null);
                }
            }
        }
        String publicKeyStr = mSharedPreferences.getString(SP_STORED_CLASS_KEY_KEY, "");
        if (!publicKeyStr.equals("")) {
            byte[] publicKeyIv;
            byte[] publicKeyAad;
            byte[] encryptedPublicKey;
            try {
                JSONObject jsonObj = new JSONObject(publicKeyStr);
                String encryptedDataEncryptKeyInfo1 = jsonObj.getString("pub_iv");
                String encryptedDataEncryptKeyInfo2 = jsonObj.getString("pub_aad");
                String encryptedPrivateKeyStr = jsonObj.getString("encrypted_pub_key");

                publicKeyIv = Base64.decode(encryptedDataEncryptKeyInfo1, Base64.NO_WRAP);
                publicKeyAad = Base64.decode(encryptedDataEncryptKeyInfo2, Base64.NO_WRAP);
                encryptedPublicKey = Base64.decode(encryptedPrivateKeyStr, Base64.NO_WRAP);
            } catch (JSONException e) {
                Log.e("ReadProtectionKeyManager",
                        "Failed to parse read protection class key from SharedPreferences value");
                throw e;
            }

            // The common-protection KEK, which storeKeyPair loads or creates before it writes this
            // value.
            SecretKey mSecretKey = KeyUtils.loadMasterKek(ENC_KEK_ALIAS);
            byte[] publicKey;
            try {
                publicKey = AesGcmUtil.decrypt(mSecretKey, encryptedPublicKey, publicKeyAad, publicKeyIv);
            } catch (Exception e) {
                Log.e("ReadProtectionKeyManager",
                        "Failed to use read protection master key to decrypt class key");
                throw new KeyOperationException(e);
            }
            // The bytes are the X.509 encoding written by storeKeyPair.
            return KeyUtils.parsePublicKey(publicKey);
        }
        throw new KeyOperationException("Read protection public class key has been deleted in shared prefs.");
    }
}
