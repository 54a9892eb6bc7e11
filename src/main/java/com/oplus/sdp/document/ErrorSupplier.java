/*
 * A Supplier that produces one of three values on demand, chosen by the kind number set at
 * construction. Kind 0 builds the unsupported-media-type error that LoaderRegistry.loader throws
 * when no parser is found. Kind 1 fetches and logs the wrapper's bridge, and any other kind reads
 * a lazy element's value without loading it first.
 */
package com.oplus.sdp.document;

import com.apicatalog.jsonld.JsonLdError;
import com.oplus.deepthinker.platform.server.IDeepThinkerBridge;
import com.oplus.sdp.api.IndexedMapper;
import com.oplus.sdp.deepthinker.DeepThinkerWrapper;
import com.apicatalog.jsonld.JsonLdErrorCode;
import com.oplus.sdp.lazy.LazyElement;
import com.oplus.sdp.logcache.LogFacade;
import com.apicatalog.jsonld.http.media.MediaType;
import com.oplus.sdp.rdf2.BlankNodeFactory;

import java.util.function.Supplier;
import java.util.stream.Collectors;

public final class ErrorSupplier implements Supplier {

    public final int kind;
    public final Object me;

    private static Object unsupportedMediaType(MediaType contentType) {
        // Maps each allowed type through IndexedMapper and joins the results with commas to end
        // the message.
        String strJoin = (String) BlankNodeFactory.ALLOWED_TYPES.stream().map(new IndexedMapper(6)).collect(Collectors.joining(", "));
        String message = "Unsupported media type '" + contentType + "'. Supported content types are [" + MediaType.JSON_LD
                + ", " + MediaType.JSON + ", +json, " + strJoin + "]";
        // The error is returned rather than thrown, so the caller, such as Optional.orElseThrow,
        // decides when to throw it.
        return new JsonLdError(JsonLdErrorCode.LOADING_DOCUMENT_FAILED, message);
    }

    public ErrorSupplier(Object me, int kind) {
        this.kind = kind;
        this.me = me;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return unsupportedMediaType((MediaType) this.me);
            case 1:
                return deepThinkerBridge((DeepThinkerWrapper) this.me);
            default:
                return ((LazyElement) this.me).getValue();
        }
    }

    private static IDeepThinkerBridge deepThinkerBridge(DeepThinkerWrapper deepThinkerWrapper) {
        IDeepThinkerBridge bridge = deepThinkerWrapper.bridge.get();
        LogFacade.debug("DataCollector_DeepThinkerWrapper", "getDeepThinkerBridge " + bridge);
        return bridge;
    }
}
