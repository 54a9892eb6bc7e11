/*
 * Coroutine exception handler that records each exception handed to it through
 * SceneUtils.updateMetisValue, as an "exception:" prefix followed by the text MiscUtils appends
 * for the throwable.
 */
package com.oplus.sdp.familyguard;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.log2.SceneUtils;

public final class FamilyGuardExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public FamilyGuardExceptionHandler() {
        // Registering under the standard CoroutineExceptionHandler key lets a context built with
        // plus() find this element as its handler.
        super(CoroutineExceptionHandler.Key);
    }

    @Override
    public void handleException(CoroutineContext context, Throwable throwable) {
        SceneUtils.updateMetisValue("FamilyGuardRequestTool", MiscUtils.appendErrorMessage(throwable, new StringBuilder("exception:  ")));
    }
}
