/*
 * Watches a connection attempt for LoginActivity. If a tick lands while 3000 to 2000 ms remain and
 * the shared bluetoothService is still not connected, it retitles infoDialog, clears the device
 * lists and resets the login. When the time runs out, it dismisses infoDialog whether or not the
 * connection was made.
 */
package com.melmebex.smartairride;

import android.os.CountDownTimer;

class ConnectCountDownTimer extends CountDownTimer {

    final LoginActivity activity;

    ConnectCountDownTimer(LoginActivity activity, long millisInFuture, long countDownInterval){
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // infoDialog must be non-null when the timer ends.
        activity.infoDialog.dismiss();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The check runs only for ticks landing strictly between 3000 and 2000 ms remaining. The
        // tick interval decides whether that happens.
        if(millisUntilFinished < 3000 && millisUntilFinished > 2000){
            // bluetoothService is static on LoginActivity and must be set before the first tick.
            if(!LoginActivity.bluetoothService.isConnected()){
                activity.infoDialog.hideProgress();
                activity.infoDialog.titleView.setText("Cihaza ba\u011flan\u0131lamad\u0131!");
                // Both lists are cleared together so spinner positions stay aligned with
                // foundDevices.
                activity.deviceAdapter.clear();
                activity.foundDevices.clear();
                activity.resetLogin();

            }
        }
    }
}
