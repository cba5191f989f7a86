/*
 * Follows the bonding of the device Trans has selected and moves its pairing along. It bonds again
 * after a removal, shows progress, or starts pairing once bonded. Broadcasts for other actions or
 * devices are ignored. Whenever this receiver unregisters itself, it clears the registered flag in
 * Trans so both agree on its state.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalrovel.engzcash.Services_act.Trans;

import kotlin.jvm.internal.Intrinsics;

public final class TransBondStateReceiver extends BroadcastReceiver {
    public final Trans trans;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        if (Intrinsics.areEqual((Object) "android.bluetooth.device.action.BOND_STATE_CHANGED", (Object) intent.getAction())) {
            BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            BluetoothDevice device = this.trans.getDevice();
            // With no selected device, valueOf is null and throwNpe ends the broadcast with a
            // NullPointerException.
            Boolean valueOf = device != null ? Boolean.valueOf(device.equals(bluetoothDevice)) : null;
            if (valueOf == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (valueOf.booleanValue()) {
                Intrinsics.checkExpressionValueIsNotNull(bluetoothDevice, "device");
                // bond states: 10 = none, 11 = bonding, 12 = bonded
                switch (bluetoothDevice.getBondState()) {
                    case 10:
                        // With re-pair set, this no-bond event follows a bond removal. The flag is
                        // cleared before createOrRemoveBond(false, ...) so the next no-bond event
                        // is not treated as another removal.
                        if (this.trans.isRePair()) {
                            this.trans.setRePair(false);
                            this.trans.createOrRemoveBond(false, bluetoothDevice);
                            return;
                        } else if (this.trans.isReceiverRegistered()) {
                            this.trans.unregisterReceiver(this);
                            this.trans.setReceiverRegistered(false);
                            return;
                        } else {
                            return;
                        }
                    case 11:
                        Toast.makeText(this.trans, "جاري الربط", Toast.LENGTH_LONG).show();
                        return;
                    case 12:
                        Toast.makeText(this.trans, "تم التوصيل بنجاح", Toast.LENGTH_LONG).show();
                        if (this.trans.isReceiverRegistered()) {
                            this.trans.unregisterReceiver(this);
                            this.trans.setReceiverRegistered(false);
                        }
                        // Pairing starts only once the device is bonded and the receiver is
                        // detached.
                        this.trans.startPairing(bluetoothDevice);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    public TransBondStateReceiver(Trans trans) {
        this.trans = trans;
    }
}
