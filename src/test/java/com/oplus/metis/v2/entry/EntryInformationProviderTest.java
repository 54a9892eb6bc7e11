package com.oplus.metis.v2.entry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import com.oplus.sdp.metisstats.MetisStatistics;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The entry list sent by call() sets the desktop entry switch. */
@RunWith(RobolectricTestRunner.class)
public class EntryInformationProviderTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    private static void send(Integer... entries) {
        Bundle extras = new Bundle();
        extras.putIntegerArrayList("all_entry_data", new ArrayList<>(Arrays.asList(entries)));
        RuntimeEnvironment.getApplication().getContentResolver().call(
                Uri.parse("content://com.oplus.metis.entry_information"), "method_entry_information", null, extras);
    }

    @Test
    public void entryListSetsDesktopSwitch() {
        send(1, 2);
        assertTrue(MetisStatistics.entryDesktopSwitch);
        send(1);
        assertFalse(MetisStatistics.entryDesktopSwitch);
    }
}
