/*
 * Packs several stream mapping functions into one class; the kind given at construction picks the
 * conversion that apply performs, casting the argument to the type that kind expects. The cases
 * span JSON-LD values and term definitions, discovery entries, map entries, and Jena quads,
 * triples and tuples.
 */
package com.oplus.sdp.expansion;

import com.heytap.accessory.discovery.BaseManager;
import com.heytap.accessory.discovery.CentralManager;
import com.heytap.accessory.discovery.P2pManager;
import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;

import java.util.Map;
import java.util.function.Function;

import org.apache.jena.graph.Node;

public final class EntryMapper implements Function {
    public final int kind;

    public EntryMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    // Returns Boolean true when the value is JSON null or an empty array, so
                    // expansion treats [] like a null @value; any other value, including an empty
                    // string, gives false.
                    jakarta.json.JsonValue value = (jakarta.json.JsonValue) obj;
                    return com.apicatalog.jsonld.json.JsonUtils.isNull(value) || com.apicatalog.jsonld.json.JsonUtils.isArray(value) && value.asJsonArray().isEmpty();
                }
            case 1:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).getContainerMapping();
            case 2:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).getLocalContext();
            case 3:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).getBaseUrl();
            case 4:
                return CentralManager.mapEntry((BaseManager.DiscoveryEntry) obj);
            case 5:
                return P2pManager.mapEntry((BaseManager.DiscoveryEntry) obj);
            case 6:
                return ((AppInfo) obj).getPackageName();
            case 7:
                return (PantanalScene) ((Map.Entry) obj).getValue();
            case 8:
                {
                    // Drops the graph name of the quad and keeps subject, predicate and object as
                    // a triple, so quads from different graphs can map to equal triples.
                    org.apache.jena.sparql.core.Quad source = (org.apache.jena.sparql.core.Quad) obj;
                    Node b = source.getSubject();
                    Node c = source.getPredicate();
                    Node d = source.getObject();
                    return new org.apache.jena.graph.Triple(b, c, d);
                }
            case 9:
                return org.apache.jena.riot.system.EltStreamRDF.triple((org.apache.jena.graph.Triple) obj);
            case 10:
                return (String) ((Map.Entry) obj).getKey();
            default:
                // Takes the first slot of the tuple; a tuple whose first element is not a NodeId
                // throws ClassCastException.
                return (org.apache.jena.tdb.store.NodeId) ((org.apache.jena.atlas.lib.tuple.Tuple) obj).get(0);
        }
    }
}
