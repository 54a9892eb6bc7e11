package com.google.android.material.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Stands in for Material's SearchViewAnimationHelper under the name the app's minified build gave
 * it (com.google.android.material.search.e). The library's own class is package-private and keeps
 * these members private, so the merged lambda in runnables.TaskRunnable (tag 3, the show-translate
 * step) cannot reach it. Holds what that tag uses: the root view that slides in (c) and the
 * translate animator set (h). Nothing in the app creates one.
 */
public class e {
    public View c;

    /** Slides the root view to its place (show) or down by its own height (hide). */
    public AnimatorSet h(boolean show) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(c, View.TRANSLATION_Y, show ? 0f : (float) c.getHeight()));
        return set;
    }
}
