/*
 * Content provider that answers one fixed calling package by reporting whether the app in the
 * foreground can be relayed, and how. The answer is a single-row cursor with the columns pkg,
 * activity, relay_type and remind_type. query first makes sure both switch-list collectors have
 * loaded their data, then reads the top package and activity. It checks the activity list under
 * "pad-mirage-activities" and, failing that, the package lists in the app switch map. The first
 * rule that matches builds the row through createRelayCursor; every other case returns null. The
 * write methods only null-check the uri.
 */
package com.oplus.metis.v2.factinput;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.oplus.metis.v2.factstore.FactCollectorFacade;
import com.oplus.sdp.appinstall.ActivitySwitchListDataCollector;
import com.oplus.sdp.appinstall.AppSwitchListDataCollector;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.text.StringsKt;
import com.oplus.sdp.crypto.AppInfoUtils;
import com.oplus.sdp.crypto.PackageUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OafContentProvider extends ContentProvider {

    private static final String CLASS_NAME = "OafContentProvider";
    private static final String AUTHORITY = "com.oplus.metis.smart_connect_provider";

    private static final String PATH_APP = "app_relay";

    private static final String PATH_PC_APP = "pc_app_relay";
    private static final int PATH_APP_CODE = 1;
    public UriMatcher uriMatcher;;
    /**
     * This column order must match the value order in createRelayCursor's addRow.
     */
    public String[] cursorColumns = new String[]{"pkg","activity","relay_type","remind_type"};
    public OafContentProvider() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(AUTHORITY,PATH_APP,PATH_APP_CODE);
        uriMatcher.addURI(AUTHORITY,PATH_PC_APP,2);
    }
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri,"uri");
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri,"uri");
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri,"uri");
        return null;
    }

    @Override
    public boolean onCreate() {
        SceneUtils.queryMetisValue(CLASS_NAME,"onCreate");
        return true;
    }
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri,"uri");
        UriMatcher matcher = uriMatcher;
        Integer match = null;
        if (matcher != null) {
            match = Integer.valueOf(matcher.match(uri));
        }
        SceneUtils.queryMetisValue(CLASS_NAME,"query:" + getCallingPackage() +" matchType:" + match);
        // Only this one calling package gets an answer; any other caller, including a null calling
        // package, gets null.
        if("com.heytap.accessory".equals(getCallingPackage())) {
            if (match != null && match.intValue()==PATH_APP_CODE) {
                AppSwitchListDataCollector appSwitchListDataCollector = FactCollectorFacade.Companion.getInstance().getAppSwitchListDataCollector();
                // Data is loaded on the first query so the maps read below are populated; the
                // isDataLoaded checks keep later queries from loading again.
                if (!appSwitchListDataCollector.isDataLoaded) {
                    appSwitchListDataCollector.loadData();
                }
                ActivitySwitchListDataCollector activitySwitchListDataCollector = FactCollectorFacade.Companion.getInstance().getActivitySwitchListDataCollector();
                if (!activitySwitchListDataCollector.isDataLoaded) {
                    activitySwitchListDataCollector.loadData();
                }
                String topPackageName = AppInfoUtils.getTopPackageName();
                // Without a foreground package there is nothing to match, so the method logs and
                // returns null.
                if (topPackageName == null) {
                    SceneUtils.queryMetisValue(CLASS_NAME,"packageName is null");
                    return null;
                }
                MatrixCursor matrixCursor = null;
                String topActivityClassName = AppInfoUtils.getTopActivityClassName();
                HashMap<String, List<String>> activitySwitchMap = FactCollectorFacade.Companion.getInstance().getActivitySwitchListDataCollector().getActivitySwitchMap();
                List<String> list = activitySwitchMap.get("pad-mirage-activities");
                // The activity rule is checked first. A match yields relay type 3 with remind type
                // 2 and skips the package lists entirely, and the launcher package is excluded
                // even when its activity is listed.
                if (activitySwitchMap.keySet().contains("pad-mirage-activities")) {
                    if ((!Intrinsics.areEqual(topPackageName,"com.android.launcher")) && list != null && CollectionsKt.contains(list,topActivityClassName)) {
                        SceneUtils.queryMetisValue(CLASS_NAME," activity cursor");
                        // A null or empty activity name becomes "", so the activity column never
                        // holds null.
                        boolean z = topActivityClassName == null || topActivityClassName.length()==0;
                        if (z) {
                            topActivityClassName = "";
                        }
                        matrixCursor = createRelayCursor(3,2,topPackageName,topActivityClassName);
                    }
                }
                // Reached only when the activity rule produced nothing. Entries of the app switch
                // map are scanned in HashMap iteration order, and the first entry that yields a
                // cursor decides the row.
                if(matrixCursor==null){
                    HashMap<String, List<String>> appSwitchMap = FactCollectorFacade.Companion.getInstance().getAppSwitchListDataCollector().getAppSwitchMap();
                    for (Map.Entry<String, List<String>> entry : appSwitchMap.entrySet()) {
                        String component1 = entry.getKey();
                        List<String> component2 = entry.getValue();
                        // The switch dispatches on the key's hashCode, and each case confirms the
                        // key with equals, so only the three named keys can produce a row and
                        // other keys are skipped.
                        switch (component1.hashCode()) {
                            case -2075488989:
                                if (component1.equals("pad-relay-packages") && component2.contains(topPackageName)) {
                                    SceneUtils.queryMetisValue(CLASS_NAME," PAD_RELAY_PACKAGES cursor");
                                    // Packages with this prefix depend on the device: a compatible
                                    // device gets relay 1 with remind 2, otherwise relay 2 with
                                    // remind 0. All other relay packages get relay 1 with remind
                                    // 2; every row in this case has an empty activity.
                                    if (StringsKt.startsWith(topPackageName, "danmaku.bili", false)) {
                                        matrixCursor = PackageUtils.isCompatibleDevice() ? createRelayCursor(1,2,topPackageName,"") : createRelayCursor(2,0,topPackageName,"");
                                    } else {
                                        matrixCursor = createRelayCursor(1,2,topPackageName,"");
                                    }
                                }
                                break;
                            case -1291573459:
                                // Delayed-relay packages get relay type 1 and remind type 1, and
                                // carry the activity name.
                                if (component1.equals("pad-delay-relay-packages") && component2.contains(topPackageName)) {
                                    SceneUtils.queryMetisValue(CLASS_NAME," PAD_DELAY_RELAY_PACKAGES cursor");
                                    boolean z = topActivityClassName == null || topActivityClassName.length()==0;
                                    if(z) {
                                        topActivityClassName = "";
                                    }
                                    matrixCursor = createRelayCursor(1,1,topPackageName,topActivityClassName);
                                }
                                break;
                            case 732106263:
                                // Mirage packages get relay type 2 and remind type 1, and carry
                                // the activity name.
                                if (component1.equals("pad-mirage-packages") && component2.contains(topPackageName)) {
                                    SceneUtils.queryMetisValue(CLASS_NAME," PAD_MIRAGE_PACKAGES cursor");
                                    boolean z = topActivityClassName == null || topActivityClassName.length()==0;
                                    if(z) {
                                        topActivityClassName = "";
                                    }

                                    matrixCursor = createRelayCursor(2,1,topPackageName,topActivityClassName);
                                }
                                break;
                        }
                        // Stops the scan after the first entry that produced a row.
                        if(matrixCursor!= null) {
                            break;
                        }
                    }
                }
                // Null at this point means the top package matched no rule.
                return matrixCursor;
            }
        }
        return null;
    }

    /**
     * Builds a one-row MatrixCursor in cursorColumns order: for example, createRelayCursor(1, 2,
     * pkg, "") gives the row [pkg, "", 1, 2].
     */
    public final MatrixCursor createRelayCursor(int relayType,int remindType,String pkg,String activity) {
        SceneUtils.queryMetisValue(CLASS_NAME,"pkg:" + pkg + " activity:" + activity + " relayType:" + relayType + " remindType:" + remindType + " ");
        MatrixCursor matrixCursor = new MatrixCursor(this.cursorColumns);
        matrixCursor.addRow(new Object[]{pkg,activity,Integer.valueOf(relayType),Integer.valueOf(remindType)});
        return matrixCursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri,"uri");
        return 0;
    }
}
