/*
 * Plays both Android and the controller for the tests. host binds the real BluetoothLeService, and
 * startLogin builds the login screen on top of it. pick, acceptConnection and send then feed that
 * screen a scan result, a connection and notified values. The calls must come in that order,
 * because gatt(), which acceptConnection, send and written all use, returns the client the app
 * opened after the pick. idle is the only clock: nothing queued on the main looper runs until it
 * is called.
 */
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
import android.view.inputmethod.EditorInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's and the controller's part in the tests: binds the real BluetoothLeService as Android
 * does, and plays the device through Robolectric's Bluetooth shadows, calling the callbacks that no
 * shadow delivers itself.
 */
class SimulatedDevice {

    final BluetoothDevice device;
    /**
     * One instance serves every GATT client, so a value set in send is seen on the same object the
     * app found during service discovery; it has the notify and write properties, so the app can
     * subscribe to it and write to it.
     */
    final BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(
            UUID.fromString(BleUuids.txCharUuid),
            BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE,
            BluetoothGattCharacteristic.PERMISSION_WRITE);

    SimulatedDevice(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
    }

    /**
     * Plays Android's part: frames come as the clock moves on, and binding BluetoothLeService hands
     * the app a fresh real service, which is returned.
     */
    static BluetoothLeService host() {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        // The binder is taken once here, so every bind the app makes with this intent gets the
        // same service instance that is returned.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, BluetoothLeService.class),
                new ComponentName(app, BluetoothLeService.class), service.onBind(null));
        return service;
    }

    /** Starts the manifest's launcher activity, as a launcher does. */
    static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // This is null when the manifest names no launcher activity, and the next line then throws
        // NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Starts the login screen and lets it run until its form shows. */
    static ActivityController<LoginActivity> startLogin() {
        // The binding must be in place before the activity is built, since setup() runs its
        // onCreate at once.
        host();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        idle(2500);
        return controller;
    }

    /** Picks this device in the login screen's spinner once the scan has found it. */
    void pick(LoginActivity activity) {
        // The scan result is handed to the activity's callback directly, since the shadow adapter
        // does not deliver one.
        advertise(activity.leScanCallback);
        idle(100);
        // This relies on the advertised device being at position 1 in the spinner.
        activity.mDeviceSpinner.setSelection(1);
        idle(100);
    }

    /** Through to the password step: the device connects and sends its password and profile. */
    LoginActivity passwordStep(LoginActivity activity) {
        pick(activity);
        // This must follow pick, which makes the app open the GATT client that acceptConnection
        // configures.
        acceptConnection();
        idle(1000);
        send("1234 P1");
        idle(100);
        return activity;
    }

    static void enter(LoginActivity activity, String password) {
        activity.etPassword.setText(password);
        // This runs the field's editor-action listener as the keyboard's Done key would.
        activity.etPassword.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Runs the main looper for that long, a millisecond at a time: a message queued behind a frame
     * that is due runs after that frame, not when the whole time is over.
     */
    static void idle(long ms) {
        // Runs what is already due before the clock moves, so idle(0) still runs those tasks.
        ShadowLooper.idleMainLooper();
        // For example, idle(3) runs the queue at the current time and again 1, 2 and 3 ms later,
        // so a delayed message is handled in step with the frames.
        for (long i = 0; i < ms; i++) ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
    }

    void advertise(BluetoothAdapter.LeScanCallback callback) {
        callback.onLeScan(device, -60, new byte[0]);
    }

    /** The GATT client that the app opened last to this device. */
    BluetoothGatt gatt() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        // This throws IndexOutOfBoundsException if the app has not yet opened a client to this
        // device.
        return gatts.get(gatts.size() - 1);
    }

    /** Accepts the app's connection and offers the controller's service. */
    void acceptConnection() {
        BluetoothGattService service = new BluetoothGattService(UUID.fromString(BleUuids.serviceUuid),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        ShadowBluetoothGatt gatt = shadowOf(gatt());
        // Without these two calls, service discovery would find nothing and enabling notifications
        // would fail.
        gatt.addDiscoverableService(service);
        gatt.allowCharacteristicNotification(characteristic);
        // The shadow reports a connected state to the app's callback, which then goes on to
        // discover services.
        gatt.notifyConnection(device.getAddress());
        idle(20);
    }

    /** Notifies the app of a new value of the characteristic. */
    void send(String value) {
        characteristic.setValue(value);
        // The callback is called directly, because no shadow notifies the app of a changed value.
        shadowOf(gatt()).getGattCallback().onCharacteristicChanged(gatt(), characteristic);
        idle(20);
    }

    /** What the app wrote to the device last. */
    String written() {
        byte[] bytes = shadowOf(gatt()).getLatestWrittenBytes();
        // The bytes are decoded with the platform's default charset; the result is null when the
        // app has written nothing yet.
        return bytes == null ? null : new String(bytes);
    }
}
