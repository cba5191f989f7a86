/*
 * Follows bond-state broadcasts for the single device the Invoice is pairing, as returned by
 * getBondDevice, and ignores all other devices. Losing the bond either retries pairing once, when
 * re_pair is set, or unregisters the receiver. Bonding in progress shows a toast. A completed bond
 * unregisters the receiver and passes the device to connectPrinter. The invoice's
 * isBondReceiverRegistered flag is shared state, cleared in step with each unregister so a later
 * path does not unregister the receiver again.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalrovel.engzcash.Services_act.Invoice;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceBondStateReceiver extends BroadcastReceiver {
    public final Invoice invoice;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            Intrinsics.throwJavaNpe("context");
            throw null;
        } else if (intent == null) {
            Intrinsics.throwJavaNpe("intent");
            throw null;
        } else if (Intrinsics.areEqual("android.bluetooth.device.action.BOND_STATE_CHANGED", (Object) intent.getAction())) {
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            BluetoothDevice pairingDevice = this.invoice.getBondDevice();
            Boolean isPairingDevice;
            // With no bond device set, the result stays null and the check below throws, so a bond
            // device must be set before this receiver is registered.
            if (pairingDevice != null) {
                isPairingDevice = pairingDevice.equals(device);
            } else {
                isPairingDevice = null;
            }
            if (isPairingDevice == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // Broadcasts about any device other than the one being paired stop here.
            if (!isPairingDevice) {
                return;
            }
            Intrinsics.checkExpressionValueIsNotNull(device, "device");
            // Bond states are BluetoothDevice constants: 10 BOND_NONE, 11 BOND_BONDING, 12
            // BOND_BONDED.
            switch (device.getBondState()) {
                case 10:
                    if (this.invoice.getRe_pair()) {
                        // re_pair is cleared before pairDevice is called, so a second BOND_NONE
                        // for the same device unregisters the receiver instead of retrying again.
                        this.invoice.setRe_pair(false);
                        this.invoice.pairDevice(false, device);
                        break;
                    }
                    // unregisterReceiver throws IllegalArgumentException for a receiver that is
                    // not registered, which is why the flag is checked first and reset afterwards.
                    if (this.invoice.isBondReceiverRegistered()) {
                        this.invoice.unregisterReceiver(this);
                        this.invoice.setBondReceiverRegistered(false);
                    }
                    break;
                case 11:
                    Toast.makeText(this.invoice, "جاري الربط", Toast.LENGTH_LONG).show();
                    break;
                case 12:
                    Toast.makeText(this.invoice, "تم التوصيل بنجاح", Toast.LENGTH_LONG).show();
                    if (this.invoice.isBondReceiverRegistered()) {
                        this.invoice.unregisterReceiver(this);
                        this.invoice.setBondReceiverRegistered(false);
                    }
                    // Called after unregistering, so the connection starts with no further bond
                    // broadcasts reaching this receiver.
                    this.invoice.connectPrinter(device);
                    break;
                default:
                    break;
            }
        }
    }

    public InvoiceBondStateReceiver(Invoice invoice) {
        this.invoice = invoice;
    }
}
