/*
 * Handles Bluetooth broadcasts for an Other screen. When the adapter turns on, it reports
 * onPrinterStatusChanged(true) and opens DeviceListActivity for a result under the pair request
 * code; when the adapter turns off, it reports false. When an ACL link drops, it disconnects the
 * screen's printer if one exists and reports onPrinterConnected(false). At most one branch acts
 * per intent.
 */
package app.bluetooth.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Other;

import app.printer.bluetooth.device.PrinterConnection;

public final class OtherAclReceiver extends BroadcastReceiver {
    public final Other activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getAction();
        if (str.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            // 10 = STATE_OFF, 12 = STATE_ON
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
            // Only the off and on values act. Transitional states and a missing extra, which reads
            // as MIN_VALUE, are ignored.
            if (state != 10) {
                if (state == 12) {
                    Other other = this.activity;
                    other.onPrinterStatusChanged(true);
                    Intent listIntent = new Intent(other, DeviceListActivity.class);
                    // The picked device is delivered to the screen's onActivityResult under its
                    // pair request code.
                    other.startActivityForResult(listIntent, other.getPairRequestCode());
                }
            } else {
                this.activity.onPrinterStatusChanged(false);
            }
        }
        if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(str)) {
            if (this.activity.getPrinter() != null) {
                PrinterConnection printerConnection = this.activity.getPrinter();
                if (printerConnection == null) {
                    throw new NullPointerException();
                }
                printerConnection.disconnect();
            }
            // The disconnect is reported even when no printer was set.
            this.activity.onPrinterConnected(false);
        }
    }

    public OtherAclReceiver(Other other) {
        this.activity = other;
    }
}
