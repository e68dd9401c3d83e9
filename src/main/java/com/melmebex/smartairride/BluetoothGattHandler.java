/*
 * Turns GATT callbacks into broadcasts from BluetoothLeService and keeps the service's
 * connectionState in step. On connecting it sets the state, broadcasts, then starts service
 * discovery, whose completion arrives in onServicesDiscovered. Characteristic notifications and
 * successful reads are both broadcast as data-available with the characteristic attached.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

/**
 * A {@link BluetoothGattCallback} for receiving and parsing GATT events in {@link BluetoothLeService}.
 */
class BluetoothGattHandler extends BluetoothGattCallback {

    final BluetoothLeService service;


    BluetoothGattHandler(BluetoothLeService service) {
        this.service = service;
    }


    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // No use of gatt here.
        service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
    }


    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        // Failed reads are dropped with no broadcast and no log.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // No use of gatt here.
            service.broadcastCharacteristic("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", characteristic);
        }
    }


    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {

        // Only the connected and disconnected states are handled; intermediate states and the
        // status argument are ignored.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.connectionState = BluetoothProfile.STATE_CONNECTED;
            service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
            AppLog.info("%s: %s", BluetoothLeService.TAG,"Connected to GATT server.");
            // discoverServices is called while building the log argument, so it runs whatever the
            // log level; the logged boolean only says whether discovery was started.
            AppLog.info("%s: %s", BluetoothLeService.TAG,"Attempting to start service discovery:" + service.bluetoothGatt.discoverServices());
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            service.connectionState = BluetoothProfile.STATE_DISCONNECTED;
            AppLog.info("%s: %s", BluetoothLeService.TAG,"Disconnected from GATT server.");
            service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        }
    }


    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {

        if (status == BluetoothGatt.GATT_SUCCESS) {
            service.broadcastAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        } else
            AppLog.warn("%s: %s", BluetoothLeService.TAG, "onServicesDiscovered received: " + status);
    }
}
