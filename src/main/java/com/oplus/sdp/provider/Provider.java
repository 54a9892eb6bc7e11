package com.oplus.sdp.provider;

/**
 * The provider that Koin binds as a singleton to a ProviderImpl. It declares no members.
 */
public interface Provider {
}
