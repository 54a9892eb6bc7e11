package com.oplus.sdp.support;

import java.util.concurrent.Executor;

/**
 * Executes a runnable on a new thread.
 */
public final class ThreadExecutor implements Executor {

  @Override
  public final void execute(Runnable runnable) {
    // Each call starts a new thread, with no pooling or limit.
    new Thread(runnable).start();
  }
}
