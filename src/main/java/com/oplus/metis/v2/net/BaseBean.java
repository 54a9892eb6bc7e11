/*
 * Generic envelope that pairs a payload of type T with a signature, a timestamp and a list of
 * certificate strings; each field stays null until its setter is called.
 */
package com.oplus.metis.v2.net;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Kept through code shrinking, so reflection sees the class and field names as declared.
 */
@Keep
public class BaseBean <T> {
    private T message;
    private String sign;
    private Long timestamp;
    private List<String> certList;
    public final void setMessage(T message) {
        this.message = message;
    }

    public final void setSign(String sign) {
        this.sign = sign;
    }

    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setCertList(List<String> certList) {
        this.certList = certList;
    }

    public final List<String> getCertList() {
        return certList;
    }

    public final T getMessage() {
        return message;
    }

    public final String getSign() {
        return sign;
    }

    public final Long getTimestamp() {
        return timestamp;
    }
}
