/*
 * Keeps one shared AppOpushInfo of recommendation and ad settings in sync with pushed config
 * facts, persists it, and reports it once a day. onFactChanged takes a fact name and value and
 * parses the value leniently with asInteger or asFloat, falling back to a per-fact default when
 * the value is not numeric. It writes into opushInfo only when the result differs from what is
 * stored, and returns the name only in that case. Per-category ad request counts go through
 * updateCommerceCount into the matching entry of opushInfo's request config list. saveFacts writes
 * the whole object as JSON to preferences, and ConfigStatsReporter flattens it into a string map
 * for upload.
 */
package com.oplus.sdp.appopush;

import android.provider.Settings;

import com.oplus.apprecommend.config.local.AdvConfigManager;
import com.oplus.apprecommend.config.opush.AppCommerceRequestConfig;
import com.oplus.apprecommend.config.opush.AppOpushInfo;
import com.oplus.apprecommend.config.opush.AppOpushManager$parseRFListWithGson$1$type$1;
import com.oplus.apprecommend.config.opush.RFItem;
import com.oplus.apprecommend.statistics.AppRecommendStatistic;
import com.oplus.apprecommend.utils.SettingUtil;
import com.oplus.sdp.apprecommend.AppRecommendPrefs;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.appstate.SdpApplication;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import com.oplus.sdp.config2.AppConfigEvent;
import com.oplus.sdp.config2.ConfigCallback;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.dispatch.VisibilityUtils;
import com.oplus.sdp.dispatch.BuilderUtils;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Result;
import kotlin.Unit;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.metisstats.MetisStatistics;
import com.oplus.sdp.recommendcard.CtrProbabilityCalculator;
import com.oplus.sdp.statistics.DaysChangeListener;
import com.oplus.sdp.statistics.RfItemStatKeyBuilder;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import com.oplus.sdp.tracking.AtomAgentConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Every member is static, so all callers read and write the same opushInfo, and INSTANCE carries
 * no state of its own.
 */
public final class AppOpushManager {
   public static final AppOpushManager INSTANCE = new AppOpushManager();
   /**
    * Mutable shared state: onFactChanged, updateCommerceConfig and updateRecallInfo change it in
    * place, saveFacts serialises it, and the daily reporter reads it. Nothing in this class locks
    * around these calls.
    */
   public static AppOpushInfo opushInfo = new AppOpushInfo();
   /**
    * Wrapped with Collections.synchronizedList, so single add and remove calls from different
    * threads do not corrupt the list. Iterating over it still needs the caller to hold the list's
    * lock.
    */
   public static final List<AppConfigEvent> configListeners = Collections.synchronizedList(new ArrayList<>());
   /**
    * Fact names this manager deals with. A name that reaches onFactChanged without a case in its
    * switch is only logged as an invalid fact, and its return value is null.
    */
   public static final List<String> factNames = ListFactory.listOf(new String[]{"M_AppSugRecallMethod", "M_AppSugCommerce", "M_AppSugCommerceQuantity", "M_AppSugCommerceTime", "M_AppSugCommerceCount", "M_AppSugCommerceWifiCount", "M_AppSugCommerceQueryCount", "M_AppSugCommerceWifiQueryCount", "M_AppSugCommerceDailyTotal", "M_AppSugCommerceWifiDailyTotal", "M_AppSugAICardSwitch", "M_AppSugAICardShowRate", "M_AppSugAICardClickMax", "M_AppSugAICardClickMin", "M_AppSugActivateAppCnt", "M_AppSugActivateAppSwitch", "M_AppSugActivateAppThreshold", "M_AppSugActivateApp", "M_AppSugChannelSwitch", "M_AppRecCommerceLeftScreenCount", "M_AppRecCommerceLeftScreenWifiCount", "M_AppRecCommerceLeftScreenQueryCount", "M_AppRecCommerceLeftScreenWifiQueryCount", "M_AppRecCommerceLeftScreenDailyTotal", "M_AppRecCommerceLeftScreenWifiDailyTotal", "M_AppRecCommerceHomeScreenCount", "M_AppRecCommerceHomeScreenWifiCount", "M_AppRecCommerceHomeScreenQueryCount", "M_AppRecCommerceHomeScreenWifiQueryCount", "M_AppRecCommerceHomeScreenDailyTotal", "M_AppRecCommerceHomeScreenWifiDailyTotal", "M_AppRecCommerceHomeScreenTime", "M_AppRecCommerceLeftScreenTime", "M_AppRecCommerceDelayHashTime", "M_AppRecCommerceAddSortThreshod", "M_AppRecCommerceAddCount", "M_AppRecCommerceSortAlg", "M_AppRecAdvClickCnt", "M_AppReqTriggerType", "M_AppCommerceABTest", "M_AppSugShortcutSwitch", "M_AppRecCommerceAdload", "M_AppRecCommerceAdSwitchTime", "M_AppRecExpiryTime", "M_AppRecPriorityRF", "M_AppRecPriorityRFList", "M_AppCommerceLimitDoubleSwitch", "M_AppReqTriggerType2Time", "M_AppReqTriggerType2WifiTime", "M_AppSug1x2AdcardSwitch", "M_AppSug1x2AdcardThreshold", "M_AppSugNewDeviceAdLimit"});
   /**
    * Daily statistics listener. It reads opushInfo only when onDaysChanged is called and changes
    * nothing.
    */
   public static final ConfigStatsReporter reporter = new ConfigStatsReporter();

   /**
    * Each call appends a new AppConfigEvent. Registering the same pair twice therefore leaves two
    * entries in the list.
    */
   public static void register(List configList, ConfigCallback listener) {
      configListeners.add(new AppConfigEvent(configList, listener));
   }

   // Applies one commerce request count fact; returns false when the value is not a number
   public static boolean updateCommerceCount(Object value, String name) {
      // A non-numeric or null value gives null, and the method returns false without touching any
      // config. For example, the string "5" is rejected here, while the Double 5.0 becomes 5.
      Integer newValue = asInteger(value);
      if (newValue != null) {
         // Each fact maps to three things: a category string (HomeScreen facts use one category,
         // LeftScreen facts the other), one of three request counters, and a Wi-Fi flag that is
         // true only for the names containing Wifi. For example,
         // M_AppRecCommerceLeftScreenWifiCount sets the maximum request count on the Wi-Fi entry
         // of the left-screen category.
         switch (name) {
         case "M_AppRecCommerceHomeScreenWifiQueryCount":
            updateCommerceConfig(newValue, "launch-breeno", "AD_REQUEST_QUERY_KEY", true);
            break;
         case "M_AppRecCommerceLeftScreenWifiQueryCount":
            updateCommerceConfig(newValue, "assistant-breeno", "AD_REQUEST_QUERY_KEY", true);
            break;
         case "M_AppRecCommerceLeftScreenDailyTotal":
            updateCommerceConfig(newValue, "assistant-breeno", "AD_REQUEST_DAILY_KEY", false);
            break;
         case "M_AppRecCommerceHomeScreenDailyTotal":
            updateCommerceConfig(newValue, "launch-breeno", "AD_REQUEST_DAILY_KEY", false);
            break;
         case "M_AppRecCommerceLeftScreenCount":
            updateCommerceConfig(newValue, "assistant-breeno", "AD_REQUEST_MAX_KEY", false);
            break;
         case "M_AppRecCommerceLeftScreenWifiCount":
            updateCommerceConfig(newValue, "assistant-breeno", "AD_REQUEST_MAX_KEY", true);
            break;
         case "M_AppRecCommerceHomeScreenWifiDailyTotal":
            updateCommerceConfig(newValue, "launch-breeno", "AD_REQUEST_DAILY_KEY", true);
            break;
         case "M_AppRecCommerceLeftScreenWifiDailyTotal":
            updateCommerceConfig(newValue, "assistant-breeno", "AD_REQUEST_DAILY_KEY", true);
            break;
         case "M_AppRecCommerceHomeScreenWifiCount":
            updateCommerceConfig(newValue, "launch-breeno", "AD_REQUEST_MAX_KEY", true);
            break;
         case "M_AppRecCommerceLeftScreenQueryCount":
            updateCommerceConfig(newValue, "assistant-breeno", "AD_REQUEST_QUERY_KEY", false);
            break;
         case "M_AppRecCommerceHomeScreenCount":
            updateCommerceConfig(newValue, "launch-breeno", "AD_REQUEST_MAX_KEY", false);
            break;
         case "M_AppRecCommerceHomeScreenQueryCount":
            updateCommerceConfig(newValue, "launch-breeno", "AD_REQUEST_QUERY_KEY", false);
            break;
         default:
            break;
         }

         // True here only means the value was numeric. updateCommerceConfig catches its own
         // failures, so a missing config entry or an unchanged count still returns true.
         return true;
      }

      return false;
   }

   // Returns the fact name when the stored info changed, otherwise null
   public static String onFactChanged(int operation, String name, Object value) {
      // The value is logged as given, before any parsing, so the log shows the raw pushed form.
      Logger2.info("AppOpushManager", "onChange " + name + " value=" + value + " operation=" + operation);
      // Only operation 1 with a null value returns early. With any other operation a null value
      // goes through the switch, where asInteger(null) returns null and most cases fall back to
      // their defaults. For example, M_AppSugCommerceTime with null stores 120 if the stored value
      // differs.
      if (operation == 1 && value == null) {
         return null;
      } else {
         // Stays false unless a case actually changes opushInfo. The returned name therefore
         // signals a real change, except for the commerce count group and M_AppSugActivateApp.
         boolean flag = false;
         switch (name) {
         case "M_AppRecCommerceHomeScreenWifiQueryCount":
         case "M_AppRecCommerceLeftScreenWifiQueryCount":
         case "M_AppRecCommerceLeftScreenDailyTotal":
         case "M_AppRecCommerceHomeScreenDailyTotal":
         case "M_AppRecCommerceLeftScreenCount":
         case "M_AppRecCommerceLeftScreenWifiCount":
         case "M_AppRecCommerceHomeScreenWifiDailyTotal":
         case "M_AppRecCommerceLeftScreenWifiDailyTotal":
         case "M_AppRecCommerceHomeScreenWifiCount":
         case "M_AppRecCommerceLeftScreenQueryCount":
         case "M_AppRecCommerceHomeScreenCount":
         case "M_AppRecCommerceHomeScreenQueryCount":
            // All twelve per-category count facts share this path. Their flag comes from whether
            // the value parsed, not from whether a stored count changed.
            flag = updateCommerceCount(value, name);
            break;
         case "M_AppSugCommerce": {
            Integer parsed = asInteger(value);
            int commerceType = parsed != null ? parsed : 0;
            // The raw value is compared first, then reduced to 0 or 4. Example: stored 4 and
            // pushed 1 passes this check, but newType is 4 again, so nothing changes and the flag
            // stays false. Stored 0 and pushed 3 stores 4 and rebuilds the policy.
            if (commerceType != opushInfo.getCommerceType()) {
               Logger2.info("AppOpushManager", BuilderUtils.newStringBuilder("update appRecommend fact: name=", name, " value=", commerceType, " oldValue=").append(opushInfo.getCommerceType()).toString());
               int newType = commerceType != 0 ? 4 : 0;
               if (opushInfo.getCommerceType() != newType) {
                  opushInfo.setCommerceType(newType);
                  // Called after the type change so the commerce policy is rebuilt from the new
                  // type. M_AppSugCommerceQuantity does the same after a quantity change.
                  opushInfo.updateCommercePolicy();
                  flag = true;
               }
            }
            break;
         }
         // The recall method fact is only logged here. It never changes opushInfo, so it always
         // returns null.
         case "M_AppSugRecallMethod":
            Logger2.info("AppOpushManager", "recall messae");
            flag = false;
            break;
         case "M_AppRecExpiryTime": {
            Integer parsed = asInteger(value);
            if (parsed != null) {
               int expiredTime = parsed;
               Integer currentExpiredTime = opushInfo.getAppSugCardExpiredTime();
               // A null stored expiry time counts as different, so the first numeric value is
               // always stored. A non-numeric value leaves the stored time unchanged rather than
               // resetting it.
               if (currentExpiredTime == null || expiredTime != currentExpiredTime) {
                  opushInfo.setAppSugCardExpiredTime(expiredTime);
                  flag = true;
               }
            }
            break;
         }
         case "M_AppRecCommerceAdSwitchTime": {
            Integer switchTime = asInteger(value);
            // Unlike most facts there is no default: a non-numeric value parses to null, and null
            // is compared and stored as-is. areEqual treats two nulls as equal, so null over null
            // is no change.
            if (!Intrinsics.areEqual(switchTime, opushInfo.getAppAdSwitchTime())) {
               // Only a non-null time is also written through SettingUtil. Clearing the time to
               // null updates opushInfo but leaves the last written setting in place.
               if (switchTime != null) {
                  SettingUtil.setConfigValue(switchTime, "adSwitchTime");
               }

               opushInfo.setAppAdSwitchTime(switchTime);
               flag = true;
            }
            break;
         }
         case "M_AppSugChannelSwitch":
            if (Intrinsics.areEqual(name, "M_AppSugChannelSwitch")) {
               Integer parsed = asInteger(value);
               // Defaults to 1, not 0, when the value is not numeric.
               int channel = parsed != null ? parsed : 1;
               // The comparison is against the channel SettingUtil reports, not against opushInfo.
               // So opushInfo can differ from the stored setting without this case noticing.
               if (channel != SettingUtil.getChannel()) {
                  opushInfo.setAppChannelSwitch(channel);
                  // Writes the channel to the secure settings store through the application's
                  // content resolver. This needs the app to hold permission to write secure
                  // settings, or putInt throws.
                  Settings.Secure.putInt(SdpApplication.instance.getContentResolver(), "app_recommend_channel", channel);
                  flag = true;
               }
            }
            break;
         case "M_AppSugCommerceQuantity": {
            Integer parsed = asInteger(value);
            int quantity = parsed != null ? parsed : 0;
            if (quantity != opushInfo.getCommerceQuantity()) {
               opushInfo.setCommerceQuantity(quantity);
               // Rebuilds the policy because quantity feeds into it, in the same way the commerce
               // type does.
               opushInfo.updateCommercePolicy();
               flag = true;
            }
            break;
         }
         case "M_AppSugCommerceTime": {
            Integer parsed = asInteger(value);
            int time = parsed != null ? parsed : 120;
            if (time != opushInfo.getCommerceTime()) {
               opushInfo.setCommerceTime(time);
               flag = true;
            }
            break;
         }
         case "M_AppSugShortcutSwitch": {
            Integer parsed = asInteger(value);
            int shortcutSwitch = parsed != null ? parsed : 0;
            if (shortcutSwitch != opushInfo.getAppSugShortCutSwitch()) {
               opushInfo.setAppSugShortCutSwitch(shortcutSwitch);
               flag = true;
            }
            break;
         }
         case "M_AppRecPriorityRF":
            if (Intrinsics.areEqual(name, "M_AppRecPriorityRF")) {
               Integer parsed = asInteger(value);
               int priorityRF = parsed != null ? parsed : 0;
               if (priorityRF != opushInfo.getAppSugPriorityRF()) {
                  opushInfo.setAppSugPriorityRF(priorityRF);
                  flag = true;
               }
            }
            break;
         case "M_AppRecPriorityRFList":
            if (Intrinsics.areEqual(name, "M_AppRecPriorityRFList")) {
               // String.valueOf accepts any object, so a non-string value is parsed from its
               // toString form.
               String rfValue = String.valueOf(value);
               Logger2.info("AppOpushManager", AlgorithmNames.concatStrings("handlePriorityRFConfig newValue = ", rfValue));

               Object parseResult;
               try {
                  // The first RFList= is turned into a quoted JSON key before the regex runs.
                  // After that it contains no equals sign, so the regex below does not rewrite it
                  // again.
                  String keyed = StringsKt.replaceFirst(rfValue, "RFList=", "\"RFList\":", false);
                  // Turns the key=value text into JSON before it is parsed
                  String jsonStr = StringsKt.replaceFirst(new Regex("(\\w+)=").replace(keyed, JsonKeyTransform.INSTANCE), "=", ":", false);
                  Logger2.debug("AppOpushManager", "handlePriorityRFConfig jsonStr = " + jsonStr);
                  // The anonymous TypeToken subclass captures the generic Map type, so Gson builds
                  // RFItem elements instead of raw maps.
                  Type type = (new AppOpushManager$parseRFListWithGson$1$type$1()).getType();
                  Object parsedJson = new Gson().fromJson(jsonStr, type);
                  // Any failure inside the try block is caught below: malformed JSON, a top level
                  // that is not an object, or a null result from fromJson. All of them end with
                  // the empty list.
                  parseResult = (List) ((Map) parsedJson).get("RFList");
                  // A valid object without an RFList key yields null here, and it is treated the
                  // same as an empty list.
                  if (parseResult == null) {
                     parseResult = EmptyList.INSTANCE;
                  }
               } catch (Throwable e) {
                  parseResult = ResultKt.createFailure(e);
               }

               // This mirrors Kotlin's runCatching: a Result.Failure marker stands in for the list
               // until it is checked here.
               Throwable exception = (parseResult instanceof Result.Failure ? ((Result.Failure) parseResult).exception : null);
               if (exception != null) {
                  Logger2.error("AppOpushManager", MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("Failed to parse RFList: ")));
                  // A bad push replaces the stored list with an empty one instead of keeping the
                  // old list. When the stored list was not empty, this counts as a change.
                  parseResult = EmptyList.INSTANCE;
               }

               List list = (List) parseResult;
               // The lists are compared with List.equals, element by element. Reordered items
               // therefore count as a change.
               if (!Intrinsics.areEqual(list, opushInfo.getAppSugPriorityRFList())) {
                  opushInfo.setAppSugPriorityRFList(list);
                  flag = true;
               }
            }
            break;
         case "M_AppRecCommerceDelayHashTime": {
            Integer parsed = asInteger(value);
            int delayTime = parsed != null ? parsed : 5;
            if (delayTime != opushInfo.getCommerceRequestDelayTime()) {
               opushInfo.setCommerceRequestDelayTime(delayTime);
               flag = true;
            }
            break;
         }
         case "M_AppRecCommerceLeftScreenTime": {
            Integer parsed = asInteger(value);
            int time = parsed != null ? parsed : 120;
            if (time != opushInfo.getCommerceLeftRequestTime()) {
               opushInfo.setCommerceLeftRequestTime(time);
               flag = true;
            }
            break;
         }
         case "M_AppSug1x2AdcardThreshold": {
            Integer parsed = asInteger(value);
            int threshold = parsed != null ? parsed : 25;
            if (threshold != opushInfo.getCommerceAd1x2AdCardThreshold()) {
               opushInfo.setCommerceAd1x2AdCardThreshold(threshold);
               flag = true;
            }
            break;
         }
         case "M_AppSugNewDeviceAdLimit": {
            Integer parsed = asInteger(value);
            int limit = parsed != null ? parsed : 7;
            if (limit != opushInfo.getCommerceNewDeviceAdLimit()) {
               opushInfo.setCommerceNewDeviceAdLimit(limit);
               flag = true;
            }
            break;
         }
         case "M_AppReqTriggerType2WifiTime": {
            Integer parsed = asInteger(value);
            int time = parsed != null ? parsed : 5;
            if (time != opushInfo.getCommerceAdExposureRequestDelayWifiTime()) {
               opushInfo.setCommerceAdExposureRequestDelayWifiTime(time);
               flag = true;
            }
            break;
         }
         case "M_AppReqTriggerType2Time": {
            Integer parsed = asInteger(value);
            int time = parsed != null ? parsed : 5;
            if (time != opushInfo.getCommerceAdExposureRequestDelayTime()) {
               opushInfo.setCommerceAdExposureRequestDelayTime(time);
               flag = true;
            }
            break;
         }
         case "M_AppRecCommerceHomeScreenTime": {
            Integer parsed = asInteger(value);
            int time = parsed != null ? parsed : 30;
            if (time != opushInfo.getCommerceHomeRequestTime()) {
               opushInfo.setCommerceHomeRequestTime(time);
               flag = true;
            }
            break;
         }
         case "M_AppSugCommerceQueryCount": {
            Integer parsed = asInteger(value);
            int count = parsed != null ? parsed : 2;
            if (count != opushInfo.getCommerceQueryAdCount()) {
               Logger2.info("AppOpushManager", BuilderUtils.newStringBuilder("update appRecommend fact: name=", name, " value=", count, " oldValue=").append(opushInfo.getCommerceQueryAdCount()).toString());
               opushInfo.setCommerceQueryAdCount(count);
               flag = true;
            }
            break;
         }
         case "M_AppSugCommerceDailyTotal": {
            Integer parsed = asInteger(value);
            int count = parsed != null ? parsed : 20;
            if (count != opushInfo.getCommerceTotalAdCount()) {
               Logger2.info("AppOpushManager", BuilderUtils.newStringBuilder("update appRecommend fact: name=", name, " value=", count, " oldValue=").append(opushInfo.getCommerceTotalAdCount()).toString());
               opushInfo.setCommerceTotalAdCount(count);
               flag = true;
            }
            break;
         }
         case "M_AppSugCommerceCount": {
            Integer parsed = asInteger(value);
            int count = parsed != null ? parsed : 10;
            if (count != opushInfo.getCommerceCellularCount()) {
               Logger2.info("AppOpushManager", BuilderUtils.newStringBuilder("update appRecommend fact: name=", name, " value=", count, " oldValue=").append(opushInfo.getCommerceCellularCount()).toString());
               opushInfo.setCommerceCellularCount(count);
               flag = true;
            }
            break;
         }
         case "M_AppSugAICardShowRate": {
            Integer parsed = asInteger(value);
            int showRate = parsed != null ? parsed : 12;
            if (showRate != opushInfo.getAppRecommendQueryShowRate()) {
               opushInfo.setAppRecommendQueryShowRate(showRate);
               flag = true;
            }
            break;
         }
         case "M_AppSugAICardClickMax": {
            Float parsed = asFloat(value);
            float clickMax = parsed != null ? parsed : 0.3F;
            // Float values are compared exactly. A value such as 0.3 sent as a Double is narrowed
            // to float by asFloat before the comparison, so it matches a stored 0.3F.
            if (clickMax != opushInfo.getAppRecommendQueryClickMax()) {
               opushInfo.setAppRecommendQueryClickMax(clickMax);
               flag = true;
            }
            break;
         }
         case "M_AppSugAICardClickMin": {
            Float parsed = asFloat(value);
            float clickMin = parsed != null ? parsed : 0.1F;
            if (clickMin != opushInfo.getAppRecommendQueryClickMin()) {
               opushInfo.setAppRecommendQueryClickMin(clickMin);
               flag = true;
            }
            break;
         }
         case "M_AppSugAICardSwitch": {
            Integer parsed = asInteger(value);
            int querySwitch = parsed != null ? parsed : 0;
            // Only 0 and 1 are accepted. For example, 2 differs from the stored switch but leaves
            // the switch through the break below, with the flag still false.
            if (querySwitch != opushInfo.getAppRecommendQuerySwitch()) {
               if (querySwitch == 0) {
                  opushInfo.setAppRecommendQuerySwitch(0);
               } else if (querySwitch == 1) {
                  opushInfo.setAppRecommendQuerySwitch(1);
               } else {
                  break;
               }

               opushInfo.setAppRecommendQuerySwitch(querySwitch);
               flag = true;
            }
            break;
         }
         case "M_AppSugCommerceWifiCount": {
            Integer parsed = asInteger(value);
            int count = parsed != null ? parsed : 5000;
            if (count != opushInfo.getCommerceWifiCount()) {
               Logger2.info("AppOpushManager", BuilderUtils.newStringBuilder("update appRecommend fact: name=", name, " value=", count, " oldValue=").append(opushInfo.getCommerceWifiCount()).toString());
               opushInfo.setCommerceWifiCount(count);
               flag = true;
            }
            break;
         }
         case "M_AppSugCommerceWifiDailyTotal": {
            Integer parsed = asInteger(value);
            int count = parsed != null ? parsed : -1;
            if (count != opushInfo.getCommerceTotalWifiAdCount()) {
               Logger2.info("AppOpushManager", BuilderUtils.newStringBuilder("update appRecommend fact: name=", name, " value=", count, " oldValue=").append(opushInfo.getCommerceTotalWifiAdCount()).toString());
               opushInfo.setCommerceTotalWifiAdCount(count);
               flag = true;
            }
            break;
         }
         case "M_AppSugCommerceWifiQueryCount": {
            Integer parsed = asInteger(value);
            int count = parsed != null ? parsed : 5;
            if (count != opushInfo.getCommerceQueryWifiAdCount()) {
               Logger2.info("AppOpushManager", BuilderUtils.newStringBuilder("update appRecommend fact: name=", name, " value=", count, " oldValue=").append(opushInfo.getCommerceQueryWifiAdCount()).toString());
               opushInfo.setCommerceQueryWifiAdCount(count);
               flag = true;
            }
            break;
         }
         case "M_AppRecAdvClickCnt": {
            Integer parsed = asInteger(value);
            int clickCnt = parsed != null ? parsed : -1;
            if (clickCnt != opushInfo.getCommerceClickCnt()) {
               opushInfo.setCommerceClickCnt(clickCnt);
               flag = true;
            }
            break;
         }
         case "M_AppRecCommerceAdload": {
            Integer parsed = asInteger(value);
            // Negative values are clamped to zero. For example, -3 stores 0 and writes 0 through
            // SettingUtil. The default is also 0.
            int adload = Math.max(parsed != null ? parsed : 0, 0);
            if (adload != opushInfo.getCommerceAdloadCount()) {
               opushInfo.setCommerceAdloadCount(adload);
               SettingUtil.setConfigValue(adload, "adload");
               flag = true;
            }
            break;
         }
         case "M_AppSugActivateAppCnt": {
            Integer parsed = asInteger(value);
            int count = parsed != null ? parsed : 1;
            if (count != opushInfo.getAppSugActivateAppCount()) {
               opushInfo.setAppSugActivateAppCount(count);
               flag = true;
            }
            break;
         }
         case "M_AppRecCommerceAddCount": {
            Integer parsed = asInteger(value);
            int count = parsed != null ? parsed : 1;
            if (count != opushInfo.getCommerceMixAddCount()) {
               opushInfo.setCommerceMixAddCount(count);
               flag = true;
            }
            break;
         }
         case "M_AppSugActivateApp":
            // The value is stored as text without any change check, so every call with this name
            // returns the name.
            opushInfo.setAppSugActivateApp(String.valueOf(value));
            flag = true;
            break;
         case "M_AppRecCommerceSortAlg": {
            Integer parsed = asInteger(value);
            int sortAlgorithm = parsed != null ? parsed : 0;
            if (sortAlgorithm != opushInfo.getCommerceSortAlgorithm()) {
               opushInfo.setCommerceSortAlgorithm(sortAlgorithm);
               flag = true;
            }
            break;
         }
         case "M_AppRecCommerceAddSortThreshod": {
            Float parsed = asFloat(value);
            float threshold = parsed != null ? parsed : 0.0005F;
            if (threshold != opushInfo.getCommerceMixAddSortThreshod()) {
               opushInfo.setCommerceMixAddSortThreshod(threshold);
               flag = true;
            }
            break;
         }
         case "M_AppSugActivateAppThreshold": {
            Float parsed = asFloat(value);
            float threshold = parsed != null ? parsed : 0.005F;
            if (threshold != opushInfo.getAppSugActivateAppThreshold()) {
               opushInfo.setAppSugActivateAppThreshold(threshold);
               flag = true;
            }
            break;
         }
         case "M_AppSug1x2AdcardSwitch": {
            Integer parsed = asInteger(value);
            int cardSwitch = parsed != null ? parsed : 0;
            // Out-of-range values are logged and ignored. A non-numeric value defaults to 0, which
            // is valid, so it can turn the switch off.
            if (cardSwitch != 0 && cardSwitch != 1) {
               Logger2.warn("AppOpushManager", "Invalid " + name + " value: " + cardSwitch + ", expected 0 or 1");
            } else if (cardSwitch != opushInfo.getCommerceAd1x2AdCardSwitch()) {
               opushInfo.setCommerceAd1x2AdCardSwitch(cardSwitch);
               flag = true;
            }
            break;
         }
         case "M_AppCommerceLimitDoubleSwitch": {
            Integer parsed = asInteger(value);
            int newSwitch = parsed != null ? parsed : 0;
            if (newSwitch != 0 && newSwitch != 1) {
               Logger2.warn("AppOpushManager", "Invalid " + name + " value: " + newSwitch + ", expected 0 or 1");
            } else if (newSwitch != opushInfo.getAppSugAdLimitSwitch()) {
               opushInfo.setAppSugAdLimitSwitch(newSwitch);
               flag = true;
            }
            break;
         }
         case "M_AppSugActivateAppSwitch": {
            Integer parsed = asInteger(value);
            int activateSwitch = parsed != null ? parsed : 0;
            if (activateSwitch != opushInfo.getAppSugActivateAppSwitch()) {
               opushInfo.setAppSugActivateAppSwitch(activateSwitch);
               // Turning the switch off also clears the five caches held by the AdvConfigManager
               // singleton, so no stale activation data is kept while the feature is disabled.
               if (activateSwitch == 0) {
                  Lazy<AdvConfigManager> lazyInstance = AdvConfigManager.lazyInstance;
                  AdvConfigManager manager = AdvConfigManager.Companion.getInstance();
                  manager.cachedConfigs.clear();
                  manager.cachedPackages.clear();
                  manager.cachedActivations.clear();
                  manager.cachedScores.clear();
                  manager.cachedRecords.clear();
               }

               flag = true;
            }
            break;
         }
         case "M_AppReqTriggerType": {
            Integer parsed = asInteger(value);
            int eventType = parsed != null ? parsed : 2;
            if (eventType != opushInfo.getCommerceReqEventType()) {
               opushInfo.setCommerceReqEventType(eventType);
               flag = true;
            }
            break;
         }
         case "M_AppCommerceABTest": {
            Integer parsed = asInteger(value);
            int abTestType = parsed != null ? parsed : 0;
            if (abTestType != opushInfo.getCommerceAbTestType()) {
               opushInfo.setCommerceAbTestType(abTestType);
               flag = true;
            }
            break;
         }
         default:
            Logger2.info("AppOpushManager", AlgorithmNames.concatStrings("invalid fact: ", name));
            flag = false;
            break;
         }

         // Nothing here writes to storage. Changes stay in the in-memory opushInfo until saveFacts
         // runs.
         return flag ? name : null;
      }
   }

   /**
    * Removal depends on AppConfigEvent equality, because a new wrapper object is built for the
    * lookup. It removes at most one matching entry per call.
    */
   public static void unregister(List configList, ConfigCallback listener) {
      configListeners.remove(new AppConfigEvent(configList, listener));
   }

   /**
    * Serialises the whole opushInfo object, not just changed fields, under a single preferences
    * key. Each save overwrites the previous snapshot.
    */
   public static void saveFacts() {
      // The timestamp is set before toJson so that the saved JSON, and later the daily report,
      // carry the time of this save.
      opushInfo.setUpdateTimeStamp(System.currentTimeMillis());
      Gson parser = new Gson();
      String json = parser.toJson(opushInfo);
      AppRecommendPrefs.putValue("app_recommend_opush_key", json);
      Logger2.info("AppOpushManager", ValueUtils.newStringBuilder("saveAppRecommendFacts:").append(opushInfo).toString());
   }

   /**
    * Accepts Integer, Float and Double only. Long, String, null and other types give null so
    * callers use their default. For example, Integer 1 becomes 1.0F.
    */
   public static Float asFloat(Object value) {
      if (value instanceof Integer) {
         return (float) ((Number) value).intValue();
      } else if (value instanceof Float) {
         return (Float) value;
      } else {
         return value instanceof Double ? (float) ((Number) value).doubleValue() : null;
      }
   }

   /**
    * Accepts Integer, Double and Float only. Fractions are truncated toward zero by the cast: 2.9
    * becomes 2 and -2.9 becomes -2. Other types, including Long and String, give null.
    */
   public static Integer asInteger(Object value) {
      if (value instanceof Integer) {
         return (Integer) value;
      } else if (value instanceof Double) {
         return (int) ((Number) value).doubleValue();
      } else {
         return value instanceof Float ? (int) ((Number) value).floatValue() : null;
      }
   }

   /**
    * Changes one counter on the first config entry whose Wi-Fi flag and category both match,
    * editing the object in opushInfo's list in place. Every exception is caught and logged, so
    * callers never see a failure.
    */
   public static void updateCommerceConfig(int newValue, String commerceCategory, String requestType, boolean isWifi) {
      Object result;
      try {
         // If the list is null, the NullPointerException lands in the catch below like any other
         // failure.
         List configList = opushInfo.getCommerceRequestConfigList();
         Iterator iterator = configList.iterator();

         AppCommerceRequestConfig config;
         // This is a first-match search: the loop breaks on the first matching entry, so a later
         // duplicate entry for the same category and network is never updated.
         while (true) {
            if (iterator.hasNext()) {
               config = (AppCommerceRequestConfig) iterator.next();
               if (config.isInWifi() != isWifi || !Intrinsics.areEqual(config.getType(), commerceCategory)) {
                  continue;
               }

               break;
            }

            // Reached only when no entry matches. The exception is caught below, so the result is
            // just an error log and no change.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
         }

         // String switch by hash, with an equals check inside each case, so a colliding hash
         // cannot pick the wrong setter. An unknown request type changes nothing but still logs
         // the config.
         switch (requestType.hashCode()) {
         case -1619904808:
            if (requestType.equals("AD_REQUEST_MAX_KEY")) {
               config.setRequestMaxCount(newValue);
            }
            break;
         case -134961348:
            if (requestType.equals("AD_REQUEST_QUERY_KEY")) {
               config.setRequestQueryAdNum(newValue);
            }
            break;
         case 473914381:
            if (requestType.equals("AD_REQUEST_DAILY_KEY")) {
               config.setRequestDailyAdNum(newValue);
            }
         }

         // Logs the whole matched config after the change, which shows the updated counter.
         Logger2.info("AppOpushManager", "handleCommerceCountConfig " + config);
         result = Unit.INSTANCE;
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }

      // The failure is logged once here. The method returns normally either way.
      Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
      if (error != null) {
         Logger2.error(VisibilityUtils.concatThrowable("updateCommerceCountConfig error: ", error));
      }

   }

   /**
    * The recall type is always overwritten. The intent id changes only when a non-null id differs
    * from the stored one.
    */
   public static void updateRecallInfo(int recallType, Long intentId) {
      opushInfo.setRecallType(recallType);
      if (intentId != null) {
         long newID = intentId;
         long currentId = opushInfo.getAppRecommendIntentId();
         if (newID != currentId) {
            opushInfo.setAppRecommendIntentId(intentId);
         }
      }

      // Saves on every call, even when neither value changed, which also refreshes the update
      // timestamp.
      saveFacts();
   }

   // Uploads the current recommend config to statistics once per day
   private static final class ConfigStatsReporter implements DaysChangeListener {
      /**
       * Builds a flat map of string values from opushInfo and uploads it as one event. Some key
       * groups are added only when the feature they describe is on, so the key set changes from
       * day to day.
       */
      @Override
      public void onDaysChanged() {
         Pair<String, Long> statsInfo = AppRecommendStatistic.zeroCounter;
         AppOpushInfo currentInfo = AppOpushManager.opushInfo;
         float showRate = CtrProbabilityCalculator.showRate;
         HashMap statsMap = new HashMap();
         // Every value goes in through String.valueOf, so numbers and floats appear in their
         // default text form, for example 0.3F as "0.3".
         statsMap.put("recallType", String.valueOf(currentInfo.getRecallType()));
         statsMap.put("appCommerce", String.valueOf(currentInfo.getCommerceType()));
         statsMap.put("adload", String.valueOf(currentInfo.getCommerceAdloadCount()));
         // The expiry key is left out, not written as "null", while no expiry time has been pushed
         // yet.
         if (currentInfo.getAppSugCardExpiredTime() != null) {
            statsMap.put("expirytime", String.valueOf(currentInfo.getAppSugCardExpiredTime()));
         }

         // Commerce quantity, sort algorithm and click count are reported only while commerce is
         // on, meaning the stored type is not zero.
         if (currentInfo.getCommerceType() != 0) {
            statsMap.put("appCommerceQuantity", String.valueOf(currentInfo.getCommerceQuantity()));
            statsMap.put("adSortAlg", String.valueOf(currentInfo.getCommerceSortAlgorithm()));
            statsMap.put("advClickTotalCnt", String.valueOf(currentInfo.getCommerceClickCnt()));
         }

         statsMap.put("QCSwitch", String.valueOf(currentInfo.getAppRecommendQuerySwitch()));
         // The query card fields, including the calculator's current showRate, are sent only while
         // the switch is exactly 1.
         if (currentInfo.getAppRecommendQuerySwitch() == 1) {
            statsMap.put("QCSetRate", String.valueOf(showRate));
            statsMap.put("QCClickMax", String.valueOf(currentInfo.getAppRecommendQueryClickMax()));
            statsMap.put("QCClickMin", String.valueOf(currentInfo.getAppRecommendQueryClickMin()));
            statsMap.put("QCShowRate", String.valueOf(currentInfo.getAppRecommendQueryShowRate()));
         }

         statsMap.put("ActiveAppSwitch", String.valueOf(currentInfo.getAppSugActivateAppSwitch()));
         // Activation count and threshold are reported only while activation is switched on with
         // the value 1.
         if (currentInfo.getAppSugActivateAppSwitch() == 1) {
            statsMap.put("ActiveAppCnt", String.valueOf(currentInfo.getAppSugActivateAppCount()));
            statsMap.put("ActiveAppThreshold", String.valueOf(currentInfo.getAppSugActivateAppThreshold()));
         }

         statsMap.put("timestamp", String.valueOf(currentInfo.getUpdateTimeStamp()));
         statsMap.put("AppChannelSwitch", String.valueOf(currentInfo.getAppChannelSwitch()));
         statsMap.put("commerceHomeTime", String.valueOf(currentInfo.getCommerceHomeRequestTime()));
         statsMap.put("commerceLeftTime", String.valueOf(currentInfo.getCommerceLeftRequestTime()));
         statsMap.put("commerceDelayTime", String.valueOf(currentInfo.getCommerceRequestDelayTime()));
         statsMap.put("commerceAddSortThreshod", String.valueOf(currentInfo.getCommerceMixAddSortThreshod()));
         statsMap.put("commerceAddCount", String.valueOf(currentInfo.getCommerceMixAddCount()));
         // Each entry writes three keys chosen by category and Wi-Fi flag. When two entries share
         // a category and flag, the later one overwrites the earlier one's keys.
         for (AppCommerceRequestConfig config : currentInfo.getCommerceRequestConfigList()) {
            // Only the home-screen category string is checked. Every other category, including
            // unknown ones, is reported under the left-screen keys.
            if (Intrinsics.areEqual(config.getType(), "launch-breeno")) {
               if (config.isInWifi()) {
                  statsMap.put("commerceHomeReqWifiCount", String.valueOf(config.getRequestMaxCount()));
                  statsMap.put("commerceHomeQueryWifiCount", String.valueOf(config.getRequestQueryAdNum()));
                  statsMap.put("commerceHomeDailyTotalWifiCount", String.valueOf(config.getRequestDailyAdNum()));
                  continue;
               }

               statsMap.put("commerceHomeReqCount", String.valueOf(config.getRequestMaxCount()));
               statsMap.put("commerceHomeQueryCount", String.valueOf(config.getRequestQueryAdNum()));
               statsMap.put("commerceHomeDailyTotalCount", String.valueOf(config.getRequestDailyAdNum()));
               continue;
            }

            if (config.isInWifi()) {
               statsMap.put("commerceLeftReqWifiCount", String.valueOf(config.getRequestMaxCount()));
               statsMap.put("commerceLeftQueryWifiCount", String.valueOf(config.getRequestQueryAdNum()));
               statsMap.put("commerceLeftDailyTotalWifiCount", String.valueOf(config.getRequestDailyAdNum()));
               continue;
            }

            statsMap.put("commerceLeftReqCount", String.valueOf(config.getRequestMaxCount()));
            statsMap.put("commerceLeftQueryCount", String.valueOf(config.getRequestQueryAdNum()));
            statsMap.put("commerceLeftDailyTotalCount", String.valueOf(config.getRequestDailyAdNum()));
         }

         statsMap.put("commerceReqType", String.valueOf(currentInfo.getCommerceReqEventType()));
         statsMap.put("abTestCommerce", String.valueOf(currentInfo.getCommerceAbTestType()));
         statsMap.put("shortcutSwitch", String.valueOf(currentInfo.getAppSugShortCutSwitch()));
         // The ad switch time can be null, like the expiry time, so its key is added only when
         // set.
         Number appAdSwitchTime = currentInfo.getAppAdSwitchTime();
         if (appAdSwitchTime != null) {
            statsMap.put("adSwitchTime", String.valueOf(appAdSwitchTime.intValue()));
         }

         statsMap.put("PriorityRF", String.valueOf(currentInfo.getAppSugPriorityRF()));
         // A null list leaves the key out, while an empty list writes just the header prefix,
         // because joinToString still adds the prefix.
         if (currentInfo.getAppSugPriorityRFList() != null) {
            List<RFItem> priorityRFList = currentInfo.getAppSugPriorityRFList();
            // Joins the items with "#" after a fixed header, formatting each item with
            // RfItemStatKeyBuilder. A limit of -1 means no truncation, so the "..." marker is
            // never added. Two items give the header, then item one, "#", item two.
            statsMap.put("PriorityRFList", priorityRFList != null ? CollectionsKt.joinToString(priorityRFList, "#", "package_name-rf_type-rf_probability#", "", -1, "...", RfItemStatKeyBuilder.INSTANCE) : "");
         }

         statsMap.put("ad1x2CardSwitch", String.valueOf(currentInfo.getCommerceAd1x2AdCardSwitch()));
         statsMap.put("ad1x2CardThreshold", String.valueOf(currentInfo.getCommerceAd1x2AdCardThreshold()));
         statsMap.put("commerceLimitDoubleSwitch", String.valueOf(currentInfo.getAppSugAdLimitSwitch()));
         statsMap.put("adNewDeviceLimitDay", String.valueOf(currentInfo.getCommerceNewDeviceAdLimit()));
         statsMap.put("ReqTriggerType2Time", String.valueOf(currentInfo.getCommerceAdExposureRequestDelayTime()));
         statsMap.put("ReqTriggerType2WifiTime", String.valueOf(currentInfo.getCommerceAdExposureRequestDelayWifiTime()));
         HashMap eventCache = MetisStatistics.intentExitTimeMap;
         Logger2.log("MetisStatistics", "uploadMetisAppCommendConfig enter " + statsMap);
         // Uploads the whole map as one event under the fixed ids, using the application instance
         // as context.
         AtomAgentConfig.upload(SdpApplication.instance, "10750102", "metis_app_recommend_config", statsMap);
      }
   }
}
