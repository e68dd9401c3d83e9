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
            AppLog.error("%s: %s", "BluetoothLeService", "Connected");
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            AppLog.error("%s: %s", "BluetoothLeService", "Disconnected");

            // onReceive runs on the main thread, so this Handler posts back to it.
            // After 500 ms FinishRunnable flags the exit request and shows the exit dialog, unless
            // the activity is finishing by then. It runs even if the receiver has been unregistered
            // in the meantime.
            new Handler().postDelayed(new FinishRunnable(this), 500L);
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {

        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {

        }
    }
}
