/*
 * Expands one scalar JSON value into a JSON-LD value object or node reference, guided by the
 * active property's term definition in the stored context. When that definition's type is @id or
 * @vocab and the value can serve as an IRI, it returns {"@id": iri}. Otherwise it wraps the value
 * under @value and adds @type or, for strings, the language and direction defaults.
 */
package com.oplus.sdp.expansion;

import com.apicatalog.jsonld.JsonLdError;

import java.util.Optional;

public final class ValueExpander {
    public final com.apicatalog.jsonld.context.ActiveContext activeContext;
    /**
     * Overwritten at the start of each expandValue call with the active property's term
     * definition; it is empty when the property has no term.
     */
    public Optional<com.apicatalog.jsonld.context.TermDefinition> definition;

    public ValueExpander(com.apicatalog.jsonld.context.ActiveContext activeContext) {
        this.activeContext = activeContext;
    }

    public final jakarta.json.JsonObject expandValue(jakarta.json.JsonValue value, String activeProperty) throws JsonLdError {
        String expandedValue = null;
        Optional type;
        com.apicatalog.jsonld.expansion.UriExpansion builder;
        this.definition = this.activeContext.getTerm(activeProperty);
        type = this.definition.map(new com.oplus.sdp.f3.w(1));
        if (type.isPresent()) {
            Object obj0 = type.get();
            if ("@id".equals(obj0)) {
                if (com.apicatalog.jsonld.json.JsonUtils.isString(value)) {
                    expandedValue = ((jakarta.json.JsonString) value).getString();
                } else if (this.activeContext.getOptions().isNumericId() && com.apicatalog.jsonld.json.JsonUtils.isNumber(value)) {
                    // Applies only when the options allow numeric ids: for example 42 becomes "42"
                    // and is then resolved against the document base.
                    expandedValue = value.toString();
                }
                // Any other value leaves expandedValue null and falls through to an ordinary value
                // object.
                if (expandedValue != null) {
                    builder = com.apicatalog.jsonld.expansion.UriExpansion.with(this.activeContext);
                    builder.documentRelative(true);
                    // @id values resolve relative to the document only, never through the
                    // vocabulary mapping.
                    builder.vocab(false);
                    expandedValue = builder.expand(expandedValue);
                    jakarta.json.JsonObjectBuilder aVar = (jakarta.json.JsonObjectBuilder) jakarta.json.Json.createObjectBuilder();
                    aVar.add("@id", expandedValue);
                    return aVar.build();
                }
            } else if ("@vocab".equals(obj0) && com.apicatalog.jsonld.json.JsonUtils.isString(value)) {
                builder = com.apicatalog.jsonld.expansion.UriExpansion.with(this.activeContext);
                builder.documentRelative(true);
                // @vocab values try the vocabulary mapping as well as document-relative
                // resolution.
                builder.vocab(true);
                expandedValue = builder.expand(((jakarta.json.JsonString) value).getString());
                jakarta.json.JsonObjectBuilder aVar = (jakarta.json.JsonObjectBuilder) jakarta.json.Json.createObjectBuilder();
                aVar.add("@id", expandedValue);
                return aVar.build();
            }
        }
        jakarta.json.JsonObjectBuilder aVar = (jakarta.json.JsonObjectBuilder) jakarta.json.Json.createObjectBuilder();
        aVar.add("@value", value);
        if (type.filter(new CheckPredicate(3)).isPresent()) {
            aVar.add("@type", (String) type.get());
        } else if (com.apicatalog.jsonld.json.JsonUtils.isString(value)) {
            com.apicatalog.jsonld.lang.DirectionType defaultDirection;
            // The term's own language mapping wins, and the supplier is asked for a default only
            // when the definition has none. A JSON null language adds no @language key.
            jakarta.json.JsonValue defaultLanguage = (jakarta.json.JsonValue) this.definition.map(new FunctionMapper(4)).orElseGet(new DefaultValueSupplier(this, 0));
            defaultDirection = (com.apicatalog.jsonld.lang.DirectionType) this.definition.map(new com.oplus.sdp.e3.c(4)).orElseGet(new DefaultDirectionSupplier(this, 0));
            if (com.apicatalog.jsonld.json.JsonUtils.isNotNull(defaultLanguage)) {
                aVar.add("@language", defaultLanguage);
            }
            if (defaultDirection != null && !com.apicatalog.jsonld.lang.DirectionType.NULL.equals(defaultDirection)) {
                // The enum name is lowercased, so a direction named RTL is written as "rtl".
                aVar.add("@direction", jakarta.json.Json.createValue(defaultDirection.name().toLowerCase()));
            }
        }
        return aVar.build();
    }
}
