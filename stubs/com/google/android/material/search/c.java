package com.google.android.material.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Stands in for the show-translate end listener of Material's SearchViewAnimationHelper under the
 * app's minified name (com.google.android.material.search.c); see e. When the slide-in ends the
 * root view is left at its place.
 */
public class c extends AnimatorListenerAdapter {
    public final e helper;

    public c(e helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        helper.c.setTranslationY(0f);
    }
}
