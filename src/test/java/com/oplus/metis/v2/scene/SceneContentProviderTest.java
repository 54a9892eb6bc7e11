package com.oplus.metis.v2.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scene names by scene id, from the scene config (here a delivered copy newer than the shipped one). */
@RunWith(RobolectricTestRunner.class)
public class SceneContentProviderTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void queryNamesTheScenesOfTheConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File mdp = new File(app.getFilesDir(), "mdp");
        mdp.mkdirs();
        Files.write(new File(mdp, "scene-config.json").toPath(),
                "{\"version\": 2, \"scene_entry_list\": [{\"id\": 100, \"scene_name\": \"app_name\"}]}".getBytes());
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://com.oplus.metis.scene"),
                new String[]{"101", "205"}, "scene", null, null)) {
            c.moveToFirst();
            assertEquals(app.getString(com.oplus.metis.R.string.app_name), c.getString(0));
            assertNull(c.getString(1));
        }
    }
}
