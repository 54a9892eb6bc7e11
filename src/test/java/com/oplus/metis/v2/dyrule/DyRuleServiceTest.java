package com.oplus.metis.v2.dyrule;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import com.oplus.metis.v2.dyrule.client.RuleServiceCallBack;
import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.reasoner.ReasoningGraph;
import com.oplus.sdp.worker.OntologyUtils;
import org.apache.jena.ontology.Individual;
import org.apache.jena.rdf.model.InfModel;
import org.apache.jena.rdf.model.Resource;
import com.oplus.sdp.prefs.SharedPrefsUtil;

import com.oplus.metis.modules.dataconnector.mdp.MdpUnit;
import com.oplus.sdp.collector3.BatteryDataCollector;
import com.oplus.sdp.dispatcher.DelayedDispatcher;
import com.oplus.sdp.mdp.MdpConnector;
import com.oplus.sdp.timer.TimerEventDispatcher;

import java.io.File;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lifecycle.LifecycleManager;
import ruleutil.RuleDefinitionException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DyRuleServiceTest {
    @After
    public void tearDown() throws Exception {
        com.oplus.metis.ServiceStart.stop();
    }

    /** A client reaches the bound binder through the AIDL proxy; addRule records the downloaded rule file. */
    @Test
    public void addRuleThroughBinderStoresVersionAndPath() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DyRuleService service = Robolectric.buildService(DyRuleService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, DyRuleService.class));
        IDyRuleService client = new IDyRuleService.Stub.Proxy(binder);

        client.addRule("rule_cfg", "3", "/data/rules/rule_cfg.json");

        SharedPreferences prefs = SharedPrefsUtil.getPreferences(app);
        assertEquals(3, prefs.getInt("rule_cfg", -1));
        assertEquals("/data/rules/rule_cfg.json", prefs.getString("rule_cfgDestPath", null));
    }

    private static final String NS = "http://com.oplus.pantanal/metis/core-ontology#";
    private final Application app = RuntimeEnvironment.getApplication();

    /** The service's binder as a client sees it, and as the app's bindService hands it on. */
    private IDyRuleService connect() {
        DyRuleService service = Robolectric.buildService(DyRuleService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, DyRuleService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DyRuleService.class), binder);
        return new IDyRuleService.Stub.Proxy(binder);
    }

    /** A downloaded rule file: an intent whose install rule has the given condition. */
    private File download(String name, String fields, String condition, String action) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), ("{" + fields + "\"install\":{\"id\":\"install\",\"condition\":" + condition
                + ",\"action\":\"" + action + "\"}}").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A file as MDP delivers it to the notifier the start registered for dy-rule-config: saved where MdpImpl saves it, then notified. */
    private void deliver(String name, int version, String json) throws Exception {
        MdpUnit unit = MdpConnector.pendingUnits.stream().filter(u -> "dy-rule-config__json".equals(u.configId)).findFirst().get();
        File file = new File(app.getFilesDir(), "dyrules/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        unit.callback.notifyUpdate(version, name, file.getPath());
        com.oplus.metis.ServiceStart.awaitHub();
    }

    private static String intent(String id, String condition, String action) {
        return "{\"id\":\"" + id + "\",\"version\":\"1\",\"domain\":\"d\",\"subdomain\":\"battery\","
                + "\"install\":{\"id\":\"install\",\"condition\":" + condition + ",\"action\":\"" + action + "\"}}";
    }

    /**
     * After the start on a device up for more than 30 minutes, rules on a low battery and on a full battery that a
     * client hands to the binder start the battery collector; a broadcast of level 12 fires the low-battery rule
     * only, one of level 93 the full-battery rule. A rule downloaded on a daily time or a low battery fires on its
     * battery alternative. getRuleConfig answers the local functions; a rule-config download reloads the rule config.
     */
    @Test
    public void downloadedRulesFireOnTheBatteryBroadcast() throws Exception {
        // Up for more than 30 minutes, the collector facade starts collectors as soon as rules ask.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        IDyRuleService client = connect();
        com.oplus.metis.ServiceStart.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RuleEngine.getInstance().getCallback() instanceof RuleServiceCallBack);
        String level = "[\"$facts.HostDevice.hasBatteryState.batteryValue.hasValue\",";
        String fields = "\"version\":\"1\",\"domain\":\"d\",\"subdomain\":\"battery\",";
        client.addRule("low_cfg", "2", download("dl_low.json", "\"id\":\"low\"," + fields,
                level + "\"<\",\"25\"]", "(:User :needCharge 'true')").getPath());
        client.addRule("full_cfg", "2", download("dl_full.json", "\"id\":\"full\"," + fields,
                level + "\">\",\"80\"]", "(:User :unplug 'true')").getPath());
        deliver("remind.json", 2, intent("remind", "{\"op\":\"or\",\"items\":[{\"op\":\"on\",\"time\":\"0 30 8 * * ?\"},"
                + level + "\"<\",\"25\"]]}", "(:User :remind 'true')"));
        Map<String, String> config = new HashMap<>();
        for (String id : new String[] {"low", "full", "remind"}) {
            config.put(id, "d/battery/key_battery/" + id + ".rules");
        }
        client.setRules(config);
        client.updateRules(config);

        RuleManager manager = RuleManager.getInstance(app);
        String pkg = app.getPackageName() + "#";
        String[] keys = {pkg + "low_install", pkg + "full_install", pkg + "remind_install", pkg + "remind_install_or1"};
        assertInstalled(keys);

        // The rules started the collector once: its receiver is registered once for the battery broadcast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        com.oplus.metis.ServiceStart.awaitHub();
        assertEquals(1, shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver() == BatteryDataCollector.getInstance().receiver).count());
        InfModel inf = KnowledgeManager.getInstance().getInfModel(app.getPackageName());
        Resource user = inf.getResource(NS + "User");
        assertFalse(inf.contains(user, inf.createProperty(NS + "needCharge"), "true"));
        battery(inf, user, 12, "needCharge");
        assertTrue(inf.contains(user, inf.createProperty(NS + "needCharge"), "true"));
        assertTrue(inf.contains(user, inf.createProperty(NS + "remind"), "true"));
        assertFalse(inf.contains(user, inf.createProperty(NS + "unplug"), "true"));
        battery(inf, user, 93, "unplug");
        assertTrue(inf.contains(user, inf.createProperty(NS + "unplug"), "true"));
        assertFalse(inf.contains(user, inf.createProperty(NS + "needCharge"), "true"));
        // The time alternative set its daily timer through the schedule builtin.
        assertTrue(TimerEventDispatcher.activeTimers.keySet().stream().anyMatch(id -> id.startsWith(keys[2] + "_schedule_")));

        assertEquals("true", client.getRuleConfig("CheckUserHasDriverLicense()"));
        assertEquals("", client.getRuleConfig("getRuleConfig(low)"));

        manager.config = null;
        deliver("dy-rule-config.json", 3, "{\"domains\":[]}");
        assertTrue(manager.config != null);
    }

    /** Waits up to 10 s for the rules under the given keys to be installed and enabled, and asserts they are. */
    private void assertInstalled(String... keys) throws Exception {
        RuleManager manager = RuleManager.getInstance(app);
        java.util.function.Predicate<String> installed = key -> manager.rules.containsKey(key) && manager.rules.get(key).enabled;
        for (int i = 0; i < 100 && !Arrays.stream(keys).allMatch(installed); i++) {
            Thread.sleep(100);
        }
        for (String key : keys) {
            assertTrue(key, installed.test(key));
        }
    }

    /** A battery broadcast of the given level, waited on until the named fact is inferred or 100 s pass. */
    private void battery(InfModel inf, Resource user, int level, String fact) throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100),
                "com.oplus.metis.statfs.permission.BROADCAST");
        await(inf, user, fact);
    }

    /** Waits until the named fact of the user is inferred or 100 s pass. */
    private void await(InfModel inf, Resource user, String fact) throws Exception {
        // The inference a new fact asks for runs on the fire scheduler's thread after its delay.
        for (int i = 0; i < 100 && !inf.contains(user, inf.createProperty(NS + fact), "true"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            com.oplus.metis.ServiceStart.awaitHub();
            shadowOf(DelayedDispatcher.INSTANCE.looper).idle();
        }
    }

    /**
     * After the start on a device up for more than 30 minutes, a rule that a client hands on the location switch
     * being off starts the location switch collector. Both location providers turned off land as isGpsSwitchOn
     * false, leave isMobileDataOn unwritten and fire the rule; the network provider turned back on lands as true.
     */
    @Test
    public void aLocationRuleFiresWhenLocationIsTurnedOff() throws Exception {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        IDyRuleService client = connect();
        com.oplus.metis.ServiceStart.start();
        shadowOf(Looper.getMainLooper()).idle();
        client.addRule("gps_cfg", "2", download("dl_gps.json", "\"id\":\"gps\",\"version\":\"1\",\"domain\":\"d\",\"subdomain\":\"location\",",
                "[\"$facts.HostDevice.isGpsSwitchOn\",\"==\",\"false\"]", "(:User :locationOff 'true')").getPath());
        Map<String, String> config = new HashMap<>();
        config.put("gps", "d/location/key_location/gps.rules");
        client.setRules(config);
        client.updateRules(config);
        assertInstalled(app.getPackageName() + "#gps_install");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        com.oplus.metis.ServiceStart.awaitHub();
        Individual host = OntologyUtils.getIndividualByIndividualName("HostDevice");
        assertEquals(Boolean.TRUE, OntologyUtils.getBooleanDataTypeObject(host, "isGpsSwitchOn"));

        // Each provider change sends PROVIDERS_CHANGED, as Android does.
        InfModel inf = KnowledgeManager.getInstance().getInfModel(app.getPackageName());
        Resource user = inf.getResource(NS + "User");
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        await(inf, user, "locationOff");
        assertTrue(inf.contains(user, inf.createProperty(NS + "locationOff"), "true"));
        assertEquals(Boolean.FALSE, OntologyUtils.getBooleanDataTypeObject(host, "isGpsSwitchOn"));
        assertNull(OntologyUtils.getObjectTypeObject(host, "isMobileDataOn"));
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        com.oplus.metis.ServiceStart.awaitHub();
        assertEquals(Boolean.TRUE, OntologyUtils.getBooleanDataTypeObject(host, "isGpsSwitchOn"));
    }

    /**
     * A download that declares no intent id stays out of the rule store; an intent file without a version is
     * refused when the rules are applied, and nothing of it is installed.
     */
    @Test
    public void malformedRuleFilesAreRefused() throws Exception {
        IDyRuleService client = connect();
        File noId = download("dl_noid.json", "\"version\":\"1\",", "\"x\"", "(:user :x 'y')");
        client.addRule("cfg_noid", "1", noId.getPath());
        assertTrue(noId.exists());
        assertEquals(0, new File(app.getFilesDir(), "dyrules").list().length);

        File noVersion = download("dl_broken.json", "\"id\":\"broken\",\"domain\":\"d\",\"subdomain\":\"s\",",
                "[\"$facts.user.battery\",\"<\",\"20\"]", "(:user :x 'y')");
        client.addRule("cfg_broken", "1", noVersion.getPath());
        Map<String, String> config = new HashMap<>();
        config.put("broken", "d/s/key/broken.rules");
        client.setRules(config);
        try {
            client.updateRules(config);
            fail("a rule file without a version was applied");
        } catch (Exception e) {
            // The binder hands the checked exception on wrapped.
            assertTrue(e.toString(), e.getCause() instanceof RuleDefinitionException);
        }
        assertFalse(RuleManager.getInstance(app).rules.containsKey(app.getPackageName() + "#broken_install"));
    }

    /** An event moves the named intent's lifecycle and is saved to its file; refresh clears it and deletes the file. */
    @Test
    public void eventsPersistLifecycleUntilRefresh() throws Exception {
        IDyRuleService client = connect();
        client.replaceRule("brand", "charge", "active");
        File saved = new File(app.getFilesDir(), LifecycleManager.getInstance().getFileName());
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8).contains("active"));
        assertEquals("active", LifecycleManager.getInstance().getLifecycles().get("charge").currentState());

        client.refresh();
        assertFalse(saved.exists());
        assertTrue(LifecycleManager.getInstance().getLifecycles().isEmpty());
    }
}
