/*
 * Static helpers for the push code. They build the mdp folder path under the app files directory,
 * read a system property through the getprop command, read a UTF-8 file as one trimmed string, map
 * a debug property to a recommend mode of 0, 1 or 2, mask ids for logs, and parse UTC service
 * timestamps into epoch milliseconds. Caught I/O and parse failures are logged or printed and
 * become empty or zero results instead of being thrown.
 */
package com.oplus.sdp.push;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class DataUtil {
    public static String getMdpPath(Context context) {
        if (context == null) {
            Log.e("DataCon-DataUtil", "getMdpPath context is null");
            return "";
        }
        return context.getFilesDir() + "/mdp/";
    }

    public static String getSystemProperty(String key) {
        String value = "";
        try {
            // Only the first output line is read. If getprop prints nothing, readLine returns
            // null, so callers can get null as well as the empty string returned on IOException.
            Process p = Runtime.getRuntime().exec("getprop " + key);
            if (p != null) {
                try (
                    InputStreamReader ir = new InputStreamReader(
                            p.getInputStream(),
                            StandardCharsets.UTF_8);
                    BufferedReader input = new BufferedReader(ir)
                ) {
                    value = input.readLine();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * A missing or unreadable file yields whatever was read before the failure, which is the empty
     * string when the open fails.
     */
    public static String readFileText(File file) {
        StringBuilder buf = new StringBuilder();
        try (FileInputStream fis = new FileInputStream(file);
        BufferedReader reader = new BufferedReader(new InputStreamReader(fis, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are concatenated without separators, so multi-line content is joined into
                // one string before the final trim.
                buf.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf.toString().trim();
    }

    /**
     * Matching is case-insensitive: release gives 0, test gives 1 and mock gives 2. A missing
     * property or any other text also falls back to 0.
     */
    public static int getRecommendMode() {
        String mode = getSystemProperty("debug.metis.app.recommend");
        if (mode == null) {
            return 0;
        }
        if (mode.equalsIgnoreCase("release")) {
            return 0;
        }
        if (mode.equalsIgnoreCase("test")) {
            return 1;
        }
        if (mode.equalsIgnoreCase("mock")) {
            return 2;
        }
        return 0;
    }

    public static String maskId(String id) {
        if (id == null) {
            Log.e("DataCon-DataUtil", "maskId: id is null");
            return "";
        }
        int length = id.length();
        if (length == 0) {
            return id;
        }
        // Keep the first and last quarter, replace the middle with stars.
        int sub = length >> 2;
        int end = length - sub;
        int starCount = end - sub;
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < starCount; i++) {
            stars.append("*");
        }
        // For a 10-character id, sub is 2 and end is 8, giving 2 leading characters, 6 stars and 2
        // trailing characters. Ids of 1 to 3 characters have sub 0 and come out as all stars.
        return id.substring(0, sub) + stars + id.substring(end);
    }

    public static Long parseServiceTime(String time) {
        // A new formatter is built per call, so no SimpleDateFormat is shared. 'Z' is matched as a
        // literal, so the time is read in UTC. A null or unparseable input returns 0.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = sdf.parse(time);
            if (date != null) {
                return date.getTime();
            }
            Log.e("DataCon-DataUtil", "service time parse failed. " + time);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0L;
    }
}
