package com.oplus.sdp.securefile;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;

/**
 * The master key that SecureFile encrypts with: a 256-bit AES-GCM key kept in the Android key
 * store under the alias of its spec, created on first use.
 */
public final class MasterKeyHelper {
    public static final String KEYSTORE = "AndroidKeyStore";

    public static final KeyGenParameterSpec DEFAULT_KEY_SPEC = new KeyGenParameterSpec.Builder("_sdp_master_key_",
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build();

    private MasterKeyHelper() {
    }

    /** Returns the spec's alias, generating the key first when the key store has none under it. */
    public static String getOrCreateKeyAlias(KeyGenParameterSpec spec) throws GeneralSecurityException, IOException {
        String alias = spec.getKeystoreAlias();
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        keyStore.load(null);
        if (!keyStore.containsAlias(alias)) {
            KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
            generator.init(spec);
            generator.generateKey();
        }
        return alias;
    }
}
