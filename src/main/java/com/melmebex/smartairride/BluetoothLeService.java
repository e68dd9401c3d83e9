/*
 * Owns the app's single BluetoothGatt connection. initialize() fetches the adapter, and connect()
 * opens or reuses a GATT whose callbacks go to a BluetoothGattHandler bound to this service; that
 * handler reports back through broadcastAction and broadcastCharacteristic as intents. Bound
 * clients reach the service through LocalBinder, then use getPrimaryService,
 * setCharacteristicNotification and writeCharacteristic on the same bluetoothGatt. initialize()
 * must succeed before connect(). The notification and write methods dereference bluetoothGatt
 * directly, so a connection must exist first. isConnected() only reads connectionState, which this
 * class never writes.
 */
package com.melmebex.smartairride;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.List;
import java.util.UUID;

/**
 * Holds the GATT connection to the device and broadcasts its events to the activities.
 */
public class BluetoothLeService extends Service {

    static final String TAG = BluetoothLeService.class.getSimpleName();
    /**
     * The standard Client Characteristic Configuration descriptor; writing its value switches
     * notifications on or off at the device.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Starts as disconnected; isConnected compares it with STATE_CONNECTED.
     */
    int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    BluetoothGatt bluetoothGatt;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * The address bluetoothGatt was opened for; connect() uses it to tell a reconnect from a
     * switch to another device.
     */
    private String deviceAddress;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new LocalBinder around this service.
        return new LocalBinder(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The last client has gone, so the connection is released.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        return super.onUnbind(intent);
    }

    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) bluetoothAdapter = manager.getAdapter();
        // False when the system has no Bluetooth service or adapter; connect() then always returns
        // false.
        return bluetoothAdapter != null;
    }

    public boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) return false;
        // The same device again reconnects the GATT that it already has.
        if (bluetoothGatt != null && address.equals(deviceAddress)) return bluetoothGatt.connect();
        // A different address: the old GATT is closed before it is replaced, so only one
        // connection is held at a time.
        if (bluetoothGatt != null) bluetoothGatt.close();
        // autoConnect is false, which asks for a direct connection; every GATT callback goes to a
        // fresh BluetoothGattHandler bound to this service.
        bluetoothGatt = bluetoothAdapter.getRemoteDevice(address).connectGatt(this, false, new BluetoothGattHandler(this));
        deviceAddress = address;
        return bluetoothGatt != null;
    }

    public void disconnect() {
        if (bluetoothGatt != null) bluetoothGatt.disconnect();
    }

    public boolean isConnected() {
        return connectionState == BluetoothProfile.STATE_CONNECTED;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Null before connect() or after unbind; LoginGattReceiver calls size() on this, so it
        // needs a connection.
        return bluetoothGatt == null ? null : bluetoothGatt.getServices();
    }

    public BluetoothGattService getPrimaryService() {
        // Null when there is no GATT or the device has no service with BleUuids.serviceUuid.
        return bluetoothGatt == null ? null : bluetoothGatt.getService(UUID.fromString(BleUuids.serviceUuid));
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        // Precondition: connect() has set bluetoothGatt, or this line throws NullPointerException.
        if (!bluetoothGatt.setCharacteristicNotification(characteristic, enabled)) {
            AppLog.warn("%s: %s", TAG, "Notification could not be set");
            return;
        }
        // The device sends its notifications once its client configuration says so.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // First try; a true return means the write was accepted, and nothing more is done.
        if (bluetoothGatt.writeCharacteristic(characteristic)) return;
        AppLog.warn("%s: %s", TAG, "FAILED. Trying again!");
        // The third try is WriteRetryRunnable's, once the main thread is free again.
        if (!bluetoothGatt.writeCharacteristic(characteristic))
            new Handler().post(new WriteRetryRunnable(this, characteristic));
    }

    void broadcastAction(String action) {
        // The intent carries only the action; receivers such as LoginGattReceiver match on that
        // string.
        sendBroadcast(new Intent(action));
    }

    void broadcastCharacteristic(String action, BluetoothGattCharacteristic characteristic) {
        // LoginActivity reads the text up to the first newline.
        Intent intent = new Intent(action);
        // The value bytes are decoded with the default charset and a newline is added, so "1234
        // P1" is sent as "1234 P1\n".
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", new String(characteristic.getValue()) + "\n");
        sendBroadcast(intent);
    }
}
