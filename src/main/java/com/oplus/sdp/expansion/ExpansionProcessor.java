/*
 * Expands one JSON-LD element against an active context and returns its expanded form as a JSON
 * value. Null gives JSON null, and an array is expanded item by item by fresh processors that
 * carry the same settings, then flattened into one array. A scalar becomes a value object through
 * ValueExpander. An object first has its context adjusted by reverting to the previous context and
 * applying property-scoped, embedded and type-scoped contexts; PropertyExpander then fills a
 * result map, which is validated as a value, set, list or node object. frameExpansion, ordered and
 * fromMap must be set before expand, which reads them.
 */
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

public final class ExpansionProcessor {
    /**
     * The fields are mutable and are read only by expand, so changing them between calls changes
     * the next expansion.
     */
    public com.apicatalog.jsonld.context.ActiveContext activeContext;
    public jakarta.json.JsonValue element;
    public String activeProperty;
    public URI baseUri;
    public boolean frameExpansion;
    public boolean ordered;

    public ExpansionProcessor(com.apicatalog.jsonld.context.ActiveContext activeContext, jakarta.json.JsonValue element, String activeProperty, URI baseUrl) {
        this.activeContext = activeContext;
        this.element = element;
        this.activeProperty = activeProperty;
        this.baseUri = baseUrl;
        this.frameExpansion = false;
        this.ordered = false;
        this.fromMap = false;
    }

    /**
     * When true, an object keeps the current context instead of reverting to its previous one;
     * array expansion passes the flag on to every item.
     */
    public boolean fromMap;

    public static final ExpansionProcessor create(com.apicatalog.jsonld.context.ActiveContext activeContext, jakarta.json.JsonValue element, String activeProperty, URI baseUrl) {
        return new ExpansionProcessor(activeContext, element, activeProperty, baseUrl);
    }

    public final void setFrameExpansion(boolean frameExpansion) {
        this.frameExpansion = frameExpansion;
    }

    public final void setOrdered(boolean ordered) {
        this.ordered = ordered;
    }

    public final jakarta.json.JsonValue expand() throws JsonLdError {
        if (com.apicatalog.jsonld.json.JsonUtils.isNull(this.element)) {
            return jakarta.json.JsonValue.NULL;
        }
        if (!com.apicatalog.jsonld.json.JsonUtils.isArray(this.element)) {
            // propertyContext is taken from the active property's term definition and stays null
            // when there is none; it is applied as a scoped context further down.
            Optional activeContextType = this.activeContext.getTerm(this.activeProperty).map(new com.oplus.sdp.b3.g(1));
            String inputType = null;
            jakarta.json.JsonValue propertyContext = (jakarta.json.JsonValue) activeContextType.orElse(null);
            if (com.apicatalog.jsonld.json.JsonUtils.isScalar(this.element)) {
                // A bare scalar at the top level or directly under @graph has no property to
                // attach to, so it is dropped as JSON null.
                if (this.activeProperty == null || "@graph".equals(this.activeProperty)) {
                    return jakarta.json.JsonValue.NULL;
                }
                com.apicatalog.jsonld.context.ActiveContext valueContext = this.activeContext;
                if (propertyContext != null) {
                    // The property context is resolved against the base URL stored in the
                    // property's term definition, or against null if there is none.
                    valueContext = com.apicatalog.jsonld.context.ActiveContextBuilder.with(valueContext).create(propertyContext,
                            (URI) valueContext.getTerm(this.activeProperty).map(new EntryMapper(3)).orElse(null));
                }
                return new ValueExpander(valueContext).expandValue(this.element, this.activeProperty);
            }
            ExpansionContext objectExpansion = new ExpansionContext(this.activeContext, propertyContext, this.element.asJsonObject(), this.activeProperty, this.baseUri);
            // Frame expansion is switched off beneath @default, whatever the caller set.
            objectExpansion.frameExpansion = this.frameExpansion && !"@default".equals(this.activeProperty);
            objectExpansion.ordered = this.ordered;
            if (objectExpansion.activeContext.getPreviousContext() != null && !this.fromMap) {
                // fall back to the previous context unless this is a value object or an object holding only @id
                boolean revert = true;
                for (String key : (Collection<String>) com.oplus.sdp.ha.d.n0(objectExpansion.element.keySet(), true)) {
                    com.apicatalog.jsonld.context.ActiveContext context = objectExpansion.activeContext;
                    IriExpander expander = com.oplus.sdp.a.i.d(context, context);
                    expander.vocab = true;
                    String expandedKey = expander.expand(key);
                    // Example: {"@id": "x"} keeps the current context, while {"@id": "x", "name":
                    // "y"} reverts.
                    if ("@value".equals(expandedKey) || ("@id".equals(expandedKey) && objectExpansion.element.size() == 1)) {
                        revert = false;
                        break;
                    }
                }
                if (revert) {
                    objectExpansion.activeContext = objectExpansion.activeContext.getPreviousContext();
                }
            }
            if (objectExpansion.propertyContext != null) {
                com.apicatalog.jsonld.context.ActiveContextBuilder contextBuilder = com.apicatalog.jsonld.context.ActiveContextBuilder.with(objectExpansion.activeContext);
                // overrideProtected lets the property-scoped context redefine terms that the
                // active context marks as protected.
                contextBuilder.overrideProtected(true);
                objectExpansion.activeContext = contextBuilder.create(objectExpansion.propertyContext,
                        (URI) objectExpansion.activeContext.getTerm(objectExpansion.activeProperty).map(new ValueMapper(1)).orElse(null));
            }
            if (objectExpansion.element.containsKey("@context")) {
                // An embedded @context is applied after the property context, so its definitions
                // take precedence; it is resolved against this element's base URL.
                objectExpansion.activeContext = com.apicatalog.jsonld.context.ActiveContextBuilder.with(objectExpansion.activeContext)
                        .create(objectExpansion.element.get("@context"), objectExpansion.baseUrl);
            }
            // Captured before any type-scoped context is applied. The term lookups below and
            // PropertyExpander both use this snapshot, so one type's context cannot hide another
            // type's scoped context.
            com.apicatalog.jsonld.context.ActiveContext typeScopedContext = objectExpansion.activeContext;
            String typeKey = null;
            for (String key : (Collection<String>) com.oplus.sdp.ha.d.n0(objectExpansion.element.keySet(), true)) {
                com.apicatalog.jsonld.context.ActiveContext context = objectExpansion.activeContext;
                IriExpander expander = com.oplus.sdp.a.i.d(context, context);
                expander.vocab = true;
                if (!"@type".equals(expander.expand(key))) {
                    continue;
                }
                // Only the first key that expands to @type is remembered for computing inputType,
                // but every such key contributes scoped contexts.
                if (typeKey == null) {
                    typeKey = key;
                }
                // apply the local contexts of the type terms in lexicographical order
                for (String term : (List<String>) com.apicatalog.jsonld.json.JsonUtils.toStream(objectExpansion.element.get(key)).filter(new KindFilter(1))
                        .map(new StringMapper(0)).map(new com.oplus.sdp.e3.c(1)).sorted().collect(Collectors.toList())) {
                    // Only type terms whose definition in the snapshot yields a local context
                    // change the active context; other terms are skipped.
                    Optional termContext = typeScopedContext.getTerm(term).map(new com.oplus.sdp.b3.k(2));
                    if (termContext.isPresent()) {
                        Optional termDefinition = objectExpansion.activeContext.getTerm(term);
                        com.apicatalog.jsonld.context.ActiveContextBuilder contextBuilder = com.apicatalog.jsonld.context.ActiveContextBuilder.with(objectExpansion.activeContext);
                        // propagate(false) keeps each type-scoped context from reaching nested
                        // node objects.
                        contextBuilder.propagate(false);
                        objectExpansion.activeContext = contextBuilder.create((jakarta.json.JsonValue) termContext.get(),
                                (URI) termDefinition.map(new UriMapper(0)).orElse(null));
                    }
                }
            }
            if (typeKey != null) {
                jakarta.json.JsonValue typeValue = objectExpansion.element.get(typeKey);
                if (com.apicatalog.jsonld.json.JsonUtils.isArray(typeValue)) {
                    // Only the string entries of an array @type count. They are sorted and folded
                    // by StringReducer into the one string expanded below, and an array with no
                    // strings leaves inputType null.
                    String lastType = (String) typeValue.asJsonArray().stream().filter(new ConditionPredicate(0))
                            .map(new CastMapper(0, jakarta.json.JsonString.class)).map(new ValueMapper(0)).sorted()
                            .reduce(new StringReducer()).orElse(null);
                    if (lastType != null) {
                        com.apicatalog.jsonld.context.ActiveContext context = objectExpansion.activeContext;
                        IriExpander expander = com.oplus.sdp.a.i.d(context, context);
                        expander.vocab = true;
                        inputType = expander.expand(lastType);
                    }
                } else if (com.apicatalog.jsonld.json.JsonUtils.isString(typeValue)) {
                    com.apicatalog.jsonld.context.ActiveContext context = objectExpansion.activeContext;
                    IriExpander expander = com.oplus.sdp.a.i.d(context, context);
                    expander.vocab = true;
                    // A single string @type is IRI-expanded with vocabulary mapping; a @type that
                    // is neither a string nor an array leaves inputType null.
                    inputType = expander.expand(((jakarta.json.JsonString) typeValue).getString());
                }
            }
            LinkedHashMap map;
            // map backs the result builder, so map.keySet() and map.size() below see exactly what
            // PropertyExpander put into result.
            com.apicatalog.jsonld.json.JsonMapBuilder result = com.apicatalog.jsonld.json.JsonMapBuilder.create(map = new LinkedHashMap<>());
            PropertyExpander propertyExpander = new PropertyExpander(objectExpansion.activeContext, objectExpansion.element,
                    objectExpansion.activeProperty, objectExpansion.baseUrl);
            propertyExpander.inputType = inputType;
            propertyExpander.result = result;
            propertyExpander.typeContext = typeScopedContext;
            // Each object expansion gets its own fresh nest map, so nothing is shared between
            // sibling objects.
            propertyExpander.nest = new LinkedHashMap<>();
            propertyExpander.frameExpansion = objectExpansion.frameExpansion;
            propertyExpander.ordered = objectExpansion.ordered;
            propertyExpander.expand();
            jakarta.json.JsonValue expanded;
            if (result.containsKey("@value")) {
                Set keys = map.keySet();
                String[] allowedKeys = {"@type", "@value", "@direction", "@language", "@index", "@annotation"};
                // Example: a result holding both @value and @id fails this check, because @id is
                // not in the allowed list.
                if (!Arrays.asList(allowedKeys).containsAll(keys)) {
                    throw new JsonLdError(com.apicatalog.jsonld.JsonLdErrorCode.INVALID_VALUE_OBJECT);
                }
                // A typed value may not also carry a language or a direction.
                if ((result.containsKey("@direction") || result.containsKey("@language")) && result.containsKey("@type")) {
                    throw new JsonLdError(com.apicatalog.jsonld.JsonLdErrorCode.INVALID_VALUE_OBJECT);
                }
                Optional type = result.get("@type");
                Optional notJsonType = type.map(new FunctionMapper(0));
                Boolean defaultValue = Boolean.TRUE;
                // When @type is absent the default TRUE applies, so untyped values get the same
                // checks as typed values that are not @json; @json values skip these checks.
                if ((Boolean) notJsonType.orElse(defaultValue)) {
                    Optional value = result.get("@value");
                    // A @value of JSON null or [] makes the whole value object expand to JSON
                    // null.
                    if ((Boolean) value.map(new EntryMapper(0)).orElse(defaultValue)) {
                        return jakarta.json.JsonValue.NULL;
                    }
                    // Only strings may carry @language; frame expansion relaxes this check and the
                    // next one.
                    if (!objectExpansion.frameExpansion && com.apicatalog.jsonld.json.JsonUtils.isNotString((jakarta.json.JsonValue) value.get()) && result.containsKey("@language")) {
                        throw new JsonLdError(com.apicatalog.jsonld.JsonLdErrorCode.INVALID_LANGUAGE_TAGGED_VALUE);
                    }
                    if (!objectExpansion.frameExpansion && type.filter(new ValidityFilter(0)).isPresent()) {
                        throw new JsonLdError(com.apicatalog.jsonld.JsonLdErrorCode.INVALID_TYPED_VALUE);
                    }
                }
                expanded = objectExpansion.normalize(result);
            } else if (result.containsKey("@type")) {
                // A @type that is not already an array, and that passes the further filter, is
                // replaced by a one-element array before normalizing.
                result.get("@type").filter(new KindFilter(0)).filter(new com.oplus.sdp.b3.i(1)).ifPresent(new ActionConsumer(result, 0));
                expanded = objectExpansion.normalize(result);
            } else if (!result.containsKey("@list") && !result.containsKey("@set")) {
                expanded = objectExpansion.normalize(result);
            } else {
                // A set or list object may hold only @index beside its keyword. Size 2 with @index
                // is allowed; size 2 with any other key, or size 3, throws.
                if (map.size() > 2 || map.size() == 2 && !result.containsKey("@index")) {
                    throw new JsonLdError(com.apicatalog.jsonld.JsonLdErrorCode.INVALID_SET_OR_LIST_OBJECT);
                }
                Optional set = result.get("@set");
                if (set.filter(new SetPredicate(0)).isPresent()) {
                    // The @set content is taken out as an object and normalized in a fresh map, so
                    // the result's own keys, including @index, are not carried over.
                    jakarta.json.JsonObject setObject = (jakarta.json.JsonObject) set.map(new com.oplus.sdp.b3.g(2)).get();
                    expanded = objectExpansion.normalize(com.apicatalog.jsonld.json.JsonMapBuilder.create(new LinkedHashMap<>(setObject)));
                } else {
                    // Otherwise a present @set value is returned unwrapped, and a @list result is
                    // normalized as it stands.
                    expanded = set.isPresent() ? (jakarta.json.JsonValue) set.get() : objectExpansion.normalize(result);
                }
            }
            return expanded;
        }
        // The fields are copied to locals once; each item then gets its own processor with the
        // same context, property, base and flags.
        com.apicatalog.jsonld.context.ActiveContext activeContext = this.activeContext;
        List<jakarta.json.JsonValue> list = this.element.asJsonArray();
        String activeProperty = this.activeProperty;
        URI baseUri = this.baseUri;
        boolean frameExpansion = this.frameExpansion;
        boolean ordered = this.ordered;
        boolean fromMap = this.fromMap;
        jakarta.json.JsonArrayBuilder builder = jakarta.json.Json.createArrayBuilder();
        for (jakarta.json.JsonValue item : list) {
            ExpansionProcessor expProcessor = new ExpansionProcessor(activeContext, item, activeProperty, baseUri);
            expProcessor.setFrameExpansion(frameExpansion);
            expProcessor.setOrdered(ordered);
            expProcessor.fromMap = fromMap;
            jakarta.json.JsonValue expanded2 = expProcessor.expand();
            // When the active property's term passes this check and an item expanded to an array,
            // ListObject.toListObject converts that array before the flattening below.
            if (activeContext.getTerm(activeProperty).map(new com.oplus.sdp.b3.k(1)).filter(new com.oplus.sdp.b3.a(1)).isPresent()
                    && com.apicatalog.jsonld.json.JsonUtils.isArray(expanded2)) {
                expanded2 = com.apicatalog.jsonld.lang.ListObject.toListObject(expanded2);
            }
            if (com.apicatalog.jsonld.json.JsonUtils.isArray(expanded2)) {
                Stream stream = expanded2.asJsonArray().stream();
                // builder is captured by the forEach callback, so it is checked for null before
                // the stream runs.
                Objects.requireNonNull(builder);
                // Array results are spliced into the output instead of nested, subject to
                // ElementFilter(0): items that expand to [a, b] and to c give [a, b, c]. A JSON
                // null result is left out.
                stream.filter(new ElementFilter(0)).forEach(new BuilderAdder(builder, 0));
            } else if (com.apicatalog.jsonld.json.JsonUtils.isNotNull(expanded2)) {
                ((jakarta.json.JsonArrayBuilder) builder).add(expanded2);
            }
        }
        return ((jakarta.json.JsonArrayBuilder) builder).build();
    }
}
