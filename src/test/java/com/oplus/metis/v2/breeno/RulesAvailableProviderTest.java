package com.oplus.metis.v2.breeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** isRulesAvailable answers rule state 0, with no sub-domain keys, while no rules are loaded. */
@RunWith(RobolectricTestRunner.class)
public class RulesAvailableProviderTest {
    @After
    public void tearDown() throws Exception {
        com.oplus.metis.ServiceStart.stop();
    }

    @Test
    public void callReportsRulesNotLoaded() {
        com.oplus.metis.v2.rule.RuleManager.getInstance(RuntimeEnvironment.getApplication()).loaded = false;
        Bundle extras = new Bundle();
        extras.putStringArrayList("sub_domain_ids", new ArrayList<>(Collections.singletonList("context_aware_travel")));
        Bundle reply = RuntimeEnvironment.getApplication().getContentResolver().call(
                Uri.parse("content://com.oplus.metis.rules_available"), "isRulesAvailable", null, extras);
        assertEquals(0, reply.getInt("metis_rule_state", -1));
        assertFalse(reply.containsKey("context_aware_travel"));
    }

    /**
     * Once the service loaded rule-config.json, a sub-domain whose rule file holds rules (here a delivered copy of
     * train.rule) is available, and one whose file holds none is not.
     */
    @Test
    public void callAnswersFromTheLoadedRuleConfig() throws Exception {
        java.io.File mdp = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "mdp");
        mdp.mkdirs();
        java.nio.file.Files.write(new java.io.File(mdp, "train.rule").toPath(), ("# update.date=2\n# min.metis.version=1\n"
                + "[trainRule: (?d <http://com.oplus.pantanal/metis/core-ontology#isScreenOn> ?v)"
                + " -> (?d <http://com.oplus.pantanal/metis/core-ontology#screenSeen> ?v)]\n").getBytes());
        com.oplus.metis.ServiceStart.start();
        Bundle extras = new Bundle();
        extras.putStringArrayList("sub_domain_ids", new ArrayList<>(java.util.Arrays.asList("context_aware_train", "context_aware_weather")));
        Bundle reply = RuntimeEnvironment.getApplication().getContentResolver().call(
                Uri.parse("content://com.oplus.metis.rules_available"), "isRulesAvailable", null, extras);
        assertEquals(1, reply.getInt("metis_rule_state", -1));
        assertEquals(true, reply.getBoolean("context_aware_train"));
        assertFalse(reply.getBoolean("context_aware_weather", true));
    }
}
