/*
 * Contract for fetching a document by URI with options, failing with JsonLdError.
 */
package com.oplus.sdp.document;

import com.apicatalog.jsonld.JsonLdError;
import com.apicatalog.jsonld.document.Document;

import java.net.URI;

public interface DocumentLoader {
    Document load(URI uri, LoaderOptions loaderOptions) throws JsonLdError;
}
