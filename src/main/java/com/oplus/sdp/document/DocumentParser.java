/*
 * Contract for turning an input stream into a document, failing with JsonLdError.
 */
package com.oplus.sdp.document;

import com.apicatalog.jsonld.JsonLdError;
import com.apicatalog.jsonld.document.Document;

import java.io.InputStream;

public interface DocumentParser<S> {
    Document parse(InputStream input) throws JsonLdError;
}
