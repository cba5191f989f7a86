/*
 * Handles Bluetooth broadcasts for a Multi_opts screen. When the adapter turns on, it sets flag A
 * and opens DeviceListActivity for a result under the screen's pair request code; when the adapter
 * turns off, it clears flag A. When an ACL link drops, it disconnects the screen's printer if one
 * is set and clears flag B. An intent carries one action, so at most one of the two branches acts
 * per broadcast.
 */
package app.bluetooth.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Multi_opts;

import app.printer.bluetooth.device.PrinterConnection;

public final class MultiAclReceiver extends BroadcastReceiver {
    public final Multi_opts activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getAction();
        if (str.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            // 10 = STATE_OFF, 12 = STATE_ON
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
            // Only the off and on values act. Other states, and the MIN_VALUE default used when
            // the extra is absent, change nothing.
            if (state != 10) {
                if (state == 12) {
                    Multi_opts multi_opts = this.activity;
                    multi_opts.setIgnoreFlagA(true);
                    Intent listIntent = new Intent(multi_opts, DeviceListActivity.class);
                    // The picked device comes back through the screen's onActivityResult under the
                    // pair request code.
                    multi_opts.startActivityForResult(listIntent, multi_opts.getPairRequestCode());
                }
            } else {
                this.activity.setIgnoreFlagA(false);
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
            // Flag B is cleared even when no printer was set.
            this.activity.setIgnoreFlagB(false);
        }
    }

    public MultiAclReceiver(Multi_opts multi_opts) {
        this.activity = multi_opts;
    }
}
