/*
 * Wraps each submitted runnable in a kind 0 DispatchRunnable and hands one at a time to the
 * delegate; when a wrapper finishes, even by throwing, it calls scheduleNext to start the next
 * queued task.
 */
package com.oplus.sdp.support;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Executes runnables one at a time on top of a concurrent executor.
 */
public final class SerialExecutor implements Executor {
  public final Object lock = new Object();
  public final Executor delegate;
  public final ArrayDeque queue = new ArrayDeque();
  public Runnable active;

  public SerialExecutor(ThreadExecutor delegate) {
    this.delegate = delegate;
  }

  public final void scheduleNext() {
    synchronized (lock) {
      active = (Runnable) queue.poll();
      if (active != null) {
        delegate.execute(active);
      }
    }
  }

  @Override
  public final void execute(Runnable runnable) {
    synchronized (lock) {
      queue.add(new DispatchRunnable(0, this, runnable));
      if (active == null) {
        scheduleNext();
      }
    }
  }
}
