package com.oplus.metis.v2.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.oplus.sdp.settingsui.ImageLayoutHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void showsSettings() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNotNull(activity.getBinding());
    }

    /** At density 3 a 300 px image in a 600 px root is shrunk, since the root is below three times the image. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void shrinksTheImageInARootBelowThreeTimesItsSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ImageLayoutHelper helper = new ImageLayoutHelper(300, 300, activity);
        helper.measured = true;
        helper.ready = true;
        helper.imageWidth = 300;
        helper.imageHeight = 300;
        View root = new View(activity);
        root.layout(0, 0, 600, 600);
        View content = new View(activity);
        content.setLayoutParams(new FrameLayout.LayoutParams(600, 400));
        View image = new View(activity);
        image.setLayoutParams(new RelativeLayout.LayoutParams(300, 300));
        image.layout(0, 0, 300, 300);
        helper.applyLayout(root, content, image);
        assertEquals(180, image.getLayoutParams().width);
    }
}
