package com.oplus.sdp.module;

/**
 * The module service that the intent data collector resolves lazily through Koin; no member of it
 * is called.
 */
public interface ModuleService {
}
