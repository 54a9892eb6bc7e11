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
                // This negates l3.e.a, so only values that fail that check are kept.
                return !com.oplus.sdp.l3.e.a((com.oplus.sdp.fu.k) obj);
            case 1:
                return com.oplus.sdp.k3.e.o((com.oplus.sdp.fu.k) obj);
            case 2:
                com.oplus.sdp.fu.k value = (com.oplus.sdp.fu.k) obj;
                return com.oplus.sdp.k3.e.j(value);
            case 3:
                String str = (String) obj;
                // Only "@id", "@vocab" and "@none" are rejected; every other key passes, including
                // other "@" keywords.
                return ("@id".equals(str) || "@vocab".equals(str) || "@none".equals(str)) ? false : true;
            case 4:
                // True only when set b holds the JSON-LD context IRI exactly.
                return Collections.unmodifiableSet(((com.oplus.sdp.i3.a) obj).b).contains("http://www.w3.org/ns/json-ld#context");
            case 5:
                com.oplus.sdp.g6.c candidate = (com.oplus.sdp.g6.c) obj;
                // False only when M() has exactly one entry, L(0) is String and b is not
                // PROPERTIES; every other candidate passes.
                return (((com.oplus.sdp.g6.k) candidate.a).M().length == 1 && ((com.oplus.sdp.g6.k) candidate.a).L(0) == String.class && candidate.b != com.oplus.sdp.q5.h.a.PROPERTIES) ? false : true;
            case 6:
                return Objects.isNull(((PantanalIntent) obj).getSceneId());
            case 7:
                com.oplus.sdp.jz.v triple = (com.oplus.sdp.jz.v) obj;
                Node subject = triple.a_4;
                // A jz.q subject matches whatever the object is.
                if (subject instanceof com.oplus.sdp.jz.q) {
                    return true;
                }
                Node object = triple.c;
                if (object instanceof com.oplus.sdp.jz.q) {
                    // Otherwise the triple matches only when its object is a jz.q whose e() is
                    // c00.i.b.
                    if (object.e() == com.oplus.sdp.c00.i.b) {
                        return true;
                    }
                }
                return false;
            default:
                // Kinds above 7 land here; a null string throws NullPointerException.
                return ((String) obj).startsWith("local:");
        }
    }
}
