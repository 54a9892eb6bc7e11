/*
 * Holds a task's outcome, either a result or an error code and message, plus its completion
 * listeners, all behind one ReentrantLock. setResult and setError mark the task completed and call
 * every stored listener while holding the lock. addListener queues a listener if the task is still
 * pending, or calls it at once, outside the lock, if the task has already completed. Listeners are
 * never removed, so a second setResult or setError notifies them all again. The lock is reentrant
 * because isSuccessful calls hasError and hasException, and the setters call notifyListeners,
 * while the lock is already held.
 */
package com.oplus.sdp.tasks;

import com.oplus.sdp.task.OnCompleteListener;
import com.oplus.sdp.taskapi.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public final class CompletableTask<TResult> extends Task<TResult> {
    public volatile boolean completed;
    public volatile Exception exception;
    /**
     * -1 together with a null errorMessage means no error; hasError checks both.
     */
    public volatile int errorCode = -1;
    public volatile String errorMessage;
    public volatile TResult result;

    /**
     * Reentrancy is needed, because a non-reentrant lock would deadlock when one locked method
     * calls another.
     */
    public final ReentrantLock lock = new ReentrantLock();

    public final ArrayList listeners = new ArrayList();

    @Override // com.oplus.sdp.taskapi.Task
    public final boolean hasException() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (this.completed && this.exception != null) {
                return true;
            }
            return false;
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // com.oplus.sdp.taskapi.Task
    public final boolean hasError() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            if (!this.completed) {
                return false;
            }
            // Either value alone counts as an error: setError(-1, "result is null") is an error,
            // but setError(-1, null) is not.
            if (this.errorCode == -1 && this.errorMessage == null) {
                return false;
            }
            return true;
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // com.oplus.sdp.taskapi.Task
    public final boolean isSuccessful() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // setResult(null) still counts as successful, because only completion and the absence
            // of errors are checked.
            if (this.completed && !hasError() && !hasException()) {
                return true;
            }
            return false;
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // com.oplus.sdp.taskapi.Task
    public final void setError(int errorCode, String errorMessage) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Marking completed before notifying means a listener added during or after
            // notification runs at once instead of being queued.
            this.completed = true;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            notifyListeners();
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // com.oplus.sdp.taskapi.Task
    public final void setResult(TResult tresult) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            this.completed = true;
            this.result = tresult;
            notifyListeners();
        } finally {
            reentrantLock.unlock();
        }
    }

    public final void addListener(OnCompleteListener onCompleteListener) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        boolean alreadyCompleted = false;
        try {
            // completed is read under the lock, so a listener cannot be queued after the last
            // notification and then missed.
            if (this.completed) {
                alreadyCompleted = true;
            } else {
                this.listeners.add(onCompleteListener);
            }
        } finally {
            reentrantLock.unlock();
        }
        if (alreadyCompleted) {
            // Runs on the caller's thread and outside the lock.
            onCompleteListener.onComplete(this);
        }
    }

    public final void notifyListeners() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            // Listeners run on the thread that completed the task while the lock is held, so a
            // slow listener blocks every other accessor.
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((OnCompleteListener) it.next()).onComplete(this);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // com.oplus.sdp.taskapi.Task
    public final int getErrorCode() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return this.errorCode;
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // com.oplus.sdp.taskapi.Task
    public final String getErrorMessage() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return this.errorMessage;
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // com.oplus.sdp.taskapi.Task
    public final Exception getException() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return this.exception;
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // com.oplus.sdp.taskapi.Task
    public final TResult getResult() {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return this.result;
        } finally {
            reentrantLock.unlock();
        }
    }
}
