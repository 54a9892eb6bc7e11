package com.oplus.epona.provider;

/**
 * Stand-in for the Epona IPC framework's record of a registered provider.
 */
public class ProviderInfo {
}
