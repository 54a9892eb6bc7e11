package com.oplus.sdp.expansion;

import com.apicatalog.jsonld.JsonLdError;

import java.util.Optional;

public final class ValueExpander {
    public final com.oplus.sdp.b3.b activeContext;
    public Optional<com.oplus.sdp.b3.f> definition;

    public ValueExpander(com.oplus.sdp.b3.b activeContext) {
        this.activeContext = activeContext;
    }

    public final com.oplus.sdp.m30.g.a expandValue(com.oplus.sdp.fu.k value, String activeProperty) throws JsonLdError {
        String expandedValue = null;
        Optional type;
        IriExpander builder;
        this.definition = this.activeContext.a(activeProperty);
        type = this.definition.map(new SceneMapper(1));
        if (type.isPresent()) {
            Object obj0 = type.get();
            // @id coercion accepts values passing e.o, and also e.l values via toString when h.i
            // holds. They resolve against the document base, not the vocabulary.
            if ("@id".equals(obj0)) {
                if (com.oplus.sdp.k3.e.o(value)) {
                    expandedValue = ((com.oplus.sdp.fu.i) value).getString();
                } else if (this.activeContext.h.i && com.oplus.sdp.k3.e.l(value)) {
                    expandedValue = value.toString();
                }
                // If no form applies, the value falls through and is written as a plain @value.
                if (expandedValue != null) {
                    builder = com.oplus.sdp.a.i.d(this.activeContext, this.activeContext);
                    builder.documentRelative = true;
                    builder.vocab = false;
                    expandedValue = builder.expand(expandedValue);
                    com.oplus.sdp.m30.g aVar = (com.oplus.sdp.m30.g) com.oplus.sdp.fu.c.c();
                    aVar.c("@id", expandedValue);
                    return aVar.d();
                }
            } else if ("@vocab".equals(obj0) && com.oplus.sdp.k3.e.o(value)) {
                builder = com.oplus.sdp.a.i.d(this.activeContext, this.activeContext);
                builder.documentRelative = true;
                builder.vocab = true;
                expandedValue = builder.expand(((com.oplus.sdp.fu.i) value).getString());
                com.oplus.sdp.m30.g aVar = (com.oplus.sdp.m30.g) com.oplus.sdp.fu.c.c();
                aVar.c("@id", expandedValue);
                return aVar.d();
            }
        }
        com.oplus.sdp.m30.g aVar = (com.oplus.sdp.m30.g) com.oplus.sdp.fu.c.c();
        aVar.a(value, "@value");
        // A typed value gets @type and never a language or direction. Only e.o values get those
        // defaults.
        if (type.filter(new CheckPredicate(3)).isPresent()) {
            aVar.c("@type", (String) type.get());
        } else if (com.oplus.sdp.k3.e.o(value)) {
            com.oplus.sdp.l3.c defaultDirection;
            com.oplus.sdp.fu.k defaultLanguage = (com.oplus.sdp.fu.k) this.definition.map(new FunctionMapper(4)).orElseGet(new DefaultValueSupplier(this, 0));
            defaultDirection = (com.oplus.sdp.l3.c) this.definition.map(new com.oplus.sdp.e3.c(4)).orElseGet(new DefaultDirectionSupplier(this, 0));
            if (com.oplus.sdp.k3.e.h(defaultLanguage)) {
                aVar.a(defaultLanguage, "@language");
            }
            if (defaultDirection != null && !com.oplus.sdp.l3.c.NULL.equals(defaultDirection)) {
                // The direction is written as the lowercase enum name. NULL means no direction is
                // written.
                aVar.a(com.oplus.sdp.fu.c.d(defaultDirection.name().toLowerCase()), "@direction");
            }
        }
        return aVar.d();
    }
}
