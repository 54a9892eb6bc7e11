/*
 * A Supplier whose kind 0 retries a parser lookup with a registry's fallback content type and
 * whose other kinds obtain an account value from a future. LoaderRegistry.loader uses kind 0
 * inside Optional.or, so it runs only after the lookup for the requested type came back empty.
 */
package com.oplus.sdp.document;

import com.oplus.pantaconnect.sdk.connectionservice.account.AccountClientsImpl;
import com.apicatalog.jsonld.http.media.MediaType;

import java.io.InputStream;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.logging.Level;

public final class LazyLoaderSupplier implements Supplier {

    public final int kind;
    public final Object me;
    public final Object argument;

    /** Retries the lookup with the registry's fallback content type, if one is set. */
    private static Object retryWithFallback(LoaderRegistry registry, MediaType requested) {
        MediaType fallback = registry.contentType;
        Optional<DocumentParser<InputStream>> optional;
        // With no fallback set, the result stays empty and loader goes on to throw. With JSON as
        // the fallback, a request for an unsupported type logs a warning and gets the JSON parser.
        if (fallback != null) {
            LoaderRegistry.LOGGER.log(Level.WARNING, "Content type [{0}] is not acceptable, trying again with [{1}].",
                    new Object[]{requested, fallback});
            optional = LoaderRegistry.findLoader(registry.contentType);
        } else {
            optional = Optional.empty();
        }
        return optional;
    }

    /**
     * Unlike the sibling suppliers, this constructor takes kind first, then the receiver and its
     * argument.
     */
    public LazyLoaderSupplier(int kind, Object me, Object argument) {
        this.kind = kind;
        this.me = me;
        this.argument = argument;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return retryWithFallback((LoaderRegistry) this.me, (MediaType) this.argument);
            default:
                return supplyAccount((AccountClientsImpl) this.me, (CompletableFuture) this.argument);
        }
    }

    private static Object supplyAccount(AccountClientsImpl accountClientsImpl, CompletableFuture completableFuture) {
        return AccountClientsImpl.supplyFromFuture(accountClientsImpl, completableFuture);
    }
}
