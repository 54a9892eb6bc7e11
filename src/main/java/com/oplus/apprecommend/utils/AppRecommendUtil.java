/*
 * Static helpers for app recommendation that read the launcher's favorites provider, secure
 * settings and the package manager. getCardCode maps a card package name to a card code, and
 * getScreenIndex finds the first screen in ascending order that holds that card. getAppsInScreen
 * lists the app packages shown on a screen, including the first slots of folders. getFilterAppList
 * joins a fixed blacklist, hidden apps and risk apps from a setting into one exclusion set. The
 * volatile static fields hold shared state: launcherPackages is filled lazily on first use, and
 * assistantScreenEnabled is updated by updateAssistantState. The remaining methods convert times
 * to day indexes or epoch milliseconds, and hash strings.
 */
package com.oplus.apprecommend.utils;

import android.annotation.SuppressLint;
import android.app.usage.UsageStats;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.oplus.sdp.apprecommend.AppRankCollector;
import com.oplus.sdp.apprecommend.AppFilterStorage;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.event2.AppSwitchEvent;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.text.StringHelper;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.google.gson.Gson;
import com.oplus.sdp.crypto.Logger2;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentMap;

public final class AppRecommendUtil {
    /**
     * Content URI of the launcher favorites table, used by the three provider queries in this
     * class.
     */
    public static final Uri FAVORITES_URI;
    /**
     * Starts true; updateAssistantState sets it from a secure setting.
     */
    public static volatile Boolean assistantScreenEnabled;
    /**
     * Fixed-size list from Arrays.asList, so add or remove throws UnsupportedOperationException.
     */
    public static final List<String> blackAppList;
    /**
     * Cached launcher-activity package names plus hidden apps; an empty list means not yet loaded
     * (see getLauncherPackages).
     */
    public static volatile ArrayList launcherPackages;
    public static volatile Boolean recommendEnabled;

    /**
     * Sorts usage stats by last use, most recent first, because the arguments are swapped in
     * Long.compare: stats last used at 200 come before stats last used at 100.
     */
    public static final class UsageStatsComparator implements Serializable, Comparator<UsageStats> {
        private static final long serialVersionUID = 1;

        @Override
        public final int compare(UsageStats o1, UsageStats o2) {
            return Long.compare(o2.getLastTimeUsed(), o1.getLastTimeUsed());
        }
    }

    static {
        assistantScreenEnabled = Boolean.TRUE;
        recommendEnabled = Boolean.FALSE;
        launcherPackages = new ArrayList();
        blackAppList = Arrays.asList("com.heytap.quicksearchbox", "com.oppo.quicksearchbox", "com.android.quicksearchbox", "com.heytap.cloud", "com.oplus.games", "android", "android.ext.services", "se.dirac.acs", "com.oppo.instant.local.service", "com.baidu.input_oppo", "com.opos.ads", "com.mediatek.location.lppe.main", "com.google.android.webview", "com.mediatek.telephony", "com.oneplus.brickmode", "com.google.android.gsf", "com.nearme.instant.platform", "com.android.contacts", "com.coloros.calendar", "com.coloros.alarmclock", "com.coloros.weather2", "com.oplus.consumerIRApp", "com.adobe.flashplayer", "com.oppo.keyboard", "com.jb.gokeyboard", "org.example.ime.vietinput", "com.etao.kaka.oppo", "com.oppo.video", "com.android.documentsui", "com.oplus.screenrecorder", "com.google.android.documentsui", "com.android.stk", "com.coloros.phonemanager", "com.oplus.phonemanager", "com.oplus.ota", "com.oplus.safecenter", "com.android.packageinstaller", "com.android.incallui", "com.oplus.securitypermission", "com.oplus.sos", "com.android.settings", "com.coloros.digitalwellbeing", "com.oplus.aimemory", "com.heytap.speechassist", "com.coloros.assistantscreen", "com.oppo.launcher", "com.android.launcher");
        FAVORITES_URI = Uri.parse("content://com.android.launcher.OplusFavoritesProvider");
    }

    /**
     * Reads the date-time as wall-clock time at a fixed +08:00 offset, not the device zone, so
     * 1970-01-01T08:00 gives 0.
     */
    public static Long toEpochMillis(LocalDateTime date) {
        return Long.valueOf(date.toInstant(ZoneOffset.of("+8")).toEpochMilli());
    }

    /**
     * Runs two queries. The first finds the folders on the screen, with their slot limits. The
     * second finds the apps placed directly on the screen, in container -101, or inside those
     * folders. Direct apps are added in cursor order. Folder contents are gathered by rank, then
     * passed with the limits and the result list to AppRankCollector. Provider errors are logged,
     * and whatever was gathered is returned; the result is never null.
     */
    @SuppressLint({"Range"})
    public static ArrayList getAppsInScreen(String screenIndex) {
        ArrayList appIds = new ArrayList();
        // A null or empty index returns an empty list before any query runs.
        if (TextUtils.isEmpty(screenIndex)) {
            Logger2.debug("AppRecommendUtil", "getAPPsInScreen screen index is null,return");
            return appIds;
        }
        HashMap<Integer, Integer> folderMaxCount = new HashMap<>();
        // Matches rows on the given screen or in container -101 whose itemType is 3 or 225; these
        // rows are treated as folders.
        String[] folderParam = {screenIndex, "-101", "3", "225"};
        try (Cursor cursor = SdpApplication.appContext.getContentResolver().query(FAVORITES_URI, null, " (screen = ? or container = ?) and (itemType = ? or itemType = ?)", folderParam, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int folderId = cursor.getInt(cursor.getColumnIndex("_id"));
                    int spanX = cursor.getInt(cursor.getColumnIndex("spanX"));
                    int spanY = cursor.getInt(cursor.getColumnIndex("spanY"));
                    // Highest folder rank taken: 3 for two-cell folders, 9 for larger ones
                    if (spanX * spanY == 2) {
                        folderMaxCount.put(Integer.valueOf(folderId), 3);
                    } else if (spanX != 1 && spanY != 1) {
                        folderMaxCount.put(Integer.valueOf(folderId), 9);
                    }
                    Logger2.debug("AppRecommendUtil", "getFolderIdsInScreen id = " + folderId + " x = " + spanX + " y = " + spanY);
                }
            }
        } catch (Exception ex) {
            Logger2.debug("AppRecommendUtil", CryptoHelper.appendExceptionMessage(ex, StringHelper.newStringBuilder("getFolderIdsInScreen ex = ")));
        }
        HashMap folderAppIndex = new HashMap();
        ArrayList foderIds = new ArrayList(folderMaxCount.keySet());
        // Folder ids are inlined as quoted literals, so ids 12 and 15 give container
        // in('12','15'); with no folders the clause becomes in('').
        String appWhere = StringHelper.newStringBuilder("itemType = ? and ((screen = ? and container = ?) or container in('").append(TextUtils.join("','", foderIds)).append("') or container = ?)").toString();
        // Bound in order to itemType, screen, the direct-screen container -100 and container -101.
        String[] appParam = {"0", screenIndex, "-100", "-101"};
        try (Cursor cursor = SdpApplication.appContext.getContentResolver().query(FAVORITES_URI, null, appWhere, appParam, null)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String intent = cursor.getString(cursor.getColumnIndex("intent"));
                    int container = cursor.getInt(cursor.getColumnIndex("container"));
                    if (intent != null) {
                        String appPkgName = "";
                        // The package is the text between component= and the last slash, so an
                        // intent containing component=com.example/.Main yields com.example;
                        // without either marker it stays empty.
                        int firstIndex = intent.indexOf("component=");
                        int lastIndex = intent.lastIndexOf("/");
                        if (firstIndex != -1 && lastIndex != -1) {
                            appPkgName = intent.substring("component=".length() + firstIndex, lastIndex);
                        }
                        // Rows in container -100 or -101 are direct apps; any other container
                        // value is a folder id.
                        if (container == Integer.parseInt("-100") || container == Integer.parseInt("-101")) {
                            if (!appPkgName.isEmpty()) {
                                appIds.add(appPkgName);
                            }
                        } else {
                            int rank = cursor.getInt(cursor.getColumnIndex("rank"));
                            // The limit comes from the folder map, defaulting to 9 for containers
                            // without an entry.
                            int maxCount = ((Integer) folderMaxCount.getOrDefault(Integer.valueOf(container), 9)).intValue();
                            // Ranks 0 to maxCount are kept: a two-cell folder with limit 3 keeps
                            // ranks 0 to 3 and drops rank 4.
                            if (rank <= maxCount) {
                                if (folderAppIndex.get(Integer.valueOf(container)) == null) {
                                    // Each folder gets maxCount + 1 null slots so set(rank) can
                                    // place items arriving in any order; unfilled slots stay null,
                                    // and empty package names are stored as they are.
                                    ArrayList packageNames = new ArrayList(maxCount + 1);
                                    for (int i = 0; i < maxCount + 1; i++) {
                                        packageNames.add(null);
                                    }
                                    folderAppIndex.put(Integer.valueOf(container), packageNames);
                                }
                                ((ArrayList) Objects.requireNonNull(folderAppIndex.get(Integer.valueOf(container)))).set(rank, appPkgName);
                            }
                        }
                    }
                }
                // Runs only when the app query returned a cursor; each folder's slot list goes to
                // AppRankCollector together with the folder limits and the result list.
                folderAppIndex.forEach(new AppRankCollector(folderMaxCount, appIds));
            }
        } catch (Exception ex) {
            Logger2.debug("AppRecommendUtil", CryptoHelper.appendExceptionMessage(ex, StringHelper.newStringBuilder("getAPPsInScreen ex = ")));
        }
        return appIds;
    }

    /**
     * Returns the package names that appear as keys in the JSON map stored in the
     * app_recommend_risk secure setting; the numeric values are ignored. A missing or empty
     * setting, or malformed JSON, gives an empty set.
     */
    public static HashSet getRiskAndBlockApps() {
        HashSet blockApps = new HashSet();
        String riskAppInfo = Settings.Secure.getString(SdpApplication.appContext.getContentResolver(), "app_recommend_risk");
        if (riskAppInfo != null && !riskAppInfo.isEmpty()) {
            try {
                Map<String, Number> riskApps = (ConcurrentMap<String, Number>) new Gson().fromJson(riskAppInfo, new RiskAppTypeToken().getType());
                Logger2.debug("AppRecommendUtil", "Get risk and block app " + riskApps);
                if (riskApps != null) {
                    blockApps.addAll(riskApps.keySet());
                }
            } catch (JsonSyntaxException ex) {
                Logger2.error("AppRecommendUtil", StringHelper.newStringBuilder("risk and block app fromJson failed with ").append(ex.getMessage()).toString());
            }
        } else {
            Logger2.debug("AppRecommendUtil", "no risk and block app");
        }
        return blockApps;
    }

    /**
     * Both breeno variants share one code, and unknown names give null. Switching on a null String
     * throws NullPointerException, so callers must pass a non-null name.
     */
    public static String getCardCode(String cardPkgName) {
        switch (cardPkgName) {
            case "subscription2x2-launcher":
                return "83";
            case "breeno-launcher":
            case "breeno-launcher_2x4":
                return "222220070";
            case "subscription2x4-launcher":
                return "82";
            default:
                return null;
        }
    }

    /**
     * Reads only the first row of the itemType 100 cards sorted by screen ascending, so cards on
     * screens 2 and 0 give 0. No match or a query error gives the empty string, which
     * getAppsInScreen rejects.
     */
    @SuppressLint({"Range"})
    public static String getScreenIndex(String cardCode) {
        String screenIndex = "";
        String[] param = {"100", cardCode};
        try (Cursor cursor = SdpApplication.appContext.getContentResolver().query(FAVORITES_URI, null, "itemType =? and card_type = ?", param, "screen ASC")) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    screenIndex = cursor.getString(cursor.getColumnIndex("screen"));
                    break;
                }
            }
        } catch (Exception ex) {
            Logger2.debug("AppRecommendUtil", CryptoHelper.appendExceptionMessage(ex, StringHelper.newStringBuilder("getScreenIndex error:")));
        }
        return screenIndex;
    }

    /**
     * Counts days since 1970-01-01 using the date part only, so 1970-01-03T23:59 gives 2. No zone
     * is applied, unlike toEpochMillis.
     */
    public static int toDayIndex(LocalDateTime date) {
        return (int) ChronoUnit.DAYS.between(LocalDate.of(1970, 1, 1), date.toLocalDate());
    }

    /**
     * Builds a new set on each call, so the risk setting is reread every time, and names found in
     * more than one source appear once. The log shows only the blacklist part.
     */
    public static HashSet getFilterAppList() {
        HashSet arraySet = new HashSet();
        arraySet.addAll(blackAppList);
        Logger2.debug("AppRecommendUtil", "getFilterAppList blackAppSet = " + arraySet);
        arraySet.addAll(AppFilterStorage.hiddenApps);
        arraySet.addAll(getRiskAndBlockApps());
        return arraySet;
    }

    /**
     * Returns the lowercase hex of the UTF-8 SHA-256 digest, 64 characters long. Each byte prints
     * as two digits, so -1 gives ff and 10 gives 0a. A null content throws inside the try and,
     * like an unavailable algorithm, yields null.
     */
    public static String sha256Hex(String content) {
        byte[] bytes;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            bytes = digest.digest(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            bytes = null;
        }
        if (bytes == null) {
            return null;
        }
        StringBuilder hexString = new StringBuilder();
        for (byte b : bytes) {
            hexString.append(String.format("%02x", Byte.valueOf(b)));
        }
        return hexString.toString();
    }

    /** The current time in epoch milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Today's day index in the device's default zone, counted the same way as toDayIndex.
     */
    public static int getTodayIndex() {
        return (int) ChronoUnit.DAYS.between(LocalDate.of(1970, 1, 1), LocalDate.now());
    }

    /**
     * Reads the volatile flag, which starts false.
     */
    public static boolean isRecommendEnabled() {
        return recommendEnabled.booleanValue();
    }

    /**
     * True for either breeno card name that getCardCode maps to 222220070; null gives false.
     */
    public static boolean isBreenoLauncher(String packageName) {
        return Objects.equals(packageName, "breeno-launcher") || Objects.equals(packageName, "breeno-launcher_2x4");
    }

    /**
     * True only for an AppSwitchEvent with eventId 2 that resumes com.android.launcher, when its
     * non-null target is another package listed by getLauncherPackages; every other event gives
     * FALSE. The first call may load the launcher list.
     */
    public static Boolean isRecommendableLauncherItem(BaseFenceEvent event) {
        if ((event instanceof AppSwitchEvent) && ((AppSwitchEvent) event).eventId == 2 && Objects.equals(((AppSwitchEvent) event).switchInfo.resumingPackageName, "com.android.launcher") && ((AppSwitchEvent) event).switchInfo.targetName != null && !((AppSwitchEvent) event).switchInfo.targetName.equals("com.android.launcher")) {
            return Boolean.valueOf(getLauncherPackages().contains(((AppSwitchEvent) event).switchInfo.targetName));
        }
        return Boolean.FALSE;
    }

    /**
     * Exact match against the fixed blacklist only; unlike getFilterAppList, hidden and risk apps
     * are not checked here.
     */
    public static boolean isInBlackList(String packageName) {
        return blackAppList.contains(packageName);
    }

    /**
     * Loads on first use and returns the shared list itself, not a copy. If loading yields
     * nothing, the list stays empty and every later call queries the package manager again.
     */
    public static ArrayList getLauncherPackages() {
        if (launcherPackages.isEmpty()) {
            loadLauncherPackages();
        }
        return launcherPackages;
    }

    /**
     * Only a stored value of 1 disables the assistant screen; a missing setting reads as 0, and
     * any other value, such as 2, enables it.
     */
    public static void updateAssistantState() {
        int state = Settings.Secure.getInt(SdpApplication.appContext.getContentResolver(), "disable_assistant_screen", 0);
        Logger2.info("AppRecommendUtil", FormatUtils.concat("updateAssistantState, state:", state));
        assistantScreenEnabled = state != 1;
    }

    /**
     * Records the package of each activity handling MAIN with the LAUNCHER category, without
     * removing duplicates, so a package with two launcher activities appears twice. Hidden apps
     * are then appended, so getLauncherPackages and isRecommendableLauncherItem treat them as
     * launcher items too.
     */
    public static void loadLauncherPackages() {
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.LAUNCHER");
        ArrayList packageList = new ArrayList();
        List<ResolveInfo> infos = SdpApplication.getInstance().getPackageManager().queryIntentActivities(homeIntent, PackageManager.ResolveInfoFlags.of(0L));
        Logger2.debug("AppRecommendUtil", StringHelper.newStringBuilder("LauncherApps size:").append(infos.size()).toString());
        for (ResolveInfo info : infos) {
            packageList.add(info.activityInfo.packageName);
        }
        launcherPackages = packageList;
        launcherPackages.addAll(AppFilterStorage.getHiddenApps());
    }

    /**
     * Package names of all installed packages, read fresh on each call.
     */
    public static ArrayList<String> getInstalledPackageList() {
        ArrayList<String> packageList = new ArrayList<>();
        for (android.content.pm.PackageInfo info : SdpApplication.appContext.getPackageManager().getInstalledPackages(0)) {
            packageList.add(info.packageName);
        }
        return packageList;
    }

    /**
     * The breeno assistant-screen cards stand in for the app-recommend (DYNAMIC_SUBSTITUTE) intent.
     */
    public static boolean isSubstituteChannel(String channelType) {
        // A null channel type gives false rather than throwing.
        return channelType != null && channelType.startsWith("breeno-assistant");
    }
}
