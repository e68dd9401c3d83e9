/*
 * Drives DeviceListActivity with a shadow adapter. The first test fills both lists from bonded,
 * discovered and LE-scanned devices, then taps a scanned row and checks the returned extras. The
 * second test taps the placeholder row and checks that nothing is returned.
 */
package com.melmebex.smartairride;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.madduck.smartairride.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashSet;
import java.util.Set;

import static com.melmebex.smartairride.SimulatedDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {

    @Test
    public void listsBondedAndFoundDevicesAndReturnsTheTappedOne() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The adapter is enabled first, so onCreate skips enable() and the 100 ms refresh.
        shadowOf(adapter).setEnabled(true);
        Set<BluetoothDevice> bonded = new HashSet<>();
        bonded.add(new SimulatedDevice("00:00:00:00:00:01", "Bonded-1").device);
        bonded.add(new SimulatedDevice("00:00:00:00:00:02", "Bonded-2").device);
        shadowOf(adapter).setBondedDevices(bonded);
        SimulatedDevice.host();
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class, new Intent()).setup().get();
        // Two bonded devices give two rows, one per device seen by loadBondedDevices.
        assertEquals(2, activity.pairedDevicesAdapter.getCount());

        View scan = activity.findViewById(R.id.button_scan);
        scan.performClick();
        // The click reaches doDiscovery, so the adapter is discovering, and the scan button is
        // hidden.
        assertEquals(View.GONE, scan.getVisibility());
        assertTrue(adapter.isDiscovering());
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle(20);
        // With nothing found, the end of discovery leaves a placeholder text as row 0 of the
        // new-devices list.
        assertEquals("Cihaz bulunamadı", activity.newDevicesAdapter.getItem(0));

        BluetoothDevice found = new SimulatedDevice("00:00:00:00:00:03", "Found").device;
        shadowOf(found).setType(BluetoothDevice.DEVICE_TYPE_LE);
        activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        idle(20);
        SimulatedDevice scanned = new SimulatedDevice("00:00:00:00:00:04", "Scanned");
        scanned.advertise(activity.leScanCallback);
        scanned.advertise(activity.leScanCallback);
        // The count is 3: the placeholder stays at row 0, the discovered device is row 1, and the
        // scanned device is row 2, added once although it advertised twice.
        assertEquals(3, activity.newDevicesAdapter.getCount());
        assertEquals("Found\n00:00:00:00:00:03", activity.newDevicesAdapter.getItem(1));

        ListView list = (ListView) activity.findViewById(R.id.new_devices);
        // Row 2 is the LE-scanned device, so its address and name come back with RESULT_OK.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertTrue(activity.isFinishing());
        ShadowActivity result = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("00:00:00:00:00:04", result.getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
        assertEquals("Scanned", result.getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_NAME));
    }

    /**
     * With no bonded devices set, row 0 of the paired list is a placeholder after discovery ends.
     * Tapping it keeps the activity open and leaves the RESULT_CANCELED that onCreate set.
     */
    @Test
    public void tappingTheNoDeviceRowReturnsNothing() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DeviceListActivity activity = Robolectric.buildActivity(DeviceListActivity.class, new Intent()).setup().get();
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle(20);

        ListView list = (ListView) activity.findViewById(R.id.paired_devices);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
