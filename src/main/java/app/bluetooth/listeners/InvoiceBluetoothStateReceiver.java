/*
 * Turns Bluetooth adapter and link broadcasts into calls on an Invoice screen. When the adapter
 * switches off, the invoice's pairing state is cleared. When it switches on, the pairing state is
 * set and the device picker opens. A dropped ACL link disconnects the invoice's printer, if it has
 * one, and resets its bond flag. The receiver keeps no state of its own beyond the invoice it
 * forwards to.
 */
package app.bluetooth.listeners;

import app.printer.bluetooth.device.PrinterConnection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Invoice;

import kotlin.jvm.internal.Intrinsics;

public final class InvoiceBluetoothStateReceiver extends BroadcastReceiver {
    public final Invoice invoice;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            Intrinsics.throwJavaNpe("context");
            throw null;
        } else if (intent == null) {
            Intrinsics.throwJavaNpe("intent");
            throw null;
        } else {
            String action = intent.getAction();
            if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // A missing state extra defaults to Integer.MIN_VALUE, which matches no case, so
                // the broadcast is ignored.
                switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE)) {
                    // 10 is BluetoothAdapter.STATE_OFF.
                    case 10:
                        this.invoice.onPairingChange(false);
                        break;
                    // 12 is BluetoothAdapter.STATE_ON. The chosen device comes back to the
                    // invoice's onActivityResult under getREQUEST_CODE_DEVICE(). Intermediate
                    // states such as turning on or off fall through untouched.
                    case 12:
                        this.invoice.onPairingChange(true);
                        Intent deviceListIntent = new Intent(this.invoice, DeviceListActivity.class);
                        Invoice target = this.invoice;
                        target.startActivityForResult(deviceListIntent, target.getREQUEST_CODE_DEVICE());
                        break;
                }
            }
            // This is a separate check rather than an else branch, but one action string can match
            // only one of the two.
            if (Intrinsics.areEqual((Object) action, (Object) "android.bluetooth.device.action.ACL_DISCONNECTED")) {
                if (this.invoice.getPrinter() != null) {
                    PrinterConnection printer = this.invoice.getPrinter();
                    if (printer != null) {
                        printer.disconnect();
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                // Runs on every disconnect, whether or not a printer was attached.
                this.invoice.onBondCanceled(false);
            }
        }
    }

    public InvoiceBluetoothStateReceiver(Invoice invoice) {
        this.invoice = invoice;
    }
}
