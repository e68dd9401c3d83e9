/*
 * Ends the BLE scan and clears the scanning flag, using the activity's leScanCallback, which must
 * be the one the scan was started with.
 */
package com.melmebex.smartairride;

class StopScanTask implements Runnable {

    final LoginActivity activity;

    StopScanTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scanning = false;
        activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
    }
}
