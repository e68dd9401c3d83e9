/*
 * Connects a BluetoothLeService to a SimulatedDevice in the required order: initialize, connect,
 * then the device accepts. The tests then check the write retry and the data broadcast.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothStatusCodes;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;

import static com.melmebex.smartairride.SimulatedDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {

    private SimulatedDevice device;
    private BluetoothLeService service;

    @Before
    public void setUp() {
        device = new SimulatedDevice("00:11:22:33:44:55", "SAR-1");
        service = SimulatedDevice.host();
        service.initialize();
        service.connect("00:11:22:33:44:55");
        device.acceptConnection();
    }

    @Test
    public void aFailingWriteIsTriedAgainAndThenOnceMoreLater() {
        ShadowBluetoothGatt gatt = shadowOf(device.gatt());
        // With every write failing, both immediate tries in writeCharacteristic fail, so it posts
        // WriteRetryRunnable and nothing has been written yet.
        gatt.setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_UNKNOWN);
        device.characteristic.setValue("2");
        service.writeCharacteristic(device.characteristic);
        assertNull(device.written());

        gatt.setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
        // Once writes succeed, idle(0) lets the posted third try write "2".
        idle(0);
        assertEquals("2", device.written());
    }

    @Test
    public void aCharacteristicChangeIsBroadcastAsText() {
        device.send("1234 P1");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("com.example.bluetooth.le.ACTION_DATA_AVAILABLE", last.getAction());
        // broadcastCharacteristic adds the newline, so "1234 P1" arrives as "1234 P1\n".
        assertEquals("1234 P1\n", last.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"));
    }
}
