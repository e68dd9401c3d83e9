/*
 * Counts down on the login screen, showing whole seconds left in countdownText on each tick and
 * calling resetLogin when time runs out.
 */
package com.melmebex.smartairride;

import android.os.CountDownTimer;

class LoginCountdownTimer extends CountDownTimer {

    final LoginActivity activity;

    LoginCountdownTimer(LoginActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.resetLogin();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors, so 2999 ms shows as "2".
        activity.countdownText.setText("" + millisUntilFinished / 1000);
    }
}
