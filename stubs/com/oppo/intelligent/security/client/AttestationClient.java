package com.oppo.intelligent.security.client;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.Signature;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OEM attestation SDK's client: signs "message|timestamp" with the key pair
 * (SHA256withECDSA) and attaches the key's certificate chain from the key store, all Base64.
 */
public class AttestationClient {
    private final KeyPair keyPair;
    private final KeyStore keyStore;
    private final String alias;

    public AttestationClient(KeyPair keyPair, KeyStore keyStore, String alias) {
        this.keyPair = keyPair;
        this.keyStore = keyStore;
        this.alias = alias;
    }

    public AttestationRequest createRequest(String message) throws GeneralSecurityException {
        long timestamp = System.currentTimeMillis();
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(keyPair.getPrivate());
        signature.update((message + "|" + timestamp).getBytes(StandardCharsets.UTF_8));
        String sign = Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        List<String> certs = new ArrayList<>();
        Certificate[] chain = keyStore.getCertificateChain(alias);
        if (chain != null) {
            for (Certificate c : chain) {
                certs.add(Base64.encodeToString(c.getEncoded(), Base64.NO_WRAP));
            }
        }
        return new AttestationRequest(sign, timestamp, certs);
    }
}
