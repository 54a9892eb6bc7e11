/*
 * Picks a stream parser for a media type. JSON types get a JSON document parser, and types in the
 * allowed set get an RDF stream parser. A failed lookup retries once with the registry's fallback
 * type before throwing.
 */
package com.oplus.sdp.document;

import com.apicatalog.jsonld.JsonLdError;
import com.apicatalog.jsonld.document.JsonDocument;
import com.apicatalog.jsonld.http.media.MediaType;
import com.oplus.sdp.rdf2.BlankNodeFactory;

import java.io.InputStream;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Logger;

public final class LoaderRegistry {
    public static final Logger LOGGER = Logger.getLogger(LoaderRegistry.class.getName());
    /**
     * Optional fallback type; null disables the retry in loader.
     */
    public MediaType contentType = null;

    public final DocumentParser<InputStream> loader(MediaType mediaType) throws JsonLdError {
        return findLoader(mediaType)
                .or((Supplier<Optional<DocumentParser<InputStream>>>) new LazyLoaderSupplier(0, this, mediaType))
                .orElseThrow((Supplier<JsonLdError>) new ErrorSupplier(mediaType, 0));
    }

    public static final Optional<DocumentParser<InputStream>> findLoader(MediaType mediaType) {
        if (mediaType != null) {
            // JSON is checked first, so a type accepted both ways is parsed as JSON.
            if (JsonDocument.accepts(mediaType)) {
                return Optional.of((DocumentParser<InputStream>) input -> JsonDocument.of(mediaType, input));
            }
            if (BlankNodeFactory.ALLOWED_TYPES.contains(mediaType)) {
                return Optional.of(new MediaTypeStreamParser(mediaType));
            }
        }
        return Optional.empty();
    }
}
