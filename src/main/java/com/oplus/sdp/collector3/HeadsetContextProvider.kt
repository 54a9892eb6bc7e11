/*
 * Resolves the Context for HeadsetCollector's lazy delegate: from the provider's own Koin scope
 * when it is a ScopedKoinProvider, otherwise from the Koin root scope, cast to Context.
 */
package com.oplus.sdp.collector3

import android.content.Context
import com.oplus.sdp.koin2.KoinProvider
import com.oplus.sdp.koin2.ScopedKoinProvider
import kotlin.jvm.internal.Lambda

class HeadsetContextProvider(private val koinProvider: KoinProvider) : Lambda<Context>(0), Function0<Context> {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): Context {
        return (
            if (koinProvider is ScopedKoinProvider) koinProvider.getScope()
            else koinProvider.getKoin().scopeRegistry.rootScope
        ).get(Context::class, null, null) as Context
    }
}
