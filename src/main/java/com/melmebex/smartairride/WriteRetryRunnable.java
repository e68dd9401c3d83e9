/*
 * Makes one final attempt to write a characteristic through the service's GATT connection and logs
 * the outcome. It does not reschedule itself, so a failure here ends the retries.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * A {@link Runnable} for use in {@link BluetoothLeService} to re-send data to the GATT controller.
 */
class WriteRetryRunnable implements Runnable {

    final BluetoothLeService service;
    final BluetoothGattCharacteristic characteristic;


    WriteRetryRunnable(BluetoothLeService service, BluetoothGattCharacteristic characteristic) {

        this.service = service;
        this.characteristic = characteristic;
    }


    @Override
    public void run() {

        AppLog.warn("%s: %s", BluetoothLeService.TAG,"FAILED. Trying again for the third time!");

        if (service.bluetoothGatt.writeCharacteristic(characteristic)) {
            // A true result means the write was started, not confirmed; the log shows the value's
            // first byte.
            AppLog.warn("%s: %s", BluetoothLeService.TAG, "Data sent!" + characteristic.getValue()[0]);
        } else {
            AppLog.warn("%s: %s", BluetoothLeService.TAG,"FAILED. That's enough!");
        }
    }
}
