/*
 * Stand-in for the Easy Android Animations library, which no registry here serves: a small working
 * replacement with only the members this game calls, written from its callers.
 */
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Moves the view left and right by the shake distance, the given number of times over the
 * duration, and ends where it started.
 */
public class ShakeAnimation {
    private final View view;
    private int numOfShakes = 2;
    private float shakeDistance = 20f;
    private long duration = 500;

    public ShakeAnimation(View view) {
        this.view = view;
    }

    public ShakeAnimation setNumOfShakes(int numOfShakes) {
        this.numOfShakes = numOfShakes;
        return this;
    }

    public ShakeAnimation setShakeDistance(float shakeDistance) {
        this.shakeDistance = shakeDistance;
        return this;
    }

    public ShakeAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void animate() {
        float[] offsets = new float[2 * numOfShakes + 1];
        for (int i = 0; i < 2 * numOfShakes; i++) {
            offsets[i] = i % 2 == 0 ? -shakeDistance : shakeDistance;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, offsets);
        animator.setDuration(duration);
        animator.start();
    }
}
