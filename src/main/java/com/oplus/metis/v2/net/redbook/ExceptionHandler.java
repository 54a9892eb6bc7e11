package com.oplus.metis.v2.net.redbook;

import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.coroutines.x;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.coroutines2.a;
import com.oplus.sdp.coroutines2.f;

/**
 * Records every exception it receives under the RedBookRequestTool tag with an "exception:"
 * prefix. It rethrows nothing.
 */
public final class ExceptionHandler extends a implements x {
    public ExceptionHandler() {
        super(x.a.a);
    }

    @Override
    public final void B(f context, Throwable exception) {
        SceneUtils.updateMetisValue("RedBookRequestTool", MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("exception:  ")));
    }
}
