/*
 * Writes the one-character string "x" to a given GATT characteristic through the shared Bluetooth
 * service.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothGattCharacteristic;

class WriteCharacteristicTask implements Runnable {

    final LoginGattReceiver receiver;
    final BluetoothGattCharacteristic characteristic;

    WriteCharacteristicTask(LoginGattReceiver receiver, BluetoothGattCharacteristic characteristic) {
        this.receiver = receiver;
        this.characteristic = characteristic;
    }

    @Override
    public void run() {
        // setValue only stores the value on the characteristic object, and writeCharacteristic
        // then sends it, so this order is required.
        characteristic.setValue("x");
        LoginActivity.bluetoothService.writeCharacteristic(characteristic);
    }
}
