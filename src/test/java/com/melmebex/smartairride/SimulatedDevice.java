package com.melmebex.smartairride;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's and the controller's part in the tests: binds the real BluetoothLeService as Android
 * does, and plays the device through Robolectric's Bluetooth shadows, calling the callbacks that no
 * shadow delivers itself.
 */
class SimulatedDevice {

    final BluetoothDevice device;
    final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
            UUID.fromString(BleUuids.txCharUuid),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE);

    SimulatedDevice(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
    }

    /** Hands the app a fresh BluetoothLeService when it binds one, and returns that service. */
    static BluetoothLeService bindService() {
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothLeService.class),
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        return service;
    }

    /** Starts the manifest's launcher activity, as a launcher does. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    void advertise(BluetoothAdapter.LeScanCallback callback) {
        callback.onLeScan(device, -60, new byte[0]);
    }

    /** The GATT client that the app opened last to this device. */
    BluetoothGatt gatt() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        return gatts.get(gatts.size() - 1);
    }

    /** Accepts the app's connection and offers the controller's service. */
    void acceptConnection() {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(BleUuids.serviceUuid),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        ShadowBluetoothGatt gatt = shadowOf(gatt());
        gatt.addDiscoverableService(service);
        gatt.allowCharacteristicNotification(characteristic);
        gatt.notifyConnection(device.getAddress());
        idle(0);
    }

    /** Notifies the app of a new value of the characteristic. */
    void send(String value) {
        characteristic.setValue(value);
        shadowOf(gatt()).getGattCallback().onCharacteristicChanged(gatt(), characteristic);
        idle(0);
    }

    /** What the app wrote to the device last. */
    String written() {
        byte[] bytes = shadowOf(gatt()).getLatestWrittenBytes();
        return bytes == null ? null : new String(bytes);
    }
}
