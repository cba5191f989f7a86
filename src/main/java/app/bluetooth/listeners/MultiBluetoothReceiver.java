/*
 * Handles Bluetooth broadcasts for a Multi_opts screen. Adapter on and off are handled exactly as
 * in MultiAclReceiver. Bond changes are acted on only for the device the screen is pairing with.
 * When that device is bonded, the receiver unregisters itself and hands the device to
 * setupPrinter. While bonding, it only shows a toast. When the bond is lost, it either retries
 * once through toggleBond or stops listening. The screen must set its paired device before bond
 * broadcasts arrive, because a null one ends in a NullPointerException.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Multi_opts;

public final class MultiBluetoothReceiver extends BroadcastReceiver {
    public final Multi_opts activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        String str = intent.getAction();
        if (str.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            // 10 = STATE_OFF, 12 = STATE_ON
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
            if (state != 10) {
                if (state == 12) {
                    Multi_opts multi_opts = this.activity;
                    multi_opts.setIgnoreFlagA(true);
                    Intent listIntent = new Intent(multi_opts, DeviceListActivity.class);
                    multi_opts.startActivityForResult(listIntent, multi_opts.getPairRequestCode());
                }
            } else {
                this.activity.setIgnoreFlagA(false);
            }
        }
        if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(str)) {
            BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            BluetoothDevice pairedDevice = this.activity.getPairedDevice();
            // The result is null only when the screen has no paired device. False means the
            // broadcast is about another device and is ignored.
            Boolean bool = pairedDevice != null ? Boolean.valueOf(pairedDevice.equals(device)) : null;
            if (bool == null) {
                throw new NullPointerException();
            } else if (bool.booleanValue()) {
                // 10 = BOND_NONE, 11 = BOND_BONDING, 12 = BOND_BONDED
                int bondState = device.getBondState();
                if (bondState != 10) {
                    if (bondState != 11) {
                        if (bondState != 12) {
                            // Bond values other than none, bonding and bonded are ignored.
                            return;
                        }
                        Toast.makeText(this.activity, "تم التوصيل بنجاح", Toast.LENGTH_LONG).show();
                        // The registered flag keeps unregisterReceiver from running twice, which
                        // Android rejects with IllegalArgumentException. Unregistering before
                        // setupPrinter stops later bond broadcasts from reaching this receiver.
                        if (this.activity.isReceiverRegistered()) {
                            this.activity.unregisterReceiver(this);
                            this.activity.setReceiverRegistered(false);
                        }
                        this.activity.setupPrinter(device);
                        return;
                    }
                    Toast.makeText(this.activity, "جاري الربط", Toast.LENGTH_LONG).show();
                } else if (this.activity.isRePair()) {
                    // Clearing rePair before toggleBond means a second BOND_NONE broadcast takes
                    // the unregister branch instead of retrying again.
                    this.activity.setRePair(false);
                    this.activity.toggleBond(false, device);
                } else if (this.activity.isReceiverRegistered()) {
                    // With no re-pair pending, a lost bond ends this receiver's listening.
                    this.activity.unregisterReceiver(this);
                    this.activity.setReceiverRegistered(false);
                }
            }
        }
    }

    public MultiBluetoothReceiver(Multi_opts multi_opts) {
        this.activity = multi_opts;
    }
}
