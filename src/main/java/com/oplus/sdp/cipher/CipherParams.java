package com.oplus.sdp.cipher;

/**
 * One encrypted payload: the nonce and IV it was encrypted under, its time, and the cipher text.
 * -1 and null mark fields that are not set.
 */
public final class CipherParams {
    public int nonce = -1;
    public byte[] iv;
    public long time = -1L;
    public byte[] cipher;
}
