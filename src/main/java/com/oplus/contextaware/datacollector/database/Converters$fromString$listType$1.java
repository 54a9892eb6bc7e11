/*
 * Gson type token that keeps the type List<? extends String> at runtime, so JSON can be parsed
 * into a string list.
 */
package com.oplus.contextaware.datacollector.database;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class Converters$fromString$listType$1 extends TypeToken<List<? extends String>> {
}
