/*
 * Immutable parameter that holds a key, a value and the names of the permissions attached to it;
 * all three must be non-null. equals and hashCode cover all three. toString returns an empty
 * string, so IntentData.toString prints its items without their contents.
 */
package com.oplus.sdp.intent5;

import com.oplus.sdp.callback.StringConcat;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class IntentParam {
    /**
     * Stored as given and not read when IntentData builds a PantanalIntent, which sends only key
     * and value.
     */
    public final List<String> permissions;
    public final String key;
    public final String value;

    public IntentParam(String key, String value, List<String> permissions) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.key = key;
        this.value = value;
        this.permissions = permissions;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IntentParam)) {
            return false;
        }
        IntentParam intentParam = (IntentParam) o;
        if (!Intrinsics.areEqual(this.key, intentParam.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, intentParam.value)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.permissions, intentParam.permissions)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the key hash times 31 with the value, then adds the permissions list hash,
        // covering the same fields equals compares.
        return this.permissions.hashCode() + StringConcat.hashCombine(this.value, this.key.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "";
    }
}
