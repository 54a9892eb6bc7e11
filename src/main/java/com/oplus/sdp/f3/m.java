/*
 * Tests an input in one of nine ways chosen by mode. The modes check JSON values (not an
 * annotation object, a string, not a string), JSON-LD keywords and links, a Jackson creator
 * candidate, a null scene id, triples, and a "local:" prefix. Each mode casts the input to the
 * type it expects, so an input of the wrong type throws ClassCastException.
 */
package com.oplus.sdp.f3;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.Collections;
import java.util.Objects;
import java.util.function.Predicate;

import org.apache.jena.graph.Node;

public final class m implements Predicate {
    public final int mode;

    public m(int i) {
        this.mode = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return !com.apicatalog.jsonld.lang.NodeObject.isAnnotationObject((jakarta.json.JsonValue) obj);
            case 1:
                return com.apicatalog.jsonld.json.JsonUtils.isString((jakarta.json.JsonValue) obj);
            case 2:
                jakarta.json.JsonValue value = (jakarta.json.JsonValue) obj;
                return com.apicatalog.jsonld.json.JsonUtils.isNotString(value);
            case 3:
                String str = (String) obj;
                // Example: "@type" gives true and "@vocab" gives false. A null input also gives
                // true, because equals is called on the literals and so never throws.
                return ("@id".equals(str) || "@vocab".equals(str) || "@none".equals(str)) ? false : true;
            case 4:
                // True only when the link's relations include the JSON-LD context relation IRI.
                // The set is wrapped read-only before the lookup.
                return Collections.unmodifiableSet(((com.apicatalog.jsonld.http.link.Link) obj).relations()).contains("http://www.w3.org/ns/json-ld#context");
            case 5:
                com.fasterxml.jackson.databind.introspect.AnnotatedAndMetadata candidate = (com.fasterxml.jackson.databind.introspect.AnnotatedAndMetadata) obj;
                // False only for a method with exactly one String parameter whose creator mode is
                // not PROPERTIES. For example, a two-argument method gives true, and so does a
                // one-String method in PROPERTIES mode.
                return (((com.fasterxml.jackson.databind.introspect.AnnotatedMethod) candidate.annotated).getRawParameterTypes().length == 1 && ((com.fasterxml.jackson.databind.introspect.AnnotatedMethod) candidate.annotated).getRawParameterType(0) == String.class && candidate.metadata != com.fasterxml.jackson.annotation.JsonCreator.Mode.PROPERTIES) ? false : true;
            case 6:
                return Objects.isNull(((PantanalIntent) obj).getSceneId());
            case 7:
                org.apache.jena.graph.Triple triple = (org.apache.jena.graph.Triple) obj;
                Node subject = triple.getSubject();
                if (subject instanceof com.oplus.sdp.jz.q) {
                    return true;
                }
                Node object = triple.getObject();
                // A q subject is enough on its own, but a q object passes only when its e() is
                // i.b.
                if (object instanceof com.oplus.sdp.jz.q) {
                    if (((com.oplus.sdp.jz.q) object).e() == com.oplus.sdp.c00.i.b) {
                        return true;
                    }
                }
                return false;
            default:
                // A null input throws NullPointerException. The match is case-sensitive, so
                // "local:x" gives true and "Local:x" gives false.
                return ((String) obj).startsWith("local:");
        }
    }
}
