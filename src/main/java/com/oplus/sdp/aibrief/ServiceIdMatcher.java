/*
 * Dual-mode predicate chosen by type: type 0 checks a PantanalIntent's service id against value;
 * any other type checks a Map.Entry's value against value.
 */
package com.oplus.sdp.aibrief;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public final class ServiceIdMatcher implements Predicate {
    public final int type;

    public final String value;

    public ServiceIdMatcher(String value, int type) {
        this.type = type;
        this.value = value;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                String serviceId = this.value;
                return Objects.equals(((PantanalIntent) obj).getServiceId(), serviceId);
            default:
                // The entry value must be a non-null String, since it is cast and toString is
                // called on it.
                return Objects.equals(this.value, ((String) ((Map.Entry) obj).getValue()).toString());
        }
    }
}
