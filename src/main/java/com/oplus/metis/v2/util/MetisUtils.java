/*
 * Gathers static helpers used across the fact and context modules. They cover device and build
 * checks read from system properties, feature flags, installed packages and secure settings, plus
 * masking helpers that trim coordinates, phone numbers, hashes and timestamps before they are
 * logged. Small formatting, stream and GC helpers sit alongside them. hasTvCastHabit joins the
 * linker fact client's per-package coordinates with the stored current location, both rounded by
 * floorToLinkerScale, so the configured scale decides what counts as the same place. The class
 * also acts as a MetisStateListener, passing policy, airplane-mode and app-service events on to
 * the policy manager, the host device fact and the services client. romUpdateState and lastGcTime
 * are static caches shared by the ROM and GC helpers.
 */
package com.oplus.metis.v2.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import com.oplus.content.OplusFeatureConfigManager;
import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent;
import com.oplus.contextaware.client.fact.MetisLiteral;
import com.oplus.metis.OplusAppServicesManagerClient;
import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.os.OplusBuild;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.common.CommonUtils;
import com.oplus.sdp.crypto.AppInfoUtils;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.MetisStateListener;
import com.oplus.sdp.crypto.VersionGate;
import com.oplus.sdp.dao2.DeviceDao;
import com.oplus.sdp.dao2.LocationDao;
import com.oplus.sdp.device.Device;
import com.oplus.sdp.device.DeviceKind;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fact.FactClientHub;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.manualpolicy.ManualPolicyManager;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.query.ConnectedDevicesQuery;
import com.oplus.sdp.screenquery.ScreenOnStateFetcher;
import com.oplus.sdp.screeninteractive.ScreenInteractiveState;
import android.provider.Settings;
import com.oplus.sdp.task.FactCallTask;
import com.oplus.sdp.worker.OntologyUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Holds static helpers plus three listener callbacks; the callbacks are instance methods, reached
 * through the shared instance field.
 */
public final class MetisUtils implements MetisStateListener {
    private static final String TAG = "Utils";

    /**
     * Volatile, so a write on one thread is visible to readers on other threads without extra
     * locking.
     */
    public static volatile boolean initialized = false;

    public static String firstApiLevelProp = "ro.product.first_api_level";

    public static String sdkVersionProp = "ro.build.version.sdk";

    /** The platform SDK version the app runs on (the value of sdkVersionProp). */
    public static int versionCode = android.os.Build.VERSION.SDK_INT;

    /**
     * Tri-state cache for isRomUpdateInstalled: -1 means not yet checked, 1 means installed and 0
     * means absent. Once set it is never reset, so a later install or removal of that package goes
     * unseen for the life of the process.
     */
    public static int romUpdateState = -1;

    public static MetisUtils instance = new MetisUtils();

    /**
     * Time of the last collection requested by triggerGcIfNeeded, in the units callers pass as
     * currentTime. It starts at 0, so the first call's distance equals currentTime itself.
     */
    public static long lastGcTime;

    static {
        "0123456789ABCDEF".getBytes(StandardCharsets.US_ASCII);
        // Runs once on class load, so CommonUtils is initialized with the application before any
        // helper here uses it; sha256Hex depends on CommonUtils.bytesToHex.
        CommonUtils.init(SdpApplication.instance);
    }

    /**
     * Returns true when the linker fact client links pkgName to packages and one of them has no
     * ignore timestamp and a stored latitude and longitude equal to the current location after
     * both are floored to the linker scale. Null input, a missing client, an empty package set or
     * a current location lacking either coordinate all give false.
     */
    public static boolean hasTvCastHabit(String pkgName) {
        if (pkgName == null) {
            return false;
        } else {
            FactClientHub factClientHub = FactManager.getInstance().getFactClient("com.oplus.linker");
            if (factClientHub == null) {
                return false;
            } else {
                // The linker client's dispatcher runs the hasPkgName task for pkgName, and its
                // result is used as the set of linker package names to compare.
                Set<String> linkerPkgNames = (HashSet<String>) factClientHub.dispatcher.dispatch(
                        new FactCallTask(factClientHub, "hasPkgName", pkgName, 1));
                if (linkerPkgNames.isEmpty()) {
                    return false;
                } else {
                    LocationDao locationDao = new LocationDao();
                    LocationFact factLocationFact = new LocationFact();
                    // Fills the fact with the last stored location. If either coordinate stays
                    // null, the method ends with false before any package is checked.
                    locationDao.loadCurrentLocation(factLocationFact);
                    if (factLocationFact.longitude != null && factLocationFact.latitude != null) {
                        boolean localCastFlag = false;

                        // The loop stops at the first package whose coordinates match. Packages
                        // with an ignore timestamp are skipped without touching the flag, so the
                        // result is true only when some package matched.
                        for (String tmpLinkerPkgName : linkerPkgNames) {
                            Set hasIgnoreTaps = factClientHub.getObjects(tmpLinkerPkgName, "hasIgnoreTimestamp");
                            if (hasIgnoreTaps == null || hasIgnoreTaps.isEmpty()) {
                                Set hasLatitudeTaps = factClientHub.getObjects(tmpLinkerPkgName, "hasLatitude");
                                Set hasLongitudeTaps = factClientHub.getObjects(tmpLinkerPkgName, "hasLongitude");
                                if (!hasLatitudeTaps.isEmpty() && !hasLongitudeTaps.isEmpty()) {
                                    // Only the first stored coordinate of each kind is compared
                                    Iterator latitudeIterator = hasLatitudeTaps.iterator();
                                    float linkerLatitude = latitudeIterator.hasNext()
                                            ? ((Number) ((MetisLiteral) latitudeIterator.next()).value).floatValue() : 0.0F;
                                    float linkerLongitude = 0.0F;
                                    Iterator longitudeIterator = hasLongitudeTaps.iterator();
                                    if (longitudeIterator.hasNext()) {
                                        linkerLongitude = ((Number) ((MetisLiteral) longitudeIterator.next()).value).floatValue();
                                    }

                                    // Both sides go through the same floor. At scale 3, a current
                                    // latitude of 22.54371 and a stored 22.5439 both become 22.543
                                    // and match, while a stored 22.5441 becomes 22.544 and does
                                    // not.
                                    if (floorToLinkerScale(factLocationFact.latitude.floatValue()) == floorToLinkerScale(linkerLatitude) && floorToLinkerScale(factLocationFact.longitude.floatValue()) == floorToLinkerScale(linkerLongitude)) {
                                        localCastFlag = true;
                                    } else {
                                        localCastFlag = false;
                                    }
                                } else {
                                    localCastFlag = false;
                                }

                                if (localCastFlag) {
                                    break;
                                }
                            }
                        }

                        Logger2.debug(TAG, pkgName + " hasTVCastHabit=" + localCastFlag);
                        return localCastFlag;
                    } else {
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Whether the screen collector joins the basic fact set. The tree names no property, feature
     * or config key for it, so it stays off and the screen collector starts only through
     * FactType.SCREEN.
     */
    public static boolean isScreenCollectorEnabled() {
        return false;
    }

    /**
     * Any value other than 0 counts as enabled, including the -1 default returned when the setting
     * was never written.
     */
    public static boolean isSmartConnectionAppTransferEnabled() {
        SdpApplication sdpApplication = SdpApplication.instance;
        ContentResolver resolver = sdpApplication.getContentResolver();
        return Settings.Secure.getInt(resolver, "smart_connection_app_transfer", -1) != 0;
    }

    /**
     * The feature stays on unless ContextHolder reports enabled and the version gate is below V15.
     * When ContextHolder is not enabled, the version is not checked at all.
     */
    public static boolean isFeatureSupported() {
        SdpApplication sdpApplication = SdpApplication.instance;
        boolean result = true;
        if (ContextHolder.isEnabled()) {
            if (!VersionGate.isAtLeastV15()) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * A missing helper class while reading the property is caught and logged, and the device is
     * then treated as not a tablet. The match uses contains, so a value listing several
     * characteristics counts as long as one of them includes the tablet token.
     */
    public static boolean isTabletDevice() {
        String characteristics = null;

        try {
            characteristics = AppInfoUtils.getStringProperty("ro.build.characteristics");
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }

        boolean isTablet = false;
        if (characteristics != null && !characteristics.isEmpty()) {
            Logger2.debug(TAG, AlgorithmNames.concatStrings("characteristics = ", characteristics));
            isTablet = characteristics.contains("tablet");
        }

        return isTablet;
    }

    public static boolean isFoldDevice() {
        String FEATURE_FOLD_STATE = "oplus.hardware.type.fold";
        return OplusFeatureConfigManager.getInstance().hasFeature(FEATURE_FOLD_STATE);
    }

    public static boolean isFoldRemapDisplayDisabled() {
        String FEATURE_FOLD_REMAP_DISPLAY_DISABLED = "oplus.software.fold_remap_display_disabled";
        return OplusFeatureConfigManager.getInstance().hasFeature(FEATURE_FOLD_REMAP_DISPLAY_DISABLED);
    }

    /**
     * Looks up the ROM update package once and caches the answer. An absent package throws
     * NameNotFoundException, which is logged and leaves applicationInfo null, so the state becomes
     * 0.
     */
    public static boolean isRomUpdateInstalled() {
        if (romUpdateState == -1) {
            PackageManager mPm = SdpApplication.instance.getPackageManager();
            ApplicationInfo applicationInfo = null;

            try {
                applicationInfo = mPm.getApplicationInfo("com.oplus.romupdate", 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (applicationInfo != null) {
                romUpdateState = 1;
            } else {
                romUpdateState = 0;
            }
        }

        return romUpdateState == 1;
    }

    /**
     * True when the pad-connect app (com.oplus.padconnect) is installed, so its receiver takes
     * the clipboard scene.
     */
    public static boolean isPadConnectEnabled() {
        // Only the exception marks the package as absent; the returned info is discarded.
        try {
            SdpApplication.instance.getPackageManager().getApplicationInfo("com.oplus.padconnect", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Stores the passed count plus one, not the stored value plus one, so callers must pass the
     * count they last read. The current wall-clock time is written with it. Both writes share one
     * editor and are applied asynchronously.
     */
    public static void recordInterConnectedFire(SharedPreferences sharedPreferences, int interConnectedFireCount) {
        Logger2.debug("recordFireCount", FormatUtils.concatInt("interConnectedFireCount: ", interConnectedFireCount));
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("interConnectedFireCount", interConnectedFireCount + 1).apply();
        editor.putLong("interConnectedFire", System.currentTimeMillis()).apply();
    }

    /**
     * Uses scaledDensity, so the result follows the user's font scale as well as screen density.
     * Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at scale
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * scale + 0.5F);
    }

    /**
     * Catches Throwable, so a failed close is only logged. A null stream raises a
     * NullPointerException inside the try, which is caught and logged the same way.
     */
    public static void closeInputStream(InputStream inputStream) {
        try {
            inputStream.close();
        } catch (Throwable e) {
            Logger2.error(TAG, "closeInputStream fail to close", e);
        }

    }

    /**
     * A null cursor is skipped without logging. Any failure during close is caught and logged.
     */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
                Logger2.error(TAG, "closeSilently fail to close", e);
            }
        }

    }

    /**
     * Uses form URL encoding over UTF-8, so a space becomes a plus sign and other reserved bytes
     * become percent escapes. Null input gives null, and so does an encoding exception.
     */
    public static String urlEncode(String content) {
        if (content == null) {
            return null;
        } else {
            try {
                return URLEncoder.encode(content, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }

    // Rounds down to the number of decimal places set in the linker location scale
    public static float floorToLinkerScale(float value) {
        int scaleDigits = AppConfigUtil.loadApplicationConfiguration().getLinkerLocationScale();
        // The scale digits are read from the app configuration on every call. Scale 3 gives factor
        // 1000, so 22.54371 becomes floor(22543.71) / 1000 = 22.543. Negative values floor away
        // from zero, so -113.1234 at scale 2 becomes -113.13. The multiply is done in float, so
        // values near a boundary can land on either side.
        int factor = (int) Math.pow(10.0D, (double) scaleDigits);
        return (float) (Math.floor((double) (value * (float) factor)) / (double) factor);
    }

    /**
     * Formats the epoch-millisecond timestamp in the device's default zone as a two-digit month
     * and day, each followed by a literal character.
     */
    public static String formatMonthDay(long timestamp) {
        String pattern = "MM月dd日";
        if (TextUtils.isEmpty(pattern)) {
            Logger2.error(TAG, "Invalid pattern");
            return "";
        } else {
            Instant instant = Instant.ofEpochMilli(timestamp);
            return instant.atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern(pattern));
        }
    }

    /**
     * Requests a collection only when the configured interval has passed since lastGcTime and free
     * heap is at least the configured threshold. With an interval of 60000, lastGcTime 0 and
     * currentTime 30000, the distance of 30000 is too short and nothing happens. lastGcTime is
     * updated before System.gc, which the runtime may treat as a hint only.
     */
    public static void triggerGcIfNeeded(long currentTime) {
        long freeHeapSize = Runtime.getRuntime().freeMemory();
        long freeHeapTimeDistance = currentTime - lastGcTime;
        Logger2.debug(TAG, MainProcessDiedObserver.longBuilder("before freeHeapGC fressHeapTimeDistance:", freeHeapTimeDistance, " | freeMemory:").append(freeHeapSize).toString());
        if (freeHeapTimeDistance >= AppConfigUtil.loadApplicationConfiguration().getGcIntervalMs() && freeHeapSize >= AppConfigUtil.loadApplicationConfiguration().getFreeHeapThreshold()) {
            lastGcTime = currentTime;
            System.gc();
            Logger2.debug(TAG, ValueUtils.concatLong("after freeHeapGC freeMemory:", freeHeapSize));
        }

    }

    /**
     * Clears the counter and its timestamp, then reads the counter back. apply updates the
     * in-memory preferences at once, so the read returns 0 while the disk write may still be
     * pending.
     */
    public static int resetInterConnectedFireCount(SharedPreferences sharedPreferences) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("interConnectedFireCount", 0).apply();
        editor.putLong("interConnectedFire", 0L).apply();
        return sharedPreferences.getInt("interConnectedFireCount", 0);
    }

    /**
     * Uses the release string when the ROM update package is installed, and the build property
     * otherwise. The value is lowercased, cut to its first underscore-separated part minus the
     * first character, and given an alpha or beta suffix when the full string ends with that word.
     * For example, V13.1.0_beta becomes v13.1.0_beta and then 13.1.0beta. A null version, or any
     * exception such as an empty first part, gives 1.0.0.
     */
    public static String getRomVersion() {
        String version = null;
        if (isRomUpdateInstalled()) {
            version = OplusBuild.VERSION.RELEASE;
        } else {
            version = AppInfoUtils.getStringProperty("ro.build.version.opporom");
        }

        if (version != null) {
            try {
                version = version.toLowerCase(Locale.US);
                String phase = "";
                if (version.endsWith("alpha")) {
                    phase = "alpha";
                } else if (version.endsWith("beta")) {
                    phase = "beta";
                }

                String[] versions = version.split("_");
                version = versions[0].substring(1) + phase;
            } catch (Exception e) {
                Logger2.error("Utils", "get oppo romversion error!");
                version = "1.0.0";
            }
        } else {
            version = "1.0.0";
        }

        return version;
    }

    /**
     * Returns the type names of connected devices in query order, keeping duplicates. It returns
     * null, not an empty list, when the query fails or finds no devices, so callers must check for
     * null.
     */
    public static ArrayList getConnectedDeviceTypes() {
        ConnectedDevicesQuery dbm = new ConnectedDevicesQuery(true);
        Response<List<Device>> rsq = dbm.execute();
        List<Device> deviceList = null;
        if (rsq.getCode() == 0) {
            deviceList = rsq.getBody();
        }

        ArrayList<String> resultList = new ArrayList();
        if (deviceList != null && deviceList.size() != 0) {
            for (int j = 0; j < deviceList.size(); ++j) {
                String deviceType = ((Device) deviceList.get(j)).deviceType.toString();
                Logger2.info(TAG, AlgorithmNames.concatStrings("getConnectedDeviceTypes:", deviceType));
                resultList.add(deviceType);
            }

            return resultList;
        } else {
            return null;
        }
    }

    /**
     * Uses the default locale and time zone. A new formatter is built on each call, so no
     * SimpleDateFormat instance is shared between threads.
     */
    public static String formatDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); // 创建日期格式化对象
        return sdf.format(calendar.getTime());
    }

    /**
     * Returns the element's string form, or an empty string for null and JSON null. getAsString
     * throws for objects, and for arrays that do not hold exactly one element.
     */
    public static String describeOrEmpty(JsonElement jsonElement) {
        return jsonElement != null && !(jsonElement instanceof JsonNull) ? jsonElement.getAsString() : "";
    }

    /**
     * Reads the OTA version property and logs it before returning it unchanged.
     */
    public static String getOtaVersion() {
        String value = AppInfoUtils.getStringProperty("ro.build.version.ota");
        Logger2.debug(TAG, AlgorithmNames.concatStrings("ota:", value));
        return value;
    }

    /**
     * Scans running processes for an exact name match and returns the first pid. It returns -1
     * when an argument is missing, the list is null, nothing matches or any exception occurs. On
     * recent platforms getRunningAppProcesses lists only the caller's own processes.
     */
    public static int getProcessPid(SdpApplication application, String processName) {
        int pid = -1;
        if (application != null && !TextUtils.isEmpty(processName)) {
            try {
                ActivityManager activityManager = (ActivityManager) application.getSystemService("activity");
                List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();
                if (processInfoList != null) {
                    for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                        if (processInfo.processName.equals(processName)) {
                            pid = processInfo.pid;
                            Logger2.debug(TAG, processName + " process is alive");
                            break;
                        }
                    }
                } else {
                    Logger2.debug(TAG, "mRunningProcess is empty!");
                }
            } catch (Exception e) {
                Logger2.error(TAG, CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("Exception occur!")));
            }
        } else {
            Logger2.debug(TAG, "context or processName is null!");
        }

        return pid;
    }

    /**
     * Keeps only the text after the decimal point and drops the integer part, so 22.54371 gives
     * 54371. Double.toString can use scientific form, so 1.0E-5 gives 0E-5. NaN and Infinity have
     * no point and are returned whole.
     */
    public static String getPrivacyLocation(Double location) {
        if (location == null) {
            Logger2.debug(TAG, "getPrivacyLocation location is null");
            return "";
        } else {
            String locationString = location.toString();
            String decimals = "";
            if (locationString.contains(".")) {
                int startIndex = locationString.indexOf(".") + 1;
                decimals = locationString.substring(startIndex);
                return decimals;
            } else {
                Logger2.debug(TAG, "getPrivacyLocation location not contains .");
                return locationString;
            }
        }
    }

    /**
     * Replaces the four digits after each run of seven with asterisks, so 13812345678 becomes
     * 1381234****. replaceAll masks every such run in a longer string. Null input and input
     * shorter than eleven characters are returned unchanged.
     */
    public static String getPrivacyPhoneNumber(String phoneNum) {
        if (phoneNum != null && phoneNum.length() >= 11) {
            return phoneNum.replaceAll("(\\d{7})\\d{4}", "$1****");
        }
        Logger2.debug(TAG, "getPrivacyPhoneNum phoneNum length is illegal");
        return phoneNum;
    }

    /**
     * Expects text shaped as lat,lon and returns a labeled string holding only the decimal part of
     * the first two entries, so 22.543,113.9 gives lat:543 | lon:9. An entry with no point is kept
     * whole, because indexOf returns -1 and the substring then starts at 0.
     */
    public static String getPrivacyPosition(String pos) {
        if (pos == null) {
            Logger2.debug(TAG, "getPrivacyPos pos is null");
            return "";
        } else if (pos.contains(",")) {
            String[] parts = pos.split(",");
            String lat = parts[0].substring(parts[0].indexOf(".") + 1);
            String lon = parts[1].substring(parts[1].indexOf(".") + 1);
            return CryptoHelper.concatFour("getPrivacyPos lat:", lat, " | lon:", lon);
        } else {
            Logger2.debug(TAG, "getPrivacyPos pos not contains ,");
            return "";
        }
    }

    /**
     * Returns the last five hex characters of the SHA-256 of name, or an empty string for null or
     * empty input. When hashing fails, sha256Hex returns an empty string, which fails the length
     * check and is returned as is.
     */
    public static String getPrivacyHashTail(String name) {
        if (TextUtils.isEmpty(name)) {
            Logger2.info("name null");
            return "";
        } else {
            String sha256String = sha256Hex(name);
            if (sha256Hex(name) != null && sha256String.length() > 5) {
                return sha256String.substring(sha256String.length() - 5);
            } else {
                Logger2.debug(TAG, "getPrivacySha256 sha256String length is illegal");
                return sha256String;
            }
        }
    }

    /**
     * Replaces every occurrence of the last character, not just the final position, so A1B1
     * becomes A*B*. Null or empty input gives an empty string.
     */
    public static String getPrivacyTicketNumber(String ticketNumber) {
        if (ticketNumber != null && ticketNumber.length() != 0) {
            char lastChar = ticketNumber.charAt(ticketNumber.length() - 1);
            return ticketNumber.replace("" + lastChar, "*");
        } else {
            Logger2.debug(TAG, "getPrivacyTicketNumber ticketNumber length is illegal");
            return "";
        }
    }

    /**
     * Keeps the last six digits of the decimal form, so 1234567890123 gives 890123. Values with
     * fewer than six characters are returned whole.
     */
    public static String getPrivacyTimestamp(Long timestamp) {
        if (timestamp == null) {
            Logger2.debug(TAG, "getPrivacyTimes timestamp is null");
            return "";
        } else {
            String timestampString = timestamp.toString();
            if (timestampString.length() < 6) {
                Logger2.debug(TAG, "getPrivacyTimes times length is illegal");
                return timestampString;
            } else {
                return timestampString.substring(timestampString.length() - 6);
            }
        }
    }

    /**
     * A failed fetch or a null body counts as screen off, and only the SCREEN_ON state counts as
     * on.
     */
    public static boolean isScreenOn() {
        Response screenState = new ScreenOnStateFetcher().fetch();
        boolean screenOn = false;
        if (screenState.getCode() == 0 && screenState.getBody() != null) {
            screenOn = screenState.getBody() == ScreenInteractiveState.SCREEN_ON;
        } else {
            Logger2.error(TAG, "getScreenOn fail! ");
        }

        Logger2.debug(TAG, ValueUtils.concatBoolean("getScreenOn isScreenOn: ", screenOn));
        return screenOn;
    }

    /**
     * Hashes the UTF-8 bytes and hex-encodes the 32-byte digest through CommonUtils, which gives
     * 64 characters. Both checked exceptions are logged and give an empty string. A null name
     * throws NullPointerException, which these catch clauses do not handle.
     */
    public static String sha256Hex(String name) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(name.getBytes("UTF-8"));
            return CommonUtils.bytesToHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(TAG, "getSha256 NoSuchAlgorithmException:" + e);
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, "getSha256 UnsupportedEncodingException:" + e);
        }

        return "";
    }

    /**
     * Cuts the text just after the first occurrence of the escaped character when it is present,
     * otherwise just after the first 区, and otherwise returns it unchanged. The escaped character
     * wins even when 区 appears earlier in the text.
     */
    public static String truncateAfterDistrict(String location) {
        int index = -1;
        if (location.contains("\u53bf")) {
            index = location.indexOf("\u53bf");
        } else if (location.contains("区")) {
            index = location.indexOf("区");
        }

        return index == -1 ? location : location.substring(0, index + 1);
    }

    /**
     * True only when the query succeeds and some connected device's type name is PAD, COMPUTER,
     * MOBILE_PHONE, MACBOOK or IMAC. The loop stops at the first such device. The flag is passed
     * straight to the query constructor.
     */
    public static boolean hasMajorDeviceType(boolean isMi) {
        ConnectedDevicesQuery dbm = new ConnectedDevicesQuery(isMi);
        Response<List<Device>> deviceTypeResponse = dbm.execute();
        boolean canMulticast = false;
        if (deviceTypeResponse.getCode() == 0) {
            List<Device> deviceList = deviceTypeResponse.getBody();
            if (deviceList != null && !deviceList.isEmpty()) {
                boolean hasMajorDevice = false;
                for (int j = 0; j < deviceList.size(); ++j) {
                    String deviceType = deviceList.get(j).deviceType.toString();
                    Logger2.info(TAG, AlgorithmNames.concatStrings("getConnectedDeviceType:", deviceType));
                    DeviceKind mobilePhone = DeviceKind.MOBILE_PHONE;
                    if (deviceType.equals("PAD") || deviceType.equals("COMPUTER") || deviceType.equals("MOBILE_PHONE")
                            || deviceType.equals("MACBOOK") || deviceType.equals("IMAC")) {
                        hasMajorDevice = true;
                        break;
                    }
                }
                if (hasMajorDevice) {
                    canMulticast = true;
                }
            }
        }

        return canMulticast;
    }

    /**
     * Tries three fact groups in order: 17103 with both flags false, 17105 with the first flag
     * true, then 17107 with both flags true. It returns true as soon as one application succeeds,
     * and later groups are not tried after a success. The third call's result is returned only
     * when the first two fail.
     */
    @Override
    public final boolean updatePolicy(CloudIntent cloudIntent) {
        ManualPolicyManager policyManager = ManualPolicyManager.InstanceHolder.instance;
        Logger2.debug("ManualPolicyManager",
                ValueUtils.newStringBuilder("updatePolicy, intentId=").append(cloudIntent.getIntentId()).append(" policyName=")
                        .append(cloudIntent.getPolicyName()).toString());
        ContextAwarePersistent policyConfig = ContextAwarePersistent.SingletonHolder.INSTANCE;
        return !policyManager.applyPolicyToIntent(cloudIntent, policyConfig.getAllFacts(17103), false, false)
                && !policyManager.applyPolicyToIntent(cloudIntent, policyConfig.getAllFacts(17105), true, false)
                ? policyManager.applyPolicyToIntent(cloudIntent, policyConfig.getAllFacts(17107), true, true) : true;
    }

    /**
     * Writes the new flag to the HostDevice individual's isAirplaneMode property first, then has
     * the main fact client's device DAO fire at once, so the fired facts already carry the new
     * value.
     */
    @Override
    public final void updateAirplaneMode(boolean enabled) {
        Logger2.debug(TAG, ValueUtils.concatBoolean("updateAirplaneMode isOpen:", enabled));
        com.oplus.sdp.worker.BaseFactDao deviceDao = FactManager.getInstance().getMainFactClient().getDeviceDao();
        OntologyUtils.updateDataTypeObject(DeviceDao.findDeviceIndividual("HostDevice"), "isAirplaneMode", enabled);
        deviceDao.emergencyFire();
    }

    /**
     * Passes straight to the app-services client's static initializer with no guard of its own, so
     * each callback reaches initialize again.
     */
    @Override
    public final void initAppServices() {
        OplusAppServicesManagerClient.initialize();
    }
}
