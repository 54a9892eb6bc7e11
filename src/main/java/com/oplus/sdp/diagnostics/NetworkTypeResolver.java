/*
 * Names the device's current data connection as WIFI, 2G, 3G, 4G, 5G or UNKNOWN for the
 * ContextNameProvider interface.
 */
package com.oplus.sdp.diagnostics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.naming.ContextNameProvider;

public final class NetworkTypeResolver implements ContextNameProvider {
   public static NetworkTypeResolver INSTANCE;

   @Override
   public final String getName(Context context) {
      String type = "UNKNOWN";
      ConnectivityManager connManager = (ConnectivityManager)context.getSystemService("connectivity");
      TelephonyManager telManager = (TelephonyManager)context.getSystemService("phone");

      try {
         // A connected network from getNetworkInfo(1) short-circuits to WIFI before any cellular
         // lookup.
         NetworkInfo networkInfo = connManager.getNetworkInfo(1);
         if (networkInfo != null && networkInfo.isConnected()) {
            return "WIFI";
         }

         // Cellular codes map to generations through this switch, for example 13 returns 4G and 20
         // returns 5G; codes not listed, such as 0, keep UNKNOWN.
         switch (telManager.getDataNetworkType()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
               type = "2G";
               break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
               return "3G";
            case 13:
               return "4G";
            case 18:
               return "WIFI";
            case 20:
               return "5G";
            default:
               break;
         }

         return type;
      } catch (SecurityException e) {
         SceneUtils.updateMetisValue("NetworkUtil", "error  :" + e.getMessage());
         return "UNKNOWN";
      }
   }
}
