/*
 * Turns printer connection status messages into flag changes and toasts on the print screen, and
 * prints the receipt once connected. The bond-busy and bond-pending flags move together: busy
 * while connecting, pending while connected, and both cleared on failure.
 */
package app.bluetooth.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import app.device.ReceiptBitmapRenderer;
import app.printer.bluetooth.device.PrinterConnection;
import app.util.StringUtils;

import com.jalrovel.engzcash.R;
import com.jalrovel.engzcash.Services_act.Print_act;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"HandlerLeak"})
public final class PrintStateHandler extends Handler {
    public final Print_act printAct;

    @Override
    public void handleMessage(Message message) {
        Intrinsics.checkParameterIsNotNull(message, "msg");
        Log.i(Print_act.getTag(this.printAct), StringUtils.builder("msg.what is : ").append(message.what).toString());
        Activity activity;
        String string;
        // Codes 100, 102 and 103 fall through to the shared toast after the switch. Code 101 shows
        // its own toast and returns. Any other code is ignored without a toast.
        switch (message.what) {
            case 100:
                Print_act.setBondBusy(this.printAct, true);
                activity = this.printAct;
                string = activity.getString(R.string.title_connecting);
                break;
            case 101:
                Print_act.setBondPending(this.printAct, true);
                Print_act.setBondBusy(this.printAct, false);
                Toast.makeText(this.printAct, this.printAct.getString(R.string.title_connected), Toast.LENGTH_LONG).show();
                PrinterConnection printerConnection = this.printAct.getPrinterConnection();
                if (printerConnection != null) {
                    // Width is 384 scaled by screen density; for example, density 2.0 gives 768
                    // pixels. A null connection throws NullPointerException before the ready flag
                    // is set.
                    printerConnection.printBitmap(new ReceiptBitmapRenderer(this.printAct).renderReceipt(this.printAct.getPrintLines(), (int) (384.0f * this.printAct.getResources().getDisplayMetrics().density)));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Ready is set only after printBitmap returns.
                Print_act.setReady(this.printAct, true);
                return;
            case 102:
            case 103:
                Print_act.setBondPending(this.printAct, false);
                Print_act.setBondBusy(this.printAct, false);
                activity = this.printAct;
                string = activity.getString(R.string.title_not_connected);
                break;
            default:
                return;
        }
        Toast.makeText(activity, string, Toast.LENGTH_LONG).show();
    }

    public PrintStateHandler(Print_act print_act) {
        this.printAct = print_act;
    }
}
