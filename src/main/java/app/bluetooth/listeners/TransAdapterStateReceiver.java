/*
 * Relays Bluetooth adapter and link broadcasts to the Trans screen. When the adapter turns on or
 * off, the pair state is updated, and turning on also opens device selection. A dropped link
 * disconnects the current printer helper and clears the discovery state. The two checks are
 * separate ifs, so each intent is tested against both actions.
 */
package app.bluetooth.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.printer.bluetooth.device.PrinterConnection;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Trans;

import kotlin.jvm.internal.Intrinsics;

public final class TransAdapterStateReceiver extends BroadcastReceiver {
    public final Trans trans;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        String action = intent.getAction();
        if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            // adapter states: 10 = off, 12 = on
            switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE)) {
                case 10:
                    this.trans.onPairStateChanged(false);
                    break;
                case 12:
                    this.trans.onPairStateChanged(true);
                    // The code from getRequestCode is the request code for the device pick, so
                    // Trans can match the result to it.
                    Intent intent2 = new Intent(this.trans, DeviceListActivity.class);
                    Trans trans = this.trans;
                    trans.startActivityForResult(intent2, trans.getRequestCode());
                    break;
            }
        }
        if (Intrinsics.areEqual((Object) action, (Object) "android.bluetooth.device.action.ACL_DISCONNECTED")) {
            PrinterConnection bluetoothHelper;
            // The second read is null-checked again, and null there throws NullPointerException.
            if (this.trans.getBluetoothHelper() != null) {
                bluetoothHelper = this.trans.getBluetoothHelper();
                if (bluetoothHelper != null) {
                    bluetoothHelper.disconnect();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            this.trans.onDiscoveryChanged(false);
        }
    }

    public TransAdapterStateReceiver(Trans trans) {
        this.trans = trans;
    }
}
