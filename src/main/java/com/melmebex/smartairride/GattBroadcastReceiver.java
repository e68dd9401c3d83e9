package com.melmebex.smartairride;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

class GattBroadcastReceiver extends BroadcastReceiver {

    final MainActivity activity;

    GattBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            AppLog.error("BluetoothLeService", "Connected");
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            AppLog.error("BluetoothLeService", "Disconnected");

            // onReceive runs on the main thread, so this Handler posts back to it.
            Handler handler = new Handler();
            // After 500 ms the activity takes the same path as a back press and shows the exit
            // dialog. The posted runnable runs even if the receiver has been unregistered in the
            // meantime.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.onBackPressed();
                }
            }, 500L);
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {

        }
    }
}
