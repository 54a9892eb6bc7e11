package com.oplus.sdp.common

import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.task.OnFailureListener

/**
 * A failure listener for requests whose failure needs no handling: it only logs the error.
 */
class EmptyFailureListener : OnFailureListener {
    override fun onFailure(error: Exception?) {
        SceneUtils.updateMetisValue("EmptyFailureListener", "request failed: ${error?.message}")
    }
}
