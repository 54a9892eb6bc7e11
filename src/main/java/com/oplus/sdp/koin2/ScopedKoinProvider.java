/*
 * Extends KoinProvider with an accessor for a Koin Scope supplied by implementers.
 */
package com.oplus.sdp.koin2;

import org.koin.core.scope.Scope;

public interface ScopedKoinProvider extends KoinProvider {
    Scope getScope();
}
