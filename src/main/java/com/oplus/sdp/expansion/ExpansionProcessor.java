package com.oplus.sdp.expansion;

import com.apicatalog.jsonld.JsonLdError;

import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Expands one element against the active context. The flags set here are copied to every processor
 * created for array items.
 */
public final class ExpansionProcessor {
    public com.oplus.sdp.b3.b activeContext;
    public com.oplus.sdp.fu.k element;
    public String activeProperty;
    public URI baseUri;
    public boolean frameExpansion;
    public boolean ordered;

    public ExpansionProcessor(com.oplus.sdp.b3.b activeContext, com.oplus.sdp.fu.k element, String activeProperty, URI baseUrl) {
        this.activeContext = activeContext;
        this.element = element;
        this.activeProperty = activeProperty;
        this.baseUri = baseUrl;
        this.frameExpansion = false;
        this.ordered = false;
        this.fromMap = false;
    }

    public boolean fromMap;

    public static final ExpansionProcessor create(com.oplus.sdp.b3.b activeContext, com.oplus.sdp.fu.k element, String activeProperty, URI baseUrl) {
        return new ExpansionProcessor(activeContext, element, activeProperty, baseUrl);
    }

    public final void setFrameExpansion(boolean frameExpansion) {
        this.frameExpansion = frameExpansion;
    }

    public final void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    /**
     * Has three paths. Input passing e.k returns the shared constant. A non-array is expanded as a
     * scalar or as a map. An array expands each item and joins the results into one array.
     */
    public final com.oplus.sdp.fu.k expand() throws JsonLdError {
        if (com.oplus.sdp.k3.e.k(this.element)) {
            return com.oplus.sdp.fu.k.o;
        }
        if (!com.oplus.sdp.k3.e.b(this.element)) {
            Optional activeContextType = this.activeContext.a(this.activeProperty).map(new com.oplus.sdp.b3.g(1));
            String inputType = null;
            com.oplus.sdp.fu.k propertyContext = (com.oplus.sdp.fu.k) activeContextType.orElse(null);
            if (com.oplus.sdp.k3.e.n(this.element)) {
                if (this.activeProperty == null || "@graph".equals(this.activeProperty)) {
                    return com.oplus.sdp.fu.k.o;
                }
                com.oplus.sdp.b3.b valueContext = this.activeContext;
                if (propertyContext != null) {
                    // The property's own context is applied first, so its term definitions decide
                    // how the scalar is expanded.
                    valueContext = new com.oplus.sdp.b3.e(valueContext).a(propertyContext,
                            (URI) valueContext.a(this.activeProperty).map(new EntryMapper(3)).orElse(null));
                }
                return new ValueExpander(valueContext).expandValue(this.element, this.activeProperty);
            }
            ExpansionContext objectExpansion = new ExpansionContext(this.activeContext, propertyContext, this.element.h(), this.activeProperty, this.baseUri);
            // Members of @default never expand in frame mode, even when frame expansion is on.
            objectExpansion.frameExpansion = this.frameExpansion && !"@default".equals(this.activeProperty);
            objectExpansion.ordered = this.ordered;
            // Only checked when d is set and the element was not reached through a map.
            if (objectExpansion.activeContext.d != null && !this.fromMap) {
                // fall back to the previous context unless this is a value object or an object holding only @id
                boolean revert = true;
                for (String key : (Collection<String>) com.oplus.sdp.ha.d.n0(objectExpansion.element.keySet(), true)) {
                    com.oplus.sdp.b3.b context = objectExpansion.activeContext;
                    IriExpander expander = com.oplus.sdp.a.i.d(context, context);
                    expander.vocab = true;
                    String expandedKey = expander.expand(key);
                    // "@id" keeps the context only as the sole key. {"@id": x, "name": y} still
                    // reverts.
                    if ("@value".equals(expandedKey) || ("@id".equals(expandedKey) && objectExpansion.element.size() == 1)) {
                        revert = false;
                        break;
                    }
                }
                if (revert) {
                    objectExpansion.activeContext = objectExpansion.activeContext.d;
                }
            }
            // Applied after the revert, so the property-scoped context is built on the restored
            // context and is not dropped.
            if (objectExpansion.propertyContext != null) {
                com.oplus.sdp.b3.e contextBuilder = new com.oplus.sdp.b3.e(objectExpansion.activeContext);
                contextBuilder.c_4 = true;
                objectExpansion.activeContext = contextBuilder.a(objectExpansion.propertyContext,
                        (URI) objectExpansion.activeContext.a(objectExpansion.activeProperty).map(new ValueMapper(1)).orElse(null));
            }
            // An embedded @context is applied after the property context, so its definitions
            // override it.
            if (objectExpansion.element.containsKey("@context")) {
                objectExpansion.activeContext = new com.oplus.sdp.b3.e(objectExpansion.activeContext)
                        .a(objectExpansion.element.get("@context"), objectExpansion.baseUrl);
            }
            // Captured before any type-scoped context is applied. Type terms are looked up here,
            // and PropertyExpander gets it as typeContext.
            com.oplus.sdp.b3.b typeScopedContext = objectExpansion.activeContext;
            String typeKey = null;
            for (String key : (Collection<String>) com.oplus.sdp.ha.d.n0(objectExpansion.element.keySet(), true)) {
                com.oplus.sdp.b3.b context = objectExpansion.activeContext;
                IriExpander expander = com.oplus.sdp.a.i.d(context, context);
                expander.vocab = true;
                if (!"@type".equals(expander.expand(key))) {
                    continue;
                }
                // Only the first key that expands to @type sets inputType. Later aliases still add
                // their contexts.
                if (typeKey == null) {
                    typeKey = key;
                }
                // apply the local contexts of the type terms in lexicographical order
                for (String term : (List<String>) com.oplus.sdp.k3.e.t(objectExpansion.element.get(key)).filter(new KindFilter(1))
                        .map(new StringMapper(0)).map(new com.oplus.sdp.e3.c(1)).sorted().collect(Collectors.toList())) {
                    Optional termContext = typeScopedContext.a(term).map(new com.oplus.sdp.b3.k(2));
                    if (termContext.isPresent()) {
                        Optional termDefinition = objectExpansion.activeContext.a(term);
                        com.oplus.sdp.b3.e contextBuilder = new com.oplus.sdp.b3.e(objectExpansion.activeContext);
                        contextBuilder.d_3 = false;
                        objectExpansion.activeContext = contextBuilder.a((com.oplus.sdp.fu.k) termContext.get(),
                                (URI) termDefinition.map(new UriMapper(0)).orElse(null));
                    }
                }
            }
            if (typeKey != null) {
                com.oplus.sdp.fu.k typeValue = objectExpansion.element.get(typeKey);
                if (com.oplus.sdp.k3.e.b(typeValue)) {
                    // Only array entries passing ConditionPredicate(0) are used. They are sorted
                    // before StringReducer folds them into one term.
                    String lastType = (String) typeValue.w().stream().filter(new ConditionPredicate(0))
                            .map(new CastMapper(0, com.oplus.sdp.fu.i.class)).map(new ValueMapper(0)).sorted()
                            .reduce(new StringReducer()).orElse(null);
                    if (lastType != null) {
                        com.oplus.sdp.b3.b context = objectExpansion.activeContext;
                        IriExpander expander = com.oplus.sdp.a.i.d(context, context);
                        expander.vocab = true;
                        inputType = expander.expand(lastType);
                    }
                } else if (com.oplus.sdp.k3.e.o(typeValue)) {
                    com.oplus.sdp.b3.b context = objectExpansion.activeContext;
                    IriExpander expander = com.oplus.sdp.a.i.d(context, context);
                    expander.vocab = true;
                    inputType = expander.expand(((com.oplus.sdp.fu.i) typeValue).getString());
                }
            }
            LinkedHashMap map;
            com.oplus.sdp.k3.c result = new com.oplus.sdp.k3.c(map = new LinkedHashMap<>());
            PropertyExpander propertyExpander = new PropertyExpander(objectExpansion.activeContext, objectExpansion.element,
                    objectExpansion.activeProperty, objectExpansion.baseUrl);
            propertyExpander.inputType = inputType;
            propertyExpander.result = result;
            propertyExpander.typeContext = typeScopedContext;
            propertyExpander.nest = new LinkedHashMap<>();
            propertyExpander.frameExpansion = objectExpansion.frameExpansion;
            propertyExpander.ordered = objectExpansion.ordered;
            propertyExpander.expand();
            com.oplus.sdp.fu.k expanded;
            // A value object may hold only the six keys listed. Combining @direction or @language
            // with @type throws.
            if (result.d("@value")) {
                Set keys = map.keySet();
                String[] allowedKeys = {"@type", "@value", "@direction", "@language", "@index", "@annotation"};
                if (!Arrays.asList(allowedKeys).containsAll(keys)) {
                    throw new JsonLdError(com.oplus.sdp.a3.a.INVALID_VALUE_OBJECT);
                }
                if ((result.d("@direction") || result.d("@language")) && result.d("@type")) {
                    throw new JsonLdError(com.oplus.sdp.a3.a.INVALID_VALUE_OBJECT);
                }
                Optional type = result.e("@type");
                Optional notJsonType = type.map(new FunctionMapper(0));
                Boolean defaultValue = Boolean.TRUE;
                // FunctionMapper(0) gives false for "@json", so those values skip these checks.
                // With no @type the checks always run.
                if ((Boolean) notJsonType.orElse(defaultValue)) {
                    Optional value = result.e("@value");
                    if ((Boolean) value.map(new EntryMapper(0)).orElse(defaultValue)) {
                        return com.oplus.sdp.fu.k.o;
                    }
                    if (!objectExpansion.frameExpansion && com.oplus.sdp.k3.e.j((com.oplus.sdp.fu.k) value.get()) && result.d("@language")) {
                        throw new JsonLdError(com.oplus.sdp.a3.a.INVALID_LANGUAGE_TAGGED_VALUE);
                    }
                    if (!objectExpansion.frameExpansion && type.filter(new ValidityFilter(0)).isPresent()) {
                        throw new JsonLdError(com.oplus.sdp.a3.a.INVALID_TYPED_VALUE);
                    }
                }
                expanded = objectExpansion.normalize(result);
            } else if (result.d("@type")) {
                // @type values passing both filters are replaced in the result by a one-element
                // array holding them.
                result.e("@type").filter(new KindFilter(0)).filter(new com.oplus.sdp.b3.i(1)).ifPresent(new ActionConsumer(result, 0));
                expanded = objectExpansion.normalize(result);
            } else if (!result.d("@list") && !result.d("@set")) {
                expanded = objectExpansion.normalize(result);
            } else {
                // Beside @list or @set only @index may appear. {"@set": a, "@index": i} passes,
                // and {"@set": a, "@id": x} throws.
                if (map.size() > 2 || map.size() == 2 && !result.d("@index")) {
                    throw new JsonLdError(com.oplus.sdp.a3.a.INVALID_SET_OR_LIST_OBJECT);
                }
                Optional set = result.e("@set");
                // When @set passes SetPredicate, its members are copied into a new map and
                // normalized. Otherwise the @set value itself becomes the result.
                if (set.filter(new SetPredicate(0)).isPresent()) {
                    com.oplus.sdp.fu.g setObject = (com.oplus.sdp.fu.g) set.map(new com.oplus.sdp.b3.g(2)).get();
                    expanded = objectExpansion.normalize(new com.oplus.sdp.k3.c(new LinkedHashMap<>(setObject)));
                } else {
                    expanded = set.isPresent() ? (com.oplus.sdp.fu.k) set.get() : objectExpansion.normalize(result);
                }
            }
            return expanded;
        }
        // Fields are copied to locals so that each item gets a fresh processor with identical
        // settings.
        com.oplus.sdp.b3.b activeContext = this.activeContext;
        List<com.oplus.sdp.fu.k> list = this.element.w();
        String activeProperty = this.activeProperty;
        URI baseUri = this.baseUri;
        boolean frameExpansion = this.frameExpansion;
        boolean ordered = this.ordered;
        boolean fromMap = this.fromMap;
        com.oplus.sdp.fu.e builder = com.oplus.sdp.fu.c.a();
        for (com.oplus.sdp.fu.k item : list) {
            ExpansionProcessor expProcessor = new ExpansionProcessor(activeContext, item, activeProperty, baseUri);
            expProcessor.setFrameExpansion(frameExpansion);
            expProcessor.setOrdered(ordered);
            expProcessor.fromMap = fromMap;
            com.oplus.sdp.fu.k expanded2 = expProcessor.expand();
            if (activeContext.a(activeProperty).map(new com.oplus.sdp.b3.k(1)).filter(new com.oplus.sdp.b3.a(1)).isPresent()
                    && com.oplus.sdp.k3.e.b(expanded2)) {
                expanded2 = com.oplus.sdp.mf.q.N(expanded2);
            }
            // Array results are flattened one level, keeping only entries that pass ElementFilter.
            // Other results are added only when they pass e.h.
            if (com.oplus.sdp.k3.e.b(expanded2)) {
                Stream stream = expanded2.w().stream();
                Objects.requireNonNull(builder);
                stream.filter(new ElementFilter(0)).forEach(new BuilderAdder(builder, 0));
            } else if (com.oplus.sdp.k3.e.h(expanded2)) {
                ((com.oplus.sdp.m30.b) builder).a(expanded2);
            }
        }
        return ((com.oplus.sdp.m30.b) builder).build();
    }
}
