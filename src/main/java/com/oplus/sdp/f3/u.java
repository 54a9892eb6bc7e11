/*
 * Feeds each input into the target given at construction, chosen by kind. The target may be a JSON
 * array or object builder, a string builder that gets a trailing space, a Kotlin function, or a
 * consumer that receives a multiset element once per count. It may also be a handler that receives
 * a row's triple, quad or prefix declaration, or a y20.k whose i_3 collection gains the input.
 */
package com.oplus.sdp.f3;

import java.util.Map;
import java.util.function.Consumer;

import org.apache.jena.graph.Node;

public final class u implements Consumer {
    public final int kind;
    public final Object target;

    public u(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((jakarta.json.JsonArrayBuilder) this.target).add((jakarta.json.JsonValue) obj);
                return;
            case 1:
                jakarta.json.JsonObjectBuilder builder = (jakarta.json.JsonObjectBuilder) this.target;
                Map.Entry entry = (Map.Entry) obj;
                String key = (String) entry.getKey();
                jakarta.json.JsonValue value = (jakarta.json.JsonValue) entry.getValue();
                ((jakarta.json.JsonObjectBuilder) builder).add(key, value);
                return;
            case 2:
                ((StringBuilder) this.target).append((String) obj).append(" ");
                return;
            case 3:
                ((kotlin.jvm.functions.Function1) this.target).invoke(obj);
                return;
            case 4:
                // This branch always fails with a NullPointerException.
                throw null;
            case 5:
                Consumer consumer = (Consumer) this.target;
                com.google.common.collect.Multiset.Entry counted = (com.google.common.collect.Multiset.Entry) obj;
                Object element = counted.getElement();
                int count = counted.getCount();
                // Example: an entry with element "x" and count 3 calls the consumer three times
                // with "x", and a count of 0 calls it not at all.
                for (int i = 0; i < count; i++) {
                    consumer.accept(element);
                }
                return;
            case 6: {
                // Forwards a row holding a triple, a quad or a prefix declaration.
                com.oplus.sdp.g3.a handler = (com.oplus.sdp.g3.a) this.target;
                com.oplus.sdp.g30.e row = (com.oplus.sdp.u00.j) obj;
                com.oplus.sdp.g30.d setField = row.b_4;
                com.oplus.sdp.u00.j.a tripleField = com.oplus.sdp.u00.j.a.TRIPLE;
                // The tag is compared against TRIPLE, QUAD and PREFIX_DECL in turn, and the first
                // match returns, so at most one branch runs per row.
                if (setField == tripleField) {
                    if (setField != tripleField) {
                        throw new RuntimeException(com.oplus.sdp.b.d.d("Cannot get field 'triple' because union is currently set to ",
                                com.oplus.sdp.u00.j.k((com.oplus.sdp.u00.j.a) row.b_4).a));
                    }
                    com.oplus.sdp.u00.l triple = (com.oplus.sdp.u00.l) row.a_4;
                    com.oplus.sdp.r00.l prefixes = (com.oplus.sdp.r00.l) handler.b_4;
                    // Each term is converted with the handler's b_4 object, the same one that
                    // prefix-declaration rows update through j, so the order of rows can matter.
                    Node subject = com.oplus.sdp.t00.c.a(triple.a_4, prefixes);
                    Node predicate = com.oplus.sdp.t00.c.a(triple.b, prefixes);
                    Node object = com.oplus.sdp.t00.c.a(triple.c, prefixes);
                    ((com.oplus.sdp.r00.v) handler.a_4).c(new org.apache.jena.graph.Triple(subject, predicate, object));
                    return;
                }
                com.oplus.sdp.u00.j.a quadField = com.oplus.sdp.u00.j.a.QUAD;
                if (setField == quadField) {
                    if (setField != quadField) {
                        throw new RuntimeException(com.oplus.sdp.b.d.d("Cannot get field 'quad' because union is currently set to ",
                                com.oplus.sdp.u00.j.k((com.oplus.sdp.u00.j.a) row.b_4).a));
                    }
                    com.oplus.sdp.u00.h quad = (com.oplus.sdp.u00.h) row.a_4;
                    com.oplus.sdp.r00.l prefixes = (com.oplus.sdp.r00.l) handler.b_4;
                    // The graph node is built only when quad.a() is true; otherwise null is passed
                    // as the graph.
                    Node graph = quad.a() ? com.oplus.sdp.t00.c.a(quad.d_3, prefixes) : null;
                    Node subject = com.oplus.sdp.t00.c.a(quad.a_4, prefixes);
                    Node predicate = com.oplus.sdp.t00.c.a(quad.b, prefixes);
                    Node object = com.oplus.sdp.t00.c.a(quad.c, prefixes);
                    ((com.oplus.sdp.r00.v) handler.a_4).a(new com.oplus.sdp.a10.i(graph, subject, predicate, object));
                    return;
                }
                com.oplus.sdp.u00.j.a prefixField = com.oplus.sdp.u00.j.a.PREFIX_DECL;
                if (setField == prefixField) {
                    if (setField != prefixField) {
                        throw new RuntimeException(com.oplus.sdp.b.d.d("Cannot get field 'prefixDecl' because union is currently set to ",
                                com.oplus.sdp.u00.j.k((com.oplus.sdp.u00.j.a) row.b_4).a));
                    }
                    com.oplus.sdp.u00.f declaration = (com.oplus.sdp.u00.f) row.a_4;
                    String prefix = declaration.a_4;
                    String uri = declaration.b;
                    ((com.oplus.sdp.r00.l) handler.b_4).j(prefix, uri);
                    ((com.oplus.sdp.r00.v) handler.a_4).d(prefix, uri);
                    return;
                }
                // A row whose tag matches none of the three is logged and skipped rather than
                // thrown.
                com.oplus.sdp.ky.b.d(com.oplus.sdp.t00.c.class, "visit: Unrecognized: " + String.valueOf(row));
                return;
            }
            default:
                ((com.oplus.sdp.y20.k) this.target).i_3.add((com.oplus.sdp.y20.l) obj);
                return;
        }
    }
}
