package com.melmebex.smartairride;

/**
 * A {@link Runnable} that starts the scan in {@link LoginActivity}.
 */
class LoginResultRunnable implements Runnable {


    final LoginActivity activity;

    LoginResultRunnable(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // Defers startScan() until this runnable is run.
        activity.startScan();
    }
}
