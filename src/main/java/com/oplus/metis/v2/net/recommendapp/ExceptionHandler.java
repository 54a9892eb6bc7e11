/*
 * Logs any exception that escapes a coroutine started under this handler, tagged
 * "RecommendAppTool", as "exception:  " followed by the error text that MiscUtils builds.
 */
package com.oplus.metis.v2.net.recommendapp;

import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlinx.coroutines.CoroutineExceptionHandler;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public ExceptionHandler() {
        // Registering under CoroutineExceptionHandler.Key lets a coroutine context find this
        // element as its exception handler.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable exception) {
        SceneUtils.updateMetisValue("RecommendAppTool", MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("exception:  ")));
    }
}
