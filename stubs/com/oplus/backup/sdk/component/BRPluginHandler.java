package com.oplus.backup.sdk.component;

/**
 * Stand-in for the backup-and-restore SDK's channel from a plugin back to the host. There is no
 * host here.
 */
public class BRPluginHandler {
}
