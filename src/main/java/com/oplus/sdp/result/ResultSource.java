package com.oplus.sdp.result;

import java.util.function.Function;

/**
 * A result that can be mapped into another value.
 */
public interface ResultSource {
    Object map(Function mapper);
}
