/*
 * Streams a JSON-LD RDFDataset into a Jena StreamRDF sink. All namespace prefixes are sent first,
 * then each graph's statements. Entries of the "@default" graph become triples and entries of
 * named graphs become quads. TermConverter.readNode turns each entry map's subject, predicate and
 * object fields into Nodes, and the converter's factory builds the statements.
 */
package com.oplus.sdp.idgen;

import com.github.jsonldjava.core.RDFDataset;
import org.apache.jena.sparql.core.Quad;
import org.apache.jena.riot.system.StreamRDF;
import org.apache.jena.graph.Triple;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.jena.graph.Node;

public final class GraphLoader {

    public final TermConverter converter;
    public final StreamRDF sink;

    public GraphLoader(TermConverter converter, StreamRDF sink) {
        this.converter = converter;
        this.sink = sink;
    }

    /**
     * Prefixes go out before any statement, so the sink knows them when the data arrives. The
     * method always returns null; its output is what it sends to the sink.
     */
    public final Object load(RDFDataset graphSet) {
        Iterator it = graphSet.getNamespaces().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            this.sink.prefix((String) entry.getKey(), (String) entry.getValue());
        }
        // Each dataset key names a graph, and its value is read as a List of statement maps. A
        // value of any other type fails the cast.
        for (String name : graphSet.keySet()) {
            Object value = graphSet.get(name);
            if ("@default".equals(name)) {
                for (Map map : (List<Map>) value) {
                    Node subject = TermConverter.readNode(this.converter, map, "subject");
                    Node predicate = TermConverter.readNode(this.converter, map, "predicate");
                    Node object = TermConverter.readNode(this.converter, map, "object");
                    Triple triple = this.converter.factory.createTriple(subject, predicate, object, -1, -1);
                    this.sink.triple(triple);
                }
            } else {
                List<Map> list = (List<Map>) value;
                TermConverter graphConverter = this.converter;
                // Graph names starting with "_:" are blank nodes, others are IRIs.
                Node graph = name.startsWith("_:") ? graphConverter.factory.createBlankNode(null, name.startsWith("_:") ? name.substring(2) : name, -1, -1) : graphConverter.factory.createURI(name, -1, -1);
                for (Map map : list) {
                    Node subject = TermConverter.readNode(this.converter, map, "subject");
                    Node predicate = TermConverter.readNode(this.converter, map, "predicate");
                    Node object = TermConverter.readNode(this.converter, map, "object");
                    Quad quad = this.converter.factory.createQuad(graph, subject, predicate, object, -1, -1);
                    this.sink.quad(quad);
                }
            }
        }
        return null;
    }
}
