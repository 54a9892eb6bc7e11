package com.oplus.sdp.idgen;

import org.apache.jena.datatypes.RDFDatatype;
import org.apache.jena.datatypes.TypeMapper;
import org.apache.jena.graph.Node;
import org.apache.jena.riot.system.ParserProfile;

import java.util.Map;

/**
 * Turns the term maps of a JSON-LD RDF dataset ({"type", "value", "datatype", "language"}) into
 * Jena nodes through the parser profile, as Jena's JSON-LD 1.0 reader does.
 */
public final class TermConverter {
    private static final String LITERAL = "literal";
    private static final String BLANK_NODE = "blank node";
    private static final String IRI = "IRI";
    private static final String XSD_STRING = "http://www.w3.org/2001/XMLSchema#string";

    public final ParserProfile factory;

    public TermConverter(ParserProfile factory) {
        this.factory = factory;
    }

    /** Reads the term stored under key (subject, predicate or object) of one triple map. */
    public static Node readNode(TermConverter converter, Map map, String key) {
        return converter.createNode((Map) map.get(key));
    }

    public final Node createNode(Map map) {
        String type = (String) map.get("type");
        String value = (String) map.get("value");
        if (IRI.equals(type)) {
            return factory.createURI(value, -1, -1);
        }
        if (BLANK_NODE.equals(type)) {
            return factory.createBlankNode(null, value.startsWith("_:") ? value.substring(2) : value, -1, -1);
        }
        if (LITERAL.equals(type)) {
            String language = (String) map.get("language");
            String datatype = (String) map.get("datatype");
            if (language != null) {
                return factory.createLangLiteral(value, language, -1, -1);
            }
            if (datatype == null || XSD_STRING.equals(datatype)) {
                return factory.createStringLiteral(value, -1, -1);
            }
            RDFDatatype rdfDatatype = TypeMapper.getInstance().getSafeTypeByName(datatype);
            return factory.createTypedLiteral(value, rdfDatatype, -1, -1);
        }
        throw new IllegalArgumentException("Unknown term type " + type);
    }
}
