/*
 * Supplies the Android Context held in Koin as a function object, so it can feed a lazy delegate.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.oplus.sdp.collector3

import android.content.Context
import com.oplus.sdp.koin2.KoinProvider
import com.oplus.sdp.koin2.ScopedKoinProvider

internal class ContextKoinSupplier(private val provider: KoinProvider) : () -> Context {
    override fun invoke(): Context {
        // A scoped provider resolves from its own scope; any other provider falls back to the Koin
        // root scope.
        val scope = if (provider is ScopedKoinProvider) provider.scope else provider.getKoin().scopeRegistry.rootScope
        return scope.get(Context::class, null, null) as Context
    }
}
