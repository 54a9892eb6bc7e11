/*
 * Content provider that exposes a stored parking event at a single URI. The matcher is built once
 * in a static block. query returns null until MetisUtils reports initialization and rejects any
 * other URI with IllegalArgumentException. Otherwise it returns a one-row cursor built from the
 * first element of the persisted event array. The write methods and getType are no-ops.
 */
package com.oplus.metis.v2.factinput;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.metis.v2.util.MetisUtils;
import com.oplus.sdp.entity.ParkingEvent;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.log2.SceneUtils;

public class ParkingDataProvider extends ContentProvider {
    /**
     * Static and shared by all instances; only the "devices/parking" path, with code 1, is
     * registered.
     */
    public static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.oplus.metis.context.parking_provider", "devices/parking", 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SceneUtils.queryMetisValue("ParkingDataProvider", "query-uri=" + uri);
        // This check runs before URI matching, so even an unknown URI yields null, not an
        // exception, while the program is uninitialized.
        if (!MetisUtils.initialized) {
            return null;
        }
        int match = uriMatcher.match(uri);
        // An unmatched URI throws here instead of returning null, so callers must use exactly the
        // registered path.
        if (match != 1) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        } else {
            MatrixCursor matrixCursor = null;
            ParkingEvent[] parkingEvents =
                    ContextAwarePersistent.SingletonHolder.INSTANCE.getParkingEvent();
            // A null or empty array gives a null cursor, not an empty one, and only element 0 is
            // reported whatever the array's length.
            if (parkingEvents != null && parkingEvents.length > 0) {
                // The column order must follow the value order passed to addRow below.
                matrixCursor =
                        new MatrixCursor(new String[]{"timestamp", "longitude", "latitude", "status"});
                matrixCursor.addRow(new Object[]{
                        parkingEvents[0].timestamp,
                        parkingEvents[0].longitude,
                        parkingEvents[0].latitude,
                        parkingEvents[0].status
                });
            }
            return matrixCursor;
        }
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values,
                      @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
