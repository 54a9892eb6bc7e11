package com.oplus.sdp.collector;

import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.coroutines.CoroutineExceptionHandler;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.coroutines2.AbstractCoroutineContextElement;
import com.oplus.sdp.coroutines2.CoroutineContext;

/**
 * Registered under CoroutineExceptionHandler.Key, so a coroutine context finds it as its handler.
 */
public final class TodayDescriptionExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public TodayDescriptionExceptionHandler() {
        super(CoroutineExceptionHandler.Key.a);
    }

    /**
     * Only logs the throwable with an "exception:" prefix, and nothing is rethrown.
     */
    @Override
    public final void handleException(CoroutineContext context, Throwable e) {
        SceneUtils.updateMetisValue("TodayDescriptionCollector", MiscUtils.appendErrorMessage(e, ValueUtils.newStringBuilder("exception:  ")));
    }
}
