/*
 * Turns BluetoothLeService's broadcasts into steps of the LoginActivity connection. A disconnect
 * resets the login and defers a status dialog. A service discovery either retries the connection
 * or enables notifications and schedules the start write. Each data value closes infoDialog and,
 * unless the "SAR" check holds, is handed to ShowDataTask 100 ms later. These later steps run as
 * tasks on the main thread that hold this receiver to reach the activity. Every branch assumes
 * LoginActivity.bluetoothService is set.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

/**
 * Receives the GATT broadcasts of BluetoothLeService and drives the connection
 * flow of LoginActivity.
 */
class LoginGattReceiver extends BroadcastReceiver {

    /**
     * Owning activity; every branch reads or updates its dialogs and login state.
     */
    final LoginActivity activity;

    LoginGattReceiver(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // The action strings must match the ones BluetoothLeService broadcasts exactly, or the
        // branch never runs.
        if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
            // A connect alone changes nothing in the activity; the work starts when services are
            // discovered.
            AppLog.error("%s: %s", "BluetoothLeService", "Connected");
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
            AppLog.error("%s: %s", "BluetoothLeService", "Disconnected");
            // The login is reset at once, while the dialog waits for DisconnectedDialogTask.
            activity.resetLogin();
            // The status dialog is deferred by 500 ms so DisconnectedDialogTask can first check
            // enableRequested.
            new Handler().postDelayed(new DisconnectedDialogTask(this),500);
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                .equals(action)) {
            // getSupportedGattServices() is null when the service has no GATT, so this line needs
            // a live connection.
            AppLog.error("%s: %s", "BluetoothLeService","Total Services : "+ LoginActivity.bluetoothService.getSupportedGattServices().size());
            // A usable connection needs a primary service with at least one characteristic;
            // otherwise disconnect and reconnect.
            if(LoginActivity.bluetoothService.getPrimaryService()==null || LoginActivity.bluetoothService.getPrimaryService().getCharacteristics()==null || LoginActivity.bluetoothService.getPrimaryService().getCharacteristics().isEmpty()){
                Toast.makeText(activity,"Error Occured. Trying to reconnect to device!",Toast.LENGTH_SHORT).show();
                AppLog.error("%s: %s", "ERROR", "Reconnect!");
                // The GATT is only disconnected, not closed, so ConnectDeviceTask's later connect
                // can reuse it for the saved address.
                LoginActivity.bluetoothService.disconnect();
                /*
                 * No characteristic was found, so reconnect to the
                 * saved device address after a short delay
                 */
                new Handler().postDelayed(new ConnectDeviceTask(this), 100);
            }else{
                // Only the first characteristic of the primary service is used, for both
                // notifications and the start write.
                BluetoothGattCharacteristic gattCharacteristic = LoginActivity.bluetoothService.getPrimaryService().getCharacteristics().get(0);
                // Notifications are enabled before the delayed write, so a reply to that write
                // arrives as ACTION_DATA_AVAILABLE.
                LoginActivity.bluetoothService.setCharacteristicNotification(
                        gattCharacteristic, true);
                /*
                 * Writing to the characteristic after a delay
                 * to start receiving data over it
                 */
                new Handler().postDelayed(new WriteCharacteristicTask(this, gattCharacteristic),1000);
            }

        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
            //Called when a characteristic value has arrived

            AppLog.error("BluetoothLeService", intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"));

            // Any arriving value ends the waiting state, so the info dialog is closed first.
            if(activity.infoDialog!=null && activity.infoDialog.isShowing())
                activity.infoDialog.dismiss();

            // While the "SAR" flag is set, incoming data only shows status 2 and is not processed.
            if(com.b.a.o.c("SAR"))
                activity.showStatusDialog(2);
            else{
                //Data is processed after a short delay
                String data = intent.getStringExtra(
                        "com.example.bluetooth.le.EXTRA_DATA");

                // The extra is read now so the delayed task keeps this value even if later
                // broadcasts arrive.
                new Handler().postDelayed(new ShowDataTask(this, data), 100);
            }
        }
    }

}
