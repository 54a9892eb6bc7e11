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
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void callReportsRulesNotLoaded() {
        Bundle extras = new Bundle();
        extras.putStringArrayList("sub_domain_ids", new ArrayList<>(Collections.singletonList("context_aware_travel")));
        Bundle reply = RuntimeEnvironment.getApplication().getContentResolver().call(
                Uri.parse("content://com.oplus.metis.rules_available"), "isRulesAvailable", null, extras);
        assertEquals(0, reply.getInt("metis_rule_state", -1));
        assertFalse(reply.containsKey("context_aware_travel"));
    }
}
