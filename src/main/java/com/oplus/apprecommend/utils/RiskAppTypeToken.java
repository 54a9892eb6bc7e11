/*
 * Gson type token with which getRiskAndBlockApps parses its package-to-number JSON map.
 */
package com.oplus.apprecommend.utils;

import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentMap;

class RiskAppTypeToken extends TypeToken<ConcurrentMap<String, Number>> {
}
