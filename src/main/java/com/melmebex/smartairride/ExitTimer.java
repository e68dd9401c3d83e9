/*
 * Built with the MainActivity and its InfoDialog; only onFinish does work. The bluetoothService it
 * disconnects is the static one on LoginActivity, so ending here ends the connection shared by
 * both screens.
 */
package com.melmebex.smartairride;

import android.app.Activity;
import android.os.CountDownTimer;

/**
 * A {@link CountDownTimer} that, when it runs out while the dialog is still showing, dismisses it,
 * disconnects and finishes the {@link MainActivity}.
 */
class ExitTimer extends CountDownTimer {

    final MainActivity activity;
    final InfoDialog dialog;


    ExitTimer(MainActivity context, long ms, long interval, InfoDialog dialog) {

        super(ms, interval);
        activity = context;
        this.dialog = dialog;
    }


    @Override
    public void onFinish() {

        // Acts only while the activity is alive and the dialog is still up, so a dialog already
        // dismissed by another path is left alone.
        if (!activity.isFinishing() && dialog.isShowing()) {

            dialog.dismiss();

            // The result is set before finish() so the caller receives RESULT_OK.
            activity.setResult(Activity.RESULT_OK);

            // Only disconnect() is called: bluetoothGatt is kept, so a later connect() to the same
            // address reconnects that same GATT.
            LoginActivity.bluetoothService.disconnect();

            activity.finish();
        }
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // Just ignore, not important.
    }
}
