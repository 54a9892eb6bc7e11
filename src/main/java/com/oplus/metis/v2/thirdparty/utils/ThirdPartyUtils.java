/*
 * Records when third-party services were last used and tracks order exit events, with state held
 * in two static maps and in a JSON list stored in preferences. saveLastTime first reads a boolean
 * metadata flag of a fixed package, using a shared per-package cache. Only when that flag is true
 * does it write the current time to a system setting chosen by provider, and by service type for
 * one provider. saveTaobaoExitData stamps an order in both maps and appends it to the stored list.
 * getTaobaoExitList reads the stored list when persistEnabled is true and rebuilds it from the
 * maps otherwise, and clearExpiredExitData trims all three by age.
 */
package com.oplus.metis.v2.thirdparty.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.gson.reflect.TypeToken;
import com.oplus.metis.v2.util.AppConfigUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.MetaDataManager;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.google.gson.Gson;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.text.StringHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ThirdPartyUtils {
    /**
     * Maps each order to its last exit time in epoch milliseconds. clearExpiredExitData trims the
     * keys of exitCountMap to match this map's keys.
     */
    public static final HashMap<String, Long> exitTimeMap = new HashMap<>();
    /**
     * saveTaobaoExitData always stores 1 here, and getTaobaoExitList treats a missing count as 0.
     */
    public static final HashMap<String, Integer> exitCountMap = new HashMap<>();
    /**
     * Chooses where getTaobaoExitList reads from: the stored JSON when true, or the in-memory maps
     * when false. It is volatile, so a change made on one thread is seen by readers on other
     * threads.
     */
    public static volatile boolean persistEnabled = true;

    public static final List<TaobaoExitEntity> getTaobaoExitList() {
        try {
            if (persistEnabled) {
                // Gson returns null for empty input, so when nothing has been stored this returns
                // null rather than an empty list.
                String storedJson = PreferenceUtils.getString2(SdpApplication.appContext, "key_taobao_exit_order", "");
                // The anonymous TypeToken subclass keeps the generic list type, so Gson can build
                // entity objects rather than plain maps.
                return (List) new Gson().fromJson(storedJson, new TypeToken<List<? extends TaobaoExitEntity>>() {
                }.getType());
            }
            ArrayList<TaobaoExitEntity> arrayList = new ArrayList<>();
            // Builds one entity per key of exitTimeMap, in HashMap iteration order rather than
            // time order.
            for (Map.Entry<String, Long> entry : exitTimeMap.entrySet()) {
                Integer num = exitCountMap.get(entry.getKey());
                if (num == null) {
                    num = 0;
                }
                arrayList.add(new TaobaoExitEntity(entry.getKey(), num.intValue(), entry.getValue().longValue()));
            }
            return arrayList;
        } catch (Throwable th) {
            SceneUtils.updateMetisValue("ThirdPartyUtils", StringHelper.concat("getTaobaoExitList error: ", th));
            return null;
        }
    }

    public static final void clearExpiredExitData() {
        final long currentTimeMillis = System.currentTimeMillis();
        Collection<Long> values = exitTimeMap.values();
        // Removing through the values() view deletes whole entries from exitTimeMap. The test is
        // strict: with a save time of 86,400,000 ms, an exit at time T is kept at T+86,400,000 and
        // removed at T+86,400,001. The configuration is loaded again for every entry.
        values.removeIf(it -> currentTimeMillis - it > AppConfigUtil.loadApplicationConfiguration().getTaobaoDataSaveTime());
        // Drops counts for orders that no longer have an exit time, so the key sets of the two
        // maps stay equal.
        exitCountMap.keySet().retainAll(exitTimeMap.keySet());
        // The same cutoff time, captured once above, filters this list as well. When
        // persistEnabled is false, the list is rebuilt from the maps that were trimmed just above.
        List<TaobaoExitEntity> taobaoExitList = getTaobaoExitList();
        if (taobaoExitList != null) {
            taobaoExitList.removeIf(it -> currentTimeMillis - it.getExitTime() > AppConfigUtil.loadApplicationConfiguration().getTaobaoDataSaveTime());
        }
        // Rewrites the stored list whether it was read from preferences or rebuilt from the maps.
        PreferenceUtils.putString2(SdpApplication.appContext, "key_taobao_exit_order", new Gson().toJson(taobaoExitList));
    }

    public static final void saveLastTime(String provider, String serviceType) {
        try {
            // A null or empty provider or serviceType stops the method after logging.
            boolean isEmpty = provider == null || provider.length() == 0 || serviceType == null || serviceType.length() == 0;
            if (isEmpty) {
                SceneUtils.queryMetisInt("ThirdPartyUtils", "saveLastTime, provider or serviceType is null.");
                return;
            }
            // Metadata is cached per package; the app's metadata is read only on a cache miss.
            HashMap cachedMetaData = (HashMap) MetaDataManager.getCache().get("com.coloros.sceneservice");
            Boolean bool;
            // The check uses containsKey, so a cached null still counts as a hit. A failed lookup
            // is therefore not retried while the cache entry remains.
            if (cachedMetaData != null && cachedMetaData.containsKey("supportFullfillment")) {
                Object cachedValue = cachedMetaData.get("supportFullfillment");
                Logger2.debug("MetaDataManager",
                        "getMetaData from cache, pkg=com.coloros.sceneservice, key=supportFullfillment, value=" + cachedValue);
                // A cached value that is not a Boolean is treated as absent, which stops the save
                // below.
                bool = cachedValue instanceof Boolean ? (Boolean) cachedValue : null;
            } else {
                Boolean appValue;
                try {
                    ApplicationInfo applicationInfo = SdpApplication.getInstance().getPackageManager()
                            .getApplicationInfo("com.coloros.sceneservice", PackageManager.ApplicationInfoFlags.of(128L));
                    // If metaData is null or the package is missing, the exception is caught below
                    // and the value becomes null.
                    appValue = applicationInfo.metaData.getParcelable("supportFullfillment", Boolean.class);
                } catch (Throwable th) {
                    appValue = null;
                    th.printStackTrace();
                    Logger2.error("MetaDataManager",
                            "getMetaData fail, pkg=com.coloros.sceneservice, key=supportFullfillment: " + th.getMessage());
                }
                Logger2.info("MetaDataManager",
                        "getMetaData from app, pkg=com.coloros.sceneservice, key=supportFullfillment, value=" + appValue);
                // putIfAbsent creates the package's map only when it is missing, so values already
                // cached for other keys survive. The looked-up value is cached even when it is
                // null.
                MetaDataManager.getCache().putIfAbsent("com.coloros.sceneservice", new HashMap<>());
                Map appMetaData = (HashMap) MetaDataManager.getCache().get("com.coloros.sceneservice");
                if (appMetaData != null) {
                    appMetaData.put("supportFullfillment", appValue);
                }
                bool = appValue;
            }
            // Only an explicit true lets the time be saved; null and false both return here.
            if (bool == null || !bool.booleanValue()) {
                SceneUtils.queryMetisStatus("ThirdPartyUtils", "saveLastTime, metaData: " + bool);
                return;
            }
            SceneUtils.queryMetisInt("ThirdPartyUtils", "provider = " + provider + ", serviceType = " + serviceType);
            long currentTimeMillis = System.currentTimeMillis();
            // Switches on the string's hashCode, and each case confirms the match with equals. A
            // different string that shares a hash falls through to the unknown-provider log.
            switch (provider.hashCode()) {
                case -1079643320:
                    if (provider.equals("me.ele")) {
                        Context context = SdpApplication.getInstance();
                        // Each provider has its own setting key, and the value is the single
                        // timestamp taken above.
                        Settings.System.putLong(context != null ? context.getContentResolver() : null, "settings_takeout_eleme", currentTimeMillis);
                        break;
                    }
                    SceneUtils.queryMetisInt("ThirdPartyUtils", "unknown provider: " + provider);
                    break;
                case -918490570:
                    if (provider.equals("com.sdu.didi.psnger")) {
                        Context context = SdpApplication.getInstance();
                        Settings.System.putLong(context != null ? context.getContentResolver() : null, "settigns_ridehailing_didi", currentTimeMillis);
                        break;
                    }
                    SceneUtils.queryMetisInt("ThirdPartyUtils", "unknown provider: " + provider);
                    break;
                case 1855462465:
                    if (provider.equals("com.taobao.taobao")) {
                        Context context = SdpApplication.getInstance();
                        Settings.System.putLong(context != null ? context.getContentResolver() : null, "settings_takeout_taobao", currentTimeMillis);
                        break;
                    }
                    SceneUtils.queryMetisInt("ThirdPartyUtils", "unknown provider: " + provider);
                    break;
                case 2049668591:
                    if (provider.equals("com.eg.android.AlipayGphone")) {
                        // Three known service types map to three setting keys; any other service
                        // type is logged as unknown.
                        int hashCode = serviceType.hashCode();
                        if (hashCode == -1886287218) {
                            if (serviceType.equals("ridehailing")) {
                                Context context = SdpApplication.getInstance();
                                Settings.System.putLong(context != null ? context.getContentResolver() : null, "settings_ridehailing_alipay", currentTimeMillis);
                                break;
                            }
                            SceneUtils.queryMetisInt("ThirdPartyUtils", "unknown serviceType: " + serviceType);
                            break;
                        } else if (hashCode != -1544791705) {
                            // This branch also receives hashes that match none of the three, so it
                            // checks both the hash and equals.
                            if (hashCode == -1322115864 && serviceType.equals("selfPickup")) {
                                Context context = SdpApplication.getInstance();
                                Settings.System.putLong(context != null ? context.getContentResolver() : null, "settings_pickup_alipay", currentTimeMillis);
                                break;
                            }
                            SceneUtils.queryMetisInt("ThirdPartyUtils", "unknown serviceType: " + serviceType);
                            break;
                        } else {
                            if (serviceType.equals("takeout")) {
                                Context context = SdpApplication.getInstance();
                                Settings.System.putLong(context != null ? context.getContentResolver() : null, "settings_takeout_alipay", currentTimeMillis);
                                break;
                            }
                            SceneUtils.queryMetisInt("ThirdPartyUtils", "unknown serviceType: " + serviceType);
                            break;
                        }
                    }
                    // Reached only when the provider's hash matches but equals fails, because
                    // every inner path breaks out of the outer switch.
                    SceneUtils.queryMetisInt("ThirdPartyUtils", "unknown provider: " + provider);
                    break;
                default:
                    SceneUtils.queryMetisInt("ThirdPartyUtils", "unknown provider: " + provider);
                    break;
            }
        } catch (Throwable th) {
            // Failures, including those from the settings writes, are logged and never thrown to
            // the caller.
            SceneUtils.updateMetisValue("ThirdPartyUtils", StringHelper.concat("saveLastTime error: ", th));
        }
    }

    public static final void saveTaobaoExitData(String order) {
        boolean z;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // Saving an order again overwrites its time and resets its count to 1.
            exitTimeMap.put(order, Long.valueOf(currentTimeMillis));
            exitCountMap.put(order, 1);
            // An existing entry for the same order is not removed, so the stored list can hold one
            // order more than once.
            List<TaobaoExitEntity> taobaoExitList = getTaobaoExitList();
            TaobaoExitEntity taobaoExitEntity = new TaobaoExitEntity(order, 1, currentTimeMillis);
            // A null list, from no stored data or a failed read, and an empty list both take the
            // fresh-list path.
            if (taobaoExitList != null && !taobaoExitList.isEmpty()) {
                z = false;
            } else {
                z = true;
            }
            if (!z) {
                taobaoExitList.add(taobaoExitEntity);
                PreferenceUtils.putString2(SdpApplication.appContext, "key_taobao_exit_order", new Gson().toJson(taobaoExitList));
            } else {
                ArrayList<TaobaoExitEntity> arrayList = new ArrayList<>();
                arrayList.add(taobaoExitEntity);
                String json = new Gson().toJson(arrayList);
                // The JSON is logged only when a fresh single-entry list is written.
                SceneUtils.queryMetisInt("ThirdPartyUtils", "jsonString = " + json);
                PreferenceUtils.putString2(SdpApplication.appContext, "key_taobao_exit_order", json);
            }
        } catch (Throwable th) {
            SceneUtils.updateMetisValue("ThirdPartyUtils", StringHelper.concat("saveTaobaoExitData error: ", th));
        }
    }
}
