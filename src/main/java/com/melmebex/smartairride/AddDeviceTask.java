/*
 * Runs on the UI thread for each scan hit and adds a newly seen device both to the activity's
 * found-device list and, by name, to the spinner adapter, so the two stay in the same order.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothDevice;

class AddDeviceTask implements Runnable {

    final ScanCallbackImpl scanCallback;
    final BluetoothDevice device;

    AddDeviceTask(ScanCallbackImpl scanCallback, BluetoothDevice device){
        this.scanCallback = scanCallback;
        this.device = device;
    }

    @Override
    public void run() {
        if (device != null) {
            // contains uses BluetoothDevice equality, so repeated scan hits for one device are
            // skipped instead of listed twice.
            if (!scanCallback.activity.foundDevices.contains(device)) {
                scanCallback.activity.foundDevices.add(device);
                AppLog.error("%s: %s", "DEVICE_FOUND", device.getName() + " - " + device.getAddress());
                scanCallback.activity.deviceAdapter.add(device.getName());
                scanCallback.activity.deviceAdapter.notifyDataSetChanged();
            }
        }
    }
}
