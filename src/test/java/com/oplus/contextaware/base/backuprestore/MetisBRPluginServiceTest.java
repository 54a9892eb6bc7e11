package com.oplus.contextaware.base.backuprestore;

import android.app.Application;
import android.os.Bundle;
import android.provider.Settings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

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
     * The backup host drives the plug-ins through prepare, backup or restore, and destroy, once per module that
     * backupcontrol/ configures: the re-rank preferences backed up come back after they were lost. The restore
     * quits the process's worker loopers (a restart follows it), so the test runs in a sandbox of its own.
     */
    @Test
    @org.robolectric.annotation.Config(instrumentedPackages = "com.oplus.metis.v2.backup")
    public void backupThenRestoreCarriesTheDataOver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "metis_strengthen_service_toggle", 1);
        File prefs = new File(app.getDataDir(), "shared_prefs/rerank_preferences.xml");
        prefs.getParentFile().mkdirs();
        Files.write(prefs.toPath(), "<map><int name=\"rank\" value=\"3\" /></map>".getBytes(StandardCharsets.UTF_8));
        String root = new File(app.getCacheDir(), "br").getPath();
        BREngineConfig config = new BREngineConfig(root, root);

        MetisBackupPlugin backup = new MetisBackupPlugin();
        backup.onCreate(app, new BRPluginHandler(), config);
        assertEquals(2, backup.onPrepare(new Bundle()).getInt("max_count"));
        backup.onBackup(new Bundle());
        assertEquals(1, backup.onDestroy(new Bundle()).getInt("br_result"));

        prefs.delete();
        MetisRestorePlugin restore = new MetisRestorePlugin();
        restore.onCreate(app, new BRPluginHandler(), config);
        restore.onPrepare(new Bundle());
        restore.onRestore(new Bundle());
        assertEquals(1, restore.onDestroy(new Bundle()).getInt("br_result"));
        assertEquals("<map><int name=\"rank\" value=\"3\" /></map>", new String(Files.readAllBytes(prefs.toPath()), StandardCharsets.UTF_8));
    }

    /** With the Metis switch off, every configured module is skipped: nothing completes, which reports failure (2). */
    @Test
    public void backupWithTheSwitchOffReportsFailure() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "metis_strengthen_service_toggle", 0);
        MetisBackupPlugin plugin = new MetisBackupPlugin();
        plugin.onCreate(app, new BRPluginHandler(), new BREngineConfig(app.getFilesDir().getPath(), null));
        plugin.onBackup(new Bundle());
        Bundle result = plugin.onDestroy(new Bundle());

        assertEquals(2, result.getInt("br_result"));
        assertEquals(0, result.getInt("completed_count"));
    }
}
