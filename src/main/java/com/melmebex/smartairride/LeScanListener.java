/*
 * Forwards each LE scan result to the UI thread as an AddDeviceRunnable, since list adapters must
 * be changed there; rssi and the scan record are not used.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * A {@link BluetoothAdapter.LeScanCallback} for listening to discovered devices in {@link DeviceListActivity}.
 */
class LeScanListener implements BluetoothAdapter.LeScanCallback {

    final DeviceListActivity activity;


    LeScanListener(DeviceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

        activity.runOnUiThread(new AddDeviceRunnable(this, device));
    }
}
