package com.oplus.sdp.expansion;

import com.apicatalog.jsonld.JsonLdError;
import com.oplus.sdp.f3.m;

import java.net.URI;

public final class ExpansionContext {
    public com.apicatalog.jsonld.context.ActiveContext activeContext;
    public jakarta.json.JsonValue propertyContext;
    public jakarta.json.JsonObject element;
    public String activeProperty;
    public URI baseUrl;
    public boolean frameExpansion;
    public boolean ordered;

    public ExpansionContext(com.apicatalog.jsonld.context.ActiveContext activeContext, jakarta.json.JsonValue propertyContext, jakarta.json.JsonObject element, String activeProperty, URI baseUrl) {
        this.activeContext = activeContext;
        this.propertyContext = propertyContext;
        this.element = element;
        this.activeProperty = activeProperty;
        this.baseUrl = baseUrl;
        this.frameExpansion = false;
        this.ordered = false;
    }

    public final jakarta.json.JsonValue normalize(com.apicatalog.jsonld.json.JsonMapBuilder builder) throws JsonLdError {
        // The annotation check runs first, so an invalid annotation throws even where the result
        // would otherwise collapse.
        if (builder.containsKey("@annotation")) {
            boolean blankProperty = com.apicatalog.jsonld.StringUtils.isBlank(this.activeProperty);
            // This throws when the property is @graph or @included, when the property is blank,
            // or when the @annotation value is not an annotation object.
            if ("@graph".equals(this.activeProperty) || "@included".equals(this.activeProperty) || blankProperty || builder.get("@annotation").filter(new m(0)).isPresent()) {
                throw new JsonLdError(com.apicatalog.jsonld.JsonLdErrorCode.INVALID_ANNOTATION);
            }
        }
        // Results that carry nothing usable collapse to the shared empty value.
        if (builder.size() == 1 && builder.containsKey("@language")) {
            return jakarta.json.JsonValue.NULL;
        }
        // Any other non-null property returns the built result uncollapsed; only a null property
        // and "@graph" go on.
        if (this.activeProperty != null && !"@graph".equals(this.activeProperty)) {
            return builder.build();
        }
        // With frameExpansion false, an empty result collapses.
        if (this.frameExpansion || !builder.isEmpty()) {
            // For a null or "@graph" property, a result holding @value or @list always collapses.
            if (!builder.containsKey("@value") && !builder.containsKey("@list")) {
                // A result holding only @id collapses unless frameExpansion is set.
                if (!this.frameExpansion && builder.size() == 1 && builder.containsKey("@id")) {
                    return jakarta.json.JsonValue.NULL;
                }
                return builder.build();
            }
            return jakarta.json.JsonValue.NULL;
        }
        return jakarta.json.JsonValue.NULL;
    }
}
