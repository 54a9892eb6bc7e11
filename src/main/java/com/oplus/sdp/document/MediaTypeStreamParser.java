/*
 * Parses an input stream as RDF in the media type fixed at construction and wraps the resulting
 * dataset in a document. The type is rechecked against the allowed set on every parse. Read or
 * format failures are rethrown as a JsonLdError with code LOADING_DOCUMENT_FAILED and the original
 * exception as cause.
 */
package com.oplus.sdp.document;

import com.apicatalog.jsonld.JsonLdError;
import com.apicatalog.rdf.io.error.RdfReaderException;
import com.apicatalog.rdf.io.error.UnsupportedContentException;
import com.apicatalog.jsonld.document.Document;
import com.apicatalog.jsonld.document.RdfDocument;
import com.apicatalog.jsonld.JsonLdErrorCode;
import com.apicatalog.jsonld.http.media.MediaType;
import com.oplus.sdp.rdf.RdfFactory;
import com.oplus.sdp.rdf2.BlankNodeFactory;

import jakarta.json.JsonException;

import java.io.IOException;
import java.io.InputStream;
import java.util.stream.Collectors;

public final class MediaTypeStreamParser implements DocumentParser<InputStream> {
    public final MediaType mediaType;

    public MediaTypeStreamParser(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override // com.oplus.sdp.document.DocumentParser
    public final Document parse(InputStream input) throws JsonLdError {
        // The constructor accepts any type, so an unsupported one is only caught here, as an
        // unchecked IllegalArgumentException rather than a JsonLdError.
        if (!BlankNodeFactory.ALLOWED_TYPES.contains(this.mediaType)) {
            throw new IllegalArgumentException("Unsupported media type '" + this.mediaType + "'. Supported content types are [" + BlankNodeFactory.ALLOWED_TYPES.stream().map(Object::toString).collect(Collectors.joining(", ")) + "]");
        }
        try {
            // The returned document carries the media type and the parsed dataset.
            return RdfDocument.of(this.mediaType, RdfFactory.parseRdf(this.mediaType, input).readDataset());
        } catch (JsonException | IOException | RdfReaderException | UnsupportedContentException e) {
            throw new JsonLdError(JsonLdErrorCode.LOADING_DOCUMENT_FAILED, e);
        }
    }
}
