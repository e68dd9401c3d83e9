/*
 * Takes the local Bluetooth service once the bind completes and stores it in the static
 * LoginActivity.bluetoothService that other screens read. It then initializes the service. When
 * com.b.a.o.c("SAR") is true, it shows status dialog 1 and connects to the string form of
 * com.b.a.o.a("SAR").
 */
package com.melmebex.smartairride;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class GattServiceConnection implements ServiceConnection {

    final LoginActivity activity;

    GattServiceConnection(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        LoginActivity.bluetoothService = ((LocalBinder) service).getService();
        // Without an initialized service the activity finishes and no auto-connect is tried.
        if (!LoginActivity.bluetoothService.initialize()) {
            AppLog.error("%s: %s", "BluetoothLeService", "Unable to initialize Bluetooth");
            activity.finish();
            return;
        }

        if (com.b.a.o.c("SAR")) {
            // Automatically connects to the device upon successful start-up initialization.
            activity.showStatusDialog(1);
            LoginActivity.bluetoothService.connect(
                    com.b.a.o.a("SAR").toString());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Code that reads the static field after the service is lost finds null.
        LoginActivity.bluetoothService = null;
    }

}
