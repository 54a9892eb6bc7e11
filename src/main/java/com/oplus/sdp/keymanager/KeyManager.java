package com.oplus.sdp.keymanager;

import android.content.Context;

import com.oplus.sdp.exception.CipherOperationException;
import com.oplus.sdp.exception.KeyOperationException;
import com.oplus.sdp.utils.DataProtectionLevel;

import java.util.HashMap;

import org.json.JSONException;

/**
 * Wraps and unwraps a data encryption key under the class key of one protection level (see
 * keyprotection.KeyManagerFactory). wrapKey takes "dek", "iv" and "aad" and gives "encrypted_dek"
 * (plus "temp_ec_pub_key" for the levels that use an ephemeral EC key); unwrapKey takes those back
 * with the same "iv" and "aad" and gives "dek".
 */
public interface KeyManager {
    DataProtectionLevel getProtectionLevel();

    HashMap<String, byte[]> wrapKey(Context context, HashMap<String, byte[]> keyInfoMap)
            throws JSONException, KeyOperationException, CipherOperationException;

    HashMap<String, byte[]> unwrapKey(Context context, HashMap<String, byte[]> keyInfoMap)
            throws JSONException, KeyOperationException, CipherOperationException;
}
