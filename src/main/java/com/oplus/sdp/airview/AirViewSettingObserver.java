/*
 * Reports a "master switch" value by reading a personal-privacy status row from a settings content
 * provider. The provider authority is chosen by whether this is the combined build. The object is
 * a process-wide singleton built through instanceLazy and AirViewSettingObserverFactory, and its
 * Context comes lazily from Koin. settingObserver forwards each change notification to the
 * MasterSwitchListener entries in observers. The sub-domain switch methods return an empty map or
 * do nothing.
 */
package com.oplus.sdp.airview;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import kotlin.io.CloseableKt;
import com.oplus.sdp.breeno2.BreenoUtils;
import kotlin.LazyKt;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.Result;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.masterswitch.BreenoSwitch;
import com.oplus.sdp.masterswitch.MasterSwitchListener;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import java.util.HashMap;
import java.util.LinkedHashSet;

public final class AirViewSettingObserver implements BreenoSwitch, KoinComponent {
    private static final String PERSONAL_PRIVACY_STATE = "personal_privacy_status";
    private static final String TAG = "AirViewSettingObserver";
    /**
     * The factory runs at most once on success, and concurrent first callers receive the same
     * instance.
     */
    public static final Lazy<AirViewSettingObserver> instanceLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, AirViewSettingObserverFactory.instance);
    /**
     * The Context is not resolved while the singleton is being constructed; the first
     * getMasterSwitchStatus that reaches the query triggers the Koin lookup.
     */
    public final Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AirViewSettingContextProvider(this));
    /**
     * Each element is cast to MasterSwitchListener in onChange, so anything else stored here
     * causes a ClassCastException there. Iteration follows insertion order.
     */
    public final LinkedHashSet observers = new LinkedHashSet<>();
    /**
     * The authority is fixed once, when the instance is created. The path segment is also the
     * column name read in getMasterSwitchStatus.
     */
    public final Uri personalPrivacyUri = Uri.parse("content://" + (BreenoUtils.isCombineVersion() ? "com.oplus.advice.settings.combine.external.pas" : "com.oplus.advice.settings") + "/" + PERSONAL_PRIVACY_STATE);
    // Notifies every registered listener when the privacy status changes
    public final ContentObserver settingObserver = new ContentObserver(null) {
        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            SceneUtils.queryMetisValue(AirViewSettingObserver.TAG, ValueUtils.concatBoolean("onChange, selfChange=", selfChange));
            for (final Object observer : observers) {
                ((MasterSwitchListener) observer).onMasterSwitchChanged();
            }
        }
    };

    /**
     * The keys are ignored; callers always get a new, empty map.
     */
    @Override
    public final HashMap<String, Boolean> getSubDomainSwitchStatus(String[] keys) {
        return new HashMap<>();
    }

    @Override
    public final void subscribeSubDomainSwitch(MasterSwitchListener onListener) {}

    @Override
    public final boolean getMasterSwitchStatus() {
        // This stays false unless a row is read successfully, so no rows, a null client, a null
        // cursor or an early failure all report the switch as off.
        boolean masterValue = false;
        Object result;
        try {
            // On a non-combined build with Breeno off, the switch is reported as on without
            // touching the provider. On the combined build the query always runs.
            if (!BreenoUtils.isCombineVersion() && !isSupported()) {
                return true;
            }
            // An unstable client can be null when the provider is not installed; the query below
            // is then skipped and the result is false.
            final ContentProviderClient client = ((Context) this.contextLazy.getValue()).getContentResolver().acquireUnstableContentProviderClient(personalPrivacyUri);
            try {
            final Cursor cursor = client != null ? client.query(personalPrivacyUri, null, null, null, null) : null;

            if (cursor != null) {
                try {
                    // Every row overwrites the value, so the last readable row wins. A status of 0
                    // maps to true and any other number maps to false.
                    while (cursor.moveToNext()) {
                        Object rowResult;
                        try {
                            masterValue = cursor.getInt(cursor.getColumnIndexOrThrow(PERSONAL_PRIVACY_STATE)) == 0;
                            rowResult = Unit.INSTANCE;
                        } catch (final Throwable t) {
                            rowResult = ResultKt.createFailure(t);
                        }
                        if ((rowResult instanceof Result.Failure ? ((Result.Failure) rowResult).exception : null) != null) {
                            SceneUtils.queryMetisValue(TAG, "Get status value fail");
                        }
                    }
                    result = Unit.INSTANCE;
                } catch (final Throwable t) {
                    // The cursor is closed with the original exception kept attached before that
                    // exception is rethrown to the outer catch.
                    CloseableKt.closeFinally(cursor, t);
                    throw t;
                }
            } else {
                // A null cursor is not treated as a failure, so nothing is logged and false is
                // returned.
                result = null;
            }
            CloseableKt.closeFinally(cursor, null);
            } finally {
                // The client is released on both normal and exceptional exits, after the cursor
                // has been closed.
                if (client != null) {
                    client.release();
                }
            }
        } catch (final Throwable th) {
            // Any throwable, including from Context resolution or acquiring the client, is turned
            // into a failure value instead of escaping the method.
            result = ResultKt.createFailure(th);
        }
        // One status log is written per failed call; the method still returns whatever masterValue
        // held when the failure happened.
        if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
            SceneUtils.queryMetisStatus(TAG, "panta-sugg-", "getMasterSwitchStatus fail");
        }
        return masterValue;
    }

    @Override
    public final boolean isSupported() {
        return BreenoUtils.isBreenoOn();
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
