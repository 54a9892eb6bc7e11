/*
 * Reports whether TalkBack is active. It reads the secure setting that lists enabled accessibility
 * services, splits it on colons into component names and looks for the TalkBack package. Only when
 * that package is listed does it ask AccessibilityManager whether accessibility and touch
 * exploration are both on. The colon splitter is one static instance that each call resets with
 * its own setting string.
 */
package com.oplus.sdp.accessibility2;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class AccessibilityUtils {
    /**
     * Shared across calls; setString replaces whatever string a previous call left in it.
     */
    public static final TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');

    public static boolean isTalkBackEnabled(Context context) {
        int i = 0;
        String string = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        Set enabledServices;
        if (string == null) {
            enabledServices = Collections.emptySet();
        } else {
            HashSet services = new HashSet();
            TextUtils.SimpleStringSplitter splitter = colonSplitter;
            splitter.setString(string);
            while (splitter.hasNext()) {
                // Entries that are not in package/class form come back null and are skipped
                // instead of being added.
                ComponentName unflattenFromString = ComponentName.unflattenFromString(splitter.next());
                if (unflattenFromString != null) {
                    services.add(unflattenFromString);
                }
            }
            enabledServices = services;
        }
        // A missing setting gives an empty set, so the flag stays 0 and the method returns false
        // without touching AccessibilityManager.
        if (enabledServices != null && !enabledServices.isEmpty()) {
            Iterator it = enabledServices.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (TextUtils.equals(((ComponentName) it.next()).getPackageName(), "com.google.android.marvin.talkback")) {
                    // The int serves as a found flag, and the loop stops at the first TalkBack
                    // component.
                    i = 1;
                    break;
                }
            }
        }
        if (i == 0) {
            return false;
        }
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        // The package being listed is not enough: the manager must exist and report both
        // accessibility and touch exploration enabled.
        boolean z = accessibilityManager != null && accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled();
        return z;
    }
}
