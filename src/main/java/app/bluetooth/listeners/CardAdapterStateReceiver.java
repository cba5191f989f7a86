/*
 * Handles Bluetooth broadcasts for the card screen. When the adapter turns on, it marks pairing as
 * pending and opens the device picker; when it turns off, it clears that flag. When a link drops,
 * it disconnects the screen's printer and marks the screen not connected. The two action checks
 * are independent of each other.
 */
package app.bluetooth.listeners;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrovel.engzcash.Helper.DeviceListActivity;
import com.jalrovel.engzcash.Services_act.Card;

import kotlin.jvm.internal.Intrinsics;
import app.printer.bluetooth.device.PrinterConnection;

public final class CardAdapterStateReceiver extends BroadcastReceiver {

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

        String action = intent.getAction();
        if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
            // A missing state extra yields Integer.MIN_VALUE, which matches no case, so
            // intermediate states such as turning on or turning off are ignored.
            switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE)) {
                case BluetoothAdapter.STATE_ON:
                    card.setPairingPending(true);
                    Intent intent1 = new Intent(card, DeviceListActivity.class);
                    // The picker's result comes back to the card screen's activity result under
                    // the pick-device request code that the screen supplies.
                    card.startActivityForResult(intent1, card.getRequestPickDevice());
                    break;
                case BluetoothAdapter.STATE_OFF:
                    card.setPairingPending(false);
                    break;
            }
        }
        if (Intrinsics.areEqual((Object) action, (Object) "android.bluetooth.device.action.ACL_DISCONNECTED")) {
            // The printer is read twice; the throw branch is reached only if it becomes null
            // between the two reads.
            if (card.getPrinter() != null) {
                PrinterConnection printer = card.getPrinter();
                if (printer != null) {
                    printer.disconnect();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // Connected is cleared even when no printer was set, so any link-drop broadcast resets
            // the screen's connection state.
            card.setConnected(false);
        }
    }

    public CardAdapterStateReceiver(Card card) {
        this.card = card;
    }
}
