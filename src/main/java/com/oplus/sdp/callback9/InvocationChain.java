package com.oplus.sdp.callback9;

import java.util.List;

/**
 * One step of a chain of converters. proceed hands the request to the converter at index, with a
 * chain positioned at index + 1, so each converter can pass the request on or answer it itself.
 */
public final class InvocationChain<REQUEST, RESPONSE> {

    public final List<Converter<REQUEST, RESPONSE>> converters;
    public final int index;
    public final REQUEST request;

    public InvocationChain(List<Converter<REQUEST, RESPONSE>> converters, int index, REQUEST request) {
        this.converters = converters;
        this.index = index;
        this.request = request;
    }

    public final RESPONSE proceed(REQUEST request) {
        if (index >= converters.size()) {
            throw new IllegalStateException("no converter left for " + request);
        }
        InvocationChain<REQUEST, RESPONSE> next = new InvocationChain<>(converters, index + 1, request);
        return converters.get(index).convert(next);
    }
}
