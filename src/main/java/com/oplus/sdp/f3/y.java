package com.oplus.sdp.f3;

import com.apicatalog.jsonld.JsonLdError;

import java.net.URI;

public final class y {
    public com.apicatalog.jsonld.context.ActiveContext a_4;
    public jakarta.json.JsonValue b;
    public jakarta.json.JsonObject c;
    public String d_3;
    public URI e;
    public boolean f;
    public boolean g;

    public y(com.apicatalog.jsonld.context.ActiveContext context, jakarta.json.JsonValue value, jakarta.json.JsonObject object, String property, URI baseUri) {
        this.a_4 = context;
        this.b = value;
        this.c = object;
        this.d_3 = property;
        this.e = baseUri;
        this.f = false;
        this.g = false;
    }

    public final jakarta.json.JsonValue a(com.apicatalog.jsonld.json.JsonMapBuilder builder) throws JsonLdError {
        // The annotation check runs first, so an invalid annotation throws even where the result
        // would otherwise collapse.
        if (builder.containsKey("@annotation")) {
            boolean matched = com.apicatalog.jsonld.StringUtils.isBlank(this.d_3);
            // This throws when the property is @graph or @included, when a3.d.a accepts the
            // property, or when l3.e.a is false for the @annotation value.
            if ("@graph".equals(this.d_3) || "@included".equals(this.d_3) || matched || builder.get("@annotation").filter(new m(0)).isPresent()) {
                throw new JsonLdError(com.apicatalog.jsonld.JsonLdErrorCode.INVALID_ANNOTATION);
            }
        }
        // Results that carry nothing usable collapse to the shared empty value.
        if (builder.size() == 1 && builder.containsKey("@language")) {
            return jakarta.json.JsonValue.NULL;
        }
        String str = this.d_3;
        // Any other non-null property returns the built result uncollapsed; only a null property
        // and "@graph" go on.
        if (str != null && !"@graph".equals(str)) {
            return builder.build();
        }
        // With f false, an empty result collapses.
        if (this.f || !builder.isEmpty()) {
            // For a null or "@graph" property, a result holding @value or @list always collapses.
            if (!builder.containsKey("@value") && !builder.containsKey("@list")) {
                // A result holding only @id collapses unless f is set.
                if (!this.f && builder.size() == 1 && builder.containsKey("@id")) {
                    return jakarta.json.JsonValue.NULL;
                }
                return builder.build();
            }
            return jakarta.json.JsonValue.NULL;
        }
        return jakarta.json.JsonValue.NULL;
    }
}
