/*
 * Converts printer connection status codes sent to this handler into Trans state changes and
 * toasts, and prints the receipt held in getContacts once connected. Code 100 marks connecting.
 * Code 101 ends connecting, sets discovery, prints and sets awaiting-pairing. Codes 102 and 103
 * clear both flags, and others are ignored.
 */
package app.bluetooth.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import app.device.ReceiptBitmapRenderer;
import app.printer.bluetooth.device.PrinterConnection;

import com.jalrovel.engzcash.R;
import com.jalrovel.engzcash.Services_act.Trans;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"HandlerLeak"})
public final class TransStateHandler extends Handler {
    public final Trans trans;

    @Override
    public void handleMessage(Message message) {
        Intrinsics.checkParameterIsNotNull(message, "msg");
        Activity activity;
        String string;
        // Only 101 shows its own toast and returns; 100, 102 and 103 share the toast after the
        // switch.
        switch (message.what) {
            case 100:
                this.trans.onConnectionChanged(true);
                activity = this.trans;
                string = activity.getString(R.string.title_connecting);
                break;
            case 101:
                this.trans.onDiscoveryChanged(true);
                this.trans.onConnectionChanged(false);
                Toast.makeText(this.trans, this.trans.getString(R.string.title_connected), Toast.LENGTH_LONG).show();
                PrinterConnection bluetoothHelper = this.trans.getBluetoothHelper();
                if (bluetoothHelper != null) {
                    // Width is 384 times density; for example, density 1.5 gives 576 pixels. A
                    // null helper throws NullPointerException, so setAwaitingPairing is skipped.
                    bluetoothHelper.printBitmap(new ReceiptBitmapRenderer(this.trans).renderReceipt(this.trans.getContacts(), (int) (384.0f * this.trans.getResources().getDisplayMetrics().density)));
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // Set only after printBitmap returns without throwing.
                this.trans.setAwaitingPairing(true);
                return;
            case 102:
            case 103:
                this.trans.onDiscoveryChanged(false);
                this.trans.onConnectionChanged(false);
                activity = this.trans;
                string = activity.getString(R.string.title_not_connected);
                break;
            default:
                return;
        }
        Toast.makeText(activity, string, Toast.LENGTH_LONG).show();
    }

    public TransStateHandler(Trans trans) {
        this.trans = trans;
    }
}
