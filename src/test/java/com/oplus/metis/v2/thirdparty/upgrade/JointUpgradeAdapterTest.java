package com.oplus.metis.v2.thirdparty.upgrade;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An app-update batch fires the joint upgrade fact when it holds an app not seen before or a changed one. */
@RunWith(RobolectricTestRunner.class)
public class JointUpgradeAdapterTest {
    private static JoinUpgradeData app(String name, int cur, int target) {
        JoinUpgradeData data = new JoinUpgradeData();
        data.mName = name;
        data.mCurVersionCode = cur;
        data.mTargetVersionCode = target;
        return data;
    }

    private static boolean needFire(Collection<JoinUpgradeData> batch) throws Exception {
        Method needFire = JointUpgradeAdapter.class.getDeclaredMethod("needFire", Collection.class);
        needFire.setAccessible(true);
        return (boolean) needFire.invoke(JointUpgradeAdapter.INSTANCE, batch);
    }

    @Test
    public void newAppBeforeAnUnchangedOneStillFires() throws Exception {
        needFire(Arrays.asList(app("com.example.seen", 1, 2)));

        assertTrue(needFire(Arrays.asList(app("com.example.new", 3, 4), app("com.example.seen", 1, 2))));
    }
}
