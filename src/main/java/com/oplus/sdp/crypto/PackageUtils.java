/*
 * Reads values from installed packages' manifest metadata and keeps them in three in-memory
 * caches, for booleans, strings and ints, keyed by strings built from package name and metadata
 * key. A lookup checks its cache first. On a miss it queries the PackageManager, stores the result
 * and returns whatever the cache then holds, so a failed query returns null and is retried on the
 * next call. The static receiver clears a removed package's boolean and string entries, and
 * resetMetaDataString clears one string entry on request. Other helpers check installed packages'
 * version codes or presence.
 */
package com.oplus.sdp.crypto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PackageUtils {
    public static final BroadcastReceiver packageRemovedReceiver;
    private static final String TAG = "PackageUtils";
    public static boolean isInitialized;
    /**
     * Keys are the package name joined with the metadata key, so a prefix match on the package
     * name finds every entry of that package.
     */
    public static ConcurrentHashMap<String, Boolean> booleanMetaDataCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, String> stringMetaDataCache = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, Integer> intMetaDataCache = new ConcurrentHashMap<>();

    static {
        com.oplus.sdp.apprecommend2.ListFactory.inject(ConfigKeys.class);
        packageRemovedReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // A null context or intent ends handling without logging.
                if (context == null || intent == null) {
                    return;
                }
                Object result;
                try {
                    Logger2.debug(PackageUtils.TAG, "onReceive: " + intent.getAction());
                    if ("android.intent.action.PACKAGE_REMOVED".equals(intent.getAction())) {
                        String dataString = intent.getDataString();
                        String packageName = null;
                        if (dataString != null) {
                            // The data string has the form "package:<name>"; stripping the scheme
                            // leaves the bare package name.
                            packageName = kotlin.text.StringsKt.replace(dataString, "package:", "", false);
                        }
                        // An empty name would prefix-match every key, so the receiver stops before
                        // touching the caches; a null name is let through.
                        if (packageName != null && packageName.length() == 0) {
                            return;
                        }
                        Iterator<Map.Entry<String, Boolean>> booleanEntries = PackageUtils.booleanMetaDataCache.entrySet().iterator();
                        while (booleanEntries.hasNext()) {
                            String key = booleanEntries.next().getKey();
                            // When the name is null, this throws at the first entry found in
                            // either cache; the catch below logs it, and nothing is removed.
                            kotlin.jvm.internal.Intrinsics.checkNotNull(packageName);
                            if (kotlin.text.StringsKt.startsWith(key, packageName, false)) {
                                // Iterator.remove on a ConcurrentHashMap view removes the entry
                                // without a ConcurrentModificationException, even while other
                                // threads update the map.
                                booleanEntries.remove();
                            }
                        }
                        Iterator<Map.Entry<String, String>> stringEntries = PackageUtils.stringMetaDataCache.entrySet().iterator();
                        while (stringEntries.hasNext()) {
                            String key = stringEntries.next().getKey();
                            kotlin.jvm.internal.Intrinsics.checkNotNull(packageName);
                            if (kotlin.text.StringsKt.startsWith(key, packageName, false)) {
                                stringEntries.remove();
                            }
                        }
                    }
                    result = kotlin.Unit.INSTANCE;
                } catch (Throwable th) {
                    result = kotlin.ResultKt.createFailure(th);
                }
                Throwable exception = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
                if (exception != null) {
                    Logger2.error(PackageUtils.TAG, MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("onReceive onFailure: ")));
                }
            }
        };
    }

    public static final Boolean getMetaDataBoolean(String packageName, String key) {
        String cacheKey = AlgorithmNames.concatStrings(packageName, key);
        // A cached false is returned as-is; only a missing key triggers a query.
        if (booleanMetaDataCache.containsKey(cacheKey)) {
            return booleanMetaDataCache.get(cacheKey);
        }
        Object result;
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled;
            // ApplicationInfoFlags requires API level 33 or higher.
            ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager().getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(128L));
            kotlin.jvm.internal.Intrinsics.checkNotNull(applicationInfo);
            // Bundle.getBoolean yields false for an absent key, so an app without the entry is
            // cached as false; a null metaData bundle throws instead, and nothing is cached.
            booleanMetaDataCache.put(cacheKey, Boolean.valueOf(applicationInfo.metaData.getBoolean(key)));
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        Throwable exception = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
        if (exception != null) {
            Logger2.warn(TAG, MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("getMetaDataBooleanValue fail ")));
        }
        Logger2.debug(TAG, ValueUtils.newStringBuilder("getMetaDataBooleanValue metaDataValueMap is ").append(booleanMetaDataCache).toString());
        // This is null when the lookup failed, for example because the package is not installed.
        return booleanMetaDataCache.get(cacheKey);
    }

    public static final Integer getMetaDataInt(String packageName, String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageName, "packageName");
        // The key is plain concatenation: package "com.a" with key "x" is cached under "com.ax".
        String cacheKey = packageName + key;
        if (intMetaDataCache.containsKey(cacheKey)) {
            return intMetaDataCache.get(cacheKey);
        }
        Object result;
        try {
            ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager().getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(128L));
            kotlin.jvm.internal.Intrinsics.checkNotNull(applicationInfo);
            // Bundle.getInt yields 0 for an absent key, so 0 is cached and returned.
            intMetaDataCache.put(cacheKey, Integer.valueOf(applicationInfo.metaData.getInt(key)));
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        Throwable exception = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
        if (exception != null) {
            Logger2.warn(TAG, MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("getMetaDataIntValue fail ")));
        }
        Logger2.debug(TAG, ValueUtils.newStringBuilder("getMetaDataIntValue metaDataValueMap is ").append(intMetaDataCache).toString());
        return intMetaDataCache.get(cacheKey);
    }

    /**
     * Always queries the "support_fluid_settings" entry of the notification manager package,
     * cached under the two names joined; resetMetaDataString("com.oplus.notificationmanager",
     * "support_fluid_settings") clears it.
     */
    public static final String getMetaDataString() {
        if (stringMetaDataCache.containsKey("com.oplus.notificationmanagersupport_fluid_settings")) {
            return stringMetaDataCache.get("com.oplus.notificationmanagersupport_fluid_settings");
        }
        Object result;
        try {
            ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager().getApplicationInfo("com.oplus.notificationmanager", PackageManager.ApplicationInfoFlags.of(128L));
            kotlin.jvm.internal.Intrinsics.checkNotNull(applicationInfo);
            // String.valueOf turns an absent entry into the text "null" and any other value into
            // its toString form, so a missing entry is cached and not retried.
            stringMetaDataCache.put("com.oplus.notificationmanagersupport_fluid_settings", String.valueOf(applicationInfo.metaData.get("support_fluid_settings")));
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        Throwable exception = (result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null);
        if (exception != null) {
            Logger2.warn(TAG, MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("getMetaDataStringValue fail ")));
        }
        Logger2.debug(TAG, ValueUtils.newStringBuilder("getMetaDataStringValue metaDataValueMap is ").append(stringMetaDataCache).toString());
        return stringMetaDataCache.get("com.oplus.notificationmanagersupport_fluid_settings");
    }

    /**
     * Returns 0 for a blank name, an uninstalled package or a null PackageInfo, so callers cannot
     * tell these cases from a real code of 0.
     */
    public static final int getVersionCode(SdpApplication sdpApplication, String packageName) {
        if (kotlin.text.StringsKt.isBlank(packageName)) {
            return 0;
        }
        PackageManager packageManager = sdpApplication.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                // versionCode is the legacy int code, which holds only the lower 32 bits of the
                // long version code.
                return packageInfo.versionCode;
            }
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static final boolean isCompatibleDevice() {
        SdpApplication instance = SdpApplication.instance;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance, "getContext(...)");
        int versionCode = getVersionCode(instance, "com.oplus.linker");
        SdpApplication instance2 = SdpApplication.instance;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(instance2, "getContext(...)");
        int versionCode2 = getVersionCode(instance2, "com.heytap.accessory");
        // Both packages must meet their minimum codes; a missing package gives 0 and so makes this
        // false.
        return versionCode2 >= 15000181 && versionCode >= 150050070;
    }

    public static final boolean isMonkeyRunning(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        try {
            // Checks installation only: any installed copy of the package returns true, whether or
            // not it is running.
            context.getApplicationContext().getPackageManager().getPackageInfo("com.oplus.autotest.monkey", 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static final void resetMetaDataString(String packageName, String key) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(packageName, "packageName");
        // The key must be built the same way the string cache stores it: package name followed
        // directly by key.
        stringMetaDataCache.remove(packageName + key);
        Logger2.debug(TAG, ValueUtils.newStringBuilder("resetMetaDataStringValue metaDataValueMapStr is ").append(stringMetaDataCache).toString());
    }
}
