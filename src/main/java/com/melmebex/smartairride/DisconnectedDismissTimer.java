package com.melmebex.smartairride;

import android.os.CountDownTimer;

/**
 * A {@link CountDownTimer} for timing out in {@link InfoDialog}.
 */
class DisconnectedDismissTimer extends CountDownTimer {

    final InfoDialog dialog;


    DisconnectedDismissTimer(InfoDialog dialog, long ms, long interval) {

        super(ms, interval);
        this.dialog = dialog;
    }


    @Override
    public void onFinish() {

        // isShowing is checked first, so a dialog closed earlier is left alone.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Just ignore, not important.
    }
}
