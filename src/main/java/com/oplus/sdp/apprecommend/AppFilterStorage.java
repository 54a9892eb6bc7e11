/*
 * Builds two package lists for filtering app recommendations. Hidden apps come from the access
 * control manager's hide list for the current user, and blocked apps come from a JSON map in the
 * secure setting app_recommend_switch. Both static lists are filled once, when the class is first
 * loaded, so the fields show the sources as they stood at that moment.
 */
package com.oplus.sdp.apprecommend;

import android.provider.Settings;

import com.oplus.app.OPlusAccessControlManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.dispatch.AlgorithmNames;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.logging.AppLogger;
import com.google.gson.Gson;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppFilterStorage {
   public static ArrayList hiddenApps;
   public static ArrayList blockedApps;

   static {
      hiddenApps = new ArrayList();
      blockedApps = new ArrayList();
      // These assignments replace the empty lists above, and neither query returns null, so both
      // fields stay non-null.
      hiddenApps = queryHiddenApps();
      blockedApps = queryBlockedApps();
   }

   /**
    * Returns the shared static list itself, so every caller sees and can modify the same object.
    */
   public static List getHiddenApps() {
      return hiddenApps;
   }

   public static ArrayList queryBlockedApps() {
      ArrayList blocked = new ArrayList();
      // This is null when the setting has never been written; null and the empty string both skip
      // parsing and give an empty list without logging.
      String switchJson = Settings.Secure.getString(SdpApplication.instance.getContentResolver(), "app_recommend_switch");

      Object result;
      try {
         boolean isEmpty;
         if (switchJson != null && switchJson.length() != 0) {
            isEmpty = false;
         } else {
            isEmpty = true;
         }

         if (!isEmpty) {
            // Expects a JSON object of package to integer, so {"a":0,"b":1} yields the blocked
            // list [a]. Malformed JSON or a null value throws, is caught below and leaves the
            // returned list empty.
            Object parsed = (new Gson()).fromJson(switchJson, (new com.google.gson.reflect.TypeToken<Map<String, Integer>>() {}).getType());
            Intrinsics.checkNotNullExpressionValue(parsed, "fromJson(...)");
            Map switchMap = (Map) parsed;
            LinkedHashMap disabledApps = new LinkedHashMap();

            // A switch value of 0 means recommendations are turned off for that app
            for (Map.Entry entry : (Set<Map.Entry>) switchMap.entrySet()) {
               boolean isDisabled;
               if (((Number) entry.getValue()).intValue() == 0) {
                  isDisabled = true;
               } else {
                  isDisabled = false;
               }

               if (isDisabled) {
                  disabledApps.put(entry.getKey(), entry.getValue());
               }
            }

            blocked.addAll(disabledApps.keySet());
         }

         result = Unit.INSTANCE;
      } catch (Throwable e) {
         result = ResultKt.createFailure(e);
      }

      // Only a caught failure is logged, together with the raw setting text.
      if ((result instanceof Result.Failure ? ((Result.Failure) result).exception : null) != null) {
         AppLogger.info("AppFilterStorage", AlgorithmNames.concatStrings("queryBlockedApps failed:", switchJson));
      }

      return blocked;
   }

   public static ArrayList queryHiddenApps() {
      ArrayList hidden = new ArrayList();
      // Only the map's keys are kept, and a null map yields an empty list.
      Map accessControlApps = OPlusAccessControlManager.getInstance().getAccessControlAppsInfo("type_hide", OPlusAccessControlManager.USER_CURRENT);
      if (accessControlApps != null) {
         for (Map.Entry entry : (Set<Map.Entry>) accessControlApps.entrySet()) {
            hidden.add((String) entry.getKey());
         }
      }

      return hidden;
   }
}
