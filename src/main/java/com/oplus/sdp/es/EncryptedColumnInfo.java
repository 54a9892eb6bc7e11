package com.oplus.sdp.es;

import com.oplus.sdp.utils.DataProtectionLevel;
import com.oplus.sdp.utils.DataSecurityLevel;

/**
 * How one table column is protected: the key that encrypts it and the associated data bound to
 * its ciphertext, its protection and security levels, and whether its values are encrypted with
 * that key (true) or wrapped as SdpEncryptedData (false).
 */
public final class EncryptedColumnInfo {
    public final String keyId;
    public final byte[] aad;
    public final DataProtectionLevel protectionLevel;
    public final DataSecurityLevel securityLevel;
    public final boolean encrypted;

    public EncryptedColumnInfo(String keyId, byte[] aad, DataProtectionLevel protectionLevel, DataSecurityLevel securityLevel, boolean encrypted) {
        this.keyId = keyId;
        this.aad = aad;
        this.protectionLevel = protectionLevel;
        this.securityLevel = securityLevel;
        this.encrypted = encrypted;
    }
}
