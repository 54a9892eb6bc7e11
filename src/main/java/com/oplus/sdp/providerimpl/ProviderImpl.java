package com.oplus.sdp.providerimpl;

import com.oplus.sdp.provider.Provider;

/**
 * The Provider that DiModule binds. It holds no state.
 */
public final class ProviderImpl implements Provider {
}
