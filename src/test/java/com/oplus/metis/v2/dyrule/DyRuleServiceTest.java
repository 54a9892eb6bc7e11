package com.oplus.metis.v2.dyrule;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;

import com.oplus.metis.v2.dyrule.client.RuleServiceCallBack;
import com.oplus.metis.v2.rule.MetisRule;
import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.metis.v2.ontology.KnowledgeManager;
import com.oplus.sdp.reasoner.ReasoningGraph;
import org.apache.jena.rdf.model.InfModel;
import org.apache.jena.rdf.model.Resource;
import com.oplus.sdp.prefs.SharedPrefsUtil;

import java.io.File;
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

    /**
     * With the app's service started (its knowledge model, and its bind of DyRuleService), two rule files added
     * through the binder and applied with updateRules are written as Jena rules, reach the callback the app
     * registered, and are installed in the rule manager under their domain, subdomain and switch and in the
     * inference graph; a fact that satisfies one fires it; queryRule and getRuleConfig read the stored rule file
     * and config.
     */
    @Test
    public void addedRulesAreInstalledInTheRuleEngine() throws Exception {
        IDyRuleService client = connect();
        com.oplus.metis.ServiceStart.start();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RuleEngine.getInstance().getCallback() instanceof RuleServiceCallBack);

        File charge = download("dl_charge.json", "\"id\":\"charge\",\"version\":\"2\",\"domain\":\"d\","
                + "\"subdomain\":\"battery\",\"description\":\"charge reminder\",",
                "[\"$facts.user.battery\",\"<\",\"20\"]", "(:user :needCharge 'true')");
        File commute = download("dl_commute.json", "\"id\":\"commute\",\"version\":\"1\",\"domain\":\"d\","
                + "\"subdomain\":\"travel\",",
                "{\"op\":\"and\",\"items\":[[\"$facts.user.place\",\"==\",\"'home'\"],[\"$facts.user.hour\",\">=\",\"8\"]]}",
                "(:user :leaveSoon 'true')");
        client.addRule("cfg_charge", "2", charge.getPath());
        client.addRule("cfg_commute", "1", commute.getPath());
        Map<String, String> config = new HashMap<>();
        config.put("charge", "d/battery/key_battery/charge.rules");
        config.put("commute", "d/travel/key_travel/commute.rules");
        client.setRules(config);
        client.reset();
        client.updateRules(config);

        RuleManager manager = RuleManager.getInstance(app);
        String chargeKey = app.getPackageName() + "#charge_install";
        String commuteKey = app.getPackageName() + "#commute_install";
        for (int i = 0; i < 100 && !(manager.rules.containsKey(chargeKey) && manager.rules.containsKey(commuteKey)); i++) {
            Thread.sleep(100);
        }
        MetisRule chargeRule = manager.rules.get(chargeKey);
        ReasoningGraph graph = (ReasoningGraph) KnowledgeManager.getInstance().getInfModel(app.getPackageName()).getGraph();
        for (int i = 0; i < 100 && !(chargeRule.enabled && manager.rules.get(commuteKey).enabled); i++) {
            Thread.sleep(100);
        }
        assertTrue(chargeRule.enabled && manager.rules.get(commuteKey).enabled);
        assertTrue(graph.ruleStore.rules.contains(chargeRule));

        // A battery level that satisfies the charge rule, written to the core model, fires it on the next inference.
        KnowledgeManager knowledge = KnowledgeManager.getInstance();
        String ns = "http://com.oplus.pantanal/metis/core-ontology#";
        Resource user = knowledge.getCoreModel().createResource(ns + "user");
        user.addLiteral(knowledge.getCoreModel().createProperty(ns + "battery"), 15);
        knowledge.emergencyFire();
        InfModel inf = knowledge.getInfModel(app.getPackageName());
        assertTrue(inf.contains(user, inf.createProperty(ns + "needCharge"), "true"));
        assertFalse(inf.contains(user, inf.createProperty(ns + "leaveSoon"), "true"));
        assertEquals("battery", chargeRule.subDomain);
        assertEquals("key_battery", chargeRule.switchKey);
        assertTrue(Arrays.toString(chargeRule.getBody()), Arrays.toString(chargeRule.getBody()).contains("lessThan(?battery_"));
        String commuteBody = Arrays.toString(manager.rules.get(commuteKey).getBody());
        assertTrue(commuteBody, commuteBody.contains("equal(?place_") && commuteBody.contains("ge(?hour_"));

        assertEquals("charge reminder", client.queryRule("charge", "description"));
        assertEquals("d/travel/key_travel/commute.rules", client.getRuleConfig("getRuleConfig(commute)"));
    }

    /** A nested condition (a daily cron time or a low battery) is written with the time trigger and or templates. */
    @Test
    public void timeAndOrConditionsAreWrittenAsJenaRules() throws Exception {
        IDyRuleService client = connect();
        DyRuleManager.getInstance().bind(app);
        shadowOf(Looper.getMainLooper()).idle();
        File remind = download("dl_remind.json", "\"id\":\"remind\",\"version\":\"1\",\"domain\":\"d\",\"subdomain\":\"s\",",
                "{\"op\":\"or\",\"items\":[{\"op\":\"on\",\"time\":\"0 30 8 * * ?\"},[\"$facts.user.battery\",\"<\",\"20\"]]}",
                "(:user :remind 'true')");
        client.addRule("cfg_remind", "1", remind.getPath());
        Map<String, String> config = new HashMap<>();
        config.put("remind", "d/s/key/remind.rules");
        client.setRules(config);
        client.updateRules(config);

        RuleManager manager = RuleManager.getInstance(app);
        String key = app.getPackageName() + "#remind_install";
        for (int i = 0; i < 100 && !manager.rules.containsKey(key); i++) {
            Thread.sleep(100);
        }
        String body = Arrays.toString(manager.rules.get(key).getBody());
        assertTrue(body, body.startsWith("[or(") && body.contains("dyEveryDayTriggered(") && body.contains("08:30:00"));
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
        assertEquals(0, new File(app.getFilesDir(), "dyrule").list().length);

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
