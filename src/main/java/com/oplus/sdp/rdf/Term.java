/*
 * Base of every RDF term: a string value plus three kind checks, all defaulting to false.
 */
package com.oplus.sdp.rdf;

public interface Term {
    
    default boolean isBlankNode() {
        return false;
    }
    
    default boolean isVariable() {
        return false;
    }
    
    default boolean isIri() {
        return false;
    }

    /**
     * Node 实际表示一串字符串，具体的语义由具体的实现决定。
     *
     * @return （在不同情况下） 具有不同的语义
     */
    String getValue();
}
