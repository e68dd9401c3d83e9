/*
 * Handles adapter and classic-discovery broadcasts for the device list. The adapter turning on
 * starts an LE scan, found devices are appended, and the end of discovery fills empty lists with a
 * placeholder row. After any broadcast it loads bonded devices if that list is still empty, then
 * refreshes both lists.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A {@link BroadcastReceiver} for listening to discovered devices in {@link DeviceListActivity}.
 */
class DiscoveryReceiver extends BroadcastReceiver {

    final DeviceListActivity activity;


    DiscoveryReceiver(DeviceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {

            // Other adapter states, and a missing extra (ERROR), fall through with no action.
            switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {

                case BluetoothAdapter.STATE_ON:
                    activity.scanLeDevice(true);
                    break;

            }

            // When discovery finds a device
        } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

            // Only unbonded devices of type LE are added; dual-mode and classic devices are
            // skipped, and bonded ones belong to the paired list.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED && device.getType() ==
                BluetoothDevice.DEVICE_TYPE_LE) {
                activity.newDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }

            // When discovery is finished, change the Activity title
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            activity.setProgressBarIndeterminateVisibility(false);
            activity.setTitle("Cihaz seç");

            if (activity.newDevicesAdapter.getCount() == 0) {
                // The placeholder has no newline, which is how DeviceClickListener knows to ignore
                // taps on it.
                activity.newDevicesAdapter.add("Cihaz bulunamadı");
            }

            if (activity.pairedDevicesAdapter.getCount() == 0) {
                activity.pairedDevicesAdapter.add("Cihaz bulunamadı");
            }
        }

        // Runs for every broadcast, not only for discovery events.
        if (activity.pairedDevicesAdapter.getCount() == 0) {
            activity.loadBondedDevices();
            if (activity.pairedDevicesAdapter.getCount() > 0) {
                activity.setTitle("Cihaz seç");
            }
        }

        activity.pairedDevicesAdapter.notifyDataSetChanged();
        activity.newDevicesAdapter.notifyDataSetChanged();
    }
}
