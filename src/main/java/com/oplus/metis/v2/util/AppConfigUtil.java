/*
 * Loads one shared application configuration from JSON, keeps it in a static field, and copies its
 * three log-cache sizes into preferences. loadApplicationConfiguration parses a file named
 * application-configuration.json. When that parse yields null, it falls back to the bundled asset
 * of the same name. On every call it then hands off to saveLogCacheConfig, which writes the three
 * sizes only when they differ from the values it last wrote. ApplicationConfiguration is the
 * Gson-annotated shape of that JSON: each of its fields names its JSON key, field initializers act
 * as defaults, and several getters put built-in values in place of missing lists, maps or strings.
 * The other nested classes model sub-objects inside the same JSON.
 */
package com.oplus.metis.v2.util;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.config.ConfigKeys;
import com.oplus.sdp.apprecommend2.AppRecommendUtils;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.google.gson.annotations.SerializedName;
import com.oplus.sdp.mdp2.MdpUtils;
import com.oplus.sdp.log2.SceneUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppConfigUtil {

    /**
     * Shared parsed configuration. It stays null until a load produces a non-null object. It is
     * public and static, so any code can read or replace it; loadApplicationConfiguration reads
     * and sets it under the AppConfigUtil class lock.
     */
    public static ApplicationConfiguration applicationConfig;
    /**
     * This and the next two fields hold the log-cache values last written to preferences. They
     * start at -1 so that the first comparison in saveLogCacheConfig differs from the normal
     * defaults of 50000, 300 and 300, and the first call writes all three.
     */
    public static int cachedLogQueueSize = -1;
    public static int cachedLogMaxCount = -1;
    public static int cachedLastCacheMaxCount = -1;

    /**
     * Returns the shared configuration, building it on first use. After that, each call returns
     * the same object. The result is null when both the file and the asset fail to give a parsed
     * object, so callers must handle null.
     */
    public static ApplicationConfiguration loadApplicationConfiguration() {
        // The null check and the load must be one atomic step. Without the lock, two threads could
        // both see null and both parse, and the later assignment would replace the object the
        // first caller already received.
        synchronized (AppConfigUtil.class) {
            // The whole load runs only while the field is null. A load that ends with null leaves
            // the field null, so the next call tries the file and the asset again.
            if (applicationConfig == null) {
                SceneUtils.queryMetisValue("AppConfigUtil", "Init ApplicationConfiguration");
                // The first source is the file read through MdpUtils with a null first argument.
                // jsonStr can be null, which the length log below already allows for.
                String jsonStr = MdpUtils.readFileAsString(null, "application-configuration.json");
                // A null result here, whatever the cause inside fromJson, is the signal to use the
                // bundled asset below.
                applicationConfig = (ApplicationConfiguration) AppRecommendUtils.fromJson(jsonStr, ApplicationConfiguration.class);

                // The configuration may carry service keys, so only its size is logged
                SceneUtils.queryMetisValue("AppConfigUtil", "Init jsonStr length:"
                    + (jsonStr == null ? 0 : jsonStr.length()));
                // Fallback path. It is taken only when the first parse produced no object, so a
                // parsed file always wins over the asset.
                if (applicationConfig == null) {
                    // 如果JSON配置文件为空，使用默认配置
                    try (InputStream inputStream = SdpApplication.appContext.getAssets().open("application-configuration.json")) {
                        String json = MdpUtils.readAsString(inputStream);
                        applicationConfig = (ApplicationConfiguration) AppRecommendUtils.fromJson(json, ApplicationConfiguration.class);
                        // A second null is reported through updateMetisValue rather than
                        // queryMetisValue. The field then stays null, and the next call retries
                        // both sources.
                        if (applicationConfig != null) {
                            SceneUtils.queryMetisValue("AppConfigUtil", "config :" + applicationConfig.getVersion());
                        } else {
                            SceneUtils.updateMetisValue("AppConfigUtil", "config is null");
                        }
                    } catch (IOException e) {
                        // An IOException from opening or reading the asset is only reported. The
                        // method goes on to return null, and no exception reaches the caller.
                        SceneUtils.queryMetisValue("AppConfigUtil", "e" + e.getMessage());
                    }
                } else {
                    // Reached when the first parse succeeded. The version string comes from the
                    // "version" key and is null if the JSON lacks it.
                    SceneUtils.queryMetisValue("AppConfigUtil", "AppConfig version="
                        + applicationConfig.getVersion());
                }
            }
            // Runs on every call, including calls that find the configuration already loaded. It
            // still runs inside the class lock, so a value changed later through
            // setLastCacheMaxCount is persisted on the next call here.
            saveLogCacheConfig();
            // Same object on every call once loaded. Changes made through its setters or public
            // fields are seen by all holders.
            return applicationConfig;
        }
    }

    /**
     * Persists the three log-cache sizes of the shared configuration only when at least one
     * differs from the cached copy. This keeps repeated loads from rewriting preferences. The
     * method itself takes no lock; it is protected by the class lock only when reached from
     * loadApplicationConfiguration.
     */
    public static void saveLogCacheConfig() {
        // With no configuration loaded, nothing is written and the caches keep their old values.
        if (applicationConfig != null) {
            final int logCacheQueueSize = applicationConfig.getLogCacheQueueSize();
            final int logCacheMaxCount = applicationConfig.getLogCacheMaxCount();
            final int lastCacheMaxCount = applicationConfig.getLastCacheMaxCount();
            // Any one difference causes all three to be rewritten. Example: the caches hold 50000,
            // 300, 300 and setLastCacheMaxCount(200) was called. The third comparison differs, so
            // all three keys are written and the caches become 50000, 300, 200. A configuration
            // whose three values are all -1 matches the starting sentinels and is not written on
            // the first call.
            if (cachedLogQueueSize != logCacheQueueSize
                || cachedLogMaxCount != logCacheMaxCount
                || cachedLastCacheMaxCount != lastCacheMaxCount) {
                SceneUtils.queryMetisInt("AppConfigUtil", "saveLogCacheConfig queueSize = "
                    + logCacheQueueSize + ", maxCount = " + logCacheMaxCount + ", laseMaxCount = " + lastCacheMaxCount);
                // putInt2 takes the value before the preference key. Swapping the two arguments
                // would not compile, since one is an int and the other a String.
                PreferenceUtils.putInt2(SdpApplication.appContext, logCacheQueueSize, "log_cache_queue_size");
                PreferenceUtils.putInt2(SdpApplication.appContext, logCacheMaxCount, "log_cache_max_count");
                PreferenceUtils.putInt2(SdpApplication.appContext, lastCacheMaxCount, "last_cache_max_count");
                // The caches are updated only after the three writes. An identical configuration
                // on the next call then skips the writes entirely.
                cachedLogQueueSize = logCacheQueueSize;
                cachedLogMaxCount = logCacheMaxCount;
                cachedLastCacheMaxCount = lastCacheMaxCount;
            }
        }
    }

    @Keep
    public static class ApplicationConfiguration implements ConfigKeys {

        /**
         * Public, with no initializer, so it is null when the JSON has no sensitive_place object.
         * getSensitivePlace returns the same reference.
         */
        @SerializedName("sensitive_place")
        public SensitivePlace sensitivePlace;

        @SerializedName("version")
        private String version;

        @SerializedName("push_model_list")
        private List<String> pushModelList;

        @SerializedName("rpk_serviceid_list")
        private List<String> rpkServiceidList;

        @SerializedName("upk_serviceid_list")
        private List<String> upkServiceidList;

        @SerializedName("force_rebuild_list")
        private List<Long> forceRebuildList;

        @SerializedName("fluid_intent_list")
        private List<Long> fluidIntentList;

        @SerializedName("ignore_app_list")
        private List<String> ignoreAppList;

        @SerializedName("user_event_serviceid_list")
        private List<String> userEventServiceidList;

        /**
         * Defaults to 1 when the key is absent. Unlike the other floats here, it does not default
         * to 0 or -1.
         */
        @SerializedName("expire_times_revise")
        private float expireTimesRevise = 1f;

        /**
         * This field, the next two and metroHour default to -1 when their keys are absent. Callers
         * get -1 back unchanged from the getters, so any special meaning of -1 is decided outside
         * this class.
         */
        @SerializedName("game_gift_valid_time")
        private int gameGiftValidTime = -1;

        /**
         * The field name differs from its key. In JSON the value lives under
         * join_ticket_interval_ms, not under a key resembling jsonTicketInterval.
         */
        @SerializedName("join_ticket_interval_ms")
        private long jsonTicketInterval = -1;

        @SerializedName("doze_query_service_id_min_score")
        private float dozeQueryServiceIdMinScore = -1f;

        /**
         * 1000 * 60 = 60000. The key gives the unit as milliseconds, so the default is one minute.
         */
        @SerializedName("statistic_repeat_exit_interval_ms")
        private int statisticRepeatExitInterval = 1000 * 60;

        @SerializedName("multi_instance_serviceid_map")
        private Map<String, String> multiInstanceServiceidMap;

        @SerializedName("simultaneous_intent_list")
        private List<Long> simultaneousIntentList;

        @SerializedName("no_policy_delete_intent_whitelist")
        private List<Long> noPolicyDeleteIntentWhitelist;

        @SerializedName("xiaobu_recommend_list")
        private List<Long> xiaobuRecommendList;

        @SerializedName("scene_substitute_list")
        private List<String> sceneSubstituteList;

        @SerializedName("super_substitute_list")
        private List<Long> superSubstituteList;

        @SerializedName("normal_substitute_list")
        private List<Long> normalSubstituteList;

        @SerializedName("utrace_intent_id_list")
        private List<Long> utraceIntentIdList;

        @SerializedName("statistic_exit_intent_id_list")
        private List<Long> statisticExitIntentIdList;

        /**
         * The map values are boxed Boolean. A lookup of a missing key returns null, and unboxing
         * that null in a caller would throw.
         */
        @SerializedName("car_service_type")
        private Map<String, Boolean> carServiceType;
        @SerializedName("scene_fire_exc_id_list")
        private List<Long> sceneFireExcIdList;

        /**
         * Defaults to 400. The fire settings in the following lines use different units as their
         * keys state: fire_interval_sec and scene_fire_interval_sec are in seconds, while
         * fire_default_interval_mills is in milliseconds.
         */
        @SerializedName("fire_count_threshold")
        private int fireCntThreshold = 400;
        @SerializedName("fire_interval_sec")
        private int fireInterval = 120;
        @SerializedName("fire_default_interval_mills")
        private int fireDefaultInterval = 1000;
        @SerializedName("scene_fire_interval_sec")
        private int sceneFireInterval = 300;
        @SerializedName("scene_fire_interval_exc_sec")
        private int sceneFireExceptionInterval = 10;
        /**
         * 168 hours by the key's unit, which is seven days.
         */
        @SerializedName("scene_expire_hours")
        private int sceneExpireHours = 168;
        @SerializedName("trigger_normal_count")
        private int triggerNormalCount = 8;
        @SerializedName("multi_instance_count")
        private int multiInstanceCount = 3;
        @SerializedName("fire_distance")
        private double fireDistance = 1000.0d;
        /**
         * 1000 * 60 * 10 = 600000. The key states no unit.
         */
        @SerializedName("rgc_internal")
        private long rgcInternal = 1000 * 60 * 10;
        @SerializedName("rule_mode")
        private int ruleMode = 0;
        @SerializedName("enable_dsl")
        private int enableDSL = 0;
        @SerializedName("rule_source")
        private int ruleSource = 0;
        @SerializedName("rus_update_interval_day")
        private int rusUpdateInterval = 0;
        /**
         * The test and product request addresses share the same default. Only a JSON value for
         * either key makes them differ.
         */
        @SerializedName("rus_req_url_test")
        private String rusUrlTest = "http://intent-rules.example/rule/jena/query";
        @SerializedName("rus_req_url_product")
        private String rusUrlProduct = "http://intent-rules.example/rule/jena/query";
        /**
         * Version strings in the form "V15.0.0". This class only returns them and does no
         * comparison itself.
         */
        @SerializedName("multi_instance_coloros_min")
        private String multiInstanceColorosMin = "V15.0.0";
        @SerializedName("intent_source")
        private int intentSource = 0;
        @SerializedName("nearby_distance")
        private double nearbyDistance = 200d;
        /**
         * 1024 * 1024 * 8 = 8388608, held as a double.
         */
        @SerializedName("free_heap_threshold")
        private double freeHeapThreshold = 1024 * 1024 * 8d;
        @SerializedName("gc_interval_ms")
        private double gcIntervalMs = 1000 * 60;
        @SerializedName("delete_interval_ms")
        private double deleteIntervalMs = 700d;
        /**
         * 10 * 1000 + 1000L = 11000 milliseconds.
         */
        @SerializedName("close_metis_delay_ms")
        private long closeMetisDelayMs = 10 * 1000 + 1000L;
        @SerializedName("entrance_ctl_rule_load")
        private int entranceCtlRuleLoad = 1; // 入口控制规则加载
        /**
         * The field and its key keep the spelling "conntection". The JSON must use exactly that
         * spelling, and the getter is named getconntectionEmergencyFireMaxCount.
         */
        @SerializedName("conntection_emergency_fire_max_count")
        private int conntectionEmergencyFireMaxCount = 30;
        @SerializedName("video_passing_time")
        private long videoPassingTime = 1000 * 60 * 5; // 视频路过时间 5分钟
        @SerializedName("play_continuously_count")
        private int playContinuouslyCount = 3;
        /**
         * This field and the next three lines' fields are public, so code can change them on the
         * shared instance without a setter.
         */
        @SerializedName("signal_strength")
        public int signalStrength = -110;
        @SerializedName("save_traveling_days")
        public int saveTravelingDays = 4;
        /**
         * The key name and the field name do not match. The getter isAlarmMangerExtra returns this
         * value, which is true when the key is absent.
         */
        @SerializedName("wake_up_weather_app_using_exact_alarm")
        public boolean isAlarmMangerExtra = true;
        @SerializedName("weather_distance")
        private double weatherDistance = 5d;
        @SerializedName("attractions_distance")
        private double attractionsDistance = 4d;
        /**
         * 2 * 60 * 60 * 1000L = 7200000, which is two hours if counted in milliseconds.
         */
        @SerializedName("tong_cheng_openid_cache_time")
        private long mTCOpenidCacheTime = 2 * 60 * 60 * 1000L;
        @SerializedName("trigger_time")
        private long mTriggerTime = 20 * 1000;
        /**
         * 24 * 60 * 60 * 1000L * 30 = 2592000000. That exceeds the int maximum of 2147483647, and
         * the L on 1000 makes the multiplication long before the final * 30, so it does not wrap.
         */
        @SerializedName("record_max_keep_time_ms")
        private long mDefaultTime = 24 * 60 * 60 * 1000L * 30;
        /**
         * 5 * 60 = 300 and, on the next field, 12 * 60 * 60 = 43200. Read as seconds, these are
         * five minutes and twelve hours.
         */
        @SerializedName("mdp_random_time")
        private int mMdpRandomTime = 5 * 60;
        @SerializedName("mdp_auto_update_interval")
        private int mAutoUpdateInterval = 12 * 60 * 60;
        @SerializedName("recommend_app_timer_interval")
        private long mRecommendAppInterval = 1 * 60 * 1000;
        @SerializedName("recommend_app_count_threshold")
        private int mRecommendAppThreshold = 10;
        @SerializedName("baidu_switch_state")
        private boolean baiduSwitchState = true;
        @SerializedName("meituan_direct_send_intent")
        private boolean isMeituanDirectSendIntent = true;
        /**
         * These three sizes are the only values saveLogCacheConfig compares and copies into
         * preferences. Defaults are 50000, 300 and 300.
         */
        @SerializedName("log_cache_queue_size")
        private int logCacheQueueSize = 50 * 1000;
        @SerializedName("log_cache_max_count")
        private int logCacheMaxCount = 300;
        @SerializedName("last_cache_max_count")
        private int lastCacheMaxCount = 300;
        @SerializedName("wifi_bt_upload_switch")
        private int wifiBtUploadSwitch = 0;
        @SerializedName("wifi_scan_upload_switch")
        private int wifiScanUploadSwitch = 0;
        @SerializedName("upload_original_ssid")
        private boolean uploadOriginalSsid = false;
        /**
         * 1000 * 60 = 60000, and the period two fields below is 1000 * 60 * 30 = 1800000. Both fit
         * in int.
         */
        @SerializedName("car_bt_disconnect_interval")
        private int carBtDisconnectInterval = 1000 * 60;
        @SerializedName("car_bt_disconnect_times_in_period")
        private int carBtDisconnectMaxTimesInPeriod = 3;
        @SerializedName("car_bt_disconnect_period")
        private int carBtDisconnectPeriod = 1000 * 60 * 30;

        @SerializedName("decision_algorithm_switch")
        private int decisionAlgorithmSwitch = 0;
        @SerializedName("limit_frequency_switch")
        private boolean limitFrequencySwitch = true;
        @SerializedName("send_exited_intent_delay_time")
        private long sendExitedIntentDelayTime = 1000 * 3;
        @SerializedName("intent_min_life_time")
        private int intentMinLifeTime = 60 * 60;
        @SerializedName("exception_threshold_value")
        private int exceptionThresholdValue = 100;
        @SerializedName("file_manager_send_interval")
        private int fileManagerSendInterval = 30 * 60;
        /**
         * A numeric ID kept as a String. It is returned as is, with no parsing.
         */
        @SerializedName("file_manager_service_id")
        private String fileManagerServiceId = "536878849";
        @SerializedName("push_register_retry_interval")
        private int pushRegisterRetryInterval = 120 * 60;
        /**
         * 3 * 60 * 60 * 24 = 259200, which is three days if counted in seconds. The retry interval
         * above is 120 * 60 = 7200.
         */
        @SerializedName("push_force_register_time")
        private int pushForceRegisterInterval = 3 * 60 * 60 * 24;
        @SerializedName("schedule_update_timer_interval")
        private int scheduleUpdateInterval = 10000;

        @SerializedName("navigation_space_time")
        private long navigationSpaceTime = 2000;

        /**
         * Arrays.asList gives a fixed-size list, so a caller's add or remove on this default
         * throws UnsupportedOperationException. A list parsed from JSON replaces it.
         */
        @SerializedName("enable_scene_intent_remove")
        private List<Long> enableSceneIntentRemove = Arrays.asList(11151012L, 11151013L);

        @SerializedName("delay_inference_time")
        private long delayInferenceTime = 60 * 1000;

        /**
         * The field name starts with a capital P. The default is 2 * 1000 * 60 = 120000.
         */
        @SerializedName("delay_by_process_start")
        private long ProcessStartTime = 2 * 1000 * 60;

        @SerializedName("opush_test_retry_max_time")
        private int opushTestMaxRetryTime = 5;

        @SerializedName("opush_test_retry_interval")
        private int opushTestRetryInterval = 1000 * 60 * 5;

        /**
         * This URL and the next one default to null. getOpushTestUrlTest and
         * getOpushTestUrlRelease return null when the JSON omits them.
         */
        @SerializedName("opush_test_url_test")
        private String opushTestUrlTest = null;

        @SerializedName("opush_test_url_release")
        private String opushTestUrlRelease = null;

        @SerializedName("max_cast_info_size")
        private int maxCastInfoSize = 20;

        @SerializedName("instruction_activity_min_os_version")
        private String instructionActivityMinOs = "V15.0.0";

        @SerializedName("app_launch_record_config")
        private Map<String, Integer> appLaunchConfig;

        @SerializedName("app_list_launch_record_config")
        private List<AppListLaunchConfig> appListLaunchConfig;

        @SerializedName("event_record_config")
        private Map<String, EventParams> eventRecordConfig;

        @SerializedName("simple_activity_config")
        private List<Map<String, String>> activityConfig;

        @SerializedName("app_switch_statistics")
        private Map<String, String> appSwitchStatistics;

        @SerializedName("activity_switch_statistics")
        private Map<String, String> activitySwitchStatistics;

        @SerializedName("express_get_internal")
        private long expressGetInternal = 120 * 60 * 1000L;

        @SerializedName("express_get_start_time")
        private long expressGetStartTime = 8L;

        @SerializedName("express_get_end_time")
        private long expressGetEndTime = 23L;

        @SerializedName("express_utrace_internal")
        private long expressUtraceInternal = 60 * 60 * 1000;

        @SerializedName("compensate_interval")
        private long compensateInterval = 60 * 1000;

        /**
         * Starts as an empty HashMap, as do alipayUserLabelMap and selectServiceIntentMap, so the
         * getter returns a non-null map when the key is absent.
         */
        @SerializedName("compensate_delay")
        private Map<String, Long> compensateDelay = new HashMap<>();

        @SerializedName("bind_scene_service_intent_list")
        private List<Long> bindSceneServiceIntentList;

        @SerializedName("high_energy_outdoor_min_version")
        private long highEnergyOutdoorMinVersion = 1001000L;

        @SerializedName("park_location_timeout")
        private long parkLocationTimeout = 5 * 1000;

        @SerializedName("linker_location_scale")
        private int linkerLocationScale = 3;

        /**
         * Starts as an empty ArrayList. getNotPersistentList fills it in place the first time it
         * is found empty.
         */
        @SerializedName("not_persistent")
        private List<Long> notPersistentList = new ArrayList<>();

        @SerializedName("auto_exit_provider_list")
        private List<String> autoExitProviderList;

        @SerializedName("support_third_party_duration_provider")
        private List<String> supportThirdPartyDuration;

        @SerializedName("invalid_fence_usage")
        private float invalidFenceUsage = 0.0f;

        @SerializedName("fence_min_recommend")
        private int fenceMinRecommend = 4;

        @SerializedName("fence_min_accuracy")
        private float fenceMinAccuracy = 50.0f;

        @SerializedName("fence_min_accuracy_app")
        private float fenceMinAccuracy4App = 0.0f;

        @SerializedName("fence_max_pay_delay")
        private long fenceMaxPayDelay = 20 * 60 * 1000L;

        @SerializedName("fence_max_pay_delay_app")
        private long fenceMaxPayDelay4App = 0;

        @SerializedName("fence_max_day_duration")
        private long fenceMaxDayDuration = 2 * 60 * 60 * 1000L;

        @SerializedName("fence_max_day_duration_app")
        private long fenceMaxDayDuration4App = 2 * 60 * 60 * 1000L;

        @SerializedName("wifi_scan_interval")
        private long wifiScanInterval = 60 * 1000;

        @SerializedName("max_wifi_scan_times")
        private long maxWifiScanTimes = 50;

        @SerializedName("fence_delay_exit_time")
        private long fenceDelayExitTime = 5 * 60 * 1000;

        @SerializedName("activity_label_fetch_timeout")
        private long activityLabelFetchTimeout = 500L;

        @SerializedName("metro_hour")
        private int metroHour = -1;

        @SerializedName("metro_intent_id")
        private long metroIntentId = 11121002L;

        @SerializedName("metro_recommend")
        private boolean metroRecommend = false;

        @SerializedName("metro_exited_internal")
        private long metroExitedInternal = 15 * 60 * 1000L;

        @SerializedName("metro_config_days")
        private long metroConfigDays = 7 * 24 * 60 * 60 * 1000L;

        @SerializedName("support_delay_exited")
        private SupportDelayExitedData supportDelayExited;

        @SerializedName("metro_min_continuous_duration")
        private long metroMinContinuousDuration = 60 * 60 * 1000L;

        @SerializedName("metro_min_continuous_internal")
        private long metroMinContinuousInternal = 60 * 60 * 1000L;

        @SerializedName("metro_fence_internal")
        private long metroFenceInternal = 5 * 60 * 1000L;

        /**
         * 5 * 60l * 1000L = 300000. The lowercase l also makes the value long.
         */
        @SerializedName("metro_cell_fence_upload_internal")
        private long metroCellFenceUploadInternal = 5 * 60l * 1000L;

        /**
         * 3 * 24 * 60 * 60 * 1000L = 259200000.
         */
        @SerializedName("metro_statistics_window")
        private long metroStatisticsWindow = 3 * 24 * 60 * 60 * 1000L;

        @SerializedName("taobao_data_save_time")
        private long taobaoDataSaveTime = 5 * 60 * 1000;

        @SerializedName("taobao_exited_status")
        private List<String> taobaoExitedStatus;

        @SerializedName("metro_collect_internal")
        private long metroCollectInternal = 300000;

        @SerializedName("metro_collect_internal_after")
        private long metroCollectInternalAfter = 2 * 60 * 1000L;

        @SerializedName("metro_collect_cache_internal")
        private long metroCollectCacheInternal = 30 * 60 * 1000L;

        @SerializedName("metro_cell_hit_upload_count")
        private int metroCellHitMaxUploadCount = 300;

        @SerializedName("baidu_web_api_ak")
        private String baiDuAk;

        @SerializedName("weather_alert_max_emergency_fire_max_times")
        private int weatherMaxTimes = 10;

        @SerializedName("alipay_user_label_map")
        private Map<String, String> alipayUserLabelMap = new HashMap<>();

        /**
         * Two IDs joined by a comma in one String. Splitting is left to callers, and
         * setMetroServiceId can replace the string.
         */
        @SerializedName("metro_service_id")
        private String metroServiceId = "268439614,536877098";

        @SerializedName("get_reg_time_max_times")
        private int getRegTimeMaxTimes = 5;

        @SerializedName("file_manager_observer_path_map")
        private Map<String, List<String>> fileManagerObserverPathMap;

        @SerializedName("file_manager_observer_root_path_list")
        private List<String> fileManagerObserverRootPathList;

        @SerializedName("timer_trigger_fire_delay")
        private long timerTriggerFireDelayMills = 200L;

        @SerializedName("schedule_meeting_fire_delay")
        private long scheduleAndMeetingFireDelayMills = 600L;

        @SerializedName("select_service_intent_map")
        private Map<String, String> selectServiceIntentMap = new HashMap<>();

        @SerializedName("ai_brief_start_time")
        private int aiBriefStartTime = 4;

        @SerializedName("ai_brief_end_time")
        private int aiBriefEndTime = 10;

        @SerializedName("scenic_area_record_config")
        private ScenicAreaRecordConfig scenicAreaRecordConfig;

        @SerializedName("observer_app_died_config")
        private Map<String, EventParams> observerAppDiedConfig;

        @SerializedName("observer_clean_app_list")
        private List<String> observerCleanAppList;

        @SerializedName("ai_memory_collect_delay_time")
        private long aiMemoryCollectDelayTime = 30000L;

        @SerializedName("common_order_expired_time_map")
        private Map<String, Integer> commonOrderExpiredTimeMap;

        @SerializedName("red_book_config")
        private RedBookConfig redBookConfig;

        @SerializedName("common_net_event_persistent")
        private Map<String, Integer> commonNetEventPersistentConfig;

        @SerializedName("high_energy_outdoor_app_list")
        private List<String> highEnergyOutdoorAppList;

        @SerializedName("delay_fire_when_app_enter")
        private Map<String, Integer> delayFireWhenAppEnter;

        @SerializedName("context_recommendation_config")
        private List<ContextRecommendationConfig> contextRecommendationConfigs;

        @SerializedName("study_app_list")
        private List<String> studyAppList;

        @SerializedName("taxi_intent_conf")
        private TaxiIntentConf taxiIntentConf;

        @SerializedName("enable_rus_rule_list")
        private List<String> enableRusRuleList;

        @SerializedName("support_service_alipay")
        private String supportServiceAlipay;

        @SerializedName("support_service_wechat")
        private String supportServiceWechat;

        @SerializedName("uninstall_emergency_fire_list")
        private List<String> uninstallEmergencyFireList;

        @SerializedName("outbound_country_code_config")
        private Map<String, String> outboundCountryCodeConfig;

        @SerializedName("account_pkg_mapping")
        private Map<String, String> accountPkgMapping;

        @SerializedName("account_bind_list")
        private List<String> accountBindList;

        @SerializedName("keep_alive_app_config")
        private Map<String, EventParams> keepAliveAppConfig;

        @SerializedName("dynamic_reset_intent_id_list")
        private List<Long> dynamicResetIntentIdList;

        /**
         * This key uses camelCase inside an otherwise snake_case name, and the JSON must match it
         * exactly.
         */
        @SerializedName("serviceType_intent_map")
        private Map<String, List<EventData>> serviceTypeIntentMap;

        /**
         * Lists of boxed Integer. Both are null when their keys are absent.
         */
        @SerializedName("power_up")
        private List<Integer> powerUp;

        @SerializedName("power_down")
        private List<Integer> powerDown;

        public Map<String, String> getAlipayUserLabelMap() {
            return alipayUserLabelMap;
        }

        /**
         * Replaces the map on the shared instance, so every holder of the configuration sees the
         * new map.
         */
        public void setAlipayUserLabelMap(Map<String, String> alipayUserLabelMap) {
            this.alipayUserLabelMap = alipayUserLabelMap;
        }

        public String getVersion() {
            return version;
        }

        public long getActivityLabelFetchTimeout() {
            return activityLabelFetchTimeout;
        }

        public int getWifiScanUploadSwitch() {
            return wifiScanUploadSwitch;
        }

        public long getSendExitedIntentDelayTime() {
            return sendExitedIntentDelayTime;
        }

        public boolean isUploadOriginalSsid() {
            return uploadOriginalSsid;
        }

        public int getCarBtDisconnectMaxTimesInPeriod() {
            return carBtDisconnectMaxTimesInPeriod;
        }

        public int getCarBtDisconnectPeriod() {
            return carBtDisconnectPeriod;
        }

        public int getWifiBtUploadSwitch() {
            return wifiBtUploadSwitch;
        }

        public int getCarBtDisconnectInterval() {
            return carBtDisconnectInterval;
        }

        public List<String> getAutoExitProviderList() {
            return autoExitProviderList;
        }

        public List<String> getSupportThirdPartyDuration() {
            return supportThirdPartyDuration;
        }

        public int getPlayContinuouslyCount() {
            return playContinuouslyCount;
        }

        public float getInvalidFenceUsage() {
            return invalidFenceUsage;
        }

        public long getNavigationSpaceTime() {
            return navigationSpaceTime;
        }

        public int getExceptionThresholdValue() {
            return exceptionThresholdValue;
        }

        public float getExpireTimesRevise() {
            return expireTimesRevise;
        }

        @Override
        public List<String> getPushModelList() {
            return pushModelList;
        }

        @Override
        public int getPushForceRegisterInterval() {
            return pushForceRegisterInterval;
        }

        @Override
        public int getPushRegisterRetryInterval() {
            return pushRegisterRetryInterval;
        }

        @Override
        public List<String> getRpkServiceidList() {
            return rpkServiceidList;
        }

        @Override
        public List<String> getUpkServiceidList() {
            return upkServiceidList;
        }

        public List<Long> getForceRebuildList() {
            return forceRebuildList;
        }

        public List<Long> getFluidIntentList() {
            return fluidIntentList;
        }

        public List<String> getIgnoreAppList() {
            return ignoreAppList;
        }

        public List<String> getEnableRusRuleList() {
            return enableRusRuleList;
        }

        @Override
        public List<Long> getNormalSubstituteList() {
            return normalSubstituteList;
        }

        @Override
        public List<Long> getSuperSubstituteList() {
            return superSubstituteList;
        }

        public int getFenceMinRecommend() {
            return fenceMinRecommend;
        }

        public float getFenceMinAccuracy() {
            return fenceMinAccuracy;
        }

        public float getFenceMinAccuracy4App() {
            return fenceMinAccuracy4App;
        }

        /**
         * The method name capitalizes "Id", unlike the field userEventServiceidList. The value is
         * read from user_event_serviceid_list.
         */
        @Override
        public List<String> getUserEventServiceIdList() {
            return userEventServiceidList;
        }

        public int getLinkerLocationScale() {
            return linkerLocationScale;
        }

        public int getGameGiftValidTime() {
            return gameGiftValidTime;
        }

        public long getJsonTicketInterval() {
            return jsonTicketInterval;
        }

        public float getDozeQueryServiceIdMinScore() {
            return dozeQueryServiceIdMinScore;
        }

        @Override
        public int getStatisticRepeatExitInterval() {
            return statisticRepeatExitInterval;
        }

        public int getFileManagerSendInterval() {
            return fileManagerSendInterval;
        }

        public String getFileManagerServiceId() {
            return fileManagerServiceId;
        }

        public int getIntentMinLifeTime() {
            return intentMinLifeTime;
        }

        @Override
        public String getMultiInstanceColorosMin() {
            return multiInstanceColorosMin;
        }

        @Override
        public Map<String, String> getMultiInstanceServiceidMap() {
            return multiInstanceServiceidMap;
        }

        @Override
        public List<Long> getSimultaneousIntentList() {
            return simultaneousIntentList;
        }

        @Override
        public List<Long> getNoPolicyDeleteIntentWhitelist() {
            return noPolicyDeleteIntentWhitelist;
        }

        @Override
        public List<Long> getXiaobuRecommendList() {
            return xiaobuRecommendList;
        }

        @Override
        public List<String> getSceneSubstituteList() {
            return sceneSubstituteList;
        }

        @Override
        public List<Long> getUtraceIntentIdList() {
            return utraceIntentIdList;
        }

        @Override
        public List<Long> getStatisticExitIntentIdList() {
            return statisticExitIntentIdList;
        }

        public int getFireCntThreshold() {
            return fireCntThreshold;
        }

        public int getFireInterval() {
            return fireInterval;
        }

        public int getFireDefaultInterval() {
            return fireDefaultInterval;
        }

        public int getSceneFireInterval() {
            return sceneFireInterval;
        }

        public int getSceneFireExceptionInterval() {
            return sceneFireExceptionInterval;
        }

        public int getSceneExpireHours() {
            return sceneExpireHours;
        }

        @Override
        public int getTriggerNormalCount() {
            return triggerNormalCount;
        }

        @Override
        public int getMultiInstanceCount() {
            return multiInstanceCount;
        }

        public double getFireDistance() {
            return fireDistance;
        }

        public long getRgcInternal() {
            return rgcInternal;
        }

        public int getRuleMode() {
            return ruleMode;
        }

        public Map<String, Boolean> getCarServiceType() {
            return carServiceType;
        }

        public List<Long> getSceneFireExcIdList() {
            return sceneFireExcIdList;
        }

        public int getEnableDSL() {
            return enableDSL;
        }

        public int getIntentSource() {
            return intentSource;
        }

        public double getNearbyDistance() {
            return nearbyDistance;
        }

        public double getFreeHeapThreshold() {
            return freeHeapThreshold;
        }

        public double getGcIntervalMs() {
            return gcIntervalMs;
        }

        public double getDeleteIntervalMs() {
            return deleteIntervalMs;
        }

        public long getCloseMetisDelayMs() {
            return closeMetisDelayMs;
        }

        public int getEntranceCtlRuleLoad() {
            return entranceCtlRuleLoad;
        }

        public int getconntectionEmergencyFireMaxCount() {
            return conntectionEmergencyFireMaxCount;
        }

        public long getVideoPassingTime() {
            return videoPassingTime;
        }

        public int getSignalStrength() {
            return signalStrength;
        }

        public int getSaveTravelingDays() {
            return saveTravelingDays;
        }

        public int getRuleSource() {
            return ruleSource;
        }

        public int getRusUpdateInterval() {
            return rusUpdateInterval;
        }

        public String getRusUrlTest() {
            return rusUrlTest;
        }

        public String getRusUrlProduct() {
            return rusUrlProduct;
        }

        public double getWeatherDistance() {
            return weatherDistance;
        }

        public double getAttractionsDistance() {
            return attractionsDistance;
        }

        public long getTCOpenidCacheTime() {
            return mTCOpenidCacheTime;
        }

        public long getTriggerTime() {
            return mTriggerTime;
        }

        public long getDefaultTime() {
            return mDefaultTime;
        }

        public int getMdpRandomTime() {
            return mMdpRandomTime;
        }

        public int getMdpAutoUpdateInterval() {
            return mAutoUpdateInterval;
        }

        public long getRecommendAppInterval() {
            return mRecommendAppInterval;
        }

        public int getRecommendAppThreshold() {
            return mRecommendAppThreshold;
        }

        public boolean isBaiduSwitchState() {
            return baiduSwitchState;
        }

        public boolean isMeituanDirectSendIntent() {
            return isMeituanDirectSendIntent;
        }

        public int getLogCacheQueueSize() {
            return logCacheQueueSize;
        }

        public int getLogCacheMaxCount() {
            return logCacheMaxCount;
        }

        public int getLastCacheMaxCount() {
            return lastCacheMaxCount;
        }

        public int getScheduleUpdateInterval() {
            return scheduleUpdateInterval;
        }

        public List<Long> getEnableSceneIntentRemove() {
            return enableSceneIntentRemove;
        }

        /**
         * Returns built-in intent IDs when the JSON list is null or empty, and treats an empty
         * list the same as a missing one.
         */
        public List<Long> getBindSceneServiceIntentList() {
            if (bindSceneServiceIntentList == null || bindSceneServiceIntentList.isEmpty()) {
                // The defaults are stored in the field. Later calls return this same list, and
                // changes made by callers persist.
                bindSceneServiceIntentList = new ArrayList<>();
                bindSceneServiceIntentList.add(16111005L);
                bindSceneServiceIntentList.add(11162003L);
                bindSceneServiceIntentList.add(16111007L);
                bindSceneServiceIntentList.add(111010001L);
            }
            return bindSceneServiceIntentList;
        }

        public long getExpressGetInternal() {
            return expressGetInternal;
        }

        public long getCompensateInterval() {
            return compensateInterval;
        }

        public long getExpressGetStartTime() {
            return expressGetStartTime;
        }

        public long getExpressGetEndTime() {
            return expressGetEndTime;
        }

        public long getExpressUtraceInternal() {
            return expressUtraceInternal;
        }

        public Map<String, Long> getCompensateDelay() {
            return compensateDelay;
        }

        public List<String> getHighEnergyOutdoorAppList() {
            return highEnergyOutdoorAppList;
        }

        public long getHighEnergyOutdoorMinVersion() {
            return highEnergyOutdoorMinVersion;
        }

        public List<String> getFileManagerObserverRootPathList() {
            return fileManagerObserverRootPathList;
        }

        public Map<String, List<String>> getFileManagerObserverPathMap() {
            return fileManagerObserverPathMap;
        }

        /**
         * Adds four built-in IDs to the stored list whenever it is found empty. This applies
         * whether the list is the initial empty one or an empty list parsed from JSON.
         */
        public List<Long> getNotPersistentList() {
            if (notPersistentList.isEmpty()) {
                notPersistentList.add(16111001L);
                notPersistentList.add(16111004L);
                notPersistentList.add(16111005L);
                notPersistentList.add(16111006L);
            }
            return notPersistentList;
        }

        public long getParkLocationTimeout() {
            return parkLocationTimeout;
        }

        public long getMetroCollectInternalAfter() {
            return metroCollectInternalAfter;
        }

        public long getMetroCollectInternal() {
            return metroCollectInternal;
        }

        public long getMetroCollectCacheInternal() {
            return metroCollectCacheInternal;
        }

        public long getDelayInferenceTime() {
            return delayInferenceTime;
        }

        public long getProcessStartTime() {
            return ProcessStartTime;
        }

        public int getOpushTestMaxRetryTime() {
            return opushTestMaxRetryTime;
        }

        public int getOpushTestRetryInterval() {
            return opushTestRetryInterval;
        }

        public String getOpushTestUrlTest() {
            return opushTestUrlTest;
        }

        public String getOpushTestUrlRelease() {
            return opushTestUrlRelease;
        }

        public int getMaxCastInfoSize() {
            return maxCastInfoSize;
        }

        public String getInstructionActivityMinOs() {
            return instructionActivityMinOs;
        }

        public Map<String, Integer> getAppLaunchConfig() {
            return appLaunchConfig;
        }

        public List<AppListLaunchConfig> getAppListLaunchConfig() {
            return appListLaunchConfig;
        }

        public Map<String, String> getAppSwitchStatistics() {
            return appSwitchStatistics;
        }

        public Map<String, String> getActivitySwitchStatistics() {
            return activitySwitchStatistics;
        }

        public Map<String, EventParams> getEventRecordConfig() {
            return eventRecordConfig;
        }

        public List<Map<String, String>> getActivityConfig() {
            return activityConfig;
        }

        public SensitivePlace getSensitivePlace() {
            return sensitivePlace;
        }

        public int getMetroHour() {
            return metroHour;
        }

        public long getMetroIntentId() {
            return metroIntentId;
        }

        public boolean getMetroRecommend() {
            return metroRecommend;
        }

        public long getMetroExitedInternal() {
            return metroExitedInternal;
        }

        public long getMetroConfigDays() {
            return metroConfigDays;
        }

        public long getFenceMaxDayDuration4App() {
            return fenceMaxDayDuration4App;
        }

        public SupportDelayExitedData getSupportDelayExited() {
            return supportDelayExited;
        }

        public long getMetroMinContinuousDuration() {
            return metroMinContinuousDuration;
        }

        public long getMetroMinContinuousInternal() {
            return metroMinContinuousInternal;
        }

        public long getMetroFenceInternal() {
            return metroFenceInternal;
        }

        public long getMetroCellFenceUploadInternal() {
            return metroCellFenceUploadInternal;
        }

        public long getMetroStatisticsWindow() {
            return metroStatisticsWindow;
        }

        public long getFenceMaxPayDelay4App() {
            return fenceMaxPayDelay4App;
        }

        public long getTaobaoDataSaveTime() {
            return taobaoDataSaveTime;
        }

        public List<String> getTaobaoExitedStatus() {
            return taobaoExitedStatus;
        }

        public long getFenceMaxDayDuration() {
            return fenceMaxDayDuration;
        }

        public long getFenceMaxPayDelay() {
            return fenceMaxPayDelay;
        }

        public long getFenceDelayExitTime() {
            return fenceDelayExitTime;
        }

        public int getMetroCellHitMaxUploadCount() {
            return metroCellHitMaxUploadCount;
        }

        public String getBaiDuAk() {
            return baiDuAk;
        }

        public int getWeatherMaxTimes() {
            return weatherMaxTimes;
        }

        public int getGetRegTimeMaxTimes() {
            return getRegTimeMaxTimes;
        }

        /**
         * TextUtils.isEmpty is true for both null and "", so both a missing key and an empty
         * string get the built-in package name. The default is then stored in the field.
         */
        public String getSupportServiceAlipay() {
            if (TextUtils.isEmpty(supportServiceAlipay)) {
                supportServiceAlipay = "com.eg.android.AlipayGphone";
            }
            return supportServiceAlipay;
        }

        /**
         * Same rule as getSupportServiceAlipay: null or empty is replaced by a built-in package
         * name stored in the field.
         */
        public String getSupportServiceWechat() {
            if (TextUtils.isEmpty(supportServiceWechat)) {
                supportServiceWechat = "com.tencent.mm";
            }
            return supportServiceWechat;
        }

        /**
         * Unlike getBindSceneServiceIntentList, only null triggers the default. An empty JSON list
         * is returned empty.
         */
        public List<String> getUninstallEmergencyFireList() {
            if (Objects.isNull(uninstallEmergencyFireList)) {
                uninstallEmergencyFireList = new ArrayList<>();
                uninstallEmergencyFireList.add("com.eg.android.AlipayGphone");
            }
            return uninstallEmergencyFireList;
        }

        public boolean isAlarmMangerExtra() {
            return isAlarmMangerExtra;
        }

        public long getScheduleAndMeetingFireDelayMills() {
            return scheduleAndMeetingFireDelayMills;
        }

        public long getMaxWifiScanTimes() {
            return maxWifiScanTimes;
        }

        /**
         * Changes only the in-memory value. It reaches preferences when saveLogCacheConfig next
         * runs and sees it differ from cachedLastCacheMaxCount.
         */
        public void setLastCacheMaxCount(int count) {
            this.lastCacheMaxCount = count;
        }

        public long getWifiScanInterval() {
            return wifiScanInterval;
        }

        public long getTimerTriggerFireDelayMills() {
            return timerTriggerFireDelayMills;
        }

        public List<String> getObserverCleanAppList() {
            return observerCleanAppList;
        }

        @Override
        public Map<String, String> getSelectServiceIntentMap() {
            // The built-in entries are used only when the field is null. Since the field starts as
            // an empty map, an absent key yields that empty map; only a parse that assigns null
            // leads here.
            if (selectServiceIntentMap == null) {
                selectServiceIntentMap = new HashMap<>();
                // Some entries map to an empty string and others to a numeric string. Both kinds
                // are returned unchanged.
                selectServiceIntentMap.put("536871060", "");
                selectServiceIntentMap.put("536878390", "");
                selectServiceIntentMap.put("536870911", "18111009");
                selectServiceIntentMap.put("536875395", "");
                selectServiceIntentMap.put("536878273", "");
                selectServiceIntentMap.put("536877064", "14122002");
                selectServiceIntentMap.put("536877065", "14122000");
            }
            return selectServiceIntentMap;
        }

        public int getAiBriefStartTime() {
            return aiBriefStartTime;
        }

        public int getAiBriefEndTime() {
            return aiBriefEndTime;
        }

        public String getMetroServiceId() {
            return metroServiceId;
        }

        public void setMetroServiceId(String metroServiceId) {
            this.metroServiceId = metroServiceId;
        }

        public ScenicAreaRecordConfig getScenicAreaRecordConfig() {
            return scenicAreaRecordConfig;
        }

        public long getAiMemoryCollectDelayTime() {
            return aiMemoryCollectDelayTime;
        }

        public Map<String, Integer> getCommonOrderExpiredTimeMap() {
            // The default map holds two entries, each with the value 10080. It is stored in the
            // field, so later calls return the same map.
            if (commonOrderExpiredTimeMap == null) {
                commonOrderExpiredTimeMap = new HashMap<>();
                //电影票
                commonOrderExpiredTimeMap.put("movie_ticket:com.taobao.movie.android", 10080);
                commonOrderExpiredTimeMap.put("show_ticket_reservation:cn.damai", 10080);
            }
            return commonOrderExpiredTimeMap;
        }

        public Map<String, Integer> getCommonNetEventPersistentConfig() {
            return commonNetEventPersistentConfig;
        }

        public Map<String, EventParams> getObserverAppDiedConfig() {
            return observerAppDiedConfig;
        }

        public RedBookConfig getRedBookConfig() {
            return redBookConfig;
        }

        public Map<String, Integer> getDelayFireWhenAppEnter() {
            return delayFireWhenAppEnter;
        }

        public List<ContextRecommendationConfig> getContextRecommendationConfigs() {
            return contextRecommendationConfigs;
        }

        public List<String> getStudyAppList() {
            return studyAppList;
        }

        public TaxiIntentConf getTaxiIntentConf() {
            return taxiIntentConf;
        }

        public Map<String, String> getOutboundCountryCodeConfig() {
            return outboundCountryCodeConfig;
        }

        public Map<String, EventParams> getKeepAliveAppConfig() {
            return keepAliveAppConfig;
        }

        public Map<String, List<EventData>> getServiceTypeIntentMap() {
            return serviceTypeIntentMap;
        }

        public List<String> getAccountBindList() {
            return accountBindList;
        }

        public Map<String, String> getAccountPkgMapping() {
            return accountPkgMapping;
        }

        @Override
        public int getDecisionAlgorithmSwitch() {
            return decisionAlgorithmSwitch;
        }

        public boolean isLimitFrequencySwitch() {
            return limitFrequencySwitch;
        }

        public List<Integer> getPowerUp() {
            return powerUp;
        }

        public List<Integer> getPowerDown() {
            return powerDown;
        }
    }

    /**
     * One app-list launch entry from the app_list_launch_record_config array. The fields are
     * public and default to 0 or null when their keys are absent.
     */
    @Keep
    public static class AppListLaunchConfig {

        @SerializedName("period")
        public int period;

        @SerializedName("app_list")
        public List<String> appList;

        @SerializedName("property_name")
        public String propertyName;

        public int getPeriod() {
            return period;
        }

        public List<String> getAppList() {
            return appList;
        }

        public String getPropertyName() {
            return propertyName;
        }

    }

    /**
     * The sub-object under taxi_intent_conf. taxi_intent is a primitive long and so reads as 0
     * when absent, while the two lists and the policy string stay null.
     */
    @Keep
    public class TaxiIntentConf {
        @SerializedName("flight_intent")
        public ArrayList<Long> flight_intent;

        @SerializedName("taxi_intent")
        public long taxi_intent;

        @SerializedName("flight_policy")
        public ArrayList<String> flight_policy;

        @SerializedName("taxi_policy")
        public String taxi_policy;
    }

    /**
     * Holds only a count that defaults to 0 when the key is absent.
     */
    @Keep
    public static class ScenicAreaRecordConfig {
        @SerializedName("times")
        private int times = 0;

        public int getTimes() {
            return times;
        }
    }


    /**
     * Per-key parameters used as the map values of event_record_config, observer_app_died_config
     * and keep_alive_app_config. Absent keys keep the initializers: 0 minutes, intent ID 0, empty
     * type and package, unlimited times. policyName has no initializer and stays null.
     */
    @Keep
    public static class EventParams {

        @SerializedName("minutes")
        private int minutes = 0;

        @SerializedName("intent_id")
        private long intentId = 0;

        @SerializedName("policy_name")
        private String policyName;

        @SerializedName("intent_type")
        private String intentType = "";

        /**
         * Integer.MAX_VALUE stands as the value when no times key is given.
         */
        @SerializedName("times")
        private int times = Integer.MAX_VALUE;

        @SerializedName("packageName")
        private String packageName = "";

        public long getIntentId() {
            return intentId;
        }

        public String getPolicyName() {
            return policyName;
        }

        public String getIntentType() {
            return intentType;
        }

        public int getTimes() {
            return times;
        }

        public int getMinutes() {
            return minutes;
        }

        public String getPackageName() {
            return packageName;
        }

        /**
         * Example: minutes 5, intentId 7, policyName null, intentType "a", default times and empty
         * package give EventParams{minutes=5, intentId=7, policyName='null', intentType='a',
         * times=2147483647, packageName=''}.
         */
        @Override
        public String toString() {
            return "EventParams{" +
                    "minutes=" + minutes +
                    ", intentId=" + intentId +
                    ", policyName='" + policyName + '\'' +
                    ", intentType='" + intentType + '\'' +
                    ", times=" + times +
                    ", packageName='" + packageName + '\'' +
                    '}';
        }
    }

    /**
     * Two string lists under sensitive_place. Each is null if its key is missing.
     */
    @Keep
    public static class SensitivePlace {
        @SerializedName("country_code_list")
        public List<String> countryCodeList;

        @SerializedName("locality_list")
        public List<String> localityList;

        public List<String> getCountryCodeList() {
            return countryCodeList;
        }

        public List<String> getLocalityList() {
            return localityList;
        }
    }

    /**
     * Settings under support_delay_exited. Every field is null when its key is absent, because
     * none has an initializer.
     */
    @Keep
    public static class SupportDelayExitedData {
        @SerializedName("support_package")
        private List<String> packages;

        @SerializedName("package_index")
        private Map<String, Integer> packageIndex;

        @SerializedName("support_didi_state")
        private List<String> didiStates;

        /**
         * A two-level map: each outer key maps to an inner map of boxed Long values.
         */
        @SerializedName("didi_order_state")
        private Map<String, Map<String, Long>> didiOrders;

        @SerializedName("amap_exited_config")
        private Map<String, Long> amapExitedConfig;

        @SerializedName("support_alipay_state")
        private List<String> supportAlipayState;

        @SerializedName("support_gd_serviceId")
        private List<Integer> supportGdServiceIds;

        @SerializedName("support_amap_order_state")
        private List<Integer> amapOrderStates;

        public List<String> getPackages() {
            return packages;
        }

        public Map<String, Integer> getPackageIndex() {
            return packageIndex;
        }

        public List<String> getDidiStates() {
            return didiStates;
        }

        public Map<String, Map<String, Long>> getDidiOrders() {
            return didiOrders;
        }

        public Map<String, Long> getAmapExitedConfig() {
            return amapExitedConfig;
        }

        public List<String> getSupportAlipayState() {
            return supportAlipayState;
        }

        public List<Integer> getSupportGdServiceIds() {
            return supportGdServiceIds;
        }

        public List<Integer> getAmapOrderStates() {
            return amapOrderStates;
        }
    }

    /**
     * One element of the lists in serviceType_intent_map. isAlipay defaults to false when absent.
     */
    @Keep
    public static class EventData {
        @SerializedName("policy_name")
        public String policyName;
        /**
         * A boxed Long, so a missing intent_id gives null. getIntentId returns that null, and
         * unboxing it in a caller would throw.
         */
        @SerializedName("intent_id")
        public Long intentId;
        @SerializedName("is_alipay")
        public boolean isAlipay;

        public Long getIntentId() {
            return intentId;
        }

        public String getPolicyName() {
            return policyName;
        }

        public boolean isAlipay() {
            return isAlipay;
        }
    }

    /**
     * One entry of context_recommendation_config. The annotated fields come from JSON;
     * exitAfterAware, collectFence and uploadLocation default to false, 1 and false when absent.
     */
    @Keep
    public static class ContextRecommendationConfig {

        @SerializedName("config_id")
        public String id;

        @SerializedName("delay_enter_strategy")
        public int delayStrategy;

        @SerializedName("expire_time_ms")
        public long expireTimeMs;

        @SerializedName("delay_enter_time_ms")
        public long defaultDelayMs;

        @SerializedName("activity_labels")
        public List<String> activityLabels;

        @SerializedName("activity_paths")
        public List<List<String>> activityPaths;

        @SerializedName("exit_after_aware")
        public boolean exitAfterAware = false;

        @SerializedName("collect_fence")
        public int collectFence = 1;

        @SerializedName("upload_location")
        public boolean uploadLocation = false;

        @SerializedName("recommendations")
        public List<ContextRecommendation> recommendations;

        public boolean enter = false;
        public long timestamp;
        public boolean dispatched = false;
        public int exitReason;
        public long finalDelayMs;
    }

    /**
     * One recommendation inside a ContextRecommendationConfig. score defaults to 0 when the key is
     * absent.
     */
    @Keep
    public static class ContextRecommendation {
        @SerializedName("type")
        public int type;
        @SerializedName("value")
        public String value;
        @SerializedName("score")
        public float score = 0;

        /**
         * Example: type 2, value "x", score 0.5 give (type=2, value='x', score=0.5).
         */
        @Override
        public String toString() {
            return "(type=" + type + ", value='" + value + '\'' + ", score=" + score + ')';
        }

    }

    /**
     * Settings under red_book_config. Absent keys keep deepthinkerParam 3, samePoiMinutes 0 and
     * samePoiTimes Integer.MAX_VALUE. Primitive fields without initializers read as 0, and the
     * rest stay null.
     */
    @Keep
    public static class RedBookConfig {
        /**
         * A boxed Long, so a missing key gives null rather than 0. getRedBookUninstallTime returns
         * that null.
         */
        @SerializedName("red_book_uninstall_time")
        private Long redBookUninstallTime;

        @SerializedName("other_install_app_size")
        private int otherInstallAppSize;

        @SerializedName("other_install_app_list")
        private List<String> otherInstallAppList;

        /**
         * Read from poi_fire_distance. It is unrelated to ApplicationConfiguration.fireDistance,
         * which is a double under fire_distance.
         */
        @SerializedName("poi_fire_distance")
        private int fireDistance;

        @SerializedName("super_cities")
        private List<String> superCities;

        @SerializedName("deepthinker_param")
        private int deepthinkerParam = 3;

        @SerializedName("same_poi_minutes")
        private int samePoiMinutes = 0;

        @SerializedName("same_poi_generate_times")
        private int samePoiTimes = Integer.MAX_VALUE;

        @SerializedName("same_poi_event_record_id")
        private String samePoiRecordId;

        public Long getRedBookUninstallTime() {
            return redBookUninstallTime;
        }

        public int getOtherInstallAppSize() {
            return otherInstallAppSize;
        }

        public List<String> getOtherInstallAppList() {
            return otherInstallAppList;
        }

        public int getFireDistance() {
            return fireDistance;
        }

        public List<String> getSuperCities() {
            return superCities;
        }

        public int getDeepthinkerParam() {
            return deepthinkerParam;
        }

        public int getSamePoiMinutes() {
            return samePoiMinutes;
        }

        public int getSamePoiTimes() {
            return samePoiTimes;
        }

        public String getSamePoiRecordId() {
            return samePoiRecordId;
        }
    }

}
