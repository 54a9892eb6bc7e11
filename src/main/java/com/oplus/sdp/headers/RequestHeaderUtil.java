/*
 * Builds a map of request header names to values that describe the device, the system, the calling
 * app, its locale and the session. buildHeaders assembles slash-separated strings, single-value
 * client headers and two JSON-based headers. X-System is sent as Base64 and X-Device goes through
 * GeoUtils.encode. When GeoUtils.limited is set, the build number and the manufacturer are left
 * blank. buildHeadersWithDefaults runs buildHeaders under the class lock and then adds fixed
 * entries on top.
 */
package com.oplus.sdp.headers;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Base64;

import com.oplus.sdp.app.AppLogger;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.callback.Joiner;
import com.oplus.sdp.crypto.CryptoUtil;
import com.oplus.sdp.config.AppConfig;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.deviceid.DeviceIdentity;
import com.oplus.sdp.deviceinfo.DeviceInfoUtil;
import com.oplus.sdp.geo.GeoUtils;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.pkg.PackageUtil;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class RequestHeaderUtil {
    public static final String userAgentKey = SceneUtils.xorString("");

    public static HashMap buildHeaders(Context context, ListFactory appRecommend2CardCode) {
        HashMap headerMap = new HashMap();
        String manufacturer;
        String model = Build.MODEL;
        // Has the form model/release/build/, with the build slot left empty when limited; for
        // example model "X", release "13" and build 5 give "X/13/5/", or "X/13//" when limited.
        String deviceInfo = model + "/" + Build.VERSION.RELEASE + "/" + (GeoUtils.limited ? "" : Integer.valueOf(CloseUtils.getBuildNumber())) + "/";
        // The manufacturer is resolved as follows. When limited it is empty. An empty MANUFACTURER
        // becomes "0". A lowercased BRAND matching the SceneUtils string replaces it. "unknown" in
        // any letter case becomes "0".
        if (GeoUtils.limited) {
            manufacturer = "";
        } else {
            try {
                manufacturer = Build.MANUFACTURER;
                if (TextUtils.isEmpty(manufacturer)) {
                    manufacturer = "0";
                } else {
                    String brand = Build.BRAND;
                    if (brand.toLowerCase().equals(SceneUtils.xorString(""))) {
                        manufacturer = brand;
                    } else if (manufacturer.equalsIgnoreCase("unknown")) {
                        manufacturer = "0";
                    }
                }
            } catch (Exception e) {
                // Any exception while these build fields are read is logged, and the manufacturer
                // falls back to "0".
                Logger2.logTagged(e, "UCDeviceInfoUtil");
                manufacturer = "0";
            }
        }
        // Ext-System joins deviceInfo, manufacturer, label, property value and the package
        // description, each followed by "/", so the value ends with a slash.
        StringBuilder mMoreInfoSb = new StringBuilder();
        mMoreInfoSb.append(deviceInfo).append(manufacturer).append("/");
        mMoreInfoSb.append(ListFactory.getLabel()).append("/");
        mMoreInfoSb.append(DeviceInfoUtil.getPropertyValue()).append("/");
        String[] packageNames = PackageUtil.packageNames;
        mMoreInfoSb.append(PackageUtil.describe(context, context.getPackageName())).append("/");
        headerMap.put("Ext-System", mMoreInfoSb.toString());
        StringBuilder mobileInfo = new StringBuilder();
        // Ext-Mobile starts with whatever Joiner.appendParts writes, then an empty slot, then "1"
        // when not limited or "0" when limited, and ends with the region with no trailing slash.
        Joiner.appendParts(mobileInfo, "", "/", "", "/");
        mobileInfo.append("").append("/");
        mobileInfo.append(!GeoUtils.limited ? "1" : "0").append("/");
        mobileInfo.append(DeviceInfoUtil.getRegion());
        headerMap.put("Ext-Mobile", mobileInfo.toString());
        headerMap.put("accept-language", DeviceInfoUtil.getLanguageTag());
        headerMap.put("", "true");
        headerMap.put("X-Client-package", context.getPackageName());
        headerMap.put("X-Client-Country", DeviceInfoUtil.getRegion());
        headerMap.put("X-Client-Locale", Locale.getDefault().toString());
        headerMap.put("X-Client-Timezone", Calendar.getInstance().getTimeZone().getID());
        headerMap.put("X-Client-HTOSVersion", String.valueOf(GeoUtils.htosVersion));
        headerMap.put("X-BusinessSystem", GeoUtils.getBusinessSystem());
        // Gets the same card code as this call, so both headers are built from one ListFactory.
        headerMap.put("X-Security", SecurityHeaderUtil.create(context, appRecommend2CardCode));
        try {
            JSONObject sessionObj = new JSONObject();
            // Android gives each user a uid range of 100000, so this division yields the user
            // number; for example uid 1010123 gives "10".
            sessionObj.putOpt("uid", String.valueOf(Process.myUid() / 100000));
            sessionObj.putOpt("", String.valueOf(SceneUtils.getSystemValue(context)));
            sessionObj.putOpt("utype", SceneUtils.getUserType(context));
            String configValue = AppConfig.VALUE;
            sessionObj.put("rpname", CryptoUtil.getProperty(AppLogger.decode(""), ""));
            sessionObj.put("rotaver", CryptoUtil.getProperty(AppLogger.decode(""), ""));
            // Flag 2 is Base64.NO_WRAP, which keeps line breaks out of the header value.
            headerMap.put("X-System", Base64.encodeToString(sessionObj.toString().getBytes(StandardCharsets.UTF_8), 2));
        } catch (JSONException e) {
            Logger2.log(e);
            // Unlike X-Device below, a failure here leaves the key in the map with a null value
            // instead of leaving it out.
            headerMap.put("X-System", null);
        }
        try {
            JSONObject systemInfo = new JSONObject();

            systemInfo.put("", DeviceIdentity.getPrimaryValue(context));
            systemInfo.put("", DeviceIdentity.getSecondaryValue(context));
            systemInfo.put("devicetype", AppLogger.getDeviceType(context));
            headerMap.put("X-Device", GeoUtils.encode(systemInfo.toString()));
        } catch (JSONException e) {
            // the device header is left out when it cannot be built
        }
        return headerMap;
    }

    /**
     * Holds the class lock, so concurrent callers build their maps one at a time. A null card code
     * is replaced with a fresh ListFactory before buildHeaders sees it.
     */
    public static synchronized HashMap buildHeadersWithDefaults(Context context, ListFactory appRecommend2CardCode) {
        ListFactory tempCardCode = appRecommend2CardCode == null ? new ListFactory() : appRecommend2CardCode;
        HashMap customizedHeaders = new HashMap();
        customizedHeaders.putAll(buildHeaders(context, tempCardCode));
        // Set after the copy, so these null and empty values override anything buildHeaders
        // produced under the same keys.
        customizedHeaders.put("X-Client-Device", null);
        customizedHeaders.put("X-Client-Registerid", null);
        customizedHeaders.put("Ext-Instant-Version", "");
        // Uses AbilityLogger's stored application context, not the context argument;
        // AppLogger.appContext must already be set, or the next line throws.
        Context appContext = AppLogger.appContext;
        // The value has the form "/<package description>/<package name>", both taken from the
        // stored application context.
        customizedHeaders.put("", "/" + PackageUtil.describe(appContext, appContext.getPackageName()) + "/" + AppLogger.appContext.getPackageName());
        return customizedHeaders;
    }
}
