/*
 * Follows bond-state broadcasts for the device the card screen is pairing with and drives the next
 * step. It shows a toast while bonding; on success it unregisters itself and asks the screen to
 * connect the printer; when the bond is lost it either pairs again once or unregisters. Broadcasts
 * about other devices are ignored. The screen's registered flag ensures unregistering happens at
 * most once.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.jalrovel.engzcash.Services_act.Card;

import kotlin.jvm.internal.Intrinsics;

public final class CardBondStateReceiver extends BroadcastReceiver {

    public final Card card;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null) {
            Intrinsics.throwJavaNpe("context");
            throw null;
        }
        if (intent == null) {
            Intrinsics.throwJavaNpe("intent");
            throw null;
        }
        if (Intrinsics.areEqual("android.bluetooth.device.action.BOND_STATE_CHANGED", (Object) intent.getAction())) {
            BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            BluetoothDevice pairingDevice = card.getPairingDevice();
            // If the screen has no pairing device, the comparison yields null and the throw below
            // follows, so the pairing device must be set before any bond broadcast arrives.
            Boolean it = pairingDevice != null ? pairingDevice.equals(device) : null;
            if (it == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (it.booleanValue()) {
                Intrinsics.checkNotNullExpressionValue(device, "device");
                switch (device.getBondState()) {
                    case BluetoothDevice.BOND_BONDING:
                        Toast.makeText(card, "جاري الربط", Toast.LENGTH_LONG).show();
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        Toast.makeText(card, "تم التوصيل بنجاح", Toast.LENGTH_LONG).show();
                        // Unregistering before connecting stops further bond broadcasts from
                        // reaching this receiver. The flag prevents a second unregister call,
                        // which Android rejects with an exception for a receiver that is not
                        // registered.
                        if (card.isRegistered()) {
                            card.unregisterReceiver(this);
                            card.setRegistered(false);
                        }
                        card.connectPrinter(device);
                        break;
                    case BluetoothDevice.BOND_NONE:
                        // The re-pair flag is cleared before pairing again, so a second loss of
                        // bond for the same device ends in unregistering rather than a loop.
                        if (card.isRePair()) {
                            card.setRePair(false);
                            card.pairDevice(false, device);
                        } else {
                            if (card.isRegistered()) {
                                card.unregisterReceiver(this);
                                card.setRegistered(false);
                            }
                        }
                        break;
                }
            }
        }
    }

    public CardBondStateReceiver(Card card) {
        this.card = card;
    }
}
