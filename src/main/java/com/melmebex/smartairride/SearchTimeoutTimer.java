package com.melmebex.smartairride;

import android.os.CountDownTimer;

/**
 * A {@link CountDownTimer} for timing out device search procedure in {@link InfoDialog}.
 */
class SearchTimeoutTimer extends CountDownTimer {

    final InfoDialog dialog;


    SearchTimeoutTimer(InfoDialog dialog, long ms, long interval) {

        super(ms, interval);
        this.dialog = dialog;
    }


    @Override
    public void onFinish() {
        // Runs once after the full duration. The dialog is dismissed even if it was already
        // closed.
        dialog.dismiss();
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Just ignore, not important.
    }
}
