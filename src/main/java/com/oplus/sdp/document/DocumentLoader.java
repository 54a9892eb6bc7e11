package com.oplus.sdp.document;

import com.apicatalog.jsonld.JsonLdError;
import com.oplus.sdp.documents.LoadedDocument;

import java.net.URI;

public interface DocumentLoader {
    /**
     * Loads the document at uri. Failures surface as JsonLdError.
     */
    LoadedDocument load(URI uri, LoaderOptions loaderOptions) throws JsonLdError;
}
