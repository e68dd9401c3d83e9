/*
 * Adds one LE scan result to the new-devices list on the UI thread. foundDevices records what has
 * been shown, so a device the scan reports many times appears only once.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.madduck.smartairride.R;

/**
 * A {@link Runnable} for adding devices to the view in {@link LeScanListener}
 */
class AddDeviceRunnable implements Runnable {

    final LeScanListener parent;
    final BluetoothDevice device;


    AddDeviceRunnable(LeScanListener parent, BluetoothDevice device) {
        this.parent = parent;
        this.device = device;
    }


    @Override
    public void run() {

        // The progress indicator is turned on for every scan callback, including duplicates and
        // null devices.
        parent.activity.setProgressBarIndeterminateVisibility(true);

        if (device != null && !parent.activity.foundDevices.contains(device)) {

            parent.activity.findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
            parent.activity.foundDevices.add(device);
            // Row text is the name, a newline, then the address; DeviceClickListener later splits
            // on the newline and takes the last 17 characters as the address.
            parent.activity.newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            parent.activity.newDevicesAdapter.notifyDataSetChanged();
        }
    }
}
