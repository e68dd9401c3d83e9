package com.melmebex.smartairride;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * A loop {@link Animator.AnimatorListener} for use in {@link InfoDialog} to continuously perform an
 * infinite set of animations.
 */
class LoopAnimatorListener implements Animator.AnimatorListener {

    final InfoDialog dialog;
    final AnimatorSet set;


    LoopAnimatorListener(InfoDialog dialog, AnimatorSet set) {
        this.dialog = dialog;
        this.set = set;
    }


    @Override
    public void onAnimationCancel(Animator animation) {
        // Just ignored, not necessary.
    }


    @Override
    public void onAnimationEnd(Animator animation) {
        // Restarting here is what loops the set. cancel() also reports an end, so this listener
        // must be removed before cancel() to stop the loop.
        set.start();
    }


    @Override
    public void onAnimationRepeat(Animator animation) {
        // Just ignored, not necessary.
    }


    @Override
    public void onAnimationStart(Animator animation) {
        // Just ignored, not necessary.
    }
}
