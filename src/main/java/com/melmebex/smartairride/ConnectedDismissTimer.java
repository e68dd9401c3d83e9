package com.melmebex.smartairride;

import android.os.CountDownTimer;

/**
 * A {@link CountDownTimer} for timing out in {@link InfoDialog}.
 */
class ConnectedDismissTimer extends CountDownTimer {

    final InfoDialog dialog;


    ConnectedDismissTimer(InfoDialog dialog, long ms, long interval) {

        super(ms, interval);
        this.dialog = dialog;
    }


    @Override
    public void onFinish() {
        // Runs once after the full duration, with no check of the dialog's state.
        dialog.dismiss();
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Just ignore, not important.
    }
}
