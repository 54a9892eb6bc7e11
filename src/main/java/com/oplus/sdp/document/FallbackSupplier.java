/*
 * A Supplier with three behaviours picked by the kind number. Kind 0 warns that a file's content
 * type is unknown and offers plain JSON. Kind 1 hands a future to the connection clients'
 * supplier, and other kinds turn an element into its resolved form.
 */
package com.oplus.sdp.document;

import com.oplus.pantaconnect.sdk.connectionservice.connection.ConnectionServiceClientsImpl;
import com.oplus.sdp.lazy.LazyElement;
import com.apicatalog.jsonld.http.media.MediaType;
import com.oplus.sdp.model.Element;
import com.oplus.sdp.resolved.ResolvedElement;

import java.net.URI;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.logging.Level;

public final class FallbackSupplier implements Supplier {

    public final int kind;
    public final Object me;

    /**
     * Lazy elements are loaded before their value is read, and resolved elements pass through
     * unchanged; any other element, or null, yields null.
     */
    private static ResolvedElement resolveElement(Element element) {
        if (element instanceof LazyElement) {
            LazyElement lazyElement = (LazyElement) element;
            lazyElement.load();
            return lazyElement.getValue();
        }
        if (element instanceof ResolvedElement) {
            return (ResolvedElement) element;
        }
        return null;
    }

    public FallbackSupplier(Object me, int kind) {
        this.kind = kind;
        this.me = me;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return fallbackToJson((URI) this.me);
            case 1:
                return ConnectionServiceClientsImpl.supplyFromTask((CompletableFuture) this.me);
            default:
                return resolveElement((Element) this.me);
        }
    }

    private static MediaType fallbackToJson(URI uri) {
        // Logs under the JSON-LD file loader's logger, so the warning appears with that loader's
        // messages.
        java.util.logging.Logger.getLogger(com.apicatalog.jsonld.loader.FileLoader.class.getName()).log(Level.WARNING, "Cannot detect file [{0}] content type. Trying application/json.", uri);
        return MediaType.JSON;
    }
}
