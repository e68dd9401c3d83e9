/*
 * Lets LoginActivity.moveLogoToTop() be posted to a Handler and run later.
 */
package com.melmebex.smartairride;

class MoveLogoRunnable implements Runnable {

    final LoginActivity activity;

    MoveLogoRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only moves the logo to the top.
        activity.moveLogoToTop();
    }
}
