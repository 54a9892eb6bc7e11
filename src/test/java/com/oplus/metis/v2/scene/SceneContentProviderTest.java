package com.oplus.metis.v2.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.oplus.sdp.manualpolicy.ManualPolicyManager;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scene names by scene id: one row, one column per requested id. */
@RunWith(RobolectricTestRunner.class)
public class SceneContentProviderTest {
    private static final Uri URI = Uri.parse("content://com.oplus.metis.scene/scene");
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void manualSceneIdGivesPolicyNameInChinese() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        ManualPolicyManager.InstanceHolder.instance.nameCache.put(250000001L, "\u5348\u4f11");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor c = resolver.query(URI, new String[]{"250000001"}, "sceneId", null, null)) {
            c.moveToFirst();
            assertEquals("\u5c0f\u5e03\u5efa\u8bae \u00b7 \u5348\u4f11", c.getString(c.getColumnIndexOrThrow("250000001")));
        }
    }

    @Test
    public void queryWithoutSceneIdsGivesNoCursor() {
        assertNull(RuntimeEnvironment.getApplication().getContentResolver().query(URI, null, null, null, null));
    }
}
