package com.oplus.sdp.dttool;

import android.content.Context;

/**
 * The context in which the DT decision sort asks the UMS service for the services of the intents
 * it adds.
 */
public final class DtUMSQueryTool {
    public final Context context;

    public DtUMSQueryTool(Context context) {
        this.context = context;
    }
}
