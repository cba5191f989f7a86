/*
 * Follows bond changes of the device an Other screen is pairing with; unlike
 * MultiBluetoothReceiver, it does not handle adapter state. A bonded device ends listening and is
 * passed to connectPrinter. A bonding device only shows a toast. A lost bond triggers one retry
 * through bondDevice when rePair is set, and otherwise unregisters. getPairingDevice must be
 * non-null whenever a bond broadcast arrives.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalrovel.engzcash.Services_act.Other;

public final class OtherBluetoothReceiver extends BroadcastReceiver {
    public final Other activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(intent.getAction())) {
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            BluetoothDevice pairingDevice = this.activity.getPairingDevice();
            // The result is null only with no pairing device, which the next line turns into an
            // exception. False means another device, which is ignored.
            Boolean bool = pairingDevice != null ? Boolean.valueOf(pairingDevice.equals(device)) : null;
            if (bool == null) {
                throw new NullPointerException();
            } else if (bool.booleanValue()) {
                // 10 = BOND_NONE, 11 = BOND_BONDING, 12 = BOND_BONDED
                int bondState = device.getBondState();
                if (bondState != 10) {
                    if (bondState != 11) {
                        if (bondState == 12) {
                            Toast.makeText(this.activity, "تم التوصيل بنجاح", Toast.LENGTH_LONG).show();
                            // Guarding with the registered flag avoids a second unregisterReceiver
                            // call, which Android rejects with IllegalArgumentException.
                            if (this.activity.isReceiverRegistered()) {
                                this.activity.unregisterReceiver(this);
                                this.activity.setReceiverRegistered(false);
                            }
                            this.activity.connectPrinter(device);
                            return;
                        }
                        // Any bond value other than none, bonding or bonded does nothing.
                        return;
                    }
                    Toast.makeText(this.activity, "جاري الربط", Toast.LENGTH_LONG).show();
                } else if (this.activity.isRePair()) {
                    // rePair is cleared before the retry, so a repeated BOND_NONE broadcast falls
                    // to the unregister branch.
                    this.activity.setRePair(false);
                    this.activity.bondDevice(false, device);
                } else if (this.activity.isReceiverRegistered()) {
                    this.activity.unregisterReceiver(this);
                    this.activity.setReceiverRegistered(false);
                }
            }
        }
    }

    public OtherBluetoothReceiver(Other other) {
        this.activity = other;
    }
}
