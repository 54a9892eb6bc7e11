/*
 * Maps an input to one value chosen by kind. The results are a JSON string's text, a term
 * definition's type mapping, a fresh map or list, or a peripheral discovery entry mapping. Other
 * kinds give a scene built from an id with an empty list, a record's timestamp, a map entry's rule
 * value, or a multiset entry expanded into repeated copies.
 */
package com.oplus.sdp.f3;

import com.heytap.accessory.discovery.BaseManager;
import com.heytap.accessory.discovery.PeripheralManager;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.sdp.fact.PropertyRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class w implements Function {
    public final int kind;

    public w(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((jakarta.json.JsonString) obj).getString();
            case 1:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).getTypeMapping();
            case 2:
                return new LinkedHashMap();
            case 3:
                return new ArrayList();
            case 4:
                return PeripheralManager.mapEntry((BaseManager.DiscoveryEntry) obj);
            case 5:
                Long sceneId = (Long) obj;
                return new PantanalScene(sceneId, new ArrayList());
            case 6:
                Long id = (Long) obj;
                // Kind 5 passes a null id straight to the scene, while kind 6 replaces null with
                // SCENE_DEFAULT first.
                if (id == null) {
                    id = PantanalScene.SCENE_DEFAULT;
                }
                // Each scene gets its own new list, so scenes never share one.
                return new PantanalScene(id, new ArrayList());
            case 7:
                return ((PropertyRecord) obj).timestamp;
            case 8:
                // The cast throws ClassCastException for a value of any other type, and null
                // passes through.
                return (MetisRule) ((Map.Entry) obj).getValue();
            default:
                com.google.common.collect.Multiset.Entry counted = (com.google.common.collect.Multiset.Entry) obj;
                // Example: element "x" with count 2 gives a spliterator over ["x", "x"], and count
                // 0 gives an empty one. nCopies holds the element only once rather than count
                // times.
                return Collections.nCopies(counted.getCount(), counted.getElement()).spliterator();
        }
    }
}
