/*
 * Maps an input to one value chosen by the kind set in the constructor. JSON strings become their
 * text, JSON-LD term definitions become their base URL or direction mapping, map entries become
 * their String key, and statements become their object node. Kinds 3 and 4 ignore the input and
 * return a fresh map or list, so an instance can also act as a factory.
 */
package com.oplus.sdp.f3;

import com.oplus.sdp.om.e3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public final class k implements Function {
    public final int kind;

    public k(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Any kind above 6 falls to the default branch and needs a Statement, so kind 7 and kind
        // 99 behave the same.
        switch (this.kind) {
            case 0:
                return ((jakarta.json.JsonString) obj).getString();
            case 1:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).getBaseUrl();
            case 2:
                return ((com.apicatalog.jsonld.context.TermDefinition) obj).getDirectionMapping();
            case 3:
                // A new map is built on every call, so callers never share one, and it keeps
                // insertion order.
                return new LinkedHashMap();
            case 4:
                return new ArrayList();
            case 5:
                // The cast throws ClassCastException when a key is not a String.
                return (String) ((Map.Entry) obj).getKey();
            case 6:
                return ((e3) obj).e().a;
            default:
                org.apache.jena.rdf.model.RDFNode node = ((org.apache.jena.rdf.model.Statement) obj).getObject();
                // A resource node comes back as an OntResource; otherwise the node itself comes
                // back.
                return node.isResource() ? node.as(org.apache.jena.ontology.OntResource.class) : node;
        }
    }
}
