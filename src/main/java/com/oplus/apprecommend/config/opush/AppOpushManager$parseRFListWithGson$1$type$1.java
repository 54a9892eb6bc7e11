/*
 * Gson type token that keeps the generic type, a Map of String to RFItem lists, available at
 * runtime.
 */
package com.oplus.apprecommend.config.opush;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public final class AppOpushManager$parseRFListWithGson$1$type$1
        extends TypeToken<Map<String, ? extends List<? extends RFItem>>> {

}
