package com.oplus.sdp.scope;

import com.oplus.sdp.c40.Qualifier;
import com.oplus.sdp.c40.ScopeKey;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.u30.Koin;
import com.oplus.sdp.xu.Intrinsics;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class ScopeRegistry {
    /**
     * Static, so the same root qualifier is shared by every registry instance.
     */
    public static final Qualifier ROOT_QUALIFIER = new Qualifier();
    public final Koin _koin;
    public final HashSet<ScopeKey> scopeKeys;
    public final Scope rootScope;
    public final ConcurrentHashMap scopesByKey;

    public ScopeRegistry(Koin _koin) {
        Intrinsics.checkParameter(_koin, "_koin");
        this._koin = _koin;
        this.scopeKeys = new HashSet();
        this.scopesByKey = new ConcurrentHashMap();
        // The root scope is created eagerly under the id "_", so the registry is never empty.
        this.rootScope = new Scope(ROOT_QUALIFIER, "_", true, _koin);
        this.scopeKeys.add(this.rootScope.scopeKey);
        // The root scope is registered in both the key set and the id map so that the two stay
        // consistent.
        this.scopesByKey.put(this.rootScope.id, this.rootScope);
    }


}
