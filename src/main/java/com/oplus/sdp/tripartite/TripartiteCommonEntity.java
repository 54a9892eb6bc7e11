/*
 * Holds an immutable value made of an intent id and five nullable service strings. equals,
 * hashCode and toString all work over the same six fields in declaration order. Two entities are
 * equal only when every field matches, and null strings compare equal to each other. hashCode
 * folds the fields with multiplier 31, so equal entities always hash alike.
 */
package com.oplus.sdp.tripartite;

import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TripartiteCommonEntity {
    public final long intentId;
    public final String serviceId;
    public final String policyName;
    public final String serviceInstanceId;
    public final String serviceProvider;
    public final String serviceType;

    public TripartiteCommonEntity(long intentId, String serviceId, String policyName, String serviceInstanceId, String serviceProvider, String serviceType) {
        this.intentId = intentId;
        this.serviceId = serviceId;
        this.policyName = policyName;
        this.serviceInstanceId = serviceInstanceId;
        this.serviceProvider = serviceProvider;
        this.serviceType = serviceType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TripartiteCommonEntity)) {
            return false;
        }
        TripartiteCommonEntity entity = (TripartiteCommonEntity) other;
        // Compares the cheap primitive id first and returns as soon as any field differs.
        if (intentId != entity.intentId) {
            return false;
        }
        // areEqual accepts nulls, so two entities with a null serviceId are equal on this field.
        if (!Intrinsics.areEqual(serviceId, entity.serviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(policyName, entity.policyName)) {
            return false;
        }
        if (!Intrinsics.areEqual(serviceInstanceId, entity.serviceInstanceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(serviceProvider, entity.serviceProvider)) {
            return false;
        }
        return Intrinsics.areEqual(serviceType, entity.serviceType);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order as h = h * 31 + hash(field), with a null string counting as 0;
        // for example intentId 1 and serviceId null give (1 * 31 + 0) * 31 = 961 before policyName
        // is added.
        int intentIdHash = Long.hashCode(intentId) * 31;
        String serviceField = serviceId;
        int serviceHashCode = (intentIdHash + (serviceField == null ? 0 : serviceField.hashCode())) * 31;
        // combineHash takes policyName, the running value and 31. Its result is the base to which
        // serviceInstanceId's hash is added, so it must include the multiply by 31 that the other
        // steps do inline.
        int policyField31 = StringConcat.combineHash(policyName, serviceHashCode, 31);
        String instanceField = serviceInstanceId;
        int instanceHash = policyField31 + (instanceField == null ? 0 : instanceField.hashCode());
        int instanceField31 = instanceHash * 31;
        String providerField = serviceProvider;
        int providerHash = instanceField31 + (providerField == null ? 0 : providerField.hashCode());
        int providerField31 = providerHash * 31;
        String typeField = serviceType;
        int typeHash = providerField31 + (typeField == null ? 0 : typeField.hashCode());
        // serviceType is added last with no multiply after it, as in the h * 31 + hash pattern.
        return typeHash;
    }

    @Override
    public final String toString() {
        // Produces text such as "TripartiteCommonEntity(intentId=7, serviceId=a, ...)". A null
        // field appended directly prints as "null".
        StringBuilder sb = ValueUtils.newStringBuilder("TripartiteCommonEntity(intentId=");
        sb.append(intentId);
        sb.append(", serviceId=");
        sb.append(serviceId);
        sb.append(", policyName=");
        sb.append(policyName);
        sb.append(", serviceInstanceId=");
        sb.append(serviceInstanceId);
        sb.append(", serviceProvider=");
        sb.append(serviceProvider);
        sb.append(", serviceType=");
        return StringConcat.appendStringAndChar(sb, serviceType, ')');
    }
}
