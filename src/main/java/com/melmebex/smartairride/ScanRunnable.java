package com.melmebex.smartairride;

class ScanRunnable implements Runnable {

    final LoginActivity activity;

    ScanRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only moves the logo to the top.
        activity.moveLogoToTop();
    }
}
