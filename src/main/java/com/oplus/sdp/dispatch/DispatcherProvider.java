package com.oplus.sdp.dispatch;

/**
 * The shared dispatcher provider that app-recommend work runs on, handed out as a
 * Koin single.
 */
public final class DispatcherProvider {
    public static final DispatcherProvider INSTANCE = new DispatcherProvider();

    private DispatcherProvider() {
    }
}
