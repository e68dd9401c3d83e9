package com.melmebex.smartairride;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class DeviceClickListener implements AdapterView.OnItemClickListener {

    final DeviceListActivity activity;


    DeviceClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Stop the LE scan and cancel discovery
        if (activity.scanning) {
            // The LE scan is stopped before returning the result, so it does not keep running
            // after this activity finishes.
            activity.bluetoothAdapter.stopLeScan(activity.leScanCallback);
            activity.scanning = false;
        }

        // Classic discovery is cancelled whatever the LE scan flag says.
        activity.bluetoothAdapter.cancelDiscovery();

        // Get the device MAC address, which is the last 17 chars in the View
        String info = ((TextView) view).getText().toString();
        // A MAC address such as AA:BB:CC:DD:EE:FF is 17 characters. The "no device found" row has
        // no newline and no address, so tapping it returns nothing.
        if (!info.contains("\n")) return;
        String address = info.substring(info.length() - 17);
        String name = info.substring(0, info.indexOf("\n"));

        // Create the result Intent and include the MAC address
        Intent intent = new Intent();
        intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);
        intent.putExtra(DeviceListActivity.EXTRA_DEVICE_NAME, name);

        // Set result and finish this Activity
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
