package com.oplus.sdp.expansion;

import com.heytap.accessory.discovery.BaseManager;
import com.heytap.accessory.discovery.CentralManager;
import com.heytap.accessory.discovery.P2pManager;
import com.oplus.apprecommend.datacollector.app.AppInfo;
import com.oplus.contextaware.base.pantanal.scene.PantanalScene;

import java.util.Map;
import java.util.function.Function;

import org.apache.jena.graph.Node;

/**
 * The mapping depends on kind. Case 8 builds the same jz.v as the FunctionMapper default.
 */
public final class EntryMapper implements Function {
    public final int kind;

    public EntryMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    com.oplus.sdp.fu.k value = (com.oplus.sdp.fu.k) obj;
                    return com.oplus.sdp.k3.e.k(value) || com.oplus.sdp.k3.e.b(value) && value.w().isEmpty();
                }
            case 1:
                return ((com.oplus.sdp.b3.f) obj).g;
            case 2:
                return ((com.oplus.sdp.b3.f) obj).f;
            case 3:
                return ((com.oplus.sdp.b3.f) obj).e;
            case 4:
                return CentralManager.mapEntry((BaseManager.DiscoveryEntry) obj);
            case 5:
                return P2pManager.mapEntry((BaseManager.DiscoveryEntry) obj);
            case 6:
                return ((AppInfo) obj).getPackageName();
            case 7:
                return (PantanalScene) ((Map.Entry) obj).getValue();
            case 8:
                {
                    com.oplus.sdp.a10.i source = (com.oplus.sdp.a10.i) obj;
                    Node b = source.b;
                    Node c = source.c;
                    Node d = source.d;
                    return new com.oplus.sdp.jz.v(b, c, d);
                }
            case 9:
                return new com.oplus.sdp.r00.t((com.oplus.sdp.jz.v) obj);
            case 10:
                return (String) ((Map.Entry) obj).getKey();
            // Takes element 0 of the jy.j. An empty one fails.
            default:
                return (com.oplus.sdp.t20.l) ((com.oplus.sdp.jy.j) obj).get(0);
        }
    }
}
