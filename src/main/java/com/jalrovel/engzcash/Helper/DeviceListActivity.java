/*
 * Presents Bluetooth devices and returns the one the user picks. onCreate fills one list with
 * bonded devices and prepares a second list for scan results, which a receiver registered for
 * found-device and discovery-finished broadcasts serves. Helper listeners reach the private views
 * and actions through the static methods. connectDevice ends the screen with the chosen address,
 * and otherwise the result stays cancelled.
 */
package com.jalrovel.engzcash.Helper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.jalrovel.engzcash.R;

import app.device.DeviceContextMenuListener;
import app.device.DeviceFoundReceiver;
import app.device.DeviceItemClickListener;
import app.device.DeviceMenuClickListener;
import app.device.NoOpItemLongClickListener;
import app.device.ScanButtonListener;

/**
 * Lists the paired printers and, after a scan, the ones found nearby. A tap returns the device's
 * address as "device_address" and whether to pair it again as "re_pair".
 */
public class DeviceListActivity extends Activity {
    private BluetoothAdapter bluetoothAdapter;
    private ArrayAdapter<String> devicesAdapter;
    private ListView devicesListView;
    private Button scanButton;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy. Those two
     * calls must stay paired.
     */
    private final BroadcastReceiver foundReceiver = new DeviceFoundReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be requested before setContentView, or Android throws. It enables the
        // title-bar spinner that startDiscovery turns on.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.device_list);
        setTitle(R.string.select_device);
        // The default result, so leaving with Back reports a cancel to the caller.
        setResult(RESULT_CANCELED);
        // This is null on hardware without Bluetooth. The bonded-device loop and onDestroy check
        // for that.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        scanButton = findViewById(R.id.button_scan);
        scanButton.setOnClickListener(new ScanButtonListener(this));

        ArrayAdapter<String> pairedAdapter = new ArrayAdapter<>(this, R.layout.device_name);
        devicesAdapter = new ArrayAdapter<>(this, R.layout.device_name);
        bindList((ListView) findViewById(R.id.paired_devices), pairedAdapter);
        devicesListView = findViewById(R.id.new_devices);
        bindList(devicesListView, devicesAdapter);

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(foundReceiver, filter);

        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                // Each row holds the name and a paired tag on the first line and the address on
                // the second.
                pairedAdapter.add(device.getName() + " ( " + getResources().getText(R.string.has_paired) + " )\n" + device.getAddress());
            }
        }
        // The paired-devices title is shown only when at least one bonded device was added.
        // Otherwise, a single placeholder row fills the list.
        if (pairedAdapter.getCount() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
        } else {
            pairedAdapter.add(getResources().getText(R.string.none_found).toString());
        }
    }

    /**
     * Both lists share the same tap, long-press and context-menu handlers, so a tap on either one
     * goes through DeviceItemClickListener.
     */
    private void bindList(ListView list, ArrayAdapter<String> adapter) {
        list.setAdapter(adapter);
        list.setOnItemClickListener(new DeviceItemClickListener(this));
        list.setOnItemLongClickListener(NoOpItemLongClickListener.INSTANCE);
        list.setOnCreateContextMenuListener(new DeviceContextMenuListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
        // This is the only unregister, and it matches the register in onCreate. A second
        // unregister of the same receiver would throw.
        unregisterReceiver(foundReceiver);
    }

    public static ArrayAdapter getDevicesAdapter(DeviceListActivity activity) {
        return activity.devicesAdapter;
    }

    public static ListView getDevicesListView(DeviceListActivity activity) {
        return activity.devicesListView;
    }

    public static Button getScanButton(DeviceListActivity activity) {
        return activity.scanButton;
    }

    public static MenuItem.OnMenuItemClickListener getMenuItemClickListener(DeviceListActivity activity) {
        return new DeviceMenuClickListener(activity);
    }

    /**
     * Earlier scan results are cleared, and a running scan is cancelled first so that a fresh one
     * starts from scratch.
     */
    public static void startDiscovery(DeviceListActivity activity) {
        activity.setProgressBarIndeterminateVisibility(true);
        activity.findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
        activity.devicesAdapter.clear();
        if (activity.bluetoothAdapter.isDiscovering()) {
            activity.bluetoothAdapter.cancelDiscovery();
        }
        activity.bluetoothAdapter.startDiscovery();
    }

    /**
     * Discovery is cancelled before returning because scanning slows a new Bluetooth connection.
     * The method then sets RESULT_OK with device_address and re_pair and closes the screen.
     */
    public static void connectDevice(DeviceListActivity activity, String address, boolean rePair) {
        if (activity.bluetoothAdapter != null) {
            activity.bluetoothAdapter.cancelDiscovery();
        }
        Intent intent = new Intent();
        intent.putExtra("device_address", address);
        intent.putExtra("re_pair", rePair);
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }
}
