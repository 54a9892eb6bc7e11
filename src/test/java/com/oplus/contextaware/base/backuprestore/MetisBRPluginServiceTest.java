package com.oplus.contextaware.base.backuprestore;

import android.app.Application;
import android.os.Bundle;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MetisBRPluginServiceTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    /**
     * The backup host drives the plug-in through prepare, backup and destroy. No backupcontrol/backup_config_*.json
     * asset ships in this build, so no module runs and zero completions report failure (2), never success.
     */
    @Test
    public void backupWithNoModulesReportsFailure() {
        Application app = RuntimeEnvironment.getApplication();
        MetisBackupPlugin plugin = new MetisBackupPlugin();
        plugin.onCreate(app, new BRPluginHandler(), new BREngineConfig(app.getFilesDir().getPath(), null));

        assertEquals(0, plugin.onPrepare(new Bundle()).getInt("max_count"));
        plugin.onBackup(new Bundle());
        Bundle result = plugin.onDestroy(new Bundle());

        assertEquals(2, result.getInt("br_result"));
        assertEquals(0, result.getInt("completed_count"));
    }
}
