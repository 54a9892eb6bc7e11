package com.oplus.sdp.document;

import com.apicatalog.jsonld.JsonLdError;
import com.oplus.sdp.documents.JsonDocuments;
import com.oplus.sdp.media.ContentType;
import com.oplus.sdp.rdf2.BlankNodeFactory;

import java.io.InputStream;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Logger;

public final class LoaderRegistry {
    public static final Logger LOGGER = Logger.getLogger(LoaderRegistry.class.getName());
    /**
     * Null means there is no fallback type to retry with.
     */
    public ContentType contentType = null;

    /**
     * Tries the requested type first, then the fallback contentType, then throws JsonLdError
     * listing the supported types.
     */
    public final DocumentParser<InputStream> loader(ContentType mediaType) throws JsonLdError {
        return findLoader(mediaType)
                .or((Supplier<Optional<DocumentParser<InputStream>>>) new LazyLoaderSupplier(0, this, mediaType))
                .orElseThrow((Supplier<JsonLdError>) new ErrorSupplier(mediaType, 0));
    }

    /**
     * A null type yields empty. JSON is checked before RDF, so a type accepted by both gets the
     * JSON parser.
     */
    public static final Optional<DocumentParser<InputStream>> findLoader(ContentType mediaType) {
        if (mediaType != null) {
            if (JsonDocuments.accepts(mediaType)) {
                return Optional.of((DocumentParser<InputStream>) input -> JsonDocuments.parse(mediaType, input));
            }
            if (BlankNodeFactory.ALLOWED_TYPES.contains(mediaType)) {
                return Optional.of(new MediaTypeStreamParser(mediaType));
            }
        }
        return Optional.empty();
    }
}
