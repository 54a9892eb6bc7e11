package com.oplus.metis;

import static org.junit.Assert.assertSame;

import com.oplus.sdp.appstate.SdpApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {
    @Test
    public void applicationIsCreatedFromTheManifest() {
        assertSame(RuntimeEnvironment.getApplication(), SdpApplication.instance);
    }
}
