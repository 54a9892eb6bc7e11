package com.oplus.sdp.meituan;

import android.content.Context;

import com.oplus.sdp.database.TaskRunnable;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Requests the Meituan card's initial data (TaskRunnable kind 11) and keeps the last answer;
 * a failed request clears it.
 */
public final class MeiTuanRequestTool {
    public volatile String lastResponse;
    public final Context context;

    public MeiTuanRequestTool(Context context) {
        this.context = context;
    }

    /**
     * Card UI request (message 2000): posts the card's data parameters as the request body.
     */
    public final void send(String cardId, String dataParams) {
        SceneUtils.queryMetisValue("MeiTuanRequestTool", "send cardId:" + cardId);
        TaskExecutor.execute(new TaskRunnable(11, this, dataParams));
    }

    public final void handleResponse(String response) {
        lastResponse = response;
        SceneUtils.queryMetisValue("MeiTuanRequestTool", "handleResponse, length:" + (response == null ? 0 : response.length()));
    }

    public final void handleFailure() {
        lastResponse = null;
        SceneUtils.queryMetisValue("MeiTuanRequestTool", "handleFailure");
    }
}
