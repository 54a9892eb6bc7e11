/*
 * Serves read-only country data through a content provider: one URI returns a single row
 * describing the current location (country code, time zone, MCC, country name, destination country
 * code and a flag), and another maps caller-supplied MCC strings to country codes. The two static
 * notify methods set the shared static flag and destination code, then signal observers of the
 * current-country URI, so a later query returns those values alongside fresh ontology and fact
 * data. Every query first checks application readiness, sell mode, the enhancement-services toggle
 * and boot registration, and returns null when any check fails.
 */
package com.oplus.metis.v2.sceneservice;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.Keep;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dao2.LocationDao;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.mcc.MccCountryCode;
import com.oplus.sdp.fact.LocationFact;
import org.apache.jena.ontology.Individual;
import com.oplus.sdp.sellmode2.SellModeTool;
import com.oplus.sdp.settings3.EnhancementServicesSettingsValueProxy;
import com.oplus.sdp.worker.OntologyUtils;

@Keep
public class SceneServiceProvider extends ContentProvider {
    /**
     * Shared by all instances and filled once by the static block below. A URI it does not
     * recognise matches NO_MATCH, which hits no case in query and so yields a null cursor.
     */
    private static final UriMatcher mMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    public static final String URI = "content://com.oplus.metis.scene_service_provider";
    public static final String URI_CURRENT_COUNTRY_INFO = URI + "/current_country_info";
    public static final String URI_MCC_COUNTRY_CODE_MAP = URI + "/mcc_countryCode_map";
    /**
     * Values stored in sFlag and returned in the flag column. Only FLAG_DES_COUNTRY makes
     * notifyCurrentCountryCodeChange replace the destination code.
     */
    public static final int FLAG_DEFAULT = 1;
    public static final int FLAG_CUR_COUNTRY = 2;
    public static final int FLAG_DES_COUNTRY = 3;


    private static final String TAG = "SceneServiceProvider";

    private static final String AUTHORITY = "com.oplus.metis.scene_service_provider";
    private static final String PATH_CURRENT_COUNTRY_INFO = "current_country_info";
    private static final String PATH_MCC_COUNTRY_CODE_MAP = "mcc_countryCode_map";

    private static final String COLUMN_COUNTRY_CODE = "country_code";
    private static final String COLUMN_TIME_ZONE = "time_zone";
    private static final String COLUMN_MCC = "mcc";
    private static final String COLUMN_COUNTRY = "country";
    private static final String COLUMN_IS_OVERSEAS = "is_overseas";
    private static final String COLUMN_DES_COUNTRY_CODE = "des_country_code";
    private static final String COLUMN_FLAG = "flag";

    private static final int CURRENT_COUNTRY_INFO_MATCH_CODE = 1;
    private static final int MCC_COUNTRY_CODE_MAP_MATCH_CODE = 2;

    private static final int VALUE_IS_NOT_OVERSEAS = 0;
    private static final int VALUE_IS_OVERSEAS = 1;

    /**
     * Static state written by the notify methods and read by query. The destination code keeps its
     * last value when a later notification carries a different flag, because nothing in this class
     * clears it.
     */
    private static String sDestinationCountryCode;
    private static int sFlag;


    static {
        mMatcher.addURI(AUTHORITY, PATH_CURRENT_COUNTRY_INFO, CURRENT_COUNTRY_INFO_MATCH_CODE);
        mMatcher.addURI(AUTHORITY, PATH_MCC_COUNTRY_CODE_MAP, MCC_COUNTRY_CODE_MAP_MATCH_CODE);
    }

    /**
     * Records flag, and records desCountryCode only when flag is FLAG_DES_COUNTRY, before
     * notifying, so observers that re-query see the new values. For example, (3, code) stores both
     * values, while (2, code) stores flag 2 and ignores code.
     */
    public static void notifyCurrentCountryCodeChange(int flag, String desCountryCode) {
        SceneUtils.queryMetisValue(TAG, "notifyCurrentCountryCodeChange, flag = " + flag + " , desCountryCode = " + desCountryCode);
        sFlag = flag;
        if(FLAG_DES_COUNTRY == flag) {
            sDestinationCountryCode = desCountryCode;
        }
        ContentResolver contentResolver = SdpApplication.instance.getContentResolver();
        contentResolver.notifyChange(Uri.parse(URI_CURRENT_COUNTRY_INFO), null);
    }

    /**
     * Resets the flag to FLAG_DEFAULT without touching the stored destination code, then notifies
     * observers of the current-country URI.
     */
    public static void notifyCurrentCountryCodeChange() {
        SceneUtils.queryMetisValue(TAG, "notifyCurrentCountryCodeChange");
        sFlag = FLAG_DEFAULT;
        ContentResolver contentResolver = SdpApplication.instance.getContentResolver();
        contentResolver.notifyChange(Uri.parse(URI_CURRENT_COUNTRY_INFO), null);
    }

    @Override
    public boolean onCreate() {
        return false;
    }


    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Both guards return null rather than an empty cursor. Callers must therefore handle a
        // null result whenever the app is uninitialised, in sell mode, the toggle reads 0, or boot
        // registration has not finished.
        if (!SdpApplication.initialized || SellModeTool.getInstance().isSellModeOs13()) {
            SceneUtils.updateMetisValue(TAG, "application not created or sell mode");
            return null;
        }
        if (EnhancementServicesSettingsValueProxy.getToggleState(getContext()) == 0
                || !EnhancementServicesSettingsValueProxy.isBootRegFinished(SdpApplication.instance)) {
            SceneUtils.queryMetisStatus(TAG, "panta-sugg-", "Metis is not ready");
            return null;
        }
        MatrixCursor resultCursor = null;
        switch (mMatcher.match(uri)) {
            case CURRENT_COUNTRY_INFO_MATCH_CODE:
                // A missing fact client or a missing CurLocation individual ends the query with
                // null rather than a partly filled row.
                MainFactClient factClient = FactManager.getInstance().getMainFactClient();
                if (factClient == null) {
                    SceneUtils.queryMetisStatus(TAG, "factClient is null!");
                    return null;
                }
                LocationDao locationDao = factClient.getLocationDao();
                DeviceDao deviceDao = factClient.getDeviceDao();
                Individual individual  = OntologyUtils.getIndividualByIndividualName("CurLocation");
                if (individual == null) {
                    SceneUtils.updateMetisValue(TAG, "individual is null!");
                    return null;
                }

                // Country code and time zone come from the CurLocation ontology individual, the
                // country name from the location DAO, and the MCC from the HostDevice individual.
                // Each value is added to the row as returned, including null.
                String countryCode = OntologyUtils.getStringDataTypeObject(individual, "countryCode");
                LocationFact locationFact = new LocationFact();
                locationDao.loadCurrentLocation(locationFact);
                String countryName = locationFact.country;
                Double timeZone = OntologyUtils.getDoubleDataTypeObject(individual, "timezone");
                Individual deviceIndividual = deviceDao.findDeviceIndividual("HostDevice");
                Integer mccValue = OntologyUtils.getIntDataTypeObject(deviceIndividual, "MCC");


                SceneUtils.queryMetisValue(TAG, "countryCode:" + countryCode + ",timeZone:" + timeZone + ",mcc:" + mccValue + ", country:" + countryName + "desCountry: " + sDestinationCountryCode + ", flag: " + sFlag);
                // Exactly one row is produced. Each add call places its value by column name, so
                // the calls need not follow the order of the column array.
                resultCursor = new MatrixCursor(new String[]{COLUMN_COUNTRY_CODE, COLUMN_TIME_ZONE, COLUMN_MCC, COLUMN_COUNTRY, COLUMN_DES_COUNTRY_CODE, COLUMN_FLAG});
                resultCursor.newRow()
                        .add(COLUMN_COUNTRY_CODE, countryCode)
                        .add(COLUMN_TIME_ZONE, timeZone)
                        .add(COLUMN_MCC, mccValue)
                        .add(COLUMN_COUNTRY, countryName)
                        .add(COLUMN_DES_COUNTRY_CODE, sDestinationCountryCode)
                        .add(COLUMN_FLAG, sFlag);
                break;
            case MCC_COUNTRY_CODE_MAP_MATCH_CODE:
                // Each selection argument is treated as one MCC, so two arguments give two rows of
                // (mcc, country code). A null or empty selectionArgs returns a null cursor.
                if (selectionArgs != null && selectionArgs.length >= 1) {
                    resultCursor = new MatrixCursor(new String[]{COLUMN_MCC, COLUMN_COUNTRY_CODE});

                    for(String mcc: selectionArgs) {
                        resultCursor.newRow()
                                .add(COLUMN_MCC, mcc)
                                .add(COLUMN_COUNTRY_CODE, MccCountryCode.getCountryCode(mcc));
                    }
                } else {
                    resultCursor = null;
                }
                break;
        }

        return resultCursor;
    }

    @Override
    public String getType(Uri uri) {

        return null;
    }

    /**
     * Writes are not supported: insert returns null, and delete and update report zero affected
     * rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }


    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

}
