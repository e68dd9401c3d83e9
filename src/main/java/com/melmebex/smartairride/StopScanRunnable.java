package com.melmebex.smartairride;

/**
 * A {@link Runnable} for stopping the LE scan in {@link DeviceListActivity}.
 */
class StopScanRunnable implements Runnable {

    final DeviceListActivity activity;


    StopScanRunnable(DeviceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {

        // The flag is cleared before the menu is rebuilt, so the menu sees that the scan has
        // stopped.
        activity.scanning = false;
        activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
        // Rebuilds the options menu so it reflects the stopped scan.
        activity.invalidateOptionsMenu();
    }
}
