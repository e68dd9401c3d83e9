package com.melmebex.smartairride;

/**
 * A {@link Runnable} for use in {@link DeviceListActivity} to start device discovery.
 */
class RefreshRunnable implements Runnable {

    final DeviceListActivity activity;


    RefreshRunnable(DeviceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        // All the work is in doDiscovery(). This runnable lets it be posted for later.
        activity.doDiscovery();
    }
}
