package com.oplus.sdp.taskqueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A cancelable task that runs a block once and is never rescheduled.
 */
public final class LambdaTask extends Task {
  public final Function0<Unit> action;

  public LambdaTask(final String name, final kotlin.jvm.functions.Function0 block) {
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
