package com.melmebex.smartairride;

/**
 * A {@link Runnable} posted by {@link GattBroadcastReceiver} that flags the exit request and shows
 * the info dialog, unless the activity is already finishing.
 */
class FinishRunnable implements Runnable {

    final GattBroadcastReceiver broadcastReceiver;


    FinishRunnable(GattBroadcastReceiver broadcastReceiver) {
        this.broadcastReceiver = broadcastReceiver;
    }


    @Override
    public void run() {
        // Does nothing once the activity is finishing, so no dialog is shown on a window being
        // torn down.
        if (!broadcastReceiver.activity.isFinishing()) {

            broadcastReceiver.activity.exitRequested = true;
            broadcastReceiver.activity.showInfoDialog();
        }
    }
}
