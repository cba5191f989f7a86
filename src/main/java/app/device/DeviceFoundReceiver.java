/*
 * Keeps the device picker of a DeviceListActivity in step with Bluetooth discovery broadcasts.
 * Each found device becomes one text row in the activity's adapter, and the list is enabled. When
 * discovery ends, the progress indicator and title are reset. An empty adapter then gets a single
 * placeholder row with the list disabled, and the scan button is turned back on. The receiver
 * keeps no state of its own beyond the activity it writes into.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.R;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceFoundReceiver extends BroadcastReceiver {
    public final DeviceListActivity activity;

    public DeviceFoundReceiver(DeviceListActivity deviceListActivity) {
        this.activity = deviceListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null context or intent fails at once with a NullPointerException naming the parameter,
        // before any action is read.
        if (context == null) {
            Intrinsics.throwJavaNpe("context");
            throw null;
        } else if (intent == null) {
            Intrinsics.throwJavaNpe("intent");
            throw null;
        }
        String action = intent.getAction();
        // Any action other than device found or discovery finished falls through both branches and
        // does nothing.
        if (Intrinsics.areEqual("android.bluetooth.device.action.FOUND", action)) {
            BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            StringBuilder stringBuilder = new StringBuilder();
            Intrinsics.checkNotNullExpressionValue(bluetoothDevice, "device");
            // The row text is the device name, the paired or not-paired label in parentheses, a
            // newline, then the hardware address. Bond state 12 is BluetoothDevice.BOND_BONDED, so
            // only bonded devices get the paired label, and a null name is appended as the text
            // null.
            String entry = stringBuilder.append(bluetoothDevice.getName()).append(" ( ").append(this.activity.getResources().getText(bluetoothDevice.getBondState() == 12 ? R.string.has_paired : R.string.not_paired)).append(" )").append("\n").append(bluetoothDevice.getAddress()).toString();
            ArrayAdapter adapter = DeviceListActivity.getDevicesAdapter(this.activity);
            if (adapter == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Removing an equal string before adding it means a device reported twice yields one
            // row, moved to the end. A change in name or bond state builds a different string, so
            // the older row stays.
            adapter.remove(entry);
            adapter = DeviceListActivity.getDevicesAdapter(this.activity);
            if (adapter == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            adapter.add(entry);
            ListView listView = DeviceListActivity.getDevicesListView(this.activity);
            if (listView == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The list is re-enabled here because a finished scan with no rows leaves it disabled.
            listView.setEnabled(true);
        } else if (Intrinsics.areEqual("android.bluetooth.adapter.action.DISCOVERY_FINISHED", action)) {
            this.activity.setProgressBarIndeterminateVisibility(false);
            this.activity.setTitle(R.string.select_device);
            ArrayAdapter adapter = DeviceListActivity.getDevicesAdapter(this.activity);
            if (adapter == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The placeholder is added only when the adapter holds no rows at all at the moment
            // discovery finishes.
            if (adapter.getCount() == 0) {
                String noneFound = this.activity.getResources().getText(R.string.none_found).toString();
                adapter = DeviceListActivity.getDevicesAdapter(this.activity);
                if (adapter == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                adapter.add(noneFound);
                ListView listView = DeviceListActivity.getDevicesListView(this.activity);
                if (listView == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Disabling the list stops the placeholder row from being picked as if it were a
                // device.
                listView.setEnabled(false);
            }
            Button scanButton = DeviceListActivity.getScanButton(this.activity);
            if (scanButton == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            scanButton.setEnabled(true);
        }
    }
}
