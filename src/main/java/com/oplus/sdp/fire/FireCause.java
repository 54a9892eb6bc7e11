/*
 * Value object with final fields that records why a fire was requested. ShortcutModel.shouldFire
 * reads its numeric type, its cause string and its detail to decide whether a model should run.
 */
package com.oplus.sdp.fire;

import com.oplus.sdp.dispatch.AlgorithmNames;

import java.io.Serializable;

/**
 * Represents the cause for firing shortcuts.
 */
public final class FireCause {
    public final int type;
    public final String cause;
    /**
     * Declared as Object, but the constructor only accepts a Serializable, so every detail stored
     * here is Serializable.
     */
    public final Object detail;

    public FireCause(int type, String cause, Serializable detail) {
        this.type = type;
        this.cause = cause;
        this.detail = detail;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FireCause{");
        // The int type is printed through AlgorithmNames rather than as a raw number.
        sb.append("type=").append(AlgorithmNames.predictResultTypeNameOrNull(type));
        sb.append(", cause=").append(cause);
        sb.append(", detail=").append(detail);
        sb.append('}');
        return sb.toString();
    }
}
