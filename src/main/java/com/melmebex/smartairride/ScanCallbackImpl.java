/*
 * Receives BLE scan results and posts each device to the UI thread, so changes to the list and
 * adapter happen on the main thread.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class ScanCallbackImpl implements BluetoothAdapter.LeScanCallback {
    final LoginActivity activity;

    ScanCallbackImpl(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        // Signal strength and scan record are dropped, and only the device is passed on.
        activity.runOnUiThread(new AddDeviceTask(this, device));
    }
}
