/*
 * Builds a Koin scope registry that starts with one root scope, qualified "_root_" with id "_".
 * The root scope is recorded both in the set of scope qualifiers and in the map from id to scope.
 */
package com.oplus.sdp.scope;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.scope.Scope;
import org.koin.core.Koin;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class ScopeRegistry {
    public static final Qualifier ROOT_QUALIFIER = new StringQualifier("_root_");
    public final Koin _koin;
    public final HashSet<Qualifier> scopeKeys;
    public final Scope rootScope;
    public final ConcurrentHashMap scopesByKey;

    public ScopeRegistry(Koin _koin) {
        // Fails at once if koin is null, before any field is set.
        Intrinsics.checkNotNullParameter(_koin, "_koin");
        this._koin = _koin;
        this.scopeKeys = new HashSet();
        this.scopesByKey = new ConcurrentHashMap();
        // The true argument marks this scope as the root scope.
        this.rootScope = new Scope(ROOT_QUALIFIER, "_", true, _koin);
        this.scopeKeys.add(this.rootScope.getScopeQualifier());
        this.scopesByKey.put(this.rootScope.getId(), this.rootScope);
    }


}
