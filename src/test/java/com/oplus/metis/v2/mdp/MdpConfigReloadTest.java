package com.oplus.metis.v2.mdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oplus.contextaware.sort.ServiceIdConfigManager;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.intent7.IntentConfigManager;
import com.oplus.sdp.pantanalscene.PantanalSceneManager;
import com.oplus.sdp.scene.SceneConfigManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A downloaded MDP config reaches the reader that caches it, as MdpImpl hands it on after saving. */
@RunWith(RobolectricTestRunner.class)
public class MdpConfigReloadTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    /** Saves the file where MdpImpl saves it and notifies as it does; waits for the queued reload. */
    private boolean deliver(MdpNotifierLike notifier, int version, String name, String json) throws Exception {
        File file = new File(app.getFilesDir(), "mdp/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        boolean taken = notifier.notifyUpdate(version, name, file.getPath());
        FutureTask<Void> drained = new FutureTask<>(() -> null);
        TaskExecutor.execute(drained);
        drained.get(30, TimeUnit.SECONDS);
        return taken;
    }

    private interface MdpNotifierLike {
        boolean notifyUpdate(int version, String name, String path);
    }

    @Test
    public void pantanalIntentDownloadUpdatesTheIntentConfig() throws Exception {
        // A sort manager left by an earlier service start in this process would re-sort and bind UMS
        // after this test; it is held off while the config arrives.
        com.oplus.contextaware.sort.SortAlgorithmManager sort = com.oplus.contextaware.sort.SortAlgorithmManager.instance;
        com.oplus.contextaware.sort.SortAlgorithmManager.MessageHandler handler = sort == null ? null : sort.messageHandler;
        if (sort != null) {
            sort.messageHandler = null;
        }
        try {
            PantanalIntentNotifier notifier = new PantanalIntentNotifier();
            assertTrue(deliver(notifier::notifyUpdate, 7, "pantanal-intent", "{\"version\":7,\"cloud_intent_list\":[]}"));
            assertEquals(7L, IntentConfigManager.Companion.getInstance().configVersion);
            // The next start takes the kept download back.
            IntentConfigManager restarted = new IntentConfigManager();
            new com.oplus.sdp.pantanal.IntentConfigLoadTask(restarted).run();
            assertEquals(7L, restarted.configVersion);
        } finally {
            if (sort != null) {
                sort.messageHandler = handler;
            }
        }
    }

    @Test
    public void sceneConfigDownloadFillsTheCloudScenesAndSkipsAnOlderOne() throws Exception {
        SceneConfigNotifier notifier = new SceneConfigNotifier();
        assertTrue(deliver(notifier::notifyUpdate, 4, "scene-config.json",
                "{\"version\":4,\"scene_entry_list\":[{\"id\":250000000,\"score\":0.8,\"level\":2},{\"id\":260000000,\"score\":0.5}]}"));
        SceneConfigManager scenes = SceneConfigManager.lazyInstance.getValue();
        assertEquals(0.8f, scenes.getScene(250000000L).getScore(), 0f);
        assertEquals(2, scenes.getScene(250000000L).getLevel());
        assertTrue(com.oplus.sdp.intent2.SceneConfigManager.sceneEntries.containsKey(260000000L));

        deliver(notifier::notifyUpdate, 3, "scene-config.json", "{\"version\":3,\"scene_entry_list\":[{\"id\":270000000}]}");
        assertNull(scenes.getScene(270000000L));
        assertEquals(4L, PantanalSceneManager.instanceLazy.getValue().getVersion());
    }

    @Test
    public void serviceDownloadMapsServiceIdsToTheirApps() throws Exception {
        PantanalServiceNotifier notifier = new PantanalServiceNotifier();
        assertTrue(deliver(notifier::notifyUpdate, 2, "pantanal-service",
                "{\"version\":2,\"cloud_service_list\":[{\"service_id\":\"536877202\",\"app_name\":\"com.example.taxi\"},{\"service_id\":\"536875052\",\"app_name\":\"com.example.food\"}]}"));
        assertEquals("com.example.taxi", ServiceIdConfigManager.getInstance().serviceIdToPackage.get("536877202"));
        assertEquals(2, ServiceIdConfigManager.getInstance().serviceIdToPackage.size());
    }

    @Test
    public void negativeScreenDownloadFillsTheAttentionList() throws Exception {
        assertTrue(deliver(new NegativeScreenAttentionNotifier()::notifyUpdate, 2, "negative-screen-attention-intent.json",
                "{\"version\":\"1.0.2\",\"negative_screen_data\":[{\"intent_id\":11,\"policy_name\":\"M_a\"}]}"));
        com.oplus.sdp.apprecommend2.NegativeScreenConfigManager manager =
                com.oplus.sdp.apprecommend2.NegativeScreenConfigManager.instance.getValue();
        assertTrue(manager.negativeList.contains("11_M_a"));
        assertEquals("1.0.2", manager.version);
    }

    @Test
    public void miragePackageAndAppConfigurationDownloadsReachTheirReaders() throws Exception {
        assertTrue(deliver(new MiragePackageNotifier()::notifyUpdate, 3, "pad-mirage-packages.json",
                "{\"padMirage\":{\"type\":2,\"values\":[\"com.example.notes\"]}}"));
        assertTrue(com.oplus.metis.v2.rule.builtins.InList.registry.contains("padMirage", "com.example.notes"));

        com.oplus.metis.v2.util.AppConfigUtil.loadApplicationConfiguration();
        assertTrue(deliver(new AppConfigurationNotifier()::notifyUpdate, 2, "application-configuration.json",
                "{\"version\":2,\"rule_source\":1}"));
        assertEquals(1, com.oplus.metis.v2.util.AppConfigUtil.loadApplicationConfiguration().getRuleSource());
    }

    @Test
    public void sortingTypeValueSwitchesTheDecisionAlgorithm() throws Exception {
        com.oplus.contextaware.sort.SortAlgorithmManager sort = com.oplus.contextaware.sort.SortAlgorithmManager.getInstance(app);
        sort.dataModel.isConfigReady = true;
        assertTrue(new SortingAlgorithmTypeNotifier(app).notifyUpdate(3, "sorting_algorithm_type", "cloud_sort"));
        FutureTask<Void> handled = new FutureTask<>(() -> null);
        sort.messageHandler.post(handled);
        handled.get(30, TimeUnit.SECONDS);
        sort.dataModel.isConfigReady = false;
        assertEquals("cloud_sort", sort.sortingStrategy.currentSortName);
    }

    @Test
    public void failedDownloadIsRefused() {
        assertFalse(new PantanalIntentNotifier().notifyUpdate(8, "pantanal-intent", ""));
    }
}
