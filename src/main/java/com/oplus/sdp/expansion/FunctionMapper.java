/*
 * Bundles several stream mapping functions into one class, with the constructor's kind choosing
 * the conversion that apply makes on its argument. Expansion uses kind 0 to decide whether a value
 * object's @type is anything other than @json.
 */
package com.oplus.sdp.expansion;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.om.e3;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Function;

import org.apache.jena.graph.Node;

public final class FunctionMapper implements Function {
    public final int kind;

    public FunctionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Yields Boolean true when @json is absent from the value: the string "@json"
                // gives false, and an IRI string gives true.
                return !com.apicatalog.jsonld.json.JsonUtils.contains("@json", (jakarta.json.JsonValue) obj);
            case 1:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).getIndexMapping();
            case 2:
                return com.apicatalog.jsonld.json.JsonUtils.isNotString((jakarta.json.JsonValue) obj);
            case 3:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).getBaseUrl();
            case 4:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).getLanguageMapping();
            case 5:
                // Kinds 5 and 6 ignore the argument and return a new empty list on each call,
                // which suits a computeIfAbsent factory.
                return new ArrayList<>();
            case 6:
                return new ArrayList<>();
            case 7:
                return ((PantanalIntent) obj).getRankScore();
            case 8:
                return (Long) ((Map.Entry) obj).getKey();
            case 9:
                return (String) obj;
            case 10:
                return ((com.oplus.sdp.km.a) obj).c;
            case 11:
                return ((e3) obj).e().a;
            case 12:
                return ((org.apache.jena.graph.Triple) obj).getSubject();
            case 13:
                return new org.apache.jena.riot.system.SNode((Node) obj);
            default:
                {
                    // Same quad-to-triple conversion as EntryMapper kind 8: the graph name is
                    // discarded.
                    org.apache.jena.sparql.core.Quad source = (org.apache.jena.sparql.core.Quad) obj;
                    Node b = source.getSubject();
                    Node c = source.getPredicate();
                    Node d = source.getObject();
                    return new org.apache.jena.graph.Triple(b, c, d);
                }
        }
    }
}
