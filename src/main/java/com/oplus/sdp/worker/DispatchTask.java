/*
 * Runs one of two jobs chosen by kind, on four untyped fields whose meaning depends on it. Kind 0
 * passes arrays, an Individual and a String to OntologyUtils.applyProperties. Any other kind
 * forwards a request scope, client, Wi-Fi options and CompletableFuture to
 * NetworkConfigurationClientsImpl.e.
 */
package com.oplus.sdp.worker;

import com.oplus.pantaconnect.sdk.RequestScope;
import com.oplus.pantaconnect.sdk.connectionservice.net.NetworkConfigurationClientsImpl;
import com.oplus.pantaconnect.sdk.connectionservice.net.WifiConfigOptions;
import org.apache.jena.ontology.Individual;
import org.apache.jena.rdf.model.RDFNode;

import java.io.Serializable;
import java.util.concurrent.CompletableFuture;

public final class DispatchTask implements Runnable {
    public final Object config;
    public final Object future;
    public final int kind;
    /**
     * Object array for kind 0, RequestScope otherwise.
     */
    public final Serializable scope;
    public final Object source;

    public DispatchTask(Serializable scope, Object source, Object config, Object future,int kind) {
        this.kind = kind;
        this.scope = scope;
        this.source = source;
        this.config = config;
        this.future = future;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                OntologyUtils.applyProperties((Object[]) this.scope,(RDFNode[]) this.source, (Individual) this.config, (String) this.future);
                return;
            // Every kind except 0 takes this path, so the fields must then hold the network types.
            default:
                NetworkConfigurationClientsImpl.e((RequestScope) scope, (NetworkConfigurationClientsImpl) source, (WifiConfigOptions) config, (CompletableFuture) future);
        }
    }
}
