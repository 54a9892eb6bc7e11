package com.oppo.intelligent.security.client;

import java.util.List;

/**
 * Stand-in for the OEM attestation SDK's signed request: signature, timestamp and certificate
 * chain, as built by AttestationClient.
 */
public class AttestationRequest {
    private final String sign;
    private final Long timestamp;
    private final List<String> certList;

    public AttestationRequest(String sign, Long timestamp, List<String> certList) {
        this.sign = sign;
        this.timestamp = timestamp;
        this.certList = certList;
    }

    public String getSign() {
        return sign;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public List<String> getCertList() {
        return certList;
    }
}
