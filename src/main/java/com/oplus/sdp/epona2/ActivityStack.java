/*
 * Keeps a stack of weakly referenced activities that is driven by lifecycle callbacks. Creating an
 * activity pushes it, and destroying one removes the topmost entry whose class has the same simple
 * name. Both callbacks lock the outer ActivityStack instance, so any code that reads activityStack
 * should hold that same lock. Only the created and destroyed events do any work, and they fire
 * only after lifecycleCallbacks is registered with an Application.
 */
package com.oplus.sdp.epona2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Stack;

public final class ActivityStack {

    /**
     * Weak references let finished activities be garbage collected. A cleared reference is skipped
     * by the removal search, so it stays in the stack.
     */
    public final Stack<WeakReference<Activity>> activityStack = new Stack<>();
    public final ActivityLifecycleTracker lifecycleCallbacks = new ActivityLifecycleTracker();

    public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityStack activityStack = ActivityStack.this;
            synchronized (activityStack) {
                if (activity != null) {
                    // Null activities are ignored, so every pushed reference points to a non-null
                    // activity when it is pushed.
                    activityStack.activityStack.push(new WeakReference(activity));
                }
            }
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            ActivityStack activityStack = ActivityStack.this;
            synchronized (activityStack) {
                if (activity != null) {
                    int size = activityStack.activityStack.size();
                    // 从栈顶向下移除第一个同类名的 Activity，单项出错时继续查找
                    for (int i = size - 1; i >= 0; i--) {
                        try {
                            WeakReference weakReference = (WeakReference) activityStack.activityStack.get(i);
                            if (weakReference != null) {
                                Activity activity2 = (Activity) weakReference.get();
                                // Matching uses the simple class name, not identity. Example: for
                                // a stack [A#1, B, A#2], destroying A#1 scans down from index 2,
                                // matches A#2 first, removes it and stops, which leaves A#1 in the
                                // stack.
                                if (activity2 != null && activity2.getClass().getSimpleName().equals(activity.getClass().getSimpleName())) {
                                    activityStack.activityStack.remove(i);
                                    break;
                                }
                            }
                        } catch (Exception unused) {
                        }
                    }
                }
            }
        }

        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }
    }
}
