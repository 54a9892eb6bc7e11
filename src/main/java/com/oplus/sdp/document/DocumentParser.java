package com.oplus.sdp.document;

import com.apicatalog.jsonld.JsonLdError;
import com.oplus.sdp.documents.LoadedDocument;

import java.io.InputStream;

/**
 * Turns a raw stream into a LoadedDocument. Failures surface as JsonLdError.
 */
public interface DocumentParser<S> {
    LoadedDocument parse(InputStream input) throws JsonLdError;
}
