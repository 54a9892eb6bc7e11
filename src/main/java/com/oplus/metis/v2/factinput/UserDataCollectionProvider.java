/*
 * Content provider that hands out stored context data as single JSON strings: Wi-Fi states,
 * Bluetooth states, destinations, geo fences and user intents. query picks one of five match codes
 * and builds a one-column cursor named after the path. When the list is non-empty, it adds one row
 * holding the whole list serialized by CloseUtils.toJson. Database reads lock on the persistence
 * singleton's database object, and query is also synchronized on the provider, so concurrent
 * queries run one at a time. The write methods and getType do nothing.
 */
package com.oplus.metis.v2.factinput;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.contextaware.persistent.entity.BtStateInfo;
import com.oplus.contextaware.persistent.entity.WifiStateInfo;
import com.oplus.sdp.intent.UserIntentHolder;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.crypto.CloseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserDataCollectionProvider extends ContentProvider {
    /**
     * Filled once in the static block; codes 100 to 104 map to the paths wifi, bluetooth, poi,
     * geo_fence and expose_click.
     */
    public static final UriMatcher uriMatcher;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.oplus.contextaware.datacollector.userdata", "wifi", 100);
        uriMatcher.addURI("com.oplus.contextaware.datacollector.userdata", "bluetooth", 101);
        uriMatcher.addURI("com.oplus.contextaware.datacollector.userdata", "poi", 102);
        uriMatcher.addURI("com.oplus.contextaware.datacollector.userdata", "geo_fence", 103);
        uriMatcher.addURI("com.oplus.contextaware.datacollector.userdata", "expose_click", 104);
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public synchronized Cursor query(@NonNull Uri uri, @Nullable String[] projection,
                                     @Nullable String selection,
                                     @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        MatrixCursor matrixCursor = null;
        int match = uriMatcher.match(uri);
        // An unmatched URI hits no case, so the method returns null; a matched URI always returns
        // a cursor, possibly with zero rows.
        switch (match) {
            case 100:
                // The cursor is created before the read, so an empty table still gives a cursor
                // with the column but no row.
                matrixCursor = new MatrixCursor(new String[]{"wifi"});
                ContextAwarePersistent contextAwarePersistent =
                        ContextAwarePersistent.SingletonHolder.INSTANCE;
                WifiStateInfo[] allWifiStateInfo;
                // Locks on the shared database object so this read cannot interleave with other
                // code that synchronizes on the same object.
                synchronized (contextAwarePersistent.database) {
                    SceneUtils.queryMetisValue("ContextAwarePersistent", "getAllWifiStateInfo");
                    allWifiStateInfo =
                            contextAwarePersistent.database
                                    .getWifiStateDao()
                                    .getAll();
                }
                if (allWifiStateInfo != null && allWifiStateInfo.length > 0) {
                    // The array is copied into an ArrayList so toJson receives a list, and the log
                    // line prints every record.
                    List<WifiStateInfo> wifiStateInfoList = new ArrayList<>(Arrays.asList(allWifiStateInfo));
                    Log.i("UserDataCollectionProvider", "wifiStateInfoList:" + wifiStateInfoList);
                    // All records go into one cell: three stored Wi-Fi entries give a single row
                    // whose "wifi" column holds the toJson text for all three.
                    matrixCursor.newRow().add(CloseUtils.toJson(wifiStateInfoList));
                }
                break;
            case 101:
                matrixCursor = new MatrixCursor(new String[]{"bluetooth"});
                ContextAwarePersistent contextAwarePersistent2 =
                        ContextAwarePersistent.SingletonHolder.INSTANCE;
                BtStateInfo[] allBtStateInfo;
                // Same pattern as the Wi-Fi branch: a locked read, with one row added only when
                // the array is non-empty.
                synchronized (contextAwarePersistent2.database) {
                    SceneUtils.queryMetisValue("ContextAwarePersistent", "getAllBtStateInfo");
                    allBtStateInfo =
                            contextAwarePersistent2.database
                                    .getBtStateDao()
                                    .getAll();
                }
                if (allBtStateInfo != null && allBtStateInfo.length > 0) {
                    List<BtStateInfo> btStateInfoList = new ArrayList<>(Arrays.asList(allBtStateInfo));
                    Log.i("UserDataCollectionProvider", "btStateInfoList:" + btStateInfoList);
                    matrixCursor.newRow().add(CloseUtils.toJson(btStateInfoList));
                }
                break;
            case 102:
                matrixCursor = new MatrixCursor(new String[]{"poi"});
                ContextAwarePersistent contextAwarePersistent3 =
                        ContextAwarePersistent.SingletonHolder.INSTANCE;
                List list;
                synchronized (contextAwarePersistent3.database) {
                    // Destinations are read under the same lock; unlike the Wi-Fi and Bluetooth
                    // branches, this one logs the list even when it is null or empty.
                    list = contextAwarePersistent3.database.getDestinationDao().getAllDestinations();
                }
                Log.i("UserDataCollectionProvider", "destinationInfos:" + list);
                if (list != null && list.size() > 0) {
                    matrixCursor.newRow().add(CloseUtils.toJson(list));
                }
                break;
            case 103:
                matrixCursor = new MatrixCursor(new String[]{"geo_fence"});
                // Geo fences come from the singleton's getDtFences, and this branch takes no
                // database lock of its own.
                List dtFences =
                        ContextAwarePersistent.SingletonHolder.INSTANCE.getDtFences();
                Log.i("UserDataCollectionProvider", "dtFences:" + dtFences);
                if (dtFences != null && dtFences.size() > 0) {
                    matrixCursor.newRow().add(CloseUtils.toJson(dtFences));
                }
                break;
            case 104:
                matrixCursor = new MatrixCursor(new String[]{"expose_click"});
                // User intents come from UserIntentHolder, not the database, so no lock is taken
                // here.
                List userIntents = UserIntentHolder.INSTANCE.getValue().getUserIntents();
                Log.i("UserDataCollectionProvider", "userIntentList:" + userIntents);
                if (userIntents != null && userIntents.size() > 0) {
                    matrixCursor.newRow().add(CloseUtils.toJson(userIntents));
                }
                break;
        }
        return matrixCursor;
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
