/*
 * Serves a read-only table of domain and sub-domain pairs to other apps as a content provider.
 * refreshSubDomainInfo rebuilds the shared static map from cloud intents and schedules a change
 * notification on DOMAIN_INFO_URI. Observers that then query get only the sub-domains the injected
 * StatusChecker allows.
 */
package com.oplus.contextaware.base;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.eventhub.EventHubBus;
import kotlin.Lazy;
import com.oplus.sdp.logging.AppLogger;
import com.oplus.sdp.cardcallback.StatusChecker;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DomainProvider extends ContentProvider {
    public static final Uri DOMAIN_INFO_URI = Uri.parse("content://com.oplus.metis.domain_provider/domain_subdomain_info");

    private static final String KEY_DOMAIN = "domain";
    private static final String KEY_SUB_DOMAIN = "subdomain";
    private static final String TAG = "DomainProvider";
    /**
     * Read once when the class initializes, so SdpApplication.appContext must already be set, and
     * later changes to the setting are not picked up.
     */
    public static final int FIRE_DELAY_MS = AppLogger.getInt(SdpApplication.appContext, 0,
            "com.oplus.metis.fire_delay_ms");

    /**
     * Keyed by sub-domain with its domain as the value; written by refreshSubDomainInfo and read
     * by query.
     */
    public static ConcurrentHashMap<String, String> subDomainMap = new ConcurrentHashMap<>();

    public static final Lazy<StatusChecker> domainConfigService = ListFactory.inject(StatusChecker.class);

    @Override
    public final boolean onCreate() {
        return true;
    }

    @Override
    public final Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        // Before the application has initialized, callers get null rather than an empty cursor.
        if (!SdpApplication.initialized) {
            Logger2.error(TAG, "provider query error, application not created");
            return null;
        }

        MatrixCursor matrixCursor = new MatrixCursor(new String[]{KEY_DOMAIN, KEY_SUB_DOMAIN});
        // When the service is disabled or the map is empty, the cursor has both columns but no
        // rows.
        if (domainConfigService.getValue().isEnabled()) {
            Logger2.debug(TAG, ValueUtils.newStringBuilder("ums getSubDomainInfo intentMap:").append(subDomainMap.toString()).toString());
            if (subDomainMap.size() > 0) {
                StringBuffer resultTag = new StringBuffer();
                for (Map.Entry<String, String> entrySet : subDomainMap.entrySet()) {
                    // Each sub-domain is checked under "context_aware_" plus its name. For
                    // example, the entry music→media is checked as context_aware_music and, if
                    // allowed, adds the row domain=media, subdomain=music; denied entries are only
                    // logged.
                    if (!domainConfigService.getValue().isAllowed(ValueUtils.newStringBuilder("context_aware_").append(entrySet.getKey()).toString())) {
                        resultTag.append(entrySet.getKey()).append(": false,");
                    } else {
                        resultTag.append(entrySet.getKey()).append(": true,");
                        matrixCursor.newRow().add(KEY_DOMAIN, entrySet.getValue()).add(KEY_SUB_DOMAIN, entrySet.getKey());
                    }
                }
                Logger2.debug(TAG, "ums getSubDomainInfo result:" + resultTag);
            }
        }
        return matrixCursor;
    }

    /**
     * There is no MIME type and no write support: insert returns null, and delete and update
     * report zero rows.
     */
    @Override
    public final String getType(final Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(final Uri uri, final ContentValues contentValues) {
        return null;
    }

    @Override
    public final int delete(final Uri uri, final String str, final String[] strArr) {
        return 0;
    }

    @Override
    public final int update(final Uri uri, final ContentValues contentValues, final String str, final String[] strArr) {
        return 0;
    }

    public static void refreshSubDomainInfo(final List<CloudIntent> list) {
        // Clearing and then refilling is not one step, so a query running during a refresh can see
        // an empty or partly filled map. The list must not be null.
        subDomainMap.clear();
        for (CloudIntent cloudIntent : list) {
            String domain = cloudIntent.getDomain();
            String subDomain = cloudIntent.getSubDomain();
            // Pairs with an empty or placeholder value are skipped; when two intents share a
            // sub-domain, the later one's domain wins.
            if (!(TextUtils.isEmpty(domain) || TextUtils.isEmpty(subDomain) || "unknown_domain".equals(domain) || "unknown_sub_domain".equals(subDomain))) {
                subDomainMap.put(cloudIntent.getSubDomain(), cloudIntent.getDomain());
            }
        }

        // Notify observers after 30 s; shortly after boot the configured delay is added.
        EventHubBus.INSTANCE.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // With a null observer, every observer registered on the URI is told. Example
                // delay: at 120 s uptime it is FIRE_DELAY_MS + 30000 ms, and past 180000 ms uptime
                // it is a flat 30000 ms.
                SdpApplication.appContext.getContentResolver().notifyChange(DOMAIN_INFO_URI, null);
            }
        }, (SystemClock.elapsedRealtime() > 180000L ? 0 : FIRE_DELAY_MS) + 30000);
    }
}
