/*
 * Declares one conversion step that turns an invocation chain into a response value.
 */
package com.oplus.sdp.callback9;

public interface Converter<REQUEST, RESPONSE> {
    RESPONSE convert(InvocationChain<REQUEST, RESPONSE> invocationChain);
}
