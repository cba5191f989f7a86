/*
 * Follows the bonding of the one Bluetooth device the print screen selected, and drives the next
 * step. That step is one of three: bonding again after a bond removal, announcing progress, or
 * handing a bonded device to the printer setup. Broadcasts for other devices or actions do
 * nothing. Whether the receiver is registered is tracked by a Print_act flag. This receiver clears
 * that flag whenever it unregisters itself, so the activity and the receiver agree on its state.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.jalrovel.engzcash.Services_act.Print_act;

import kotlin.jvm.internal.Intrinsics;

public final class PrintBondStateReceiver extends BroadcastReceiver {
    public final Print_act printAct;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        if (Intrinsics.areEqual((Object) "android.bluetooth.device.action.BOND_STATE_CHANGED", (Object) intent.getAction())) {
            BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            BluetoothDevice selectedDevice = Print_act.getSelectedDevice(this.printAct);
            // A null selected device makes valueOf null, which ends in a NullPointerException, so
            // a device must be selected before this receiver gets bond broadcasts.
            Boolean valueOf = selectedDevice != null ? Boolean.valueOf(selectedDevice.equals(bluetoothDevice)) : null;
            if (valueOf == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (valueOf.booleanValue()) {
                Intrinsics.checkExpressionValueIsNotNull(bluetoothDevice, "device");
                // bond states: 10 = none, 11 = bonding, 12 = bonded
                switch (bluetoothDevice.getBondState()) {
                    case 10:
                        // With the re-pair flag set, reaching no bond means the old bond was
                        // removed. The flag is cleared first so the next no-bond event is not read
                        // as another removal. Then pairDevice is called with false to bond again.
                        if (Print_act.isRePair(this.printAct)) {
                            Print_act.setRePair(this.printAct, false);
                            Log.i(Print_act.getTag(this.printAct), "removeBond success, wait create bound.");
                            Print_act.pairDevice(this.printAct, false, bluetoothDevice);
                            return;
                        } else if (Print_act.isReceiverRegistered(this.printAct)) {
                            this.printAct.unregisterReceiver(this);
                            Print_act.setReceiverRegistered(this.printAct, false);
                            Log.i(Print_act.getTag(this.printAct), "bound cancel");
                            return;
                        } else {
                            return;
                        }
                    case 11:
                        Log.i(Print_act.getTag(this.printAct), "bounding......");
                        Toast.makeText(this.printAct, "جاري الربط", Toast.LENGTH_LONG).show();
                        return;
                    case 12:
                        Log.i(Print_act.getTag(this.printAct), "bound success");
                        Toast.makeText(this.printAct, "تم التوصيل بنجاح", Toast.LENGTH_LONG).show();
                        if (Print_act.isReceiverRegistered(this.printAct)) {
                            this.printAct.unregisterReceiver(this);
                            Print_act.setReceiverRegistered(this.printAct, false);
                        }
                        // Printer setup runs only once the bond exists and the receiver is
                        // detached.
                        Print_act.setupPrinter(this.printAct, bluetoothDevice);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public PrintBondStateReceiver(Print_act print_act) {
        this.printAct = print_act;
    }
}
