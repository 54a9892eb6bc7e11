package com.oplus.sdp.f3;

import com.apicatalog.jsonld.JsonLdError;

import java.net.URI;

public final class y {
    public com.oplus.sdp.b3.b a_4;
    public com.oplus.sdp.fu.k b;
    public com.oplus.sdp.fu.g c;
    public String d_3;
    public URI e;
    public boolean f;
    public boolean g;

    public y(com.oplus.sdp.b3.b context, com.oplus.sdp.fu.k value, com.oplus.sdp.fu.g object, String property, URI baseUri) {
        this.a_4 = context;
        this.b = value;
        this.c = object;
        this.d_3 = property;
        this.e = baseUri;
        this.f = false;
        this.g = false;
    }

    public final com.oplus.sdp.fu.k a(com.oplus.sdp.k3.c builder) throws JsonLdError {
        // The annotation check runs first, so an invalid annotation throws even where the result
        // would otherwise collapse.
        if (builder.d("@annotation")) {
            boolean matched = com.oplus.sdp.a3.d.a(this.d_3);
            // This throws when the property is @graph or @included, when a3.d.a accepts the
            // property, or when l3.e.a is false for the @annotation value.
            if ("@graph".equals(this.d_3) || "@included".equals(this.d_3) || matched || builder.e("@annotation").filter(new m(0)).isPresent()) {
                throw new JsonLdError(com.oplus.sdp.a3.a.INVALID_ANNOTATION);
            }
        }
        // Results that carry nothing usable collapse to the shared empty value.
        if (builder.a.size() == 1 && builder.d("@language")) {
            return com.oplus.sdp.fu.k.o;
        }
        String str = this.d_3;
        // Any other non-null property returns the built result uncollapsed; only a null property
        // and "@graph" go on.
        if (str != null && !"@graph".equals(str)) {
            return builder.c();
        }
        // With f false, an empty result collapses.
        if (this.f || !builder.a.isEmpty()) {
            // For a null or "@graph" property, a result holding @value or @list always collapses.
            if (!builder.d("@value") && !builder.d("@list")) {
                // A result holding only @id collapses unless f is set.
                if (!this.f && builder.a.size() == 1 && builder.d("@id")) {
                    return com.oplus.sdp.fu.k.o;
                }
                return builder.c();
            }
            return com.oplus.sdp.fu.k.o;
        }
        return com.oplus.sdp.fu.k.o;
    }
}
