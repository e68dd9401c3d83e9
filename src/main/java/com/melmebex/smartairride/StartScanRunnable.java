/*
 * Holds a reference to the activity until it runs; startScan() is then called on whichever thread
 * runs it.
 */
package com.melmebex.smartairride;

/**
 * A {@link Runnable} that starts the scan in {@link LoginActivity}.
 */
class StartScanRunnable implements Runnable {


    final LoginActivity activity;

    StartScanRunnable(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // Defers startScan() until this runnable is run.
        activity.startScan();
    }
}
