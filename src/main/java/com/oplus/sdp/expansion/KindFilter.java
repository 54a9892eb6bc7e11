/*
 * Bundles small stream filters chosen by kind: kind 0 keeps non-array JSON values, kinds 1 and 2
 * keep JSON strings, and any other kind keeps non-null strings.
 */
package com.oplus.sdp.expansion;

import java.util.Objects;
import java.util.function.Predicate;

public final class KindFilter implements Predicate {
    public final int kind;

    public KindFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return com.apicatalog.jsonld.json.JsonUtils.isNotArray((jakarta.json.JsonValue) obj);
            case 1:
                return com.apicatalog.jsonld.json.JsonUtils.isString((jakarta.json.JsonValue) obj);
            case 2:
                return com.apicatalog.jsonld.json.JsonUtils.isString((jakarta.json.JsonValue) obj);
            default:
                // Only the cast can fail here: a non-String argument throws ClassCastException,
                // while null passes the cast and is rejected.
                return Objects.nonNull((String) obj);
        }
    }
}
