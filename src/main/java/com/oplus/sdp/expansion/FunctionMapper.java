package com.oplus.sdp.expansion;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.sdp.om.e3;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.Function;

import org.apache.jena.graph.Node;

/**
 * Serves unrelated call sites chosen by kind. Each case casts the input, so a wrong kind throws
 * ClassCastException.
 */
public final class FunctionMapper implements Function {
    public final int kind;

    public FunctionMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Expansion reads true as "not @json".
                return !com.oplus.sdp.k3.e.a((com.oplus.sdp.fu.k) obj, "@json");
            case 1:
                return ((com.oplus.sdp.b3.f) obj).h;
            case 2:
                return com.oplus.sdp.k3.e.j((com.oplus.sdp.fu.k) obj);
            case 3:
                return ((com.oplus.sdp.b3.f) obj).e;
            case 4:
                return ((com.oplus.sdp.b3.f) obj).l;
            case 5:
                // Cases 5 and 6 ignore the input and build a new list on each call.
                return new ArrayList<>();
            case 6:
                return new ArrayList<>();
            case 7:
                return ((PantanalIntent) obj).getRankScore();
            case 8:
                // The key must be a Long, or the cast throws.
                return (Long) ((Map.Entry) obj).getKey();
            case 9:
                return (String) obj;
            case 10:
                return ((com.oplus.sdp.km.a) obj).c;
            case 11:
                return ((e3) obj).e().a;
            case 12:
                return ((com.oplus.sdp.jz.v) obj).a_4;
            case 13:
                return new com.oplus.sdp.r00.r((Node) obj);
            // Every other kind, negative ones included, builds a jz.v from b, c and d.
            default:
                {
                    com.oplus.sdp.a10.i source = (com.oplus.sdp.a10.i) obj;
                    Node b = source.b;
                    Node c = source.c;
                    Node d = source.d;
                    return new com.oplus.sdp.jz.v(b, c, d);
                }
        }
    }
}
