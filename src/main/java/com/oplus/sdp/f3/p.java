/*
 * Tests an input in one of seven ways chosen by kind. A JSON value can be checked for being an
 * object, a scalar, not a string, or not null. A term definition can be checked for being a
 * reverse property, a discovery entry for acceptance by the P2P manager, and an intent for a
 * source of 1. Each branch casts the input, so an input of the wrong type throws
 * ClassCastException.
 */
package com.oplus.sdp.f3;

import com.heytap.accessory.discovery.BaseManager;
import com.heytap.accessory.discovery.P2pManager;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.function.Predicate;

public final class p implements Predicate {
    public final int kind;

    public p(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return com.apicatalog.jsonld.json.JsonUtils.isObject((jakarta.json.JsonValue) obj);
            case 1:
                return com.apicatalog.jsonld.json.JsonUtils.isScalar((jakarta.json.JsonValue) obj);
            case 2:
                return com.apicatalog.jsonld.json.JsonUtils.isNotString((jakarta.json.JsonValue) obj);
            case 3:
                // isReverseProperty() is called directly, so a null record throws
                // NullPointerException.
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).isReverseProperty();
            case 4:
                return com.apicatalog.jsonld.json.JsonUtils.isNotNull((jakarta.json.JsonValue) obj);
            case 5:
                return P2pManager.acceptEntry((BaseManager.DiscoveryEntry) obj);
            default:
                // Any kind of 6 or more lands here, and the test passes only when the intent's
                // source equals 1.
                return ((PantanalIntent) obj).getIntentSrc() == 1;
        }
    }
}
