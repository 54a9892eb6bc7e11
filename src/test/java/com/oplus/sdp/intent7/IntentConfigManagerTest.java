package com.oplus.sdp.intent7;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntentConfigManagerTest {
    @Test
    public void intentNotCachedYetIsReadFromTheIntentConfig() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("intent_config_preferences", Context.MODE_PRIVATE).edit()
                .putString("key_download_config_json_str",
                        "{\"version\":3,\"cloud_intent_list\":[{\"intent_id\":42,\"policy_name\":\"P1\",\"action\":\"a\"}]}")
                .commit();
        IntentConfigManager manager = IntentConfigManager.Companion.getInstance();
        manager.setContext(app);
        CloudIntent intent = manager.getIntent(42L, "P1");
        assertEquals("a", intent.getAction());
        assertEquals(intent, manager.intentCache.snapshot().get("42-P1"));
    }
}
