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
    public void tearDown() {
        DomainProvider.subDomainMap.clear();
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void queryIsEmptyWhileRulesAreNotLoaded() {
        DomainProvider.subDomainMap.put("travel", "life");
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(DomainProvider.DOMAIN_INFO_URI, null, null, null, null)) {
            assertArrayEquals(new String[]{"domain", "subdomain"}, c.getColumnNames());
            assertEquals(0, c.getCount());
        }
    }
}
