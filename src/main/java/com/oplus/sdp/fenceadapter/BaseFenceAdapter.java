package com.oplus.sdp.fenceadapter;

import com.oplus.sdp.koin2.KoinProvider;

/**
 * Base of the DeepThinker fence adapters. It makes each adapter a Koin component, so the adapter
 * passes itself to the suppliers that resolve its context and fence config lazily.
 */
public abstract class BaseFenceAdapter implements KoinProvider {
}
