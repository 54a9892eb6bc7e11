package com.oplus.sdp.coroutine;

import retrofit2.Converter;

/**
 * Retrofit's converter for java.util.Optional bodies. Retrofit's builder installs its own as the
 * last converter, so Retrofit (this package) leaves this one out and it converts nothing itself.
 */
public final class OptionalConverterFactory extends Converter.Factory {
    public static final OptionalConverterFactory INSTANCE = new OptionalConverterFactory();
}
