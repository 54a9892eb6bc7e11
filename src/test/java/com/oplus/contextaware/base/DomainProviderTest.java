package com.oplus.contextaware.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The domain provider lists allowed sub-domains only once the rule manager has loaded its rules. */
@RunWith(RobolectricTestRunner.class)
public class DomainProviderTest {
    @After
    public void tearDown() throws Exception {
        DomainProvider.subDomainMap.clear();
        com.oplus.metis.ServiceStart.stop();
    }

    @Test
    public void queryIsEmptyWhileRulesAreNotLoaded() {
        com.oplus.metis.v2.rule.RuleManager.getInstance(RuntimeEnvironment.getApplication()).loaded = false;
        DomainProvider.subDomainMap.put("travel", "life");
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(DomainProvider.DOMAIN_INFO_URI, null, null, null, null)) {
            assertArrayEquals(new String[]{"domain", "subdomain"}, c.getColumnNames());
            assertEquals(0, c.getCount());
        }
    }

    /** With the rule config loaded, only sub-domains whose rules were loaded (a delivered train.rule) are listed. */
    @Test
    public void queryListsSubDomainsWithLoadedRules() throws Exception {
        java.io.File mdp = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "mdp");
        mdp.mkdirs();
        java.nio.file.Files.write(new java.io.File(mdp, "train.rule").toPath(), ("# update.date=2\n# min.metis.version=1\n"
                + "[trainRule: (?d <http://com.oplus.pantanal/metis/core-ontology#isScreenOn> ?v)"
                + " -> (?d <http://com.oplus.pantanal/metis/core-ontology#screenSeen> ?v)]\n").getBytes());
        com.oplus.metis.ServiceStart.start();
        DomainProvider.subDomainMap.put("train", "travel");
        DomainProvider.subDomainMap.put("weather", "life");
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(DomainProvider.DOMAIN_INFO_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("travel", c.getString(0));
            assertEquals("train", c.getString(1));
        }
    }
}
