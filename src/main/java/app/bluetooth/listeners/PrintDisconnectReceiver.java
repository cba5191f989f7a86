/*
 * Tears down the print screen's printer connection when any Bluetooth link drops. It also resets
 * the pending-bond flag so a later connect starts clean.
 */
package app.bluetooth.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.printer.bluetooth.device.PrinterConnection;

import com.jalrovel.engzcash.Services_act.Print_act;

import kotlin.jvm.internal.Intrinsics;

public final class PrintDisconnectReceiver extends BroadcastReceiver {
    public final Print_act printAct;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        if (Intrinsics.areEqual((Object) intent.getAction(), (Object) "android.bluetooth.device.action.ACL_DISCONNECTED")) {
            PrinterConnection printerConnection;
            // The getter is read twice. The second null check throws NullPointerException only if
            // the connection turns null between the two reads.
            if (this.printAct.getPrinterConnection() != null) {
                printerConnection = this.printAct.getPrinterConnection();
                if (printerConnection != null) {
                    printerConnection.disconnect();
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            // The flag is cleared even when no connection existed.
            Print_act.setBondPending(this.printAct, false);
        }
    }

    public PrintDisconnectReceiver(Print_act print_act) {
        this.printAct = print_act;
    }
}
