/*
 * Packs several stream predicates into one class, with the kind passed to the constructor choosing
 * which test runs on each argument, cast to the type that kind expects.
 */
package com.oplus.sdp.expansion;

import com.heytap.accessory.discovery.BaseManager;
import com.heytap.accessory.discovery.CentralManager;
import com.heytap.accessory.discovery.PeripheralManager;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.function.Predicate;

public final class ConditionPredicate implements Predicate {
    public final int kind;

    public ConditionPredicate(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Starts true, so only the status check in the default branch can turn it false.
        boolean flag1 = true;
        switch (this.kind) {
            case 0:
                return com.apicatalog.jsonld.json.JsonUtils.isString((jakarta.json.JsonValue) obj);
            case 1:
                return com.apicatalog.jsonld.json.JsonUtils.isNotString((jakarta.json.JsonValue) obj);
            case 2:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).isPrefix();
            case 3:
                return CentralManager.acceptEntry((BaseManager.DiscoveryEntry) obj);
            case 4:
                return PeripheralManager.acceptEntry((BaseManager.DiscoveryEntry) obj);
            case 5:
                // Keeps only non-empty strings; a null element throws here instead of being
                // rejected.
                return !((String) obj).isEmpty();
            default:
                // Rejects only intents whose status equals 2; every other status passes.
                PantanalIntent pantanalIntent = (PantanalIntent) obj;
                if (pantanalIntent.getStatus() == 2) {
                    flag1 = false;
                }
                return flag1;
        }
    }
}
