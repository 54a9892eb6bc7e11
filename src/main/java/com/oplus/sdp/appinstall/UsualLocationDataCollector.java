package com.oplus.sdp.appinstall;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.config.AppConfig;
import com.oplus.sdp.dao.LocationDao;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.log2.SceneUtils;

import java.util.ArrayList;
import java.util.HashSet;

public final class UsualLocationDataCollector implements DataCollector, com.oplus.sdp.v30.a {
    /**
     * The same URI is both queried in reloadLocations and observed between collect and
     * stopCollect.
     */
    public static final Uri LOCATION_URI = Uri.parse("content://com.oplus.sceneservice.scenesprovider/all_usual_location");

    public final com.oplus.sdp.iu.c contextLazy = com.oplus.sdp.c20.f.f(com.oplus.sdp.iu.d.SYNCHRONIZED, new ContextProvider(this));

    public final ContentObserver observer = new ContentObserver(AppConfig.EventHubBus.INSTANCE.handler) {
        @Override
        public final void onChange(boolean selfChange) {
            SceneUtils.queryMetisValue("UsualLocationDataCollector", "onChange");
            super.onChange(selfChange);
            // selfChange is ignored; any change re-reads the whole table instead of applying a
            // delta.
            reloadLocations();
        }
    };

    public final com.oplus.sdp.iu.j mainFactClientLazy = com.oplus.sdp.c20.f.g(MainFactClientProvider.INSTANCE);

    public final com.oplus.sdp.iu.c locationsLazy = com.oplus.sdp.c20.f.f(com.oplus.sdp.iu.d.SYNCHRONIZED, LocationListFactory.INSTANCE);

    /**
     * Returns the list that reloadLocations clears and refills, so callers see its contents change
     * on every reload.
     */
    public final ArrayList<com.oplus.sdp.iu.f<Float, Float>> getLocations() {
        return (ArrayList) this.locationsLazy.getValue();
    }

    public final void reloadLocations() {
        Object objA;
        try {
            Cursor cursorQuery = ((Context) this.contextLazy.getValue()).getContentResolver().query(LOCATION_URI, null, null, null);
            HashSet hashSet = new HashSet();
            // Old coordinates are dropped so that a reload replaces the list instead of appending
            // to it.
            if (!getLocations().isEmpty()) {
                getLocations().clear();
            }
            if (cursorQuery != null) {
                try {
                    // Column indexes are looked up only once a first row exists; an empty cursor
                    // skips everything below, leaving the stored residence unchanged while the
                    // coordinate list stays empty.
                    if (cursorQuery.moveToNext()) {
                        int columnIndex = cursorQuery.getColumnIndex("cityName");
                        int columnIndex2 = cursorQuery.getColumnIndex("latitude");
                        int columnIndex3 = cursorQuery.getColumnIndex("longitude");
                        do {
                            String string = cursorQuery.getString(columnIndex);
                            float f = cursorQuery.getFloat(columnIndex2);
                            float f2 = cursorQuery.getFloat(columnIndex3);
                            com.oplus.sdp.iu.f pair = new com.oplus.sdp.iu.f(Float.valueOf(f), Float.valueOf(f2));
                            // Coordinates are kept for every row, including rows with a null city
                            // name and repeated cities.
                            getLocations().add(pair);
                            if (string != null) {
                                // Hong Kong and Macau are stored under their full region names
                                String str = string;
                                if (com.oplus.sdp.fv.s.p0(string, "香港")) {
                                    str = "香港特别行政区";
                                } else if (com.oplus.sdp.fv.s.p0(string, "澳门")) {
                                    str = "澳门特别行政区";
                                }
                                // The set collapses repeated city names, so two rows for one city
                                // give one residence entry.
                                hashSet.add(str);
                            }
                        } while (cursorQuery.moveToNext());
                        SceneUtils.queryMetisValue("UsualLocationDataCollector", "hashSet :" + hashSet);
                        LocationDao locationDao = ((MainFactClient) this.mainFactClientLazy.getValue()).getLocationDao();
                        String[] strArr = new String[hashSet.size()];
                        hashSet.toArray(strArr);
                        SceneUtils.queryMetisValue("LocationDao", "updateUserPermanentResidence");
                        com.oplus.sdp.qz.l individualByIndividualName = LocationDao.getIndividualByIndividualName("UserProfileAddress");
                        // The old values are deleted before the new ones are added, so the stored
                        // list is replaced rather than merged; fire runs only after both steps.
                        LocationDao.deleteDataTypeRDFList(individualByIndividualName, "permanentResidence");
                        LocationDao.addDataTypeRDFList(individualByIndividualName, "permanentResidence", strArr);
                        locationDao.fire();
                    }
                    com.oplus.sdp.iu.t unit = com.oplus.sdp.iu.t.a;
                } catch (Throwable th) {
                    try {
                        throw th;
                    } catch (Throwable th2) {
                        com.oplus.sdp.bg.b0.d(cursorQuery, th);
                        throw th2;
                    }
                }
            }
            com.oplus.sdp.bg.b0.d(cursorQuery, null);
            objA = com.oplus.sdp.iu.t.a;
        } catch (Throwable th3) {
            // Any failure in the query or the update is logged below and never rethrown to the
            // caller.
            objA = com.oplus.sdp.iu.h.a(th3);
        }
        Throwable thA = com.oplus.sdp.iu.g.a(objA);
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
            objA = contentObserver;
            if (contentObserver != null) {
                ContentResolver contentResolver = ((Context) this.contextLazy.getValue()).getContentResolver();
                if (contentResolver != null) {
                    // With notifyForDescendants false, only changes to exactly this URI are
                    // reported.
                    contentResolver.registerContentObserver(LOCATION_URI, false, contentObserver);
                }
            }
        } catch (Throwable th) {
            objA = com.oplus.sdp.iu.h.a(th);
        }
        Throwable thA = com.oplus.sdp.iu.g.a(objA);
        if (thA != null) {
            SceneUtils.updateMetisValue("UsualLocationDataCollector", MiscUtils.appendErrorMessage(thA, ValueUtils.newStringBuilder("registerContentObserver onFailure :")));
        }
        // Runs even when registration failed, so the locations are still loaded once without
        // change notifications.
        reloadLocations();
        // Always returns 0, whatever happened above.
        return 0;
    }

    @Override
    public final com.oplus.sdp.u30.b getKoin() {
        return com.oplus.sdp.v30.a.a_2.a(this);
    }

    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        SceneUtils.queryMetisValue("UsualLocationDataCollector", "stopCollect");
        ContentObserver contentObserver = this.observer;
        if (contentObserver != null) {
            ContentResolver contentResolver = ((Context) this.contextLazy.getValue()).getContentResolver();
            if (contentResolver != null) {
                contentResolver.unregisterContentObserver(contentObserver);
            }
        }
    }
}
