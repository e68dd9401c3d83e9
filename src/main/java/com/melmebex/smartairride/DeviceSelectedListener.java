package com.melmebex.smartairride;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DeviceSelectedListener implements AdapterView.OnItemSelectedListener {

    final LoginActivity activity;

    DeviceSelectedListener(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view,
            int position, long id) {
        try {
            // Spinner position maps to foundDevices entry position-1.
            AppLog.error("%s: %s", "OHA", position + "");
            // Without a bound service this selection only binds it and does not connect.
            if (LoginActivity.bluetoothService == null) {
                Intent gattService = new Intent(activity,
                        BluetoothLeService.class);
                activity.bindService(gattService,
                        activity.serviceConnection,
                        Context.BIND_AUTO_CREATE);
            } else {
                /*
                 * Saving the address of the device which is selected from
                 * the list of the found devices to a variable and connect
                 * to the given device, given by the address
                 */
                activity.savedAddress = activity.foundDevices.get(position-1).getAddress();
                activity.deviceName = activity.foundDevices.get(position-1).getName();

                // The saved address is reused by ConnectDeviceTask for automatic reconnects.
                LoginActivity.bluetoothService.connect(activity.savedAddress);
                // Status 1 shows until the GATT broadcasts move the flow on.
                activity.showStatusDialog(1);
            }
        } catch (ArrayIndexOutOfBoundsException e) { }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
