/*
 * A literal term with a string value, a datatype and an optional language tag, answering false to
 * the variable and blank-node checks.
 */
package com.oplus.sdp.rdf;

import java.util.Optional;

public interface Literal extends Term {
    @Override
    default boolean isVariable() {
        return false;
    }
    
    @Override
    default boolean isBlankNode() {
        return false;
    }
    Optional<String> getLanguage();
    String getDatatype();
    @Override
    String getValue();
}
