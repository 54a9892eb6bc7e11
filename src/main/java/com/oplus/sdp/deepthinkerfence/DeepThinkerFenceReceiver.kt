package com.oplus.sdp.deepthinkerfence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.oplus.sdp.log2.SceneUtils

/**
 * Receives the one-shot alarm that DeepThinkerFenceTimer sets for retrying the deep thinker fence.
 */
public class DeepThinkerFenceReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        SceneUtils.queryMetisValue(
            "RetryDeepThinkerFence",
            "onReceive:${intent?.action}"
        )
    }
}
