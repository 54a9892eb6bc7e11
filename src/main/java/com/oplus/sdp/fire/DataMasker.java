package com.oplus.sdp.fire;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.oplus.metis.v2.util.MetisUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

/**
 * Masks sensitive data in strings for privacy protection.
 * <p>
 * Uses regex patterns to identify sensitive parts of data and replaces the characters
 * of every captured group with asterisks. For hasExpressParam the data is parsed as JSON
 * and only its "phone" value is masked.
 * </p>
 */
public final class DataMasker {

    /** Mapping from fact keys to their corresponding regex patterns for masking. */
    public static final HashMap<String, Pattern> PATTERNS = new HashMap<>();

    static {
        // Masks the digits and the dot before each fractional part and leaves the last part
        // visible. For example, "116.397" becomes "****397".
        PATTERNS.put("#COMMON_PARRTERN#", Pattern.compile("(\\d+\\.)", Pattern.MULTILINE));
        PATTERNS.put("hasLongitude", Pattern.compile("(\\d+\\.)"));
        PATTERNS.put("hasLatitude", Pattern.compile("(\\d+\\.)"));
        // Masks each line whole. '.' does not match line breaks, so "ab\ncd" becomes "**\n**".
        PATTERNS.put("hasMsgContent", Pattern.compile("(.+)"));
        // This entry is never used for matching, because this key always takes the JSON branch in
        // mask().
        PATTERNS.put("hasExpressParam", Pattern.compile(""));
        PATTERNS.put("hasDesName", Pattern.compile("(.+)"));
    }

    /**
     * Masks sensitive data in the given string based on the fact type pattern.
     *
     * @param data the input string to be masked
     * @param key  the key identifying the fact type and corresponding pattern
     * @return the masked string with sensitive characters replaced by '*'
     */
    public static String mask(String data, String key) {
        String result;
        result = data;
        // Null or empty data is returned as is, and key is not read. For any other data, key must
        // be non-null, or key.equals throws.
        if (TextUtils.isEmpty(result)) {
            return result;
        }

        Pattern pattern = PATTERNS.get(key);
        // If the JSON cannot be parsed, the catch below returns the input with every character
        // other than line breaks masked.
        try {
            if (key.equals("hasExpressParam")) {
                JsonObject obj = new Gson().fromJson(data, JsonObject.class);
                JsonElement elem = obj.get("phone");
                // Only "phone" is rewritten. Without that member, the object is still
                // re-serialized and returned with no masking.
                if (elem != null) {
                    String phone = MetisUtils.getPrivacyPhoneNumber(elem.getAsString());
                    obj.addProperty("phone", phone);
                }
                result = obj.toString();
            } else {
                // A key with no pattern leaves the data unmasked.
                if (pattern == null) {
                    return result;
                }

                StringBuilder sb = new StringBuilder(data);
                Matcher matcher = pattern.matcher(data);

                while (matcher.find()) {
                    // Masks groups 1 through groupCount of every match. A pattern with no
                    // capturing group therefore masks nothing.
                    IntStream.rangeClosed(1, matcher.groupCount()).forEach(new GroupMasker(matcher, sb));
                }

                result = sb.toString();
            }
        } catch (JsonSyntaxException | IllegalStateException e) {
            result = data.replaceAll(".", "*");
        }

        return result;
    }
}
