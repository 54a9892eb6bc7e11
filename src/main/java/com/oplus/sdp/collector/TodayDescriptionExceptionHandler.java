/*
 * Coroutine exception handler registered under CoroutineExceptionHandler.Key so it can be added to
 * a launch context. TodayDescriptionCollector uses it to log any throwable from its background
 * update, prefixed with "exception:" and tagged with the collector's name.
 */
package com.oplus.sdp.collector;

import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlinx.coroutines.CoroutineExceptionHandler;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class TodayDescriptionExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public TodayDescriptionExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable e) {
        SceneUtils.updateMetisValue("TodayDescriptionCollector", MiscUtils.appendErrorMessage(e, ValueUtils.newStringBuilder("exception:  ")));
    }
}
