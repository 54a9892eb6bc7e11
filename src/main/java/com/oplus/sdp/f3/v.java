/*
 * Maps an input with the help of the source fixed at construction, chosen by kind. The mappings
 * are a class-checked cast to JsonString, concatenation with the source as a suffix, two static
 * error handlers of a remote connection, and a call to s on a u20.b.
 */
package com.oplus.sdp.f3;

import com.oplus.pantaconnect.sdk.impl.RemoteConnectionImpl;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class v implements Function {
    public final int kind;
    public final Object source;

    public v(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The source Class checks the value first and the result is then cast to
                // JsonString, so both casts must accept it.
                return (jakarta.json.JsonString) ((Class) this.source).cast((jakarta.json.JsonValue) obj);
            case 1:
                // Example: source ".json" and input "a" give "a.json". A null input throws
                // NullPointerException.
                return ((String) obj).concat((String) this.source);
            case 2:
                return RemoteConnectionImpl.k((CompletableFuture) this.source, (Throwable) obj);
            case 3:
                return RemoteConnectionImpl.b((RemoteConnectionImpl) this.source, (Throwable) obj);
            default:
                return ((com.oplus.sdp.u20.b) this.source).s((com.oplus.sdp.t20.l) obj);
        }
    }
}
