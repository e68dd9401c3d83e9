/*
 * Only the end of the transition is handled; the other callbacks keep the adapter's empty
 * defaults. AppStartTest checks that loginLayout is INVISIBLE at launch and VISIBLE once the
 * logo's top margin has reached 40.
 */
package com.melmebex.smartairride;

import android.view.View;

import com.transitionseverywhere.Transition;

/**
 * A {@link Transition.TransitionListener} that shows the login form of {@link LoginActivity} once
 * the logo has moved to the top.
 */
class TransitionEndListener extends Transition.TransitionListenerAdapter {

    final LoginActivity activity;


    TransitionEndListener(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTransitionEnd(Transition transition) {
        activity.loginLayout.setVisibility(View.VISIBLE);
    }
}
