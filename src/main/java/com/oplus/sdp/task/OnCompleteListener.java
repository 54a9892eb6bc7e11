/*
 * Callback handed the Task itself once it completes, so it can inspect the outcome.
 */
package com.oplus.sdp.task;

import com.oplus.sdp.taskapi.Task;

public interface OnCompleteListener<TResult> {
    public void onComplete(Task<TResult> task);
}
