package com.oplus.sdp.f3;

import com.heytap.accessory.discovery.BaseManager;
import com.heytap.accessory.discovery.P2pManager;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;

import java.util.function.Predicate;

public final class p implements Predicate {
    public final int kind;

    public p(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Kinds above 5 all reach the intent-source check.
        switch (this.kind) {
            case 0:
                return com.oplus.sdp.k3.e.m((com.oplus.sdp.fu.k) obj);
            case 1:
                return com.oplus.sdp.k3.e.n((com.oplus.sdp.fu.k) obj);
            case 2:
                com.oplus.sdp.fu.k value = (com.oplus.sdp.fu.k) obj;
                return com.oplus.sdp.k3.e.j(value);
            case 3:
                // The boolean field d is read directly, so a null record throws
                // NullPointerException.
                return ((com.oplus.sdp.b3.f) obj).d;
            case 4:
                return com.oplus.sdp.k3.e.h((com.oplus.sdp.fu.k) obj);
            case 5:
                return P2pManager.f((BaseManager.a) obj);
            default:
                // True only when the intent source equals 1.
                return ((PantanalIntent) obj).getIntentSrc() == 1;
        }
    }
}
