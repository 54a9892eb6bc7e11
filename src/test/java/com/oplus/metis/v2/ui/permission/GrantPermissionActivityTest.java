package com.oplus.metis.v2.ui.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GrantPermissionActivityTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void confirmBroadcastsGrantedResult() {
        GrantPermissionActivity activity = Robolectric.buildActivity(GrantPermissionActivity.class).setup().get();
        assertTrue(activity.permissionPanel.isShowing());
        assertTrue(activity.confirmButton.isEnabled());
        activity.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent result = sent.get(sent.size() - 1);
        assertEquals("oplus.intent.action.permission_result", result.getAction());
        assertEquals(1, result.getIntExtra("PERMISSION_CALLBACK_RESULT", 0));
        assertTrue(activity.isFinishing());
    }
}
