/*
 * Decides once per process whether advice combining is active, and caches a definite answer in a
 * static Boolean. The OS version gate returns true straight away. Otherwise the answer is the
 * boolean "result" of an "isAdviceCombined" call on a settings content provider. isBreenoOn
 * separately compares a package metadata string with "1".
 */
package com.oplus.sdp.breeno2;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.BaseBundle;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.PackageUtils;
import com.oplus.sdp.crypto.VersionGate;

public final class BreenoUtils {
    public static final Uri COMBINE_URI;
    /**
     * Null means not yet known. Only the version-gate path and the provider-bundle path set it, so
     * a false that comes from a failure leaves it null and the next call queries again.
     */
    public static Boolean combineVersionCache;

    static {
        AppLogger.init(SdpApplication.instance);
        COMBINE_URI = Uri.parse("content://com.oplus.advice.settings.combine.external.pas");
        combineVersionCache = null;
    }

    /**
     * Synchronized so that concurrent first calls do not race on the cache or open parallel
     * provider clients.
     */
    public static synchronized boolean isCombineVersion() {
        if (combineVersionCache != null) {
            Logger2.debug("BreenoUtils", "isCombineVersion from cache:" + combineVersionCache);
            return combineVersionCache;
        }
        SdpApplication app = SdpApplication.instance;
        ContextHolder.ensureInitialized();
        if (VersionGate.isAtLeastV16()) {
            Logger2.info("BreenoUtils", "isCombineVersion of os16: true");
            combineVersionCache = Boolean.TRUE;
            return true;
        }
        ContentProviderClient client = null;
        try {
            client = SdpApplication.instance.getContentResolver()
                    .acquireUnstableContentProviderClient(COMBINE_URI);
            if (client != null) {
                BaseBundle bundle = client.call("isAdviceCombined", null, null);
                if (bundle != null) {
                    // A bundle without a "result" key yields false, and that false is cached.
                    combineVersionCache = bundle.getBoolean("result", false);
                    Logger2.debug("BreenoUtils", "isCombineVersion from provider:" + combineVersionCache);
                    return combineVersionCache;
                }
            }
            return false;
        } catch (Exception e) {
            Logger2.error("BreenoUtils", "isCombineVersion failed!" + e.getMessage());
            return false;
        } finally {
            if (client != null) {
                client.close();
            }
        }
    }

    public static boolean isBreenoOn() {
        return "1".equals(PackageUtils.getMetaDataString());
    }
}
