/*
 * Reads, writes and removes string values in the preference file app_recommend_statics_preference
 * of the application instance. Each call looks the file up again. When the application instance is
 * null, the lookup logs an error, reads return null and writes do nothing.
 */
package com.oplus.sdp.apprecommend;

import android.content.Context;
import android.content.SharedPreferences;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;

public final class AppRecommendPrefs {

   public static String getValue(String key) {
      SharedPreferences preferences = getPreferences();
      if (preferences == null) {
         return null;
      }

      try {
         // A missing key gives null; a non-string value under the key throws ClassCastException,
         // which is logged and also gives null.
         return preferences.getString(key, null);
      } catch (ClassCastException e) {
         Logger2.error("AppSharedPrePerences", "getAppRecommendString failed");
         return null;
      }
   }

   public static void putValue(String key, String value) {
      SharedPreferences preferences = getPreferences();
      if (preferences != null) {
         try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            // apply persists in the background, so the disk write may not be done when this
            // returns, though later reads in this process see the value.
            editor.apply();
         } catch (ClassCastException e) {
            Logger2.error("AppSharedPrePerences", "setAppRecommendString failed");
         }
      }
   }

   public static void clearValue(String key) {
      SharedPreferences preferences = getPreferences();
      if (preferences != null) {
         try {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.apply();
         } catch (ClassCastException e) {
            Logger2.error("AppSharedPrePerences", "clearAppRecommendKey failed");
         }
      }
   }

   public static SharedPreferences getPreferences() {
      Context context = SdpApplication.instance;
      SharedPreferences preferences;
      if (context == null) {
         Logger2.error("AppSharedPrePerences", "context is null");
         preferences = null;
      } else {
         // Mode 0 is Context.MODE_PRIVATE.
         preferences = context.getSharedPreferences("app_recommend_statics_preference", 0);
      }

      return preferences;
   }
}
