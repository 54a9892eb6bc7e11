/*
 * Keeps an in-memory list of usual-location coordinates in step with a content provider, and
 * writes the set of their city names into the fact store as the user's permanent residence.
 * collect registers a ContentObserver on the provider URI and then reloads once. Each later change
 * notification reloads again until stopCollect unregisters the observer. Every reload rebuilds the
 * list from a fresh query and logs any failure instead of throwing it. The Context and the fact
 * client are resolved lazily through Koin.
 */
package com.oplus.sdp.appinstall;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.dao2.LocationDao;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;
import java.util.HashSet;

public final class UsualLocationDataCollector implements DataCollector, org.koin.core.component.KoinComponent {
    /**
     * Observed with notifyForDescendants set to false, so only notifications for this exact URI
     * trigger a reload.
     */
    public static final Uri LOCATION_URI = Uri.parse("content://com.oplus.sceneservice.scenesprovider/all_usual_location");

    /**
     * ContextProvider resolves this from Koin on first access, and SYNCHRONIZED makes concurrent
     * first reads share one lookup.
     */
    public final kotlin.Lazy contextLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(this));

    /**
     * Callbacks are delivered on the event-hub handler, so reloads started here run on that
     * handler's thread rather than on the thread that called collect.
     */
    public final ContentObserver observer = new ContentObserver(EventHubBus.INSTANCE.handler) {
        @Override
        public final void onChange(boolean selfChange) {
            SceneUtils.queryMetisValue("UsualLocationDataCollector", "onChange");
            super.onChange(selfChange);
            // Each notification reruns the full query rather than applying an incremental change.
            reloadLocations();
        }
    };

    public final kotlin.Lazy mainFactClientLazy = kotlin.LazyKt.lazy(MainFactClientProvider.INSTANCE);

    /**
     * Holds (latitude, longitude) pairs in query row order, and is cleared and refilled in place
     * on each reload.
     */
    public final kotlin.Lazy locationsLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, LocationListFactory.INSTANCE);

    /**
     * Returns the live list itself, so callers that keep it see every later reload.
     */
    public final ArrayList<kotlin.Pair<Float, Float>> getLocations() {
        return (ArrayList) this.locationsLazy.getValue();
    }

    public final void reloadLocations() {
        Object objA;
        try {
            Cursor cursorQuery = ((Context) this.contextLazy.getValue()).getContentResolver().query(LOCATION_URI, null, null, null);
            HashSet hashSet = new HashSet();
            // The list is cleared even when the cursor is null or has no rows. In that case no
            // coordinates remain, while the stored permanent residence keeps its old value,
            // because that update happens only inside the row branch.
            if (!getLocations().isEmpty()) {
                getLocations().clear();
            }
            if (cursorQuery != null) {
                try {
                    if (cursorQuery.moveToNext()) {
                        // Column indexes are looked up once, on the first row, and reused for
                        // every row.
                        int cityNameIndex = cursorQuery.getColumnIndex("cityName");
                        int latitudeIndex = cursorQuery.getColumnIndex("latitude");
                        int longitudeIndex = cursorQuery.getColumnIndex("longitude");
                        do {
                            String cityName = cursorQuery.getString(cityNameIndex);
                            float latitude = cursorQuery.getFloat(latitudeIndex);
                            float longitude = cursorQuery.getFloat(longitudeIndex);
                            // Every row adds a pair, even one with a null city, so duplicate
                            // coordinates are kept while the set deduplicates city names.
                            kotlin.Pair pair = new kotlin.Pair(Float.valueOf(latitude), Float.valueOf(longitude));
                            getLocations().add(pair);
                            if (cityName != null) {
                                // Hong Kong and Macau are stored under their full region names
                                String residenceName = cityName;
                                // The check is case-sensitive. A name containing "香港" is stored as
                                // "香港特别行政区", a name containing "澳门" becomes "澳门特别行政区", and all
                                // other names pass through unchanged.
                                if (kotlin.text.StringsKt.contains(cityName, "香港", false)) {
                                    residenceName = "香港特别行政区";
                                } else if (kotlin.text.StringsKt.contains(cityName, "澳门", false)) {
                                    residenceName = "澳门特别行政区";
                                }
                                // Three rows in the same city yield one residence name.
                                hashSet.add(residenceName);
                            }
                        } while (cursorQuery.moveToNext());
                        SceneUtils.queryMetisValue("UsualLocationDataCollector", "hashSet :" + hashSet);
                        LocationDao locationDao = ((MainFactClient) this.mainFactClientLazy.getValue()).getLocationDao();
                        // The array follows HashSet iteration order, so the stored residence list
                        // has no guaranteed order.
                        String[] strArr = new String[hashSet.size()];
                        hashSet.toArray(strArr);
                        SceneUtils.queryMetisValue("LocationDao", "updateUserPermanentResidence");
                        org.apache.jena.ontology.Individual individualByIndividualName = LocationDao.getIndividualByIndividualName("UserProfileAddress");
                        // The existing permanentResidence list is removed before the new names are
                        // added, so the property holds only this query's cities, and fire() runs
                        // after the rewrite.
                        LocationDao.deleteDataTypeRDFList(individualByIndividualName, "permanentResidence");
                        LocationDao.addDataTypeRDFList(individualByIndividualName, "permanentResidence", strArr);
                        locationDao.fire();
                    }
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                } catch (Throwable error) {
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        // Closes the cursor while keeping the original error as the primary one;
                        // the rethrow then reaches the outer catch, which logs it.
                        kotlin.io.CloseableKt.closeFinally(cursorQuery, error);
                        throw rethrown;
                    }
                }
            }
            // Reached on success or with a null cursor, and closeFinally accepts the null.
            kotlin.io.CloseableKt.closeFinally(cursorQuery, null);
            objA = kotlin.Unit.INSTANCE;
        } catch (Throwable failure) {
            // Any failure, including one from the context lookup or the fact store, becomes a
            // Result failure instead of leaving the method.
            objA = kotlin.ResultKt.createFailure(failure);
        }
        // A success value is Unit, which gives null here, so only a real failure is logged.
        Throwable thA = (objA instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) objA).exception : null);
        if (thA != null) {
            SceneUtils.queryMetisValue("UsualLocationDataCollector", MiscUtils.appendErrorMessage(thA, ValueUtils.newStringBuilder("onFailure :")));
        }
    }

    @Override
    public final int collect(Bundle bundle) {
        SceneUtils.queryMetisValue("UsualLocationDataCollector", "collect");
        Object objA;
        try {
            ContentObserver contentObserver = this.observer;
            // objA starts as the observer, which is not a failure value, so the check below finds
            // an exception only when registration threw.
            objA = contentObserver;
            if (contentObserver != null) {
                ContentResolver contentResolver = ((Context) this.contextLazy.getValue()).getContentResolver();
                if (contentResolver != null) {
                    contentResolver.registerContentObserver(LOCATION_URI, false, contentObserver);
                }
            }
        } catch (Throwable th) {
            objA = kotlin.ResultKt.createFailure(th);
        }
        Throwable thA = (objA instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) objA).exception : null);
        if (thA != null) {
            // A registration failure is logged but does not stop the initial reload.
            SceneUtils.updateMetisValue("UsualLocationDataCollector", MiscUtils.appendErrorMessage(thA, ValueUtils.newStringBuilder("registerContentObserver onFailure :")));
        }
        // The initial load runs on the caller's thread whether or not registration succeeded.
        reloadLocations();
        // Always returns 0, so failures show only in the log.
        return 0;
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        // Supplies the Koin instance that the lazy Context lookup resolves against.
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Nothing is prepared here; all setup happens in collect.
     */
    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        SceneUtils.queryMetisValue("UsualLocationDataCollector", "stopCollect");
        // Only the observer is removed. The current locations and the stored residence are left as
        // they are.
        ContentObserver contentObserver = this.observer;
        if (contentObserver != null) {
            ContentResolver contentResolver = ((Context) this.contextLazy.getValue()).getContentResolver();
            if (contentResolver != null) {
                contentResolver.unregisterContentObserver(contentObserver);
            }
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static UsualLocationDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM's class-initialization rules create this instance exactly once, on the first
     * getInstance call, even when several threads make that first call at the same time.
     */
    private static final class InstanceHolder {
        static final UsualLocationDataCollector INSTANCE = new UsualLocationDataCollector();
    }
}
