/*
 * Keeps process-wide state for app usage tracking: a fixed list of package names and two
 * insertion-ordered count maps that other code fills and reads directly through the public static
 * fields. The static block builds all of this once, when the class is first used. clearAppUsage
 * empties both maps together under the class lock and logs it.
 */
package com.oplus.sdp.appusage;

import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.calendarquery.ApkDetailsCursor;
import com.oplus.sdp.logging.AppLogger;

import java.util.LinkedHashMap;
import java.util.List;

public final class AppUsageUtil {
    public static final List<String> PACKAGE_WHITELIST;
    /**
     * Both maps keep insertion order, and clearAppUsage is the only method here that locks on the
     * class while changing them.
     */
    public static LinkedHashMap appUsageCounts;
    public static LinkedHashMap appLaunchCounts;

    static {
        // ListFactory.load runs before listOf is called, within the same class initialisation.
        ListFactory.load(ApkDetailsCursor.class);
        PACKAGE_WHITELIST = ListFactory.listOf(new String[]{"com.tencent.mm", "com.coloros.assistantscreen",
                "com.heytap.speechassist", "com.oppo.launcher", "com.android.launcher", "android.ext.services",
                "se.dirac.acs", "com.oppo.instant.local.service", "com.baidu.input_oppo", "com.opos.ads",
                "com.mediatek.location.lppe.main", "com.google.android.webview", "com.mediatek.telephony",
                "com.oneplus.brickmode", "com.google.android.gsf", "com.nearme.instant.platform",
                "com.android.contacts", "com.coloros.calendar", "com.coloros.alarmclock", "com.android.documentsui",
                "com.coloros.weather2", "com.oplus.consumerIRApp", "com.adobe.flashplayer", "com.oppo.keyboard",
                "com.jb.gokeyboard", "kynam.ime.gotiengviet", "com.etao.kaka.oppo", "com.oppo.video",
                "com.android.documentsui", "com.oplus.screenrecorder", "com.google.android.documentsui",
                "com.android.stk", "com.coloros.phonemanager", "com.oplus.phonemanager", "com.oplus.ota",
                "com.oplus.safecenter", "com.android.packageinstaller", "com.android.incallui",
                "com.oplus.securitypermission", "com.oplus.sos", "com.finshell.wallet", "com.android.settings"});
        appUsageCounts = new LinkedHashMap<>();
        appLaunchCounts = new LinkedHashMap<>();
    }

    public static final synchronized void clearAppUsage() {
        appUsageCounts.clear();
        appLaunchCounts.clear();
        AppLogger.info("AppUsageUtil", "clear app usage count");
    }
}
