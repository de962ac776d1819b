/*
 * Stand-in for the Easy Android Animations library, which no registry here serves: a small working
 * replacement with only the members this game calls, written from its callers.
 */
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Shrinks the view from twice its size to its size while it fades in.
 */
public class PuffInAnimation {
    private final View view;

    public PuffInAnimation(View view) {
        this.view = view;
    }

    public void animate() {
        ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 2f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 2f, 1f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f)).setDuration(500).start();
    }
}
