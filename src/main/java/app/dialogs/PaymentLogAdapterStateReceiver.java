/*
 * Broadcast receiver that reacts to Bluetooth adapter and link broadcasts for Payment_log_result.
 * When the adapter turns on, it marks the activity busy and opens DeviceListActivity for a result
 * under requestDevice. When the adapter turns off, it clears the busy flag. When a device link
 * drops, it disconnects the activity's printer if one is set and clears the paused flag.
 */
package app.dialogs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Query.Payment_log_result;

import kotlin.jvm.internal.Intrinsics;
import app.printer.bluetooth.device.PrinterConnection;

public final class PaymentLogAdapterStateReceiver extends BroadcastReceiver {
    public final Payment_log_result activity;

    public PaymentLogAdapterStateReceiver(final Payment_log_result activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (context == null) {
            Intrinsics.throwJavaNpe("context");
            throw null;
        }

        if (intent == null) {
            Intrinsics.throwJavaNpe("intent");
            throw null;
        }

        final String action = intent.getAction();

        if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            final int intExtra = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);

            // 10 and 12 are BluetoothAdapter.STATE_OFF and STATE_ON. The turning-on and
            // turning-off states, and the MIN_VALUE default for a missing extra, pass through with
            // no action.
            if (intExtra != 10) {
                if (intExtra == 12) {
                    this.activity.setBusy(true);
                    this.activity.startActivityForResult(new Intent(this.activity, DeviceListActivity.class), this.activity.requestDevice);
                }
            } else {
                this.activity.setBusy(false);
            }
        }
        // Tested on its own rather than as an else, but the two action strings differ, so at most
        // one branch runs per broadcast.
        if (Intrinsics.areEqual(action, "android.bluetooth.device.action.ACL_DISCONNECTED")) {
            if (this.activity.printer != null) {
                final PrinterConnection printer = this.activity.printer;
                if (printer == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                printer.disconnect();
            }
            this.activity.setPaused(false);
        }
    }
}
