package com.oplus.metis.v2.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.oplus.metis.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {
    @After
    public void tearDown() {
        org.koin.core.context.DefaultContextExtKt.stopKoin();
    }

    @Test
    public void showsTitledPolicyText() {
        PersonalInformationActivity activity = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.personal_information_title), toolbar.getTitle().toString());
        ViewGroup policy = activity.findViewById(R.id.privacy_policy_view);
        assertTrue(policy.getChildCount() > 0);
    }
}
