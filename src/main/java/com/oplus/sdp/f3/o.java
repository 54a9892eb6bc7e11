/*
 * Maps an input to one value chosen by kind. The results are a term definition's base URL or IRI
 * mapping, a JSON value wrapped under "@graph", a fresh empty list or set, a discovery entry
 * mapped by the central or peripheral manager, an unboxed Character, or a four-element tuple cut
 * down to three nodes.
 */
package com.oplus.sdp.f3;

import com.heytap.accessory.discovery.BaseManager;
import com.heytap.accessory.discovery.CentralManager;
import com.heytap.accessory.discovery.PeripheralManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Function;

import org.apache.jena.tdb.TDBException;

public final class o implements Function {
    public final int kind;

    public o(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).getBaseUrl();
            case 1:
                // Wraps the value as an array under "@graph".
                jakarta.json.JsonObjectBuilder builder = jakarta.json.Json.createObjectBuilder();
                builder.add("@graph", com.apicatalog.jsonld.json.JsonUtils.toJsonArray((jakarta.json.JsonValue) obj));
                return builder.build();
            case 2:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).getUriMapping();
            case 3:
                return new ArrayList();
            case 4:
                return new HashSet();
            case 5:
                return CentralManager.mapEntry((BaseManager.DiscoveryEntry) obj);
            case 6:
                return PeripheralManager.mapEntry((BaseManager.DiscoveryEntry) obj);
            case 7:
                // Unboxing a null Character throws NullPointerException. The char is boxed again
                // as a Character because apply returns Object.
                return ((Character) obj).charValue();
            default:
                // Example: for the tuple (g, s, p, o) the result is (s, p, o), so element 0 is
                // dropped.
                org.apache.jena.atlas.lib.tuple.Tuple tuple = (org.apache.jena.atlas.lib.tuple.Tuple) obj;
                // Any length other than 4 is rejected, so a three-element tuple is never passed
                // through unchanged.
                if (tuple.len() != 4) {
                    throw new TDBException("Expected a Tuple of 4, got: " + tuple);
                }
                // Uses the last three elements of the tuple.
                return org.apache.jena.atlas.lib.tuple.TupleFactory.create(new org.apache.jena.graph.Node[]{(org.apache.jena.graph.Node) tuple.get(1),
                        (org.apache.jena.graph.Node) tuple.get(2), (org.apache.jena.graph.Node) tuple.get(3)});
        }
    }
}
