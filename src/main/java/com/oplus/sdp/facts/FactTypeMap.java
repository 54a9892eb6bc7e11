/*
 * Builds a lookup table from ontology predicate URIs to FactType values, filled by one static
 * initializer when the class first initializes. Lookups match the whole key string exactly, so
 * case and spelling must agree. Many URIs share one FactType, so the mapping is many-to-one and a
 * reverse search by type returns several keys. Two URIs are put twice with different types, and
 * the later put decides what get returns. Several of the same URIs map to other types in
 * PantanalFactMap, so which table a caller reads changes the answer.
 */
package com.oplus.sdp.facts;

import com.oplus.metis.v2.common.FactType;

import java.util.HashMap;

/**
 * Has only static members and no declared constructor, so the compiler supplies a public
 * no-argument one; an instance holds no state.
 */
public final class FactTypeMap {
    /**
     * The reference is final but the HashMap is mutable and unsynchronized, so entries can still
     * be put or removed after initialization; get returns null for any URI not put below.
     */
    public static final HashMap<String, FactType> factTypesByUri = new HashMap<>();

    /**
     * Raw type, not final and created empty, so the reference can be replaced and anything taken
     * out must be cast by the reader.
     */
    public static HashMap extraFactTypes = new HashMap<>();

    // Where a key is put twice, the later entry replaces the earlier one
    static {
        // Both battery keys give BATTERY here, whereas PantanalFactMap maps chargingState to
        // BATTERY_POWER_STATE.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#batteryValue", FactType.BATTERY);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#chargingState", FactType.BATTERY);
        // Three screen keys share SCREEN; each key shares one namespace prefix, so only the
        // fragment after the hash sign tells them apart.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasScreenState", FactType.SCREEN);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isScreenOn", FactType.SCREEN);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isScreenLocked", FactType.SCREEN);
        // Mobile-data and connectivity keys map to NETWORK, as do the three Wi-Fi keys below,
        // giving six NETWORK keys in two groups.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isMobileDataOn", FactType.NETWORK);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasMobileDataState", FactType.NETWORK);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isNetworkConnected", FactType.NETWORK);
        // Three keys map to BLUETOOTH; the device-state, address and switch-state keys near the
        // end map to other Bluetooth-named types.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isBtOn", FactType.BLUETOOTH);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isBtConnected", FactType.BLUETOOTH);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasBtState", FactType.BLUETOOTH);
        // In PantanalFactMap isWifiOn maps to WIFI_ON_FF and isWifiConnected to WIFI_CONNECTION,
        // so these two keys give different types in the two tables.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isWifiOn", FactType.NETWORK);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isWifiConnected", FactType.NETWORK);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasWifiState", FactType.NETWORK);
        // Six keys map to VOLUME, so a reverse search over the values for VOLUME finds all six.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasMediaVolume", FactType.VOLUME);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasRingVolume", FactType.VOLUME);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasVolumeState", FactType.VOLUME);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isMute", FactType.VOLUME);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#volumeValue", FactType.VOLUME);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#volumeLevel", FactType.VOLUME);
        // activationTimestamp gets ACTIVATION_TIME, separate from ACTIVITY above it and from the
        // WAKEUP_TIMESTAMP used for wakeUpTimestamp further down.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasActivity", FactType.ACTIVITY);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#activationTimestamp", FactType.ACTIVATION_TIME);
        // Four keys map to LOCATION; isGpsSwitchOn and isLocationEnabled map to GPS_AVAILABLE and
        // LOCATION_SWITCH instead.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasLocation", FactType.LOCATION);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasCoordinates", FactType.LOCATION);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasCurLocation", FactType.LOCATION);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isSensitivePlace", FactType.LOCATION);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasSleepTime", FactType.SLEEP_TIME);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#tripMode", FactType.TRIP_PREFERENCE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasWorkTime", FactType.WORK_TIME);
        // hasUserAddress is put again further down with HOSPITAL, and that later put wins, so get
        // returns HOSPITAL for it; only homeAddress and officeAddress still yield USER_ADDRESS.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasUserAddress", FactType.USER_ADDRESS);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#homeAddress", FactType.USER_ADDRESS);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#officeAddress", FactType.USER_ADDRESS);
        // Four schedule keys, covering scheduled activity, agenda, future and previous schedule,
        // map to AGENDA.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasScheduledActivity", FactType.AGENDA);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasAgenda", FactType.AGENDA);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasFutureSchedule", FactType.AGENDA);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasPreviousSchedule", FactType.AGENDA);
        // Each run key has a mode type of its own, except that runVideo and isVideoPlaying share
        // VIDEO_MODE; live, short and call video stay separate.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#runGame", FactType.GAME_MODE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#runMusic", FactType.MUSIC_MODE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#runNavigation", FactType.NAVIGATION_MODE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#runVideoCall", FactType.VIDEO_CALL_MODE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#runLiveVideo", FactType.VIDEO_LIVE_MODE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#runShortVideo", FactType.VIDEO_SHORT_MODE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#runVideo", FactType.VIDEO_MODE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isVideoPlaying", FactType.VIDEO_MODE);
        // The two relay keys split: availability and switch state get different types.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isRelayAvailable", FactType.VIDEO_RELAY_AVAILABLE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isRelaySwitchOn", FactType.VIDEO_RELAY_SWITCH);
        // Here top-app and exited-app keys both give TOP_APPLICATION; PantanalFactMap maps
        // hasExitedApp to EXIT_APPLICATION, so only that table separates the two.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasTopApp", FactType.TOP_APPLICATION);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasExitedApp", FactType.TOP_APPLICATION);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasAppEvent", FactType.APP_INSTALL_UNINSTALL);
        // Two event keys share VERIFY_CODE_REMINDER_AVAILABLE.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasSmartConnectEvent", FactType.VERIFY_CODE_REMINDER_AVAILABLE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasVerifyCode", FactType.VERIFY_CODE_REMINDER_AVAILABLE);
        // The daily total and the goal step counts map to two types, so the type alone tells which
        // count a value is.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#dailyTotalSteps", FactType.HEALTH_DAILY_TOTAL_STEPS);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#goalSteps", FactType.HEALTH_GOAL_STEPS);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isAppUseTimeSwitchOn", FactType.IS_APP_USE_TIME_SWITCH_ON);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isClipboardSwitchOn", FactType.CLIP_BOARD);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isMorningBroadcastSwitchOn", FactType.BREENO_IS_MORNING_BROADCAST_SWITCH_ON);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isMorningBroadcastPlaying", FactType.BREENO_IS_MORNING_BROADCAST_PLAYING);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#wakeUpTimestamp", FactType.WAKEUP_TIMESTAMP);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isLoginAccount", FactType.ACCOUNT);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#accurateLocationType", FactType.SCENE_HOME_COMPANY);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isWorkingDay", FactType.DATE_DESCRIPTION_TODAY);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#deviceTemperature", FactType.TEMPERATURE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#usableSpace", FactType.USABLE_SPACE);
        // isAutoTimezone, isGpsSwitchOn and isLocationEnabled are all switch-style keys yet map to
        // three different types.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isAutoTimezone", FactType.TIME_ZONE_AVAILABLE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isGpsSwitchOn", FactType.GPS_AVAILABLE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isLocationEnabled", FactType.LOCATION_SWITCH);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#appLaunchCount", FactType.APP_LAUNCH_COUNT);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#preferenceAppPackageName", FactType.ADVICE_COMMUTE_SERVICE);
        // Four keys share this type: the two usage-time keys, the experiment-data key and the
        // capitalised key after isTargetCustomer.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#arriveUsageTime", FactType.XIAO_HONG_SHU);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#todayHasUsageTime", FactType.XIAO_HONG_SHU);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#deepThinkerExperimentData", FactType.XIAO_HONG_SHU);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isTargetCustomer", FactType.HOME_SPACE_SERVICE);
        // This fragment starts with an upper-case letter; since matching is case-sensitive, a
        // lower-case spelling finds nothing and get returns null.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#RedBookServiceIndividual", FactType.XIAO_HONG_SHU);
        // These two keys share one store type, just as the two payment keys below share
        // PAYMENT_STORE.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasOPPOShop", FactType.OPPO_STORE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#fenceEvent", FactType.OPPO_STORE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#permanentResidence", FactType.USUAL_LOCATION);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasODinLabel", FactType.ODIN_LABEL);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#jiKePoiId", FactType.ATTRACTIONS);
        // Three identifier keys, including the short auid and duid, share one type.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#tongChengOpenId", FactType.TC_OPENID);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#auid", FactType.TC_OPENID);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#duid", FactType.TC_OPENID);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasGameGift", FactType.GAME_GIFT_HIGHLIGHT);
        // isIn matches only as the whole fragment, never as a prefix of a longer key.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isIn", FactType.PAYMENT_STORE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasPersistCommonNetEvent", FactType.PAYMENT_STORE);
        // Both satellite keys, support and enable, map to SATELLITE.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isSupportSatellite", FactType.SATELLITE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isSatelliteEnable", FactType.SATELLITE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#usedClonePhone", FactType.CLONE_PHONE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#alreadyReceiveGift", FactType.NEW_DEVICE_GIFT);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasUserAddress", FactType.HOSPITAL);
        // Both course keys, today and tomorrow, map to WAKEUP, not to the WAKEUP_TIMESTAMP that
        // wakeUpTimestamp uses.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasTodayCourse", FactType.WAKEUP);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasTomorrowCourse", FactType.WAKEUP);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasAPHotspotState", FactType.WIFI_AP_STATE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasHeadsetState", FactType.HEADSET);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasSmsEvent", FactType.MSM_RECEIVER);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasMobileCallEvent", FactType.MOBILE_CALL);
        // hasBtDeviceState is put here and again two puts later with CAR_BLUETOOTH, so get returns
        // CAR_BLUETOOTH; BLUETOOTH_CONNECT_STATE stays reachable only through bTAddress, whose
        // mixed case must match exactly.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasBtDeviceState", FactType.BLUETOOTH_CONNECT_STATE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#bTAddress", FactType.BLUETOOTH_CONNECT_STATE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasBtDeviceState", FactType.CAR_BLUETOOTH);
        // Car link, Bluetooth switch and zen-mode keys each map one-to-one.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasCarLinkState", FactType.CAR_LINK);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasBluetoothSwitchState", FactType.BLUETOOTH_SWITCH_STATE);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasZenModeState", FactType.ZEN_MODE);
        // Each memory key has its own type, and hasOrder maps to HOTEL_ORDER, apart from
        // HOTEL_MEMORY.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasMovieMemory", FactType.MOVIE_MEMORY);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasGroupBuyingMemory", FactType.GROUP_BUYING_MEMORY);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasScenicSpotMemory", FactType.SCENIC_SPOT_MEMORY);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasHotelMemory", FactType.HOTEL_MEMORY);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasOrder", FactType.HOTEL_ORDER);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#tempWeather", FactType.LOCATION_WEATHER);
        // The initializer makes 108 put calls; with two keys put twice, the finished map holds 106
        // entries.
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasDataUsage", FactType.DATA_USAGE);
    }

}
