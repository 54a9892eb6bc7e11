/*
 * Holds one module's crash data: its id, the filter that decides whether a crash applies, and the
 * stack trace set at crash time. toJson turns the annotated fields of a properties object into a
 * JSON map.
 */
package com.oplus.sdp.crash;

import android.text.TextUtils;

import com.oplus.sdp.annotation.FieldAlias;
import com.oplus.sdp.annotation.Marker;
import com.oplus.sdp.crashfilter.CrashFilter;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionRecord {
    public long moduleId;
    public String stackTrace;
    public CrashFilter config;

    public ExceptionRecord(long moduleId, CrashFilter filter) {
        this.moduleId = moduleId;
        this.config = filter;
    }

    /**
     * Walks the class chain from the runtime class up to Object, leaving Object out. Each field
     * with a FieldAlias is added as a string, using the field name when the alias is empty, and a
     * null marker returns null. Subclass fields are added first, so a superclass field with the
     * same key overwrites them.
     */
    public static JSONObject toJson(Marker marker) throws JSONException, IllegalAccessException {
        if (marker == null) {
            return null;
        }
        Class<?> cls = marker.getClass();
        JSONObject json = new JSONObject();
        do {
            for (Field field : cls.getDeclaredFields()) {
                FieldAlias fieldAlias = field.getAnnotation(FieldAlias.class);
                if (fieldAlias != null) {
                    String key = fieldAlias.value();
                    if (TextUtils.isEmpty(key)) {
                        key = field.getName();
                    }
                    field.setAccessible(true);
                    json.put(key, String.valueOf(field.get(marker)));
                }
            }
            cls = cls.getSuperclass();
        } while (cls != null && cls != Object.class);
        return json;
    }
}
