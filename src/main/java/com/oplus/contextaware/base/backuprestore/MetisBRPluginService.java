/*
 * Declares the backup and restore plugin service with no added behaviour.
 */
package com.oplus.contextaware.base.backuprestore;

import com.oplus.backup.sdk.component.BRPluginService;

public class MetisBRPluginService extends BRPluginService {
}
