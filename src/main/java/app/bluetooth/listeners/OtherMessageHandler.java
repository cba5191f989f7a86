/*
 * Maps printer connection message codes to callbacks and toasts on an Other screen. Code 100
 * reports onPrinterError(true) and shows the connecting title. Code 101 reports connected, clears
 * the error, prints the screen's getBluetoothDevices list as a receipt bitmap and sets skipPrint.
 * Codes 102 and 103 report not connected and clear the error. Other codes are dropped without a
 * toast.
 */
package app.bluetooth.listeners;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jalrovel.engzcash.R;
import com.jalrovel.engzcash.Services_act.Other;

import app.model.StringPaint;
import app.device.ReceiptBitmapRenderer;
import app.printer.bluetooth.device.PrinterConnection;

import java.util.List;

@SuppressLint({"HandlerLeak"})
public final class OtherMessageHandler extends Handler {
    public final Other activity;

    @Override
    public void handleMessage(Message message) {
        String str;
        int i = message.what;
        if (i != 100) {
            if (i != 101) {
                if (i == 102 || i == 103) {
                    Other other = this.activity;
                    other.onPrinterConnected(false);
                    other.onPrinterError(false);
                    str = this.activity.getString(R.string.title_not_connected);
                } else {
                    return;
                }
            } else {
                this.activity.onPrinterConnected(true);
                this.activity.onPrinterError(false);
                Toast.makeText(this.activity, this.activity.getString(R.string.title_connected), Toast.LENGTH_LONG).show();
                PrinterConnection printerConnection = this.activity.getPrinter();
                // A printer must exist by the time code 101 arrives, or this throws before
                // printing.
                if (printerConnection == null) {
                    throw new NullPointerException();
                }
                ReceiptBitmapRenderer receiptBitmapRenderer = new ReceiptBitmapRenderer(this.activity);
                List<StringPaint> bluetoothDevices = this.activity.getBluetoothDevices();
                Resources resources = this.activity.getResources();
                // The bitmap width is density times 384, truncated; a density of 1.5 gives 576
                // pixels.
                printerConnection.printBitmap(receiptBitmapRenderer.renderReceipt(bluetoothDevices, (int) (resources.getDisplayMetrics().density * 384.0f)));
                // skipPrint is set only after printBitmap has returned.
                this.activity.setSkipPrint(true);
                return;
            }
        } else {
            this.activity.onPrinterError(true);
            str = this.activity.getString(R.string.title_connecting);
        }
        // This toast covers codes 100, 102 and 103; code 101 returned above with its own toast.
        Toast.makeText(this.activity, str, Toast.LENGTH_LONG).show();
    }

    public OtherMessageHandler(Other other) {
        this.activity = other;
    }
}
