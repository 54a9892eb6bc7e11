/*
 * Dispatches one Consumer over several unrelated targets, with the kind code fixed at construction
 * choosing the branch. The kind and the target are set once, and every accept call casts both the
 * target and the argument to the types that kind expects, so a mismatched pair fails with
 * ClassCastException at the first accept. The expansion code uses kind 0 to turn a single @type
 * value into an array.
 */
package com.oplus.sdp.expansion;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.metis.v2.ontology.KnowledgeManager;

import java.util.Map;
import java.util.function.Consumer;

public final class ActionConsumer implements Consumer {
    /**
     * Selects the branch in accept; any value other than 0 to 3 takes the default branch.
     */
    public final int kind;
    public final Object target;

    public ActionConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    // wraps a single @type value into an array
                    com.apicatalog.jsonld.json.JsonMapBuilder result = (com.apicatalog.jsonld.json.JsonMapBuilder) this.target;
                    jakarta.json.JsonValue value = (jakarta.json.JsonValue) obj;
                    jakarta.json.JsonArrayBuilder arrayBuilder = (jakarta.json.JsonArrayBuilder) jakarta.json.Json.createArrayBuilder();
                    arrayBuilder.add(value);
                    jakarta.json.JsonArray array = arrayBuilder.build();
                    // put replaces the existing @type entry, so the result now holds the array:
                    // for example "Person" becomes ["Person"].
                    result.put("@type", array);
                    return;
                }
            case 1:
                ((jakarta.json.JsonArrayBuilder) this.target).add((jakarta.json.JsonValue) obj);
                return;
            case 2:
                {
                    Map<Long, PantanalScene> map = (Map) this.target;
                    // Groups the intent by its scene id. The first intent for an id creates the
                    // scene through the factory given to computeIfAbsent, and later intents with
                    // that id append to the same scene's intent list.
                    PantanalIntent intent = (PantanalIntent) obj;
                    ((PantanalScene) map.computeIfAbsent(intent.getSceneId(), new com.oplus.sdp.f3.w(6))).getIntentList().add(intent);
                    return;
                }
            case 3:
                KnowledgeManager.addPendingTriple((KnowledgeManager) this.target, (org.apache.jena.graph.Triple) obj);
                return;
            default:
                {
                    com.oplus.sdp.y20.k source = (com.oplus.sdp.y20.k) this.target;
                    com.oplus.sdp.y20.l item = (com.oplus.sdp.y20.l) obj;
                    item.b(source);
                    return;
                }
        }
    }
}
