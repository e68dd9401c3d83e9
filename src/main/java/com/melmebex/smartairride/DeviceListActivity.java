/*
 * Presents two lists for choosing a device. Bonded devices are loaded at creation. Devices
 * reported by classic discovery arrive through DiscoveryReceiver, and devices from an LE scan
 * arrive through LeScanListener. doDiscovery starts both searches together, and the LE scan is
 * stopped after 10000 ms by StopScanRunnable. Taps on either list go to a DeviceClickListener.
 * onCreate also switches Bluetooth on when it is off and refreshes shortly afterwards.
 */
package com.melmebex.smartairride;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.madduck.smartairride.R;

import java.util.ArrayList;

/**
 * Lists the bonded devices and the devices that a scan finds. A tapped row is returned with
 * {@link #EXTRA_DEVICE_ADDRESS} and {@link #EXTRA_DEVICE_NAME}.
 */
public class DeviceListActivity extends AppCompatActivity {

    static final String EXTRA_DEVICE_ADDRESS = "device_address";
    static final String EXTRA_DEVICE_NAME = "device_name";

    BluetoothAdapter bluetoothAdapter;
    /**
     * True from scanLeDevice(true) until scanLeDevice(false).
     */
    boolean scanning;
    BluetoothAdapter.LeScanCallback leScanCallback = new LeScanListener(this);
    ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();
    ArrayAdapter<String> pairedDevicesAdapter, newDevicesAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or
     * unregisterReceiver throws.
     */
    private final BroadcastReceiver discoveryReceiver = new DiscoveryReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // Backing out returns no device.
        setResult(RESULT_CANCELED);

        findViewById(R.id.button_scan).setOnClickListener(new ScanButtonListener(this));
        pairedDevicesAdapter = new ArrayAdapter<>(this, R.layout.device_name);
        newDevicesAdapter = new ArrayAdapter<>(this, R.layout.device_name);
        ListView pairedList = findViewById(R.id.paired_devices);
        pairedList.setAdapter(pairedDevicesAdapter);
        pairedList.setOnItemClickListener(new DeviceClickListener(this));
        ListView newList = findViewById(R.id.new_devices);
        newList.setAdapter(newDevicesAdapter);
        newList.setOnItemClickListener(new DeviceClickListener(this));

        // One receiver handles found devices, the end of discovery and adapter on/off changes.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(discoveryReceiver, filter);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Bonded rows are loaded before Bluetooth is switched on; when it was off, RefreshRunnable
        // runs 100 ms after enable().
        loadBondedDevices();
        if (!bluetoothAdapter.isEnabled()) {
            // enable() only starts switching the adapter on, so the refresh is posted instead of
            // run now.
            bluetoothAdapter.enable();
            new Handler().postDelayed(new RefreshRunnable(this), 100);
        }
    }

    @Override
    protected void onDestroy() {
        // Both searches are stopped while the receiver is still registered.
        bluetoothAdapter.cancelDiscovery();
        scanLeDevice(false);
        unregisterReceiver(discoveryReceiver);
        super.onDestroy();
    }

    void loadBondedDevices() {
        // Each row is the name, a newline, then the address, e.g. "Bonded-1\n00:00:00:00:00:01".
        // The adapter is not cleared, so a second call adds duplicate rows.
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices())
            pairedDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
    }

    void doDiscovery() {
        setProgressBarIndeterminateVisibility(true); setTitle("Taranıyor...");
        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
        // A discovery that is already running is cancelled, so the new one starts from the
        // beginning.
        if (bluetoothAdapter.isDiscovering()) bluetoothAdapter.cancelDiscovery();
        bluetoothAdapter.startDiscovery();
        scanLeDevice(true);
    }

    void scanLeDevice(boolean enable) {
        if (enable) {
            // The stop is scheduled 10000 ms ahead before the scan starts; each call with true
            // schedules one more stop.
            new Handler().postDelayed(new StopScanRunnable(this), 10000);
            scanning = true; bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            scanning = false; bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }
}
