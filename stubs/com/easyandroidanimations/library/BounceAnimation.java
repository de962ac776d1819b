/*
 * Stand-in for the Easy Android Animations library, which no registry here serves: a small working
 * replacement with only the members this game calls, written from its callers.
 */
package com.easyandroidanimations.library;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Moves the view up by the bounce distance and back down, the given number of times over the
 * duration.
 */
public class BounceAnimation {
    private final View view;
    private int numOfBounces = 2;
    private float bounceDistance = 20f;
    private long duration = 500;

    public BounceAnimation(View view) {
        this.view = view;
    }

    public BounceAnimation setNumOfBounces(int numOfBounces) {
        this.numOfBounces = numOfBounces;
        return this;
    }

    public BounceAnimation setBounceDistance(float bounceDistance) {
        this.bounceDistance = bounceDistance;
        return this;
    }

    public BounceAnimation setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void animate() {
        float[] offsets = new float[2 * numOfBounces + 1];
        for (int i = 1; i < offsets.length; i += 2) {
            offsets[i] = -bounceDistance;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, offsets);
        animator.setDuration(duration);
        animator.start();
    }
}
