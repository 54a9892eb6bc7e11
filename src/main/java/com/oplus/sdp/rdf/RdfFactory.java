package com.oplus.sdp.rdf;

import com.apicatalog.rdf.io.error.UnsupportedContentException;
import kotlin.text.StringsKt;
import com.apicatalog.jsonld.http.media.MediaType;
import com.oplus.sdp.rdf2.BlankNode;
import com.oplus.sdp.rdf2.BlankNodeFactory;
import com.oplus.sdp.rdf2.RdfLiteral;
import com.oplus.sdp.rdf2.RdfQuad;
import com.oplus.sdp.rdf2.RdfTriple;
import com.apicatalog.rdf.io.RdfReader;
import com.apicatalog.rdf.io.nquad.NQuadsReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 类描述：RDF 领域通用的工厂类
 */
public final class RdfFactory {
    
    /**
     * 创建 iri
     */
    public static BlankNode createIri(String value) {
        // Null and blank values are rejected before the node is built.
        if (value == null || StringsKt.isBlank(value)) {
            throw new IllegalArgumentException();
        }
        return new BlankNode(value, false);
    }
    
    /**
     * 创建非空的 iri
     */
    public static BlankNode createIriUnchecked(String value) {
        // This is the same blank check as createIri, plus the factory's own validity test. The
        // node is then built directly instead of through the factory.
        if (value == null || StringsKt.isBlank(value)) {
            throw new IllegalArgumentException();
        }
        if (BlankNodeFactory.isInvalidName(value)) {
            throw new IllegalArgumentException();
        }
        return new BlankNode(value, false);
    }
    
    /**
     * 创建 quad
     *
     * @exception IllegalArgumentException For invalid arguments.
     *
     * @param subject Subject (IRI or Blank Node)
     * @param predicate Predicate (IRI)
     * @param object Object (IRI, Blank Node or Literal)
     * @param graph Graph name (optional, IRI or Blank Node)
     *
     * @return Quad (RDF statement)
     */
    public static final RdfQuad createQuad(
        final Resource subject,
        final BlankNode predicate,
        final Term object,
        final Resource graph) {
        
        // Check arguments:
        if (subject == null) {
            throw new IllegalArgumentException("Subject cannot be null.");
        }
        if (object == null) {
            throw new IllegalArgumentException("Object cannot be null.");
        }
        // Predicate and graph are not checked here. Graph may be null when the quad has no graph
        // name.
        return new RdfQuad(subject, predicate, object, graph);
    }
    
    /**
     * 解析
     *
     * @param contentType 内容类型
     *
     * @return The RDF reader for the given content type.
     * @throws UnsupportedContentException if the content type is not supported.
     */
    public static final RdfReader parseRdf(final MediaType contentType, final InputStream inputStream)
        throws UnsupportedContentException {
        if (inputStream == null || contentType == null) {
            throw new IllegalArgumentException();
        }

        // Bytes are decoded as UTF-8. The stream is not closed here,
        // whether the call succeeds or fails, so the caller keeps it.
        final InputStreamReader reader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        if (!MediaType.N_QUADS.match(contentType)) {
            throw new UnsupportedContentException(contentType.toString());
        }
        return new NQuadsReader(reader);
    }
    
    /**
     * 创建 literal
     */
    public static RdfLiteral createStringLiteral(String value) {
        if(value == null){
            throw new IllegalArgumentException();
        }
        // Empty strings are allowed. The literal carries no language tag and uses the XML Schema
        // string datatype.
        return new RdfLiteral(value, null, "http://www.w3.org/2001/XMLSchema#string");
    }
    
    /**
     * 创建 triple
     *
     */
    public static final RdfTriple createTriple(
        final BlankNode subject,
        final BlankNode predicate,
        final Term object) {
        
        // Check arguments:
        if (object == null) { throw new IllegalArgumentException(); }
        
        // Only the object is required; subject and predicate are passed through as given.
        return new RdfTriple(subject, predicate, object);
    }
}
