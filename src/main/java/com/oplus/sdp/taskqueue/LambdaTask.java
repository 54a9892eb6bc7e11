package com.oplus.sdp.taskqueue;

import com.oplus.sdp.iu.t;
import com.oplus.sdp.wu.a;

/**
 * A cancelable task that runs a block once and is never rescheduled.
 */
public final class LambdaTask extends Task {
  public final a<t> action;

  public LambdaTask(final String name, final com.oplus.sdp.xv.e.c block) {
    super(name, true);
    this.action = block;
  }

  /** Returns the delay in nanoseconds, or -1 if the task should not be rescheduled. */
  @Override
  public final long runOnce() {
    action.invoke();
    return -1L;
  }
}
