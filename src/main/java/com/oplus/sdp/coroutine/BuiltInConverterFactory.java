package com.oplus.sdp.coroutine;

import retrofit2.Converter;

/**
 * Retrofit's built-in converters (RequestBody, ResponseBody, Void and Unit). Retrofit's builder
 * always installs its own as the first converter, so Retrofit (this package) leaves this one out
 * and it converts nothing itself.
 */
public final class BuiltInConverterFactory extends Converter.Factory {
}
